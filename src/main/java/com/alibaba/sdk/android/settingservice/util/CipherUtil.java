/*
 * Both directions build their Cipher through cipher(), so encrypt and decrypt agree on how the key
 * is derived and on the 128-bit tag. Each call to encrypt draws a fresh IV from SecureRandom and
 * puts it in front of the output, and decrypt reads it back from there.
 */
package com.alibaba.sdk.android.settingservice.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Text encrypted with a secret: AES-GCM, the key the SHA-256 of the secret, a random IV before the
 * ciphertext, all in Base64. A wrong secret or damaged text decrypts to null; no exception leaves.
 */
public class CipherUtil {
    /**
     * Twelve bytes is the GCM nonce size the layout relies on: encrypt writes that many in front,
     * and decrypt reads that many back.
     */
    private static final int IV_LENGTH = 12;

    public static String encrypt(String key, String plain) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = cipher(Cipher.ENCRYPT_MODE, key, iv);
            // sealed holds the ciphertext followed by the 16-byte tag. A 5-byte plain text gives
            // 21 bytes here and 33 with the IV, which encodes to 44 Base64 characters.
            byte[] sealed = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[IV_LENGTH + sealed.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(sealed, 0, out, IV_LENGTH, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException | RuntimeException e) {
            // Failure yields an empty string here, not null.
            return "";
        }
    }

    public static String decrypt(String key, String cipherText) {
        try {
            byte[] in = Base64.decode(cipherText, Base64.NO_WRAP);
            byte[] iv = new byte[IV_LENGTH];
            // Input shorter than twelve bytes throws an index exception here, which the
            // RuntimeException catch turns into null.
            System.arraycopy(in, 0, iv, 0, IV_LENGTH);
            Cipher cipher = cipher(Cipher.DECRYPT_MODE, key, iv);
            // GCM checks the tag before returning anything. A wrong key or altered bytes raise
            // AEADBadTagException, a GeneralSecurityException, so the result is null.
            return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | RuntimeException e) {
            return null;
        }
    }

    private static Cipher cipher(int mode, String key, byte[] iv) throws GeneralSecurityException {
        // Any secret, of any length, hashes to 32 bytes, so the cipher is always AES-256.
        byte[] secret = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(secret, "AES"), new GCMParameterSpec(128, iv));
        return cipher;
    }
}
