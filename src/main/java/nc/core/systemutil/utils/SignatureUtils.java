/*
 * Verifies a digital signature over data with a public key using the JCA.
 */
package nc.core.systemutil.utils;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

public class SignatureUtils {

    public static boolean isSignatureValid(
            byte[] publicKeyBytes, String publicKeyAlgorithm,
            byte[] signatureBytes, String signatureAlgorithm,
            byte[] signedDataToValidate
    ) throws NoSuchAlgorithmException, InvalidKeySpecException, InvalidKeyException, SignatureException {
        // The key bytes must be a DER-encoded X.509 SubjectPublicKeyInfo; the algorithm names are
        // JCA names such as "RSA" for the key and "SHA256withRSA" for the signature, and unknown
        // names raise NoSuchAlgorithmException.
        X509EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(publicKeyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(publicKeyAlgorithm);
        PublicKey publicKey = keyFactory.generatePublic(publicKeySpec);
        Signature signature = Signature.getInstance(signatureAlgorithm);

        signature.initVerify(publicKey);
        signature.update(signedDataToValidate);

        // Returns false when the signature does not match the data; an improperly encoded
        // signature may throw SignatureException instead.
        return signature.verify(signatureBytes);
    }

}
