package nc.core.systemutil.context;

import com.netflix.hystrix.strategy.concurrency.HystrixRequestVariableDefault;

import nc.core.systemutil.enums.LocaleEnum;

/**
 * Holds the caller's authorization, locale and ip for the current Hystrix request context, so
 * Feign calls made for that request can pass them on.
 */
public class AuthorizationHystrixRequestContext {

	/**
	 * One static variable serves every request, and its value lives in the current Hystrix request
	 * context. A bare initialized context yields no ContextData, so the interceptor adds nothing.
	 */
	private static final HystrixRequestVariableDefault<ContextData> authorizationStorage = new HystrixRequestVariableDefault<>();

	public static HystrixRequestVariableDefault<ContextData> getInstance() {
		return authorizationStorage;
	}

	/**
	 * Any field may be null. A null field gives no header, so a ContextData with nothing set adds
	 * no headers.
	 */
	public static class ContextData {

		private String authorization;

		private LocaleEnum locale;

		private String ip;


		public String getAuthorization() {
			return this.authorization;
		}

		public void setAuthorization(String authorization) {
			this.authorization = authorization;
		}

		public LocaleEnum getLocale() {
			return this.locale;
		}

		public void setLocale(LocaleEnum locale) {
			this.locale = locale;
		}

		public String getIp() {
			return this.ip;
		}

		public void setIp(String ip) {
			this.ip = ip;
		}
	}
}
