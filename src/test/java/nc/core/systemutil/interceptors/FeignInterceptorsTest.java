/*
 * Tests OAuth2FeignRequestInterceptor, which copies the authorization, locale and ip kept in the
 * Hystrix request context into Authorization, locale and ip headers on a Feign request. It adds
 * nothing when the values are unset or when no context or data exists.
 * JsonTypeFeignRequestInterceptor is checked to set the JSON content type.
 */
package nc.core.systemutil.interceptors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;

import com.netflix.hystrix.strategy.concurrency.HystrixRequestContext;

import feign.RequestTemplate;

import nc.core.systemutil.context.AuthorizationHystrixRequestContext;
import nc.core.systemutil.enums.LocaleEnum;
import nc.core.systemutil.utils.HystrixUtils;

import org.junit.jupiter.api.Test;

class FeignInterceptorsTest {

	private final OAuth2FeignRequestInterceptor interceptor = new OAuth2FeignRequestInterceptor();

	@Test
	void passesCallerContextOnAsHeaders() {
		HystrixRequestContext context = HystrixUtils.initializeHystrixRequestContext();
		try {
			RequestTemplate unfilled = new RequestTemplate();
			// All three values are still null here, and the interceptor adds no header for them.
			interceptor.apply(unfilled);
			assertTrue(unfilled.headers().isEmpty());

			AuthorizationHystrixRequestContext.ContextData data = AuthorizationHystrixRequestContext.getInstance().get();
			data.setAuthorization("Bearer token");
			data.setLocale(LocaleEnum.en);
			data.setIp("127.0.0.1");
			RequestTemplate template = new RequestTemplate();
			interceptor.apply(template);
			assertEquals(Collections.singletonList("Bearer token"), template.headers().get("Authorization"));
			// The locale goes out under its enum name, "en".
			assertEquals(Collections.singletonList("en"), template.headers().get("locale"));
			assertEquals(Collections.singletonList("127.0.0.1"), template.headers().get("ip"));
		} finally {
			// shutdown in finally drops the request variables, so later tests on this thread see
			// no context.
			context.shutdown();
		}
	}

	@Test
	void addsNothingWithoutContext() {
		RequestTemplate template = new RequestTemplate();
		interceptor.apply(template);
		assertTrue(template.headers().isEmpty());

		// A bare Hystrix context opened without HystrixUtils holds no ContextData, and the
		// interceptor still adds nothing.
		HystrixRequestContext context = HystrixRequestContext.initializeContext();
		try {
			interceptor.apply(template);
			assertTrue(template.headers().isEmpty());
		} finally {
			context.shutdown();
		}
	}

	@Test
	void jsonInterceptorSetsContentType() {
		RequestTemplate template = new RequestTemplate();
		new JsonTypeFeignRequestInterceptor().apply(template);
		assertEquals(Collections.singletonList("application/json"), template.headers().get("Content-Type"));
	}
}
