/*
 * Contract for producing random string tokens and random UUIDs.
 */
package nc.core.systemutil.services;

import java.util.UUID;

public interface RandomService {
    String getRandomToken();
    UUID getRandomUUID();
}
