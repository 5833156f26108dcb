/*
 * Symmetric AES in CBC mode over UTF-8 strings, using a constant IV and a key supplied by the
 * caller. encrypt turns text and key into UTF-8 bytes, runs cipherOperation in encrypt mode and
 * Base64-encodes the output. decrypt Base64-decodes with NO_WRAP, runs the same routine in decrypt
 * mode and rebuilds a UTF-8 string. Failures are not caught here and reach the caller as the
 * declared checked exceptions.
 */
package com.peltarel.life.feter.business.phonelogin.internal;

import android.util.Base64;

import com.quavimex.base.util.BASE64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AES {
    /**
     * Both directions use this as the IV, so decryption only matches encryption made here; CBC
     * requires exactly 16 IV bytes, so its UTF-8 form must stay 16 bytes long or init throws.
     */
    private static final String IV_STRING = "gtyi7bqjpx5imqhc";
    private static final String charset = "UTF-8";

    public static String encrypt(String data, String key) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException {
        return BASE64.encodeToString(encryptBytes(data.getBytes(charset), key.getBytes(charset)));
    }

    public static String decrypt(String data, String key) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException {
        byte[] bytes = decryptBytes(Base64.decode(data, Base64.NO_WRAP), key.getBytes(charset));
        return new String(bytes, charset);
    }

    private static byte[] encryptBytes(byte[] data, byte[] key) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException {
        return cipherOperation(data, key, Cipher.ENCRYPT_MODE);
    }

    private static byte[] decryptBytes(byte[] data, byte[] key) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException, UnsupportedEncodingException {
        return cipherOperation(data, key, Cipher.DECRYPT_MODE);
    }

    private static byte[] cipherOperation(byte[] data, byte[] key, int opMode) throws UnsupportedEncodingException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        // The key's UTF-8 bytes are used as they are, so they must total 16, 24 or 32 bytes; any
        // other length fails at init with InvalidKeyException.
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
        byte[] iv = IV_STRING.getBytes("UTF-8");
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        cipher.init(opMode, secretKeySpec, ivParameterSpec);
        // Padding rounds up to the next multiple of 16 bytes: a 20-byte input encrypts to 32
        // bytes, and a 16-byte input also gives 32 because a full padding block is added.
        // Decrypting with the wrong key typically ends in BadPaddingException.
        return cipher.doFinal(data);
    }
}
