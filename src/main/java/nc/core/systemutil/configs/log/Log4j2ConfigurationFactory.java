package nc.core.systemutil.configs.log;

import java.net.URI;

import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.config.Configuration;
import org.apache.logging.log4j.core.config.ConfigurationFactory;
import org.apache.logging.log4j.core.config.ConfigurationSource;
import org.apache.logging.log4j.core.config.Order;
import org.apache.logging.log4j.core.config.plugins.Plugin;

/**
 * Found by log4j in the jar's plugin list; hands every logger context a Log4j2Configuration, also
 * when the service has no log4j configuration file.
 */
@Plugin(name = "Log4j2ConfigurationFactory", category = ConfigurationFactory.CATEGORY)
@Order(50)
public class Log4j2ConfigurationFactory extends ConfigurationFactory {

	/**
	 * The wildcard claims every configuration file type, so log4j gives this factory whatever
	 * source it finds.
	 */
	@Override
	protected String[] getSupportedTypes() {
		return new String[]{"*"};
	}

	@Override
	public Configuration getConfiguration(
			LoggerContext loggerContext,
			ConfigurationSource source
	) {
		return new Log4j2Configuration(loggerContext, source);
	}

	@Override
	public Configuration getConfiguration(
			LoggerContext loggerContext,
			String name,
			URI configLocation
	) {
		// The name and location are ignored. The null source means the configuration never depends
		// on a log4j file.
		return getConfiguration(loggerContext, ConfigurationSource.NULL_SOURCE);
	}
}
