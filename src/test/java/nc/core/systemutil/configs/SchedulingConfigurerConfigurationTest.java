/*
 * Verifies that, with SchedulingConfigurerConfiguration registered, a fixed-rate task that throws
 * on every run keeps being rerun. The runs must happen on threads named after
 * ThreadPoolTaskScheduler, and three of them must arrive within five seconds.
 */
package nc.core.systemutil.configs;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;

class SchedulingConfigurerConfigurationTest {

	/**
	 * Static because Spring creates the task bean, not the test. Three counts show the task
	 * survived at least two failures.
	 */
	static final CountDownLatch runs = new CountDownLatch(3);

	@Configuration
	@EnableScheduling
	static class FailingTask {
		@Scheduled(fixedRate = 10)
		void fail() {
			// counted only on the configured pool's threads
			if(Thread.currentThread().getName().startsWith("ThreadPoolTaskScheduler")) {
				runs.countDown();
			}
			// Throwing on every run checks that a failure does not cancel the later executions.
			throw new IllegalStateException("task failed");
		}
	}

	@Test
	void failingFixedRateTaskKeepsRunningOnPoolScheduler() throws InterruptedException {
		try(AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(SchedulingConfigurerConfiguration.class, FailingTask.class)) {
			assertTrue(runs.await(5, TimeUnit.SECONDS));
		}
	}
}
