package com.torbezo.util;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * 3DES (DESede/ECB/NoPadding) encryption.
 */
public class ThreeDes {
    private static final String ALGORITHM = "DESede";

    /**
     * Encrypts data (a multiple of 8 bytes) with a 16- or 24-byte key; a 16-byte key is used as
     * K1 K2 K1. Returns null on any failure.
     */
    public static byte[] encryptMode(byte[] keybyte, byte[] src) {
        try {
            if (keybyte == null || src == null) {
                return null;
            }
            byte[] key;
            // A 16-byte key K1K2 becomes 24 bytes by copying its first 8 bytes to the end, giving
            // K1 K2 K1.
            if (keybyte.length == 16) {
                key = new byte[24];
                System.arraycopy(keybyte, 0, key, 0, 16);
                System.arraycopy(keybyte, 0, key, 16, 8);
            } else if (keybyte.length == 24) {
                key = keybyte;
            } else {
                // Any other key length returns null before a cipher is created.
                return null;
            }
            SecretKeyFactory factory = SecretKeyFactory.getInstance(ALGORITHM);
            // With NoPadding, a src length that is not a multiple of 8 makes doFinal throw, and
            // the method returns null.
            Cipher cipher = Cipher.getInstance(ALGORITHM + "/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, factory.generateSecret(new DESedeKeySpec(key)));
            return cipher.doFinal(src);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
