/*
 * Spring condition that matches when "docker" is one of the active profiles. With a condition
 * context it asks the Spring environment. With a null context it reads a comma-separated profile
 * string from the SPRING_PROFILES_ACTIVE environment variable, then from an environment variable
 * named spring.profiles.active, then from the system property of that name, taking the first one
 * found.
 */
package nc.core.systemutil.conditions;

import org.apache.commons.lang3.ArrayUtils;
import org.springframework.context.annotation.Condition;
import org.springframework.context.annotation.ConditionContext;
import org.springframework.core.type.AnnotatedTypeMetadata;

public class RunningInDocker implements Condition {

	private static final String DOCKER_PROFILE = "docker";

	@Override
	public boolean matches(
			ConditionContext context,
			AnnotatedTypeMetadata metadata
	) {
		String[] profiles = null;
		// A null context lets code that runs without Spring, such as the logging configuration,
		// use this check.
		if(context == null) {
			String activeProfiles = System.getenv().get("SPRING_PROFILES_ACTIVE");
			if(activeProfiles == null) {
				activeProfiles = System.getenv().get("spring.profiles.active");
			}
			if(activeProfiles == null) {
				activeProfiles = System.getProperty("spring.profiles.active");
			}
			if(activeProfiles != null) {
				// Split on commas and trimmed around them as StringUtils.parseCsv does, so "a, docker"
				// matches.
				profiles = activeProfiles.trim().split("\\s*,\\s*");
			}
		} else {
			profiles = context.getEnvironment()
								  .getActiveProfiles();
		}
		// With no profile source at all the result is false; the comparison uses equals, so
		// "Docker" or " docker " does not match.
		return profiles != null &&
					   ArrayUtils.contains(profiles, DOCKER_PROFILE);
	}
}
