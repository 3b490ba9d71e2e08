/*
 * Feign interceptor that sets a JSON Content-Type header on every outgoing request it is
 * registered for.
 */
package nc.core.systemutil.interceptors;

import feign.RequestInterceptor;
import feign.RequestTemplate;

public class JsonTypeFeignRequestInterceptor implements RequestInterceptor {
    @Override
    public void apply(RequestTemplate template) {
        template.header("Content-Type",  "application/json");  
    }
}
