/*
 * Hashes and verifies passwords with BCrypt; each hash gets a fresh random salt, so encoding one
 * password twice gives different strings that both verify.
 */
package nc.core.systemutil.utils;

import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;

public class PasswordUtils {
    public static String getPassword(String plainPassword) {
        BCryptPasswordEncoder encoder = new BCryptPasswordEncoder();
        return encoder.encode(plainPassword);
    }

    public static boolean checkPassword(String encodedPassword, String plainPassword) {
        BCryptPasswordEncoder encoder = new BCryptPasswordEncoder();
        // Arguments are swapped here because matches takes the plain text first.
        return encoder.matches(plainPassword, encodedPassword);
    }
}
