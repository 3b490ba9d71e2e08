/*
 * Hashes a string with SHA-1 or MD5 through Apache Commons Codec and returns the digest as
 * lowercase hexadecimal, 40 or 32 characters long.
 */
package nc.core.systemutil.utils;

import org.apache.commons.codec.binary.Hex;

public class DigestUtils {

    public static String getShaEncodedString(String string) {
        byte[] shaEncodedBytes = org.apache.commons.codec.digest.DigestUtils.sha1(string);
        return Hex.encodeHexString(shaEncodedBytes);
    }
    
    public static String getMd5EncodedString(String string) {
        byte[] md5EncodedBytes = org.apache.commons.codec.digest.DigestUtils.md5(string);
        return Hex.encodeHexString(md5EncodedBytes);
    }

}
