/*
 * Keeps two AES work keys, one per allowed alias, and uses them to encrypt and decrypt strings
 * through StringCipher. Each key is cached in memory. It is also persisted through
 * MobileInfoHelper as Base64 text wrapped by KeystoreCipher under a fixed root-key alias, and it
 * is generated on first use when nothing is stored. Public encrypt and decrypt get the key from
 * getKey, which rejects any alias outside the allowed set. getKey then calls getCommonKey, which
 * prefers the memory cache and otherwise falls through to getWorkKey. The static block fills the
 * cache for both aliases at class load, so the first storage reads and any key generation happen
 * then.
 */
package com.huawei.android.totemweather.aarnoad.security;

import android.text.TextUtils;

import cipher.StringCipher;

import com.huawei.android.totemweather.aarnoad.log.HwLog;
import com.huawei.android.totemweather.aarnoad.utils.ArrayUtils;
import com.huawei.android.totemweather.aarnoad.utils.MobileInfoHelper;
import com.huawei.android.totemweather.aarnoad.utils.SafeBase64;

import java.security.NoSuchAlgorithmException;
import java.security.ProviderException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import keystore.KeystoreCipher;

public class WorkKeyManager {
    public static final String SAVE_PW = "savePw";

    public static final String STORE_PW = "storagePw";

    private static final String TAG = "KeyGen";

    private static final String THEME_APP_ROOTKEY_ALIAS = "weatherRootKey";

    private static String mSeadKey = null;

    /**
     * Maps each alias to its raw key bytes; an empty entry is not reused but reloaded from storage
     * on the next lookup.
     */
    private static Map<String, byte[]> memoryKey = new HashMap();

    private static final int AES_KEY_BIT_LEN = 128;

    private static final byte[] EMPTY = new byte[0];

    /**
     * Only these aliases can reach the cache or storage; getKey returns the shared empty array for
     * any other.
     */
    private static final HashSet<String> W_KEY_LIST = new HashSet<>();
    static {
        W_KEY_LIST.add(STORE_PW);
        W_KEY_LIST.add(SAVE_PW);

        // The set must be filled before these calls, because getKey checks membership first and
        // would otherwise return an empty key.
        memoryKey.put(STORE_PW, getKey(STORE_PW));
        memoryKey.put(SAVE_PW, getKey(SAVE_PW));
    }

    /**
     * Returns the input unchanged when it is empty, when no key is available, when StringCipher
     * throws a RuntimeException, or when the result is empty, so a failed decryption hands back
     * the ciphertext itself.
     */
    public static String decrypt(String decryptText, String keyAlias) {
        if (TextUtils.isEmpty(decryptText)) {
            return decryptText;
        }
        String plainText = null;
        byte[] workKey = getKey(keyAlias);

        if (ArrayUtils.isEmpty(workKey)) {
            return decryptText;
        }
        try {
            plainText = StringCipher.decrypt(decryptText, workKey);
        } catch (RuntimeException runtimeException) {
            HwLog.error(TAG, "decrypt -- RuntimeException:" + HwLog.printException(runtimeException));
        }
        if (TextUtils.isEmpty(plainText)) {
            return decryptText;
        }
        return plainText;
    }

    /**
     * On ProviderException the stored string is returned as it is, so getWorkKey then tries to
     * Base64-decode the still-wrapped data.
     */
    private static String decryptWorkKey(String keyStr) {
        String str;
        try {
            str = KeystoreCipher.decrypt(THEME_APP_ROOTKEY_ALIAS, keyStr);
        } catch (ProviderException providerException) {
            HwLog.error(TAG, "decryptWorkKey ProviderException：" + HwLog.printException(providerException));
            str = keyStr;
        }
        return str;
    }

