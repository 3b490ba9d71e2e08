/*
 * Starts a Hystrix request context on the current thread, then sets a new
 * AuthorizationHystrixRequestContext.ContextData; the context is returned for the caller to shut
 * down.
 */
package nc.core.systemutil.utils;

import com.netflix.hystrix.strategy.concurrency.HystrixRequestContext;

import nc.core.systemutil.context.AuthorizationHystrixRequestContext;

public class HystrixUtils {

    public static HystrixRequestContext initializeHystrixRequestContext() {
        HystrixRequestContext context = HystrixRequestContext.initializeContext();
        AuthorizationHystrixRequestContext.getInstance().set(new AuthorizationHystrixRequestContext.ContextData());
        return context;
    }

}
