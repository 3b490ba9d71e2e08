/*
 * Builds the log4j2 configuration in code. The constructor first loads settings from
 * /bootstrap.yml, may change the JVM default time zone, and then creates appenders. A console
 * appender is always made; MongoDB, fluentd socket and rolling file appenders are made only when
 * the docker profile is active and their flags are on. Each appender is started, registered and
 * attached to the root logger. The console and file output share a pattern layout stamped with
 * container id and application name, and fluentd gets a JSON layout with the same two values as
 * fields.
 */
package nc.core.systemutil.configs.log;

import java.io.InputStream;
import java.util.Map;
import java.util.TimeZone;

import nc.core.systemutil.conditions.RunningInDocker;
import nc.core.systemutil.utils.ApplicationUtils;
import nc.core.systemutil.utils.DockerUtils;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.Appender;
import org.apache.logging.log4j.core.Layout;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.ConsoleAppender;
import org.apache.logging.log4j.core.appender.RollingFileAppender;
import org.apache.logging.log4j.core.appender.rolling.DefaultRolloverStrategy;
import org.apache.logging.log4j.core.appender.rolling.SizeBasedTriggeringPolicy;
import org.apache.logging.log4j.core.config.AbstractConfiguration;
import org.apache.logging.log4j.core.config.Configuration;
import org.apache.logging.log4j.core.config.ConfigurationSource;
import org.apache.logging.log4j.core.config.LoggerConfig;
import org.apache.logging.log4j.core.layout.PatternLayout;
import org.apache.logging.log4j.core.net.Protocol;
import org.apache.logging.log4j.core.util.KeyValuePair;
import org.apache.logging.log4j.nosql.appender.NoSqlAppender;
import org.apache.logging.log4j.nosql.appender.mongodb.MongoDbProvider;
import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class Log4j2Configuration extends AbstractConfiguration {

	private String fluentdHost;

	private int fluentdPort;

	private boolean fluentdEnabled = true;

	private Integer fluentdBufferSize;

	private boolean mongoEnabled = false;

	private boolean fileLogEnabled = false;

	private String fileLogName = null;

	private boolean ignoreExceptions = true;

	/**
	 * The Mongo settings stay strings because the NoSqlAppender and MongoDbProvider factory
	 * methods take them as strings.
	 */
	private String bufferSize;

	private String collectionName;

	private String databaseName;

	private String mongoHost;

	private String mongoPort;

	private String mongoIgnoreExceptions;

	private String rootLogLevel = "INFO";

	private String timeZone;

	/**
	 * Each "$" is replaced in order, first by the container id and then by the application name;
	 * e.g. container "abc" and app "svc" give "[abc] [svc]".
	 */
	public static final String DEFAULT_PATTERN = "%d{HH:mm:ss.SSS} [$] [$] [%thread] %-5level %logger{36} - %msg%n";

	public Log4j2Configuration(
			LoggerContext loggerContext,
			ConfigurationSource source
	) {
		super(
				loggerContext,
				source
		);
		setName("Log4j2Configuration");
		// Has to run before any step below, since every appender decision and the root level read
		// the fields it fills.
		injectProperties();

		// TimeZone.setDefault changes the default for the whole JVM, not only for logging; an
		// unknown id makes getTimeZone return GMT.
		if(StringUtils.isNotBlank(timeZone)) {
			TimeZone tz = TimeZone.getTimeZone(timeZone);
			TimeZone.setDefault(tz);
		}

		String applicationName = ApplicationUtils.getApplicationName("?");
		String dockerContainerId = DockerUtils.getDockerContainerIdIfPossible();
		PatternLayout layout = PatternLayout.newBuilder()
											.withPattern(DEFAULT_PATTERN
												.replaceFirst("\\$", dockerContainerId)
												.replaceFirst("\\$", applicationName))
											.withConfiguration(this)
											.build();

		NCSocketAppender.Builder builder;
		// JSON layout for fluentd, carrying the host name and the fields containerId and app with
		// compression off.
		ParameterizedJsonLayout jsonLayout = ParameterizedJsonLayout.createLayout(
				DockerUtils.getHostNameIfPossible(),
				new KeyValuePair[]{
						new KeyValuePair(
								"containerId",
								dockerContainerId
						),
						new KeyValuePair(
								"app",
								applicationName
						)
				},
				ParameterizedJsonLayout.CompressionType.OFF,
				100000);

		Appender jsonSocketAppender = null;
		Appender rollingFileAppender = null;
		Appender mongoAppender = null;
		// Checked through RunningInDocker with a null context, so profiles come from the
		// environment or the system property; outside docker only the console appender is built.
		if(isRunningInDocker()) {
			if(mongoEnabled) {
				// mongoIgnoreExceptions defaults to "false", so failures in this appender are
				// passed on to the caller unless bootstrap.yml says otherwise.
				mongoAppender = NoSqlAppender.createAppender(
						"mongo",
						mongoIgnoreExceptions,
						null,
						bufferSize,
						MongoDbProvider.createNoSqlProvider(
								collectionName,
								null,
								null,
								databaseName,
								mongoHost,
								mongoPort,
								null,
								null,
								null,
								null
						));
				// Appenders are started before they are registered and attached, since a stopped
				// appender does not receive events.
				mongoAppender.start();
				addAppender(mongoAppender);
			}
			if(fluentdEnabled) {
				// Connects over TCP with a 3000 ms connect timeout and a buffer of
				// fluentdBufferSize, and leaves flushing to the buffer by turning immediate flush
				// off.
				builder = new NCSocketAppender.Builder();
				builder.withPort(fluentdPort)
					   .withHost(fluentdHost)
					   .withProtocol(Protocol.TCP)
					   .withConnectTimeoutMillis(3000)
					   .withImmediateFail(false)
					   .withBufferSize(fluentdBufferSize)
					   .withImmediateFlush(false)
					   .withName("fluentd")
					   .withIgnoreExceptions(ignoreExceptions)
					   .withLayout(jsonLayout);
				jsonSocketAppender = builder.build();
				jsonSocketAppender.start();
				addAppender(jsonSocketAppender);
			}
			if(fileLogEnabled) {
				// The rollover strategy takes the configuration of the current logger context, not
				// this one under construction.
				LoggerContext ctx = (LoggerContext) LogManager.getContext(false);
				Configuration config = ctx.getConfiguration();

				// Files roll once they reach 10MB, with at most 10 rolled files kept; with
				// fileName "svc" rolled files are named like "svc-yyyy.MM.dd-1".
				SizeBasedTriggeringPolicy policy = SizeBasedTriggeringPolicy.createPolicy("10MB");
				DefaultRolloverStrategy strategy = DefaultRolloverStrategy.createStrategy(
						"10",
						"0",
						null,
						null,
						null,
						true,
						config
				);

				// fileName may be null when fileEnabled is true without a fileName entry; log4j then
				// reports the error and returns no appender, and the file log is left out.
				rollingFileAppender = RollingFileAppender.createAppender(
						fileLogName,
						fileLogName + "-%d{yyyy.MM.dd}-%i",
						"true",
						"File",
						"false",
						"128",
						"true",
						policy,
						strategy,
						layout,
						null,
						"false",
						"false",
						null,
						config
				);

				if(rollingFileAppender != null) {
					rollingFileAppender.start();
					addAppender(rollingFileAppender);
				}
			}
		}

		// console appender
		Appender appender = ConsoleAppender.createDefaultAppenderForLayout(layout);
		// The console appender is built in every case, so output still appears when no optional
		// appender exists.
		appender.start();
		addAppender(appender);


		// The root logger receives the console appender plus each optional one that was created;
		// null level and filter let every event passing the root level through.
		LoggerConfig root = getRootLogger();
		root.addAppender(
				appender,
				null,
				null
		);
		if(jsonSocketAppender != null) {
			root.addAppender(
					jsonSocketAppender,
					null,
					null
			);
		}
		if(mongoAppender != null) {
			root.addAppender(
					mongoAppender,
					null,
					null
			);
		}
		if(rollingFileAppender != null) {
			root.addAppender(
					rollingFileAppender,
					null,
					null
			);
		}
		// Level.valueOf throws on an unknown name; if bootstrap.yml was missing or had no fluentd
		// section, rootLogLevel keeps its default INFO.
		root.setLevel(Level.valueOf(rootLogLevel));
	}

	/**
	 * Calls the condition directly without a Spring context, since this configuration is built
	 * outside one.
	 */
	private boolean isRunningInDocker() {
		return new RunningInDocker().matches(null, null);
	}

	/**
	 * Left empty so that initialization adds nothing beyond what the constructor built.
	 */
	@Override
	protected void doConfigure() {
		// do nothing
	}

	/**
	 * Reads /bootstrap.yml from the classpath; without that file every field keeps its initializer
	 * value. Values are cast directly, so a key whose YAML type differs from the cast, such as a
	 * quoted port, throws ClassCastException.
	 */
	protected void injectProperties() {
		InputStream resourceAsStream = getClass().getResourceAsStream("/bootstrap.yml");
		if(resourceAsStream == null) {
			return;
		}
		Yaml yaml = new Yaml();
		Map<String, Object> properties = yaml.load(resourceAsStream);
		// The stream is closed once the YAML is loaded, since load reads it fully.
		IOUtils.closeQuietly(resourceAsStream);
		timeZone = (String) properties.get("timeZone");
		Map<String, Object> fluentdProperties = (Map<String, Object>) properties.get("fluentd");
		if(fluentdProperties == null) {
			// Without a fluentd section, timeZone is still applied but the log level and all
			// appender settings keep their defaults.
			return;
		}
		// The environment variables fluentd.host and fluentd.port take precedence over the YAML
		// host and port.
		fluentdHost = System.getenv().get("fluentd.host");
		if(StringUtils.isBlank(fluentdHost)) {
			fluentdHost = (String) fluentdProperties.get("host");
		}
		String fluentdPortString = System.getenv().get("fluentd.port");
		if(!StringUtils.isBlank(fluentdPortString)) {
			fluentdPort = Integer.valueOf(fluentdPortString);
		} else {
			// With no environment value the YAML port is required, since unboxing a missing key
			// throws NullPointerException.
			fluentdPort = (int) fluentdProperties.get("port");
		}
		fluentdEnabled = (boolean) fluentdProperties.getOrDefault("enabled", true);
		ignoreExceptions = (boolean) fluentdProperties.getOrDefault("ignoreExceptions", true);
		// The YAML key for the fluentd buffer size is fluentdSize, with 8192 as the default.
		fluentdBufferSize = (int) fluentdProperties.getOrDefault("fluentdSize", 8192);
		fileLogEnabled = (boolean) fluentdProperties.getOrDefault("fileEnabled", false);
		fileLogName = (String) fluentdProperties.get("fileName");
		mongoEnabled = (boolean) fluentdProperties.getOrDefault("mongoEnabled", false);
		// These Mongo values have to be YAML strings; an unquoted number such as 27017 loads as an
		// Integer and the cast throws.
		bufferSize = (String) fluentdProperties.getOrDefault("mongoBufferSize", "50");
		collectionName = (String) fluentdProperties.getOrDefault("mongoCollectionName", "logs");
		databaseName = (String) fluentdProperties.getOrDefault("mongoDatabaseName", "logs");
		mongoHost = (String) fluentdProperties.getOrDefault("mongoHost", "mongo");
		mongoPort = (String) fluentdProperties.getOrDefault("mongoPort", "27017");
		mongoIgnoreExceptions = (String) fluentdProperties.getOrDefault("mongoIgnoreExceptions", "false");
		// The name is later given to Level.valueOf, so it has to be a known level name such as
		// DEBUG or WARN.
		rootLogLevel = (String) fluentdProperties.getOrDefault("level", "INFO");
	}
}
