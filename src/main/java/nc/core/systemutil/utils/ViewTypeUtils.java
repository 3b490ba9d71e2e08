/*
 * Tests and removes view-type bit flags; zero or negative types match only by equality, e.g.
 * subtract(5, 4) gives 1.
 */
package nc.core.systemutil.utils;

public class ViewTypeUtils {
    public static boolean hasViewType(int viewType, int checkType) {
        return viewType > 0 ? (viewType & checkType) > 0 : viewType == checkType;
    }

    public static int subtract(int viewType, int checkType) {
        return hasViewType(viewType, checkType) ? viewType - checkType : viewType;
    }
}
