/*
 * Spring service that draws tokens from one static SecureRandom shared by all instances and
 * returns type-4 UUIDs from UUID.randomUUID.
 */
package nc.core.systemutil.services.impl;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.UUID;

import nc.core.systemutil.services.RandomService;

import org.springframework.stereotype.Service;

@Service
public class RandomServiceImpl implements RandomService {
    private static SecureRandom random = new SecureRandom();

    /**
     * Generates long random tokens (130 random bits in base 32).
     */
    @Override
    public String getRandomToken() {
        // Base-32 text has up to 26 digits; leading zeros are dropped, so some tokens come out
        // shorter.
        return new BigInteger(130, random).toString(32);
    }

    @Override
    public UUID getRandomUUID() {
        return UUID.randomUUID();
    }
}
