/*
 * Checks that DiscoveryUtils turns a path whose first segment is a service id into a URL on one of
 * that service's instances, with http or https taken from the instance's secure flag. It also
 * checks that a service counts as alive only while it has instances. A Spring
 * SimpleDiscoveryClient built from an in-memory map stands in as the registry.
 */
package nc.core.systemutil.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.cloud.client.DefaultServiceInstance;
import org.springframework.cloud.client.discovery.simple.SimpleDiscoveryClient;
import org.springframework.cloud.client.discovery.simple.SimpleDiscoveryProperties;

class DiscoveryUtilsTest {

	/**
	 * Three services: one plain, one marked secure, and one with an empty instance list that
	 * drives both failure paths.
	 */
	private static SimpleDiscoveryClient discoveryClient() {
		Map<String, List<DefaultServiceInstance>> instances = new HashMap<>();
		instances.put("orders", Arrays.asList(new DefaultServiceInstance("orders-1", "orders", "orders-host", 8080, false)));
		instances.put("billing", Arrays.asList(new DefaultServiceInstance("billing-1", "billing", "billing-host", 8443, true)));
		instances.put("empty", Collections.emptyList());
		SimpleDiscoveryProperties properties = new SimpleDiscoveryProperties();
		properties.setInstances(instances);
		return new SimpleDiscoveryClient(properties);
	}

	@Test
	void uriPointsAtAnInstance() {
		SimpleDiscoveryClient client = discoveryClient();
		assertEquals("http://orders-host:8080/api/orders/5", DiscoveryUtils.getUriFromDiscovery(client, "orders/api/orders/5"));
		assertEquals("https://billing-host:8443/invoices", DiscoveryUtils.getUriFromDiscovery(client, "billing/invoices"));
		// No instance to pick, so building a URL fails rather than returning a partial address.
		assertThrows(RuntimeException.class, () -> DiscoveryUtils.getUriFromDiscovery(client, "empty/api"));
		assertTrue(DiscoveryUtils.isAlive(client, "orders"));
		assertFalse(DiscoveryUtils.isAlive(client, "empty"));
	}
}