    /**
     * Unlike decrypt, each failure here yields an empty string rather than the input; exceptions
     * from StringCipher.encrypt are not caught.
     */
    public static String encrypt(String encryptText, String keyAlias) {
        if (TextUtils.isEmpty(encryptText)) {
            HwLog.info(TAG, "encrypt content = null");
            return "";
        }
        byte[] workKey = getKey(keyAlias);

        if (ArrayUtils.isEmpty(workKey)) {
            HwLog.info(TAG, "encrypt key = null");
            return "";
        }
        String str = StringCipher.encrypt(encryptText, workKey);
        if (TextUtils.isEmpty(str)) {
            HwLog.info(TAG, "encrypt null");
            return "";
        }
        return str;
    }

    /**
     * An empty result on ProviderException is what makes getWorkKey return an empty key without
     * persisting anything.
     */
    private static String encryptWorkKey(String keyStr) {
        String str;
        try {
            str = KeystoreCipher.encrypt(THEME_APP_ROOTKEY_ALIAS, keyStr);
        } catch (ProviderException providerException) {
            HwLog.error(TAG, "encryptWorkKey ProviderException ：" + HwLog.printException(providerException));

            str = "";
        }
        return str;
    }

    /**
     * Produces a 128-bit (16-byte) AES key seeded from a strong SecureRandom; on
     * NoSuchAlgorithmException it returns the shared empty array, which callers treat as no key.
     */
    private static byte[] genWKey() {
        try {
            SecureRandom secureRandom = SecureRandom.getInstanceStrong();
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
            keyGenerator.init(AES_KEY_BIT_LEN, secureRandom);
            SecretKey secretKey = keyGenerator.generateKey();
            return secretKey.getEncoded();
        } catch (NoSuchAlgorithmException e) {
            HwLog.error(TAG, "generate workkey fail." + HwLog.printException(e));
            // 防止闪退
            return EMPTY;
        }
    }

    /**
     * A cached empty array counts as a miss, so a failed load is retried on each call; whatever
     * getWorkKey returns, empty included, replaces the entry.
     */
    private static byte[] getCommonKey(String str) {
        byte[] bArr;

        if (memoryKey.containsKey(str)) {
            bArr = memoryKey.get(str);
            if (!ArrayUtils.isEmpty(bArr)) {
                return bArr;
            }
        }
        bArr = getWorkKey(str);
        memoryKey.put(str, bArr);
        return bArr;
    }

    private static byte[] getKey(String keyAlias) {
        if (!W_KEY_LIST.contains(keyAlias)) {
            HwLog.error(TAG, "KeyAlias is illegal");
            return EMPTY;
        }
        return getCommonKey(keyAlias);
    }

    public static String getSeadKey() {
        return mSeadKey;
    }

    /**
     * With no stored data, a fresh key is generated, persisted and returned; if wrapping it fails,
     * nothing is persisted and an empty key is returned. Stored data that is not valid Base64 yields an empty key.
     */
    private static byte[] getWorkKey(String keyAlias) {
        String fileData = MobileInfoHelper.readFileData(keyAlias);
        // Starts empty so that a Base64 failure in the else branch returns an empty key.
        byte[] key = new byte[0];

        // 增加文件为null的处理
        if (TextUtils.isEmpty(fileData)) {
            key = genWKey();
            // The raw bytes are Base64-encoded before wrapping, mirroring the unwrap-then-decode
            // order in the else branch.
            String wrappedKey = encryptWorkKey(SafeBase64.encodeToString(key, 0));
            if (TextUtils.isEmpty(wrappedKey)) {
                return EMPTY;
            }
            MobileInfoHelper.writeFileData(keyAlias, wrappedKey);
            HwLog.warn(TAG, "generate work key success, keytype is " + keyAlias);
        } else {
            try {
                key = SafeBase64.decode(decryptWorkKey(fileData), 0);
            } catch (IllegalArgumentException e) {
                // 增加base64解密异常防止闪退
                HwLog.info(TAG, "IllegalArgumentException" + HwLog.printException(e));
            }
        }
        return key;
    }

    public static void setSeadKey(String seadKey) {
        mSeadKey = seadKey;
    }
}
