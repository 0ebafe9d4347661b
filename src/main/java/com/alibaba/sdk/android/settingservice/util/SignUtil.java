/*
 * Signs a request's canonical text with HMAC-SHA256 keyed by the app secret and returns the MAC as
 * hex through HashUtil.hex, or an empty string when the Mac cannot be made.
 */
package com.alibaba.sdk.android.settingservice.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request signatures: HMAC-SHA256 of the canonical text with the app secret, in hex.
 */
public class SignUtil {
    public static String sign(String canonical, String secret) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            // A null secret is treated as empty. SecretKeySpec rejects an empty key with
            // IllegalArgumentException, so a null or empty secret ends in "".
            mac.init(new SecretKeySpec((secret == null ? "" : secret).getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return HashUtil.hex(mac.doFinal(canonical.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return "";
        }
    }
}
