/*
 * Turns a service-relative path into a concrete URL by asking a Spring Cloud DiscoveryClient for
 * the instances registered under the path's first segment, and also reports whether any instance
 * is registered.
 */
package nc.core.systemutil.utils;

import java.util.List;
import java.util.Random;

import org.springframework.cloud.client.ServiceInstance;
import org.springframework.cloud.client.discovery.DiscoveryClient;

public class DiscoveryUtils {
    public static String getUriFromDiscovery(DiscoveryClient discoveryClient, String uri) {
        String serviceId = uri.split("/")[0];

        List<ServiceInstance> serviceInstanceList = discoveryClient.getInstances(serviceId);
        if (serviceInstanceList.size() == 0)
            throw new RuntimeException(String.format("Load balancer does not have available server for client: %s", serviceId));

        int size = serviceInstanceList.size();
        // Picks one instance uniformly at random on each call, a simple spread of load with no
        // health or weight check.
        int serverNumber = new Random().nextInt(size);

        ServiceInstance serviceInstance = serviceInstanceList.get(serverNumber);
        StringBuilder contextPath = new StringBuilder();
        contextPath.append(serviceInstance.isSecure()? "https": "http").append("://");
        contextPath.append(serviceInstance.getHost()).append(":").append(serviceInstance.getPort());

        // Only the leading service id is replaced; the same name later in the path stays.
        return contextPath.append(uri.substring(serviceId.length())).toString();
    }

    public static boolean isAlive(DiscoveryClient discoveryClient, String serviceName) {
        return discoveryClient.getInstances(serviceName).size() > 0;
    }
}
