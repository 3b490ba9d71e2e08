/*
 * Parses comma-separated strings into lists and strips a leading byte order mark.
 */
package nc.core.systemutil.utils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StringUtils {

    private static Logger logger = LoggerFactory.getLogger(StringUtils.class);

    public static List<Integer> parseIntegerCsv(String csv) {
        List<String> idStringList = parseCsv(csv);
        List<Integer> idList = new ArrayList<>();

        // Log every parse fail
        for (String idString : idStringList) {
            try {
                // Unparseable elements are skipped after a warning, so " 1, x ,3" gives [1, 3].
                int id = Integer.parseInt(idString);
                idList.add(id);
            } catch (NumberFormatException e) {
                logger.warn(MarkerUtils.ncMarker(), "Failed to parse CSV element '" + idString + "' from CSV: " + csv, e);
            }
        }

        return idList;
    }

    public static List<String> parseCsv(String csv) {
        // Null gives a new mutable list, blank text an immutable empty one, and anything else a
        // fixed-size list that cannot grow.
        if (csv == null) {
            return new ArrayList<>();
        }

        csv = csv.trim();

        if (org.apache.commons.lang3.StringUtils.isEmpty(csv)) return Collections.emptyList();

        // Whitespace around commas is dropped and trailing empty elements vanish: "a , b,," gives
        // [a, b], while "a,,b" keeps an empty middle element.
        return Arrays.asList(csv.split("\\s*,\\s*"));
    }

    public static String removeBOM(String content) {
        // Check the first character and delete it if it's BOM character
        String firstChar = content.substring(0, Math.min(content.length(), 1));
        // U+FEFF is the only single character whose UTF-8 form is EF BB BF; an empty string passes
        // through unchanged.
        byte [] firstCharBytes = firstChar.getBytes(StandardCharsets.UTF_8);
        if ( firstCharBytes.length == 3 && firstCharBytes[0] == (byte)0xEF && firstCharBytes[1] == (byte)0xBB && firstCharBytes[2] == (byte)0xBF) {
            content = content.substring(1);
        }
        return content;
    }

}
