/*
 * Supplies SLF4J markers for log events, by default the one named "NC".
 */
package nc.core.systemutil.utils;

import org.slf4j.Marker;
import org.slf4j.MarkerFactory;

public class MarkerUtils {

    public static Marker ncMarker() {
        return MarkerFactory.getMarker("NC");
    }

    public static Marker ncMarker(String marker) {
        return MarkerFactory.getMarker(marker);
    }

}
