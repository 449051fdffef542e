// Stand-in for the security kit's AES-GCM helper, which no package registry serves: it refuses to decrypt, encrypt or derive keys.
package crypto;

import android.util.Log;

/**
 * AES-GCM string helper of the security kit. The key material it would derive is hidden in
 * resources that this build leaves empty, so it derives no key and answers "" for every
 * decrypt and encrypt; the hex helpers and the log line are plain.
 */
public final class AesGcm {
    private static final String TAG = "AesGcm";

    private AesGcm() {
    }

    /** The kit's log line under the caller's tag. */
    public static void log(String tag, String message) {
        Log.i(tag, message);
    }

    /** The bytes of a hex string; an empty array for null, odd-length or non-hex input. */
    public static byte[] hexToBytes(String hex) {
        return CryptoUtils.hexToBytes(hex);
    }

    /** Upper-case hex of the bytes; "" for null or empty input. */
    public static String bytesToHex(byte[] bytes) {
        return CryptoUtils.bytesToHex(bytes);
    }

    /** Refused: no decryption is done here, the answer is always "". */
    public static String decrypt(String content, byte[] key) {
        Log.w(TAG, "decrypt refused");
        return "";
    }

    /** Refused: no encryption is done here, the answer is always "". */
    public static String encrypt(String content, String hexKey) {
        Log.w(TAG, "encrypt refused");
        return "";
    }

    /** Refused: the key parts are hidden resources, so no key is derived (an empty array). */
    public static byte[] deriveKey(String keyPart, String keyPart2, String salt) {
        Log.w(TAG, "deriveKey refused");
        return new byte[0];
    }
}
