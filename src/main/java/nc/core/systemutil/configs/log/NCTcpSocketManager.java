package nc.core.systemutil.configs.log;

import java.io.Serializable;

import org.apache.logging.log4j.core.Layout;
import org.apache.logging.log4j.core.net.AbstractSocketManager;
import org.apache.logging.log4j.core.net.TcpSocketManager;

/**
 * Gives the fluentd appender a TCP socket manager that does not fail when fluentd can't be reached:
 * it starts without a socket and reconnects in the background.
 */
public class NCTcpSocketManager {

	/**
	 * The arguments are passed through unchanged. The final null leaves log4j's default socket
	 * options.
	 */
	public static AbstractSocketManager getSocketManager(
			String host,
			int port,
			int connectTimeoutMillis,
			Layout<? extends Serializable> layout,
			int bufferSize
	) {
		// A reconnection delay of 0 takes log4j's default; with immediateFail off a write waits for
		// the first reconnection attempt instead of failing at once.
		return TcpSocketManager.getSocketManager(host, port, connectTimeoutMillis, 0, false, layout, bufferSize, null);
	}
}
