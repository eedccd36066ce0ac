/*
 * Encrypts and decrypts byte arrays with AES, using two Cipher objects built once in the static
 * initialiser from the ASCII bytes of the key. Both methods return null on any failure instead of
 * throwing.
 */
package com.tormerel.jtlyanalyticsV2.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class PointAes {
    public static String ENCRYPT = "en";
    public static String DECRYPT = "de";
    private static Cipher encrypt;
    private static Cipher decrypt;
    private static String key = "YOUR_AES_KEY_16B";

    static {
        // If setup fails, the exception is only printed and the ciphers stay null. Later calls
        // then fail inside their try block and return null.
        try {
            // AES accepts only 16-, 24- or 32-byte keys; any other length makes init throw.
            byte[] raw = key.getBytes("ASCII");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");

            encrypt = Cipher.getInstance("AES");
            encrypt.init(Cipher.ENCRYPT_MODE, skeySpec);

            decrypt = Cipher.getInstance("AES");
            decrypt.init(Cipher.DECRYPT_MODE, skeySpec);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Synchronized because the two Cipher objects are shared and a Cipher is not meant for
     * concurrent use. doFinal also resets the cipher for the next call.
     */
    public static synchronized byte[] Decrypt(byte[] sSrc) {
        try {
            return decrypt.doFinal(sSrc);
        } catch (Exception e) {
            return null;
        }
    }

    public static synchronized byte[] Encrypt(byte[] sSrc) {
        try {
            return encrypt.doFinal(sSrc);
        } catch (Exception e) {
            return null;
        }
    }
}
