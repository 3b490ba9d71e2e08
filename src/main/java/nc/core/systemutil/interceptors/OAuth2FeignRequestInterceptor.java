package nc.core.systemutil.interceptors;

import com.netflix.hystrix.strategy.concurrency.HystrixRequestContext;
import com.netflix.hystrix.strategy.concurrency.HystrixRequestVariableDefault;

import feign.RequestInterceptor;
import feign.RequestTemplate;

import nc.core.systemutil.context.AuthorizationHystrixRequestContext;
import nc.core.systemutil.enums.LocaleEnum;

/**
 * Intercepts every Feign request header.
 * Copies authorization, locale and ip from the current request context to the outgoing request headers.
 */
public class OAuth2FeignRequestInterceptor implements RequestInterceptor {

    @Override
    public void apply(RequestTemplate template) {

    	HystrixRequestVariableDefault<AuthorizationHystrixRequestContext.ContextData> authorizationStorage = AuthorizationHystrixRequestContext.getInstance();
    	// Outside an initialised Hystrix request context nothing is copied and the request goes
    	// out without these headers.
    	if( authorizationStorage == null || HystrixRequestContext.getContextForCurrentThread() == null) {
    		return;
    	}

    	// Context data may be unset on this thread even when the context exists, so each header is
    	// added only when its value is present.
    	AuthorizationHystrixRequestContext.ContextData contextData = authorizationStorage.get();
    	if(contextData == null) {
    		return;
    	}

    	String authorization = contextData.getAuthorization();
    	if(authorization != null) {        	
    		template.header("Authorization", authorization);
    	}
    	
    	// Passes locale to the child request
		LocaleEnum locale = contextData.getLocale();
		if (locale != null) {

			template.header("locale", locale.toString());
		}
		
		// Passes ip address to the child request
		String ip = contextData.getIp();
		if (ip != null) {

			template.header("ip", ip);
		}
}

}
