/*
 * Covers the hashing, password, signature and random helpers: fixed digests of "abc", salted
 * password encodings that still verify, RSA signature checks against encoded public-key bytes, and
 * the shape of random tokens and numbers.
 */
package nc.core.systemutil.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import org.junit.jupiter.api.Test;

class SecurityUtilsTest {

	@Test
	void digestsAreKnownHex() {
		// 40 lowercase hex digits for the 160-bit SHA-1 result and 32 for the 128-bit MD5 one.
		assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", DigestUtils.getShaEncodedString("abc"));
		assertEquals("900150983cd24fb0d6963f7d28e17f72", DigestUtils.getMd5EncodedString("abc"));
	}

	@Test
	void passwordsAreSaltedAndChecked() {
		String encoded = PasswordUtils.getPassword("secret");
		// Two encodings of one password differ, so checkPassword must verify from the encoded
		// string alone; the check is case-sensitive.
		assertNotEquals(encoded, PasswordUtils.getPassword("secret"));
		assertTrue(PasswordUtils.checkPassword(encoded, "secret"));
		assertFalse(PasswordUtils.checkPassword(encoded, "Secret"));
	}

	@Test
	void signatureIsValidOnlyForSignedData() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(2048);
		KeyPair keyPair = generator.generateKeyPair();
		byte[] data = "payload".getBytes(StandardCharsets.UTF_8);
		Signature signer = Signature.getInstance("SHA256withRSA");
		signer.initSign(keyPair.getPrivate());
		signer.update(data);
		byte[] signature = signer.sign();
		// getEncoded yields the X.509 form of the RSA public key, passed to SignatureUtils with
		// the key algorithm "RSA".
		byte[] publicKey = keyPair.getPublic().getEncoded();

		assertTrue(SignatureUtils.isSignatureValid(publicKey, "RSA", signature, "SHA256withRSA", data));
		// Changing one letter of the data must make the same signature fail.
		assertFalse(SignatureUtils.isSignatureValid(publicKey, "RSA", signature, "SHA256withRSA", "payloaD".getBytes(StandardCharsets.UTF_8)));
	}

	@Test
	void randomTokensAndNumbers() {
		// The pattern admits only radix-32 digits (0-9, then a-v), at most 26 of them, which is
		// 130 bits at 5 bits each.
		assertTrue(RandomUtils.getRandomToken().matches("[0-9a-v]{1,26}"));
		assertNotEquals(RandomUtils.getRandomToken(), RandomUtils.getRandomToken());
		assertTrue(RandomUtils.getRandomBigInteger().bitLength() <= 256);
		assertTrue(RandomUtils.getRandomBigInteger().signum() >= 0);
	}
}
