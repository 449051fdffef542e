// Stand-in for the security kit's string cipher, which no package registry serves: AES-GCM under the caller's work key.
package cipher;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts text with a caller-given AES key (AES/GCM/NoPadding, a fresh 12-byte IV in front of the
 * ciphertext, Base64 without wrapping) and decrypts what it wrote. Failures give "".
 */
public final class StringCipher {
    private static final String TAG = "StringCipher";

    private static final String TRANSFORMATION = "AES/GCM/NoPadding";

    private static final int IV_LEN = 12;

    private static final int TAG_BITS = 128;

    private StringCipher() {
    }

    /** The Base64 of IV + ciphertext of the UTF-8 text; "" on empty input or a failure. */
    public static String encrypt(String text, byte[] key) {
        if (text == null || text.isEmpty() || key == null || key.length == 0) {
            return "";
        }
        try {
            byte[] iv = new byte[IV_LEN];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(TAG_BITS, iv));
            byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[IV_LEN + sealed.length];
            System.arraycopy(iv, 0, out, 0, IV_LEN);
            System.arraycopy(sealed, 0, out, IV_LEN, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            Log.e(TAG, "encrypt failed: " + e.getClass().getSimpleName());
            return "";
        }
    }

    /** The text that encrypt sealed with the same key; "" when it is not such text or the key differs. */
    public static String decrypt(String text, byte[] key) {
        if (text == null || text.isEmpty() || key == null || key.length == 0) {
            return "";
        }
        try {
            byte[] in = Base64.decode(text, Base64.NO_WRAP);
            if (in.length <= IV_LEN) {
                return "";
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
                    new GCMParameterSpec(TAG_BITS, in, 0, IV_LEN));
            return new String(cipher.doFinal(in, IV_LEN, in.length - IV_LEN), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            Log.e(TAG, "decrypt failed: " + e.getClass().getSimpleName());
            return "";
        }
    }
}
