/*
 * Starts a Spring Boot context over the library's packages and logs a token from RandomService and
 * the current time in two formats from TimeService. It then cuts a 25-item list into one page and
 * logs that page. The try-with-resources closes the context when main returns, so the application
 * ends after these two log lines instead of staying up.
 */
package nc.example;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import nc.core.systemutil.base.page.OrderedPageFilter;
import nc.core.systemutil.base.page.PagedListWithDetails;
import nc.core.systemutil.enums.SortingOrderEnum;
import nc.core.systemutil.services.RandomService;
import nc.core.systemutil.services.TimeService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.mongo.MongoAutoConfiguration;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.scheduling.annotation.EnableScheduling;

/**
 * A service that uses the library: its beans, its logging and its paging, then ends.
 */
// The library brings the Mongo appender's driver, so Spring Boot's own Mongo client is left out.
@SpringBootApplication(scanBasePackages = "nc.core.systemutil", exclude = MongoAutoConfiguration.class)
@EnableScheduling
public class ExampleApplication {

	private static final Logger logger = LoggerFactory.getLogger(ExampleApplication.class);

	public static void main(String[] args) {
		try(ConfigurableApplicationContext context = SpringApplication.run(ExampleApplication.class, args)) {
			RandomService randomService = context.getBean(RandomService.class);
			TimeService timeService = context.getBean(TimeService.class);
			logger.info("token {}, now {}, solr now {}", randomService.getRandomToken(), timeService.nowString(), timeService.nowSolrDateTime());

			List<String> items = IntStream.rangeClosed(1, 25).mapToObj(i -> "item" + i).collect(Collectors.toList());
			OrderedPageFilter filter = new OrderedPageFilter(2, 10, "name", SortingOrderEnum.asc);
			// Pages count from 1. For page 2 of size 10, from = (2 - 1) * 10 = 10, so the sublist
			// holds indexes 10 to 19, which are item11 to item20. Math.min keeps the end inside
			// the list on a short last page: page 3 takes indexes 20 to 24. Page 0 would give from
			// = -10, and subList would throw.
			int from = (filter.getPage() - 1) * filter.getPageSize();
			// The page count comes from the page size and the total of 25, not from the sublist's
			// size, so it stays the same on every page (3 here).
			PagedListWithDetails<String> page = new PagedListWithDetails<>(filter.getPageSize(), items.size(),
					items.subList(from, Math.min(from + filter.getPageSize(), items.size())));
			logger.info("page {} of {}: {}", filter.getPage(), page.getPageCount(), page.getList());
		}
	}
}
