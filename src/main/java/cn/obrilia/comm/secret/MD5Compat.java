/*
 * Computes the MD5 digest of a string as lower-case hexadecimal text.
 */
package cn.obrilia.comm.secret;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要
 */
public class MD5Compat {

    /**
     * Hashes the UTF-8 bytes of text and returns 32 lower-case hex digits. Null hashes as "".
     */
    public static String stringToString(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Each byte becomes two hex digits, high nibble first; masking with 0xF keeps
                // negative bytes from sign-extending, so the byte -1 gives "ff".
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide MD5, so this case is rethrown as an
            // unchecked error.
            throw new IllegalStateException(e);
        }
    }
}
