/*
 * A log4j output-stream appender that writes each event's layout bytes to a socket manager
 * obtained from NCTcpSocketManager. The nested Builder adds host, port, protocol, connect timeout
 * and an immediate-fail flag to the standard output-stream appender settings, and build turns them
 * into a manager and an appender. Log4j2Configuration uses this builder for its fluentd appender.
 * The manager owns the connection and buffering, and the appender only decides flushing and
 * encoding.
 */
package nc.core.systemutil.configs.log;

import java.io.Serializable;

import org.apache.logging.log4j.core.Filter;
import org.apache.logging.log4j.core.Layout;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.appender.AbstractOutputStreamAppender;
import org.apache.logging.log4j.core.config.plugins.Plugin;
import org.apache.logging.log4j.core.config.plugins.PluginBuilderAttribute;
import org.apache.logging.log4j.core.layout.SerializedLayout;
import org.apache.logging.log4j.core.net.AbstractSocketManager;
import org.apache.logging.log4j.core.net.Protocol;

@Plugin(name = "Socket", category = "Core", elementType = "appender", printObject = true)
public class NCSocketAppender extends AbstractOutputStreamAppender<AbstractSocketManager> {

	protected NCSocketAppender(
			final String name,
			final Layout<? extends Serializable> layout,
		final Filter filter,
		final boolean ignoreExceptions,
		final boolean immediateFlush,
		final AbstractSocketManager manager) {
		super(
				name,
				layout,
				filter,
				ignoreExceptions,
				immediateFlush,
				manager);
	}

	/**
	 * Self-typed builder: each with-method returns asBuilder(), so chained calls keep the concrete
	 * builder type.
	 */
	public static class Builder<B extends Builder<B>> extends AbstractOutputStreamAppender.Builder<B>
		implements org.apache.logging.log4j.core.util.Builder<NCSocketAppender> {
		@PluginBuilderAttribute
		private int connectTimeoutMillis;

		@PluginBuilderAttribute
		private String host = "localhost";

		@PluginBuilderAttribute
		private boolean immediateFail = true;

		@PluginBuilderAttribute
		private int port;

		@PluginBuilderAttribute
		private Protocol protocol = Protocol.TCP;

		@Override
		public NCSocketAppender build() {
			boolean immediateFlush = this.isImmediateFlush();
			boolean bufferedIo = this.isBufferedIo();
			Layout<? extends Serializable> layout = this.getLayout();
			// A missing layout falls back to SerializedLayout, so build always has a layout for
			// the manager.
			if(layout == null) {
				layout = SerializedLayout.createLayout();
			}

			String name = this.getName();
			// A missing name logs an error and yields null, so callers must set a name before
			// building.
			if(name == null) {
				NCSocketAppender.LOGGER.error("No name provided for SocketAppender");
				return null;
			}
			Protocol actualProtocol = this.protocol != null ? this.protocol : Protocol.TCP;
			// UDP forces an immediate flush of every event; TCP leaves the builder's flush setting
			// in effect.
			if(actualProtocol == Protocol.UDP) {
				immediateFlush = true;
			}
			// The protocol plays no part in obtaining the manager; it only affects flushing above.
			final AbstractSocketManager manager = NCTcpSocketManager.getSocketManager(this.host, this.port, this.connectTimeoutMillis, layout, this.getBufferSize());
			Filter filter = this.getFilter();
			boolean ignoreExceptions = this.isIgnoreExceptions();
			// Flushes after every event unless buffered IO is on and immediateFlush is off; e.g.
			// buffered IO with immediateFlush false gives false, so events wait in the manager's
			// buffer.
			boolean flushImmediately = !bufferedIo || immediateFlush;
			return new NCSocketAppender(name, layout, filter, ignoreExceptions, flushImmediately, manager);
		}

		public int getConnectTimeoutMillis() {
			return connectTimeoutMillis;
		}

		public String getHost() {
			return host;
		}

		public int getPort() {
			return port;
		}

		public Protocol getProtocol() {
			return protocol;
		}

		public boolean getImmediateFail() {
			return immediateFail;
		}

		public B withConnectTimeoutMillis(final int connectTimeoutMillis) {
			this.connectTimeoutMillis = connectTimeoutMillis;
			return asBuilder();
		}

		public B withHost(final String host) {
			this.host = host;
			return asBuilder();
		}

		public B withImmediateFail(final boolean immediateFail) {
			this.immediateFail = immediateFail;
			return asBuilder();
		}

		public B withPort(final int port) {
			this.port = port;
			return asBuilder();
		}

		public B withProtocol(final Protocol protocol) {
			this.protocol = protocol;
			return asBuilder();
		}
	}

	/**
	 * Overrides the encoding path so the layout turns each event into one byte array, which goes
	 * to the manager in a single write.
	 */
	protected void directEncodeEvent(final LogEvent event) {
		this.writeByteArrayToManager(event);
	}
}
