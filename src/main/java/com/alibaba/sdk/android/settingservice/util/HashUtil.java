/*
 * Produces lower-case hex strings: hash digests bytes with SHA-256, and hex formats raw bytes, a
 * helper SignUtil also calls.
 */
package com.alibaba.sdk.android.settingservice.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hashes as hex text.
 */
public class HashUtil {
    /** The SHA-256 of the bytes, in hex. */
    public static String hash(byte[] bytes) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(bytes));
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            // %02x prints a byte as two unsigned hex digits: -1 gives "ff" and 10 gives "0a". A
            // 32-byte digest therefore yields 64 characters.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
