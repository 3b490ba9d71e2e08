/*
 * Builds a small context with fluentd host and port properties and checks
 * FluentdHealthCheckIndicator. The indicator reports UP only while something accepts connections
 * on that port. It is not registered at all unless fluentd.healthCheckEnabled is true.
 */
package nc.core.systemutil.configs.log;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.boot.actuate.health.Status;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.core.env.MapPropertySource;

class FluentdHealthCheckIndicatorTest {

	/**
	 * The map source is added first so its values win over any other property source.
	 * fluentd.healthCheckEnabled is put in only when enabled, which leaves the indicator out
	 * otherwise.
	 */
	private static AnnotationConfigApplicationContext context(String port, boolean enabled) {
		Map<String, Object> properties = new HashMap<>();
		properties.put("fluentd.host", "127.0.0.1");
		properties.put("fluentd.port", port);
		if(enabled) {
			properties.put("fluentd.healthCheckEnabled", "true");
		}
		AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
		context.getEnvironment().getPropertySources().addFirst(new MapPropertySource("test", properties));
		context.register(FluentdHealthCheckIndicator.class);
		context.refresh();
		return context;
	}

	private static Status status(String port) {
		try(AnnotationConfigApplicationContext context = context(port, true)) {
			return context.getBean(FluentdHealthCheckIndicator.class).health().getStatus();
		}
	}

	@Test
	void upOnlyWhenFluentdPortAccepts() throws Exception {
		int closedPort;
		try(ServerSocket fluentd = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			closedPort = fluentd.getLocalPort();
			assertEquals(Status.UP, status(String.valueOf(closedPort)));
		}
		// Once the socket is closed, the same port reports DOWN. A non-numeric port such as
		// "fluentd" also ends as DOWN rather than failing the health call.
		assertEquals(Status.DOWN, status(String.valueOf(closedPort)));
		assertEquals(Status.DOWN, status("fluentd"));
	}

	@Test
	void noIndicatorUnlessEnabled() {
		try(AnnotationConfigApplicationContext context = context("24224", false)) {
			assertFalse(context.containsBean("fluentdHealthCheckIndicator"));
		}
	}
}
