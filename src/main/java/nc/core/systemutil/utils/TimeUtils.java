/*
 * Computes Timestamps offset in milliseconds from now or from a given Timestamp, and converts
 * durations between TimeUnits.
 */
package nc.core.systemutil.utils;

import java.sql.Timestamp;
import java.util.concurrent.TimeUnit;

public class TimeUtils {

    /**
     * This method returns a Timestamp of current time at calling time.
     */
    @Deprecated
    public static Timestamp getNowTimestamp() {
        return new Timestamp(System.currentTimeMillis());
    }

    public static Timestamp getTimestampAfterNow(long millisecondsAfter) {
        return new Timestamp(System.currentTimeMillis() + millisecondsAfter);
    }

    public static Timestamp getTimestampAfter(Timestamp timestamp, long millisecondsAfter) {
        return new Timestamp(timestamp.getTime() + millisecondsAfter);
    }

    public static Timestamp getTimestampBefore(Timestamp timestamp, long millisecondsBefore) {
        return new Timestamp(timestamp.getTime() - millisecondsBefore);
    }

    public static Timestamp getTimestampBeforeNow(long millisecondsBefore) {
        // Negates the offset, so getTimestampBeforeNow(5000) is five seconds before now.
        return getTimestampAfterNow(-millisecondsBefore);
    }

    public static long convertTime(TimeUnit to, TimeUnit from, long duration) {
        // The target unit comes first; conversion truncates, e.g. 90 seconds to MINUTES gives 1,
        // and saturates at Long.MAX_VALUE or Long.MIN_VALUE on overflow.
        return to.convert(duration, from);
    }

}
