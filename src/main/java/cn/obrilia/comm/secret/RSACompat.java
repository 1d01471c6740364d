/*
 * Turns Base64 key strings into RSA keys and runs single-block PKCS#1 RSA one way.
 * encryptPrivateKey encrypts UTF-8 text with a PKCS#8 private key, and decodePublicKey reverses
 * that with the matching X.509 public key. Errors are printed and end in an empty string, or in
 * null from the key parsers.
 */
package cn.obrilia.comm.secret;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 兼容类：私钥加密，公钥解密
 * 密钥字符串均使用BASE64编码
 */
public class RSACompat {

    /**
     * 使用BASE64解码私钥字符串
     */
    private static PrivateKey getPrivateKey(String privateKey) {
        try {
            // NO_WRAP decoding expects the key as one Base64 run with no PEM header, and anything
            // else lands in the catch and returns null.
            byte[] keyBytes = Base64.decode(privateKey, Base64.NO_WRAP);
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return keyFactory.generatePrivate(keySpec);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 私钥加密
     * @param privateKey 私钥文本
     * @param data 数据文本
     * @return BASE64编码的密文，失败时返回空字符串
     */
    public static String encryptPrivateKey(String privateKey, String data) {
        try {
            PrivateKey priKey = getPrivateKey(privateKey);

            // 对数据加密
            Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, priKey);
            // PKCS#1 padding uses 11 bytes, so one call fits at most the key size in bytes minus
            // 11. For example, a 2048-bit key fits 256 − 11 = 245 UTF-8 bytes, and longer data
            // throws, so the method returns "".
            return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public static PublicKey getPublicKey(String publicKey) {
        try {
            byte[] keyBytes = Base64.decode(publicKey,Base64.NO_WRAP);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return keyFactory.generatePublic(keySpec);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String decodePublicKey(String publicKey, String secretData) {
        try {
            // An unparseable key makes getPublicKey return null, init then fails, and the catch
            // returns "", the same value as decrypting empty text.
            PublicKey pubKey = getPublicKey(publicKey);

            // 对数据解密
            Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, pubKey);
            // secretData must be Base64 without line breaks, as encryptPrivateKey produces it.
            return new String(cipher.doFinal(Base64.decode(secretData, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
