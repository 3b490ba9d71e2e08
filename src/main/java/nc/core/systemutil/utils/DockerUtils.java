/*
 * Gathers best-effort identity details about the running process: a Docker container id and name
 * pulled from Linux /proc files, and the local host name. Each lookup returns "?" instead of
 * failing when the file is missing, unreadable or lacks the expected text, or when the host name
 * cannot be resolved.
 */
package nc.core.systemutil.utils;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class DockerUtils {
    
    public static String getDockerContainerIdIfPossible() {
        return getStringFromFile("/proc/self/cgroup", "/docker/", "\n");
    }
    
    public static String getDockerContainerNameIfPossible() {
        return getStringFromFile("/proc/self/environ", "_NAME=/", "/");
    }
    
    public static String getHostNameIfPossible() {
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
            return "?";
        }
    }
    
    private static String getStringFromFile(String fullPath, String from, String to) {
        File file = new File(fullPath);
        if (file.exists() && file.isFile() && file.canRead()) {
            try {
                String content = new String(Files.readAllBytes(Paths.get(file.getAbsolutePath())));
                // Takes the text between the first occurrence of from and the next occurrence of
                // to after it; null means either marker was absent.
                String stringFromFile = org.apache.commons.lang3.StringUtils.substringBetween(content, from, to);
                return stringFromFile != null ? stringFromFile : "?";
            } catch (IOException e) {
                return "?";
            }
        } else {
            return "?";
        }
    }

}
