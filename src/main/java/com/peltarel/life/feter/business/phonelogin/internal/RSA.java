/*
 * Encrypts a string with an RSA public key and returns Base64 text. The key arrives as Base64 of
 * an X.509 encoding; it is decoded, turned into a PublicKey, and the content bytes are encrypted
 * with PKCS#1 v1.5 padding.
 */
package com.peltarel.life.feter.business.phonelogin.internal;

import com.quavimex.base.util.BASE64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSA {
    private static final String RSA = "RSA";

    public static String encrypt(String publicKey, String content) {
        byte[] result = new byte[0];
        try {
            KeyFactory keyFactory = KeyFactory.getInstance(RSA);
            X509EncodedKeySpec pubKeySpec = new X509EncodedKeySpec(BASE64.decode(publicKey));
            PublicKey pubKey = keyFactory.generatePublic(pubKeySpec);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, pubKey);
            result = cipher.doFinal(content.getBytes());
        } catch (Exception e) {
            // A failure is only printed, and result stays empty, so the caller gets the Base64 of
            // zero bytes instead of an exception.
            e.printStackTrace();
        }
        return BASE64.encodeToString(result);
    }
}
