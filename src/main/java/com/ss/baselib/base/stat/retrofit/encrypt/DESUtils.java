/*
 * Encrypts and decrypts strings with single DES in ECB mode with PKCS5 padding, carrying
 * ciphertext as Base64 text. String keys are turned into bytes with the default charset and cut or
 * zero-padded to the 8 bytes DES needs. The public methods catch every exception and return null,
 * so callers only ever see a result or null.
 */
package com.ss.baselib.base.stat.retrofit.encrypt;

import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.StringUtils;

public final class DESUtils {

    private static String DES_PASSWORD = "REPLACE_WITH_DES_KEY";


    private static byte[] decrypt(byte[] data, byte[] key) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        if (data == null) {
            throw new IllegalArgumentException("Specified data must not be null");
        }
        if (key == null) {
            throw new IllegalArgumentException("Specified key must not be null");
        }
        // ECB encrypts each 8-byte block on its own and PKCS5 pads to a whole block, so a 10-byte
        // input becomes 16 bytes of ciphertext; a fresh Cipher per call avoids sharing one between
        // threads.
        final Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, getKey(key));
        return cipher.doFinal(data);
    }


    private static byte[] encrypt(byte[] data, byte[] key) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        if (data == null) {
            throw new IllegalArgumentException("Specified data must not be null");
        }
        if (key == null) {
            throw new IllegalArgumentException("Specified key must not be null");
        }

        final Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, getKey(key));
        return cipher.doFinal(data);
    }

    private static Key getKey(byte[] key) {
        return new SecretKeySpec(key, "DES");
    }

    private static byte[] getKeyBytes(byte[] key) {
        // Arrays.copyOf fixes the length at 8: a 3-byte key gains five zero bytes and a 12-byte
        // key keeps only its first 8.
        return Arrays.copyOf(key, 8);
    }


    public static String decrypt(String encryptedData) {
        return decrypt(encryptedData, DES_PASSWORD);
    }


    /**
     * A null key, bad Base64, wrong key or bad padding all end in an exception that is caught
     * here, giving null.
     */
    public static String decrypt(String encryptedData, String key) {
        try {
            final byte[] keyBytes = getKeyBytes(key.getBytes(Charset.defaultCharset()));
            final byte[] encryptedBinary = decrypt(Base64.decodeBase64(encryptedData), keyBytes);
            if (encryptedBinary == null) {
                return null;
            }
            // Uses the same default charset as encrypt so text round-trips on one device.
            return new String(encryptedBinary, Charset.defaultCharset());
        } catch (Exception e) {
            return null;
        }
    }


    public static String encrypt(String plainData) {

        try {
            final byte[] keyBytes = getKeyBytes(DES_PASSWORD.getBytes(Charset.defaultCharset()));
            final byte[] encryptedBinary = encrypt(plainData.getBytes(Charset.defaultCharset()),
                    keyBytes);

            // Base64 is written unchunked, in the URL-safe alphabet and without padding;
            // decodeBase64 in decrypt accepts that alphabet too.
            return StringUtils.newStringUtf8(Base64.encodeBase64(encryptedBinary, false, true));
        } catch (Exception e) {
            return null;
        }
    }

}
