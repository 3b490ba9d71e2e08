/*
 * Gives Spring's scheduled tasks their own ThreadPoolTaskScheduler, whose error handler logs any
 * exception a task throws and then suppresses it.
 */
package nc.core.systemutil.configs;

import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.SchedulingConfigurer;
import org.springframework.scheduling.concurrent.ThreadPoolTaskScheduler;
import org.springframework.scheduling.config.ScheduledTaskRegistrar;
import org.springframework.scheduling.support.TaskUtils;

@Configuration
public class SchedulingConfigurerConfiguration implements SchedulingConfigurer {

	@Override
	public void configureTasks(ScheduledTaskRegistrar taskRegistrar) {
		// With no pool size set, the scheduler keeps its default of one thread, so scheduled tasks
		// run one at a time.
		ThreadPoolTaskScheduler taskScheduler = new ThreadPoolTaskScheduler();
		taskScheduler.setErrorHandler(TaskUtils.LOG_AND_SUPPRESS_ERROR_HANDLER);
		// initialize creates the underlying executor; it has to run before the scheduler is handed
		// to the registrar and used.
		taskScheduler.initialize();
		taskRegistrar.setTaskScheduler(taskScheduler);
	}
}
