/*
 * Reads the application name from a bootstrap.yml on the classpath, falling back to a default the
 * caller supplies. getApplicationName asks loadPropertyFile for a flat name-to-value map; that
 * method picks a Spring Boot loader by file extension through canLoadFileExtension and unwraps the
 * origin-tracked values. A missing or unreadable file yields an empty map, so the name lookup
 * misses and the default is returned.
 */
package nc.core.systemutil.utils;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.boot.env.PropertiesPropertySourceLoader;
import org.springframework.boot.env.PropertySourceLoader;
import org.springframework.boot.env.YamlPropertySourceLoader;
import org.springframework.boot.origin.OriginTrackedValue;
import org.springframework.core.env.PropertySource;
import org.springframework.core.io.ClassPathResource;

public class ApplicationUtils {

	public static String getApplicationName(final String defaultName) {
        String applicationName = null;
        // The YAML loader flattens nested keys into dotted names, so spring, application and name
        // nested in turn become the single key spring.application.name.
        final Map properties = loadPropertyFile("bootstrap.yml");
        if (properties != null) {
            applicationName = (String) properties.get("spring.application.name");
        }

        return applicationName == null ? defaultName : applicationName;
	}     			
					

	/*
	 * Loads a classpath property file (properties or yaml, chosen by extension)
	 * into a flat map of property names to values.
	 */
    private static Map loadPropertyFile(String name) {
        final ClassPathResource classPathResource = new ClassPathResource(name);
        Map<String, Object> result = null;
        if (!classPathResource.exists()) {
            return Collections.emptyMap();
        }
        try {
        	
            final PropertiesPropertySourceLoader propertiesPropertySourceLoader = new PropertiesPropertySourceLoader();
            final YamlPropertySourceLoader yamlPropertySourceLoader = new YamlPropertySourceLoader();
            final List<PropertySourceLoader> loaders = Arrays.asList(propertiesPropertySourceLoader, yamlPropertySourceLoader);
            // Picks the loader whose extensions end the name, ignoring case: properties or xml for
            // the properties loader, yml or yaml for the YAML one. A name matching neither makes
            // get() throw NoSuchElementException, which the IOException catch does not handle.
            final PropertySourceLoader loader = loaders.stream().filter(propertySourceLoader -> canLoadFileExtension(propertySourceLoader, name)).findAny().get();
            final List<PropertySource<?>> propertySources = loader.load(name, classPathResource);
            // Only the first property source is read; a multi-document YAML file yields one source
            // per document, so later documents are ignored.
            final Map<String, OriginTrackedValue> map = (Map<String, OriginTrackedValue>) propertySources.get(0).getSource();
            // Each OriginTrackedValue is unwrapped so callers see plain values.
            result = map.entrySet().stream().collect(Collectors.toMap(Map.Entry::getKey, e -> e.getValue().getValue()));
            
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A read failure leaves result null, and callers get an empty map, as for a missing file,
        // instead of null.
        return result == null ? Collections.emptyMap() : result;
    }


    private static boolean canLoadFileExtension(PropertySourceLoader loader, String name) {
        return Arrays.stream(loader.getFileExtensions())
                .anyMatch(fileExtension -> org.springframework.util.StringUtils.endsWithIgnoreCase(name, fileExtension));
    }
}
