/*
 * Checks the MD5 helper and the request-signing steps built on it. stringToString hashes a string
 * to lowercase hex. The signature test makes a fresh RSA key pair, hashes a body joined to a
 * nonce's uuid, encrypts the hash with the private key, and checks that the public key gives the
 * same hash back.
 */
package cn.obrilia.comm.secret;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.util.Base64;

import cn.obrilia.comm.bean.RequestEncryptBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.security.KeyPair;
import java.security.KeyPairGenerator;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MD5CompatTest {

    @Test
    public void hashesToLowerCaseHex() {
        // Fixed digests for empty input and for "abc". Both are 32 lowercase hex characters.
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5Compat.stringToString(""));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Compat.stringToString("abc"));
    }

    /**
     * The request signature: the body plus "_" plus the nonce's uuid, hashed, then encrypted with
     * the user's private key; the server recovers the hash with the public key.
     */
    @Test
    public void signatureCarriesTheHashOfBodyAndUuid() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        String privateKey = Base64.encodeToString(pair.getPrivate().getEncoded(), Base64.NO_WRAP);
        String publicKey = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);

        RequestEncryptBean nonce = RequestEncryptBean.create();
        // Each RequestEncryptBean.create gives a new uuid, so two nonces never share one here.
        assertNotEquals(nonce.uuid, RequestEncryptBean.create().uuid);
        // The string that is hashed is the body, then an underscore, then the uuid, for example
        // {"a":1}_ followed by the uuid.
        String md5 = MD5Compat.stringToString("{\"a\":1}" + "_" + nonce.uuid);
        String signature = RSACompat.encryptPrivateKey(privateKey, md5);

        // Decrypting with the public key must give back exactly the hex hash that was encrypted.
        assertEquals(md5, RSACompat.decodePublicKey(publicKey, signature));
        // Changing one value in the body changes the hash, so a signature made over one body does
        // not match another.
        assertNotEquals(md5, MD5Compat.stringToString("{\"a\":2}" + "_" + nonce.uuid));
    }
}
