/*
 * Encrypts and decrypts report payloads with AES through one lazily created instance that holds a
 * key spec and two Cipher objects, one for each direction, set up once in init. The static DO_
 * helpers turn strings into UTF-8 bytes, pass them through the shared instance and may wrap the
 * result in Base64. Each failure is printed and returned as an empty string or null, never thrown.
 */
package com.tormerel.jtlyanalyticsV2.addiction.tool;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SEForReport {
    private static SEForReport instance = null;
    private SecretKeySpec skeySpec = null;
    private Cipher encrypt = null;
    private Cipher decrypt = null;
    private static String key = "YOUR_16_BYTE_KEY";

    private SEForReport() {
        this.init();
    }

    /**
     * The instance is stored whether or not init succeeded, and init is never retried. If init
     * fails, the ciphers stay null and every later call fails inside its try block.
     */
    public static synchronized SEForReport getInstance() {
        if (instance == null) {
            instance = new SEForReport();
        }

        return instance;
    }

    public static String DO_ENCRYPT_BASE64(String content) {
        if (content == null) {
            return "";
        } else {
            try {
                byte[] plain_bytes = content.getBytes("utf-8");
                // Empty content gives zero bytes, so encrypt returns null, encodeToString throws,
                // and the catch returns an empty string. Base64.DEFAULT output wraps lines and
                // ends with a newline.
                return Base64.encodeToString(getInstance().encrypt(plain_bytes), Base64.DEFAULT);
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
    }

    public static byte[] DO_ENCRYPT(String content) {
        if (content == null) {
            return null;
        } else {
            try {
                byte[] plain_bytes = content.getBytes("utf-8");
                return getInstance().encrypt(plain_bytes);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    public static String DO_DECRYPT_BASE64(String content) {
        if (content == null) {
            return "";
        } else {
            try {
                byte[] encrypted_bytes = Base64.decode(content, Base64.DEFAULT);
                // A padding or key failure makes decrypt return null. new String then throws, and
                // the catch turns that into an empty string.
                byte[] plain_bytes = getInstance().decrypt(encrypted_bytes, 0, encrypted_bytes.length);
                return new String(plain_bytes, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
    }

    public static String DO_DECRYPT(byte[] content) {
        if (content == null) {
            return "";
        } else {
            try {
                byte[] plain_bytes = getInstance().decrypt(content, 0, content.length);
                return new String(plain_bytes, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
    }

    private void init() {
        try {
            // The ASCII bytes of the key string become the raw AES key, so its length picks the
            // key size. A length that AES rejects makes init throw, and the exception is only
            // printed.
            byte[] raw = key.getBytes("ASCII");
            this.skeySpec = new SecretKeySpec(raw, "AES");
            this.encrypt = Cipher.getInstance("AES");
            this.encrypt.init(Cipher.ENCRYPT_MODE, this.skeySpec);
            this.decrypt = Cipher.getInstance("AES");
            this.decrypt.init(Cipher.DECRYPT_MODE, this.skeySpec);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public synchronized byte[] encrypt(byte[] plain_bytes) {
        byte[] encrypted_bytes = null;
        if (plain_bytes != null && plain_bytes.length > 0) {
            try {
                // doFinal resets the cipher to its initialized state, so one Cipher serves every
                // call. The synchronized methods keep two threads from using it at once.
                encrypted_bytes = this.encrypt.doFinal(plain_bytes);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return encrypted_bytes;
        } else {
            return null;
        }
    }

    public synchronized byte[] decrypt(byte[] encrypted_bytes, int offset, int len) {
        byte[] plain_bytes = null;
        if (encrypted_bytes != null && len > 0) {
            try {
                plain_bytes = this.decrypt.doFinal(encrypted_bytes, offset, len);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return plain_bytes;
        } else {
            return null;
        }
    }
}
