/*
 * Checks two profile conditions. Each check builds a bare annotation context with chosen active
 * profiles and asks whether a guarded bean got registered. RunningInDocker needs the "docker"
 * profile; NotTestProfile drops its bean under "test".
 */
package nc.core.systemutil.conditions;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import nc.core.systemutil.annotations.NotTestProfile;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Conditional;
import org.springframework.context.annotation.Configuration;

class ProfileConditionsTest {

	@Configuration
	@Conditional(RunningInDocker.class)
	static class DockerOnly {
		@Bean
		String dockerBean() {
			return "docker";
		}
	}

	@Configuration
	@NotTestProfile
	static class NotInTests {
		@Bean
		String realBean() {
			return "real";
		}
	}

	private static boolean hasBean(Class<?> configuration, String bean, String... profiles) {
		try(AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext()) {
			context.getEnvironment().setActiveProfiles(profiles);
			context.register(configuration);
			context.refresh();
			return context.containsBean(bean);
		}
	}

	@Test
	void runningInDockerFollowsSpringProfiles() {
		assertTrue(hasBean(DockerOnly.class, "dockerBean", "prod", "docker"));
		assertFalse(hasBean(DockerOnly.class, "dockerBean", "prod"));
	}

	@Test
	void runningInDockerWithoutContextReadsSystemProperty() {
		// With a null context and metadata, the condition falls back to the spring.profiles.active
		// system property. "prod, docker" matches despite the space, while "dockerized" does not,
		// so each listed profile is compared whole.
		try {
			assertFalse(new RunningInDocker().matches(null, null));
			System.setProperty("spring.profiles.active", "prod, docker");
			assertTrue(new RunningInDocker().matches(null, null));
			System.setProperty("spring.profiles.active", "prod,dockerized");
			assertFalse(new RunningInDocker().matches(null, null));
		} finally {
			// Clearing the property in finally stops it from leaking into other tests in the same
			// JVM.
			System.clearProperty("spring.profiles.active");
		}
	}

	@Test
	void notTestProfileBeanIsAbsentUnderTestProfile() {
		assertFalse(hasBean(NotInTests.class, "realBean", "test"));
		assertTrue(hasBean(NotInTests.class, "realBean", "prod"));
	}
}
