/*
 * Reports health as up when a TCP connection to the configured fluentd host and port opens within
 * 3000 ms, and as down with the exception otherwise. The bean exists only when
 * fluentd.healthCheckEnabled is set to anything but "false". Each check opens and closes a fresh
 * socket.
 */
package nc.core.systemutil.configs.log;

import java.net.InetSocketAddress;
import java.net.Socket;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.actuate.health.AbstractHealthIndicator;
import org.springframework.boot.actuate.health.Health;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Component;

@ConditionalOnProperty(prefix = "fluentd", name = "healthCheckEnabled")
@Component
public class FluentdHealthCheckIndicator extends AbstractHealthIndicator {

	@Value("${fluentd.host}")
	private String fluentdHost;

	@Value("${fluentd.port}")
	private String fluentdPort;

	@Override
	protected void doHealthCheck(Health.Builder builder) throws Exception {
		Socket socket = new Socket();
		try {
			// Parsing the port inside the try means a non-numeric fluentd.port makes the check
			// report down instead of throwing.
			InetSocketAddress address = new InetSocketAddress(fluentdHost, Integer.parseInt(fluentdPort));
			socket.connect(
					address,
					3000
			);

			builder.up();
		} catch(Exception e) {
			builder.down(e);
		} finally {
			// Runs whether the connect succeeded or failed, so no socket outlives one check.
			socket.close();
		}
	}
}
