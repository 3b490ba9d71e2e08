/*
 * Scans the services package into a context and checks the RandomService and TimeService beans.
 * RandomService must give a new token and a new UUID on each call. TimeService formats are checked
 * for fixed values and for now, and invalid input must throw IllegalArgumentException.
 */
package nc.core.systemutil.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;

import nc.core.systemutil.utils.DateUtils;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class ServicesTest {

	@Test
	void randomAndTimeServicesAsBeans() {
		try(AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext("nc.core.systemutil.services")) {
			RandomService randomService = context.getBean(RandomService.class);
			// A token has 1 to 26 characters drawn from 0-9 and a-v.
			assertTrue(randomService.getRandomToken().matches("[0-9a-v]{1,26}"));
			assertNotEquals(randomService.getRandomToken(), randomService.getRandomToken());
			assertNotEquals(randomService.getRandomUUID(), randomService.getRandomUUID());

			TimeService timeService = context.getBean("timeService", TimeService.class);
			assertEquals("2024-01-15T10:20:30Z", timeService.toSolrDateTime(DateUtils.newDate(2024, 1, 15, 10, 20, 30)));
			// A "yyyy-MM-dd HH:mm:ss.SSS" string gives the same Solr form as the Date: the
			// milliseconds are dropped and a Z is appended.
			assertEquals("2024-01-15T10:20:30Z", timeService.toSolrDateTime("2024-01-15 10:20:30.250"));
			assertTrue(timeService.nowSolrDateTime().matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\dZ"));
			assertTrue(timeService.nowString().matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d\\.\\d{3}Z"));
			// The separator-free form of now may have 15 to 17 digits.
			assertTrue(timeService.nowStringNoSeparators().matches("\\d{15,17}"));
			// A null Date and a string in an unknown format both end in IllegalArgumentException.
			assertThrows(IllegalArgumentException.class, () -> timeService.toSolrDateTime((Date) null));
			assertThrows(IllegalArgumentException.class, () -> timeService.toSolrDateTime("15.01.2024"));
		}
	}
}
