/*
 * Draws random values from one shared SecureRandom: a token from 130 random bits in base 32, at
 * most 26 characters, and a non-negative 256-bit integer.
 */
package nc.core.systemutil.utils;

import java.math.BigInteger;
import java.security.SecureRandom;

public class RandomUtils {

    private static SecureRandom random = new SecureRandom();

    public static String getRandomToken() {
        return new BigInteger(130, random).toString(32);
    }

    public static BigInteger getRandomBigInteger() {
        return new BigInteger(256, random);
    }

}
