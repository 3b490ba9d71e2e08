/*
 * Adds tag stripping via Jsoup to Spring's HTML escaping helpers, which it inherits.
 */
package nc.core.systemutil.utils;

import org.jsoup.Jsoup;

public class HtmlUtils extends org.springframework.web.util.HtmlUtils {

    public static String stripHtmlTags(String text) {
        return Jsoup.parse(text).text();
    }

}
