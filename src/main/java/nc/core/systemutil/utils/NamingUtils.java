package nc.core.systemutil.utils;

import java.sql.Timestamp;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

import org.apache.commons.io.FilenameUtils;

public class NamingUtils {

    public static String addTimestamp(String name) {
        Date date = new Date();
        // Add timestamp.
        Timestamp timestamp = new Timestamp(date.getTime());
        // Appends the Timestamp's default text, e.g. "report" becomes "report2024-01-02
        // 03:04:05.678".
        name += timestamp;
        return name;
    }

    public static String addDateStamp(String name) {
        Date date = new Date();
        // Add datestamp.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Appends the current date as "yyyy-MM-dd" with no separator.
        name += sdf.format(date);
        return name;
    }

    public static String normalizeAndAddTimestamp(String name) {
        // Add timestamp.
        name = addTimestamp(name);

        // Remove all non-alphanumeric characters.
        name = normalize(name);
        return name;
    }

    public static String normalizeAndAddDateStamp(String name) {
        // Add datestamp.
        name = addDateStamp(name);

        // Remove all non-alphanumeric characters.
        name = normalize(name);
        return name;
    }

    /**
     * Result holds only word characters (letters, digits, underscore) with accents removed, e.g.
     * "Café 1.txt" becomes "Cafe1txt".
     */
    public static String normalize(String name) {
        // Normalize path; a name that climbs above its root normalizes to null and is kept as given
        name = Objects.requireNonNullElse(FilenameUtils.normalize(name), name);

        // Remove accent etc.
        name = Normalizer.normalize(name, Normalizer.Form.NFD);
        // NFD splits accented letters into base letter plus combining marks, which this regex then
        // removes.
        name = name.replaceAll("\\p{M}", "");

        // Remove all non-alphanumeric characters.
        name = name.replaceAll("\\W", "");
        return name;
    }


    /**
     * Same as normalize but keeps spaces and punctuation, removing only accents.
     */
    public static String normalizeNameWithoutAccent(String name) {
        name = FilenameUtils.normalize(name);
        name = Normalizer.normalize(name, Normalizer.Form.NFD);
        name = name.replaceAll("\\p{M}", "");
        return name;
    }

}
