/*
 * Tells whether Spring request attributes are bound to the current thread, as during a web
 * request.
 */
package nc.core.systemutil.utils;

import org.springframework.web.context.request.RequestContextHolder;

public class SpringUtils {
    public static boolean isRequestScopeActive() {
        return RequestContextHolder.getRequestAttributes() != null;
    }
}
