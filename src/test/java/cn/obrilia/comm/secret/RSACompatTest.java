/*
 * Checks that RSACompat turns text encrypted with a Base64 PKCS#8 private key back into the same
 * text with the matching X.509 public key. It also checks that failures give an empty string
 * instead of throwing.
 */
package cn.obrilia.comm.secret;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.security.KeyPair;
import java.security.KeyPairGenerator;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RSACompatTest {

    @Test
    public void privateKeyEncryptsWhatThePublicKeyDecrypts() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A 1024-bit key pair is made for each run. Both keys are Base64 without line wraps, which
        // is how RSACompat receives them.
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        String privateKey = Base64.encodeToString(pair.getPrivate().getEncoded(), Base64.NO_WRAP);
        String publicKey = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);

        // The text mixes ASCII and Chinese characters, so the round trip must keep non-ASCII text
        // intact.
        String secret = RSACompat.encryptPrivateKey(privateKey, "nonce-签名");
        assertEquals("nonce-签名", RSACompat.decodePublicKey(publicKey, secret));
        // A private key that is not a valid key gives an empty string.
        assertEquals("", RSACompat.encryptPrivateKey("not a key", "nonce"));
        // Valid Base64 that was not made with the private key also gives an empty string from
        // decodePublicKey.
        assertEquals("", RSACompat.decodePublicKey(publicKey, "bm90IHNpZ25lZA=="));
    }
}
