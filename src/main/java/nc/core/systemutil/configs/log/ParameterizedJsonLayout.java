/*
 * Serializes each log event into one UTF-8 JSON line. The line starts with a numeric timestamp,
 * then string fields for host, level, logger, thread and message. An optional marker and stack
 * trace follow, then the configured additional fields, then the event's context data. Every field
 * after the timestamp goes through appendField, so quoting and escaping happen in one place.
 */
package nc.core.systemutil.configs.log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.layout.AbstractStringLayout;
import org.apache.logging.log4j.core.util.JsonUtils;
import org.apache.logging.log4j.core.util.KeyValuePair;

/**
 * Writes each event as one JSON object on its own line, as fluentd's TCP JSON input reads it: the
 * event itself, the additional fields and the event's context data.
 */
public class ParameterizedJsonLayout extends AbstractStringLayout {

	/**
	 * Only OFF exists, so nothing is compressed.
	 */
	public enum CompressionType {
		OFF
	}

	private final String host;

	private final KeyValuePair[] additionalFields;

	private ParameterizedJsonLayout(
			String host,
			KeyValuePair[] additionalFields
	) {
		super(StandardCharsets.UTF_8);
		this.host = host;
		this.additionalFields = additionalFields;
	}

	public static ParameterizedJsonLayout createLayout(
			String host,
			KeyValuePair[] additionalFields,
			CompressionType compressionType,
			int compressionThreshold
	) {
		return new ParameterizedJsonLayout(host, additionalFields);
	}

	@Override
	public String toSerializable(LogEvent event) {
		// The timestamp is the only unquoted value, given as epoch milliseconds. Each later field
		// opens with its own comma, so the object never starts with a stray comma.
		StringBuilder json = new StringBuilder("{\"timestamp\":").append(event.getTimeMillis());
		appendField(json, "host", host);
		appendField(json, LogFieldConstants.level, event.getLevel());
		appendField(json, "logger", event.getLoggerName());
		appendField(json, "thread", event.getThreadName());
		appendField(json, "message", event.getMessage().getFormattedMessage());
		if(event.getMarker() != null) {
			appendField(json, LogFieldConstants.marker, event.getMarker().getName());
		}
		if(event.getThrown() != null) {
			StringWriter stackTrace = new StringWriter();
			event.getThrown().printStackTrace(new PrintWriter(stackTrace));
			// printStackTrace output spans many lines, but appendField escapes the newlines, so
			// the event still fits on one line.
			appendField(json, "stackTrace", stackTrace);
		}
		// Keys are not merged. An additional field or context key with the same name as a built-in
		// field (for example "message") adds a second JSON key with that name.
		for(KeyValuePair field : additionalFields) {
			appendField(json, field.getKey(), field.getValue());
		}
		event.getContextData().forEach((key, value) -> appendField(json, key, value));
		// The trailing newline ends the record: readers take one line per event.
		return json.append("}\n").toString();
	}

	/**
	 * Escapes both key and value with JsonUtils.quoteAsString and always quotes the value.
	 * String.valueOf turns a null value into "null" and a Level into its name. Example: the
	 * message order "7" shipped becomes ,"message":"order \"7\" shipped".
	 */
	private static void appendField(StringBuilder json, String key, Object value) {
		json.append(",\"");
		JsonUtils.quoteAsString(key, json);
		json.append("\":\"");
		JsonUtils.quoteAsString(String.valueOf(value), json);
		json.append('"');
	}
}
