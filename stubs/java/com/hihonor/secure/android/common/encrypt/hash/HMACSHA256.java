// Stands in for the secure-android SDK's HMACSHA256 helper (com.hihonor.secure.android.common.encrypt.hash).
package com.hihonor.secure.android.common.encrypt.hash;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HMAC-SHA256 of a text, as a hex string; "" when the text or key is empty or the MAC fails.
 */
public final class HMACSHA256 {
    private HMACSHA256() {
    }

    public static String hmacSHA256Encrypt(String content, byte[] key) {
        if (content == null || content.isEmpty() || key == null || key.length == 0) {
            return "";
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            byte[] digest = mac.doFinal(content.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(String.format(Locale.ROOT, "%02x", b));
            }
            return sb.toString();
        } catch (GeneralSecurityException e) {
            return "";
        }
    }
}
