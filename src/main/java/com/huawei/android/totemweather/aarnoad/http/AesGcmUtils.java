/*
 * Encrypts and decrypts strings with AES-GCM through the crypto.AesGcm helper. The root key is
 * derived from three app resources and cached in a static field on first use. Every entry point
 * synchronizes on the class, so the cache is filled once. obpEncryptStrByGCM can call
 * decryptStrByGCM while holding the same monitor because Java locks are reentrant.
 */
package com.huawei.android.totemweather.aarnoad.http;

import android.text.TextUtils;

import crypto.AesGcm;

import com.huawei.android.totemweather.aarnoad.R;
import com.huawei.android.totemweather.aarnoad.log.HwLog;
import com.huawei.android.totemweather.aarnoad.utils.DensityUtil;

public class AesGcmUtils {
    private static final String TAG = "AesGcmUtils";

    /**
     * Hex form of the derived root key. It stays null until the first encrypt or decrypt fills it,
     * then it is reused for the life of the process.
     */
    private static String secret;

    public static synchronized String decryptStrByGCM(String inputStr) {
        if (secret == null) {
            secret = generateRootKey();
        }

        String rootKey = secret;
        String content = inputStr;
        String tag = "GCM";
        String decryptStr = "";
        // Returns the empty string, not null, when the input or key is empty or the decoded key is
        // shorter than 16 bytes. Only a key that passes these checks reaches AesGcm.decrypt.
        if (TextUtils.isEmpty(content)) {
            AesGcm.log(tag, "decrypt 1 content is null");
        } else if (TextUtils.isEmpty(rootKey)) {
            AesGcm.log(tag, "decrypt 1 key is null");
        } else {
            byte[] key = AesGcm.hexToBytes(rootKey);
            if (key.length < 16) {
                AesGcm.log(tag, "decrypt 1 key length is not right");
            } else {
                decryptStr = AesGcm.decrypt(content, key);
            }
        }

        // Logs only whether the result is empty, never the plaintext itself.
        HwLog.info(TAG, "AesGcmUtils decryptStrByGCM = " + TextUtils.isEmpty(decryptStr));

        return decryptStr;
    }

    public static synchronized String encryptStrByGCM(String inputStr) {
        String keys1;
        if (secret == null) {
            keys1 = generateRootKey();
            secret = keys1;
        } else {
            keys1 = secret;
        }

        String encryptStr = AesGcm.encrypt(inputStr, keys1);

        HwLog.info(TAG, "AesGcmUtils encryptStrByGCM = " + TextUtils.isEmpty(encryptStr));

        return encryptStr;
    }

    public static synchronized String generateRootKey() {
        String salt = DensityUtil.getStringById(R.string.agSalt);
        String info2 = DensityUtil.getStringById(R.string.RootKey);
        String info1 = DensityUtil.getStringArrayByID(R.array.next_key)[0];
        // All derivation inputs come from resources, so the same build always yields the same key.
        // The result is hex encoded before it is cached.
        return AesGcm.bytesToHex(AesGcm.deriveKey(info2, info1, salt));
    }

    public static synchronized String obpEncryptStrByGCM(String inputStr) {
        String key1 = DensityUtil.getStringById(R.string.obp_authorization_key);
        // decrypt the authorization key
        String key = decryptStrByGCM(key1);
        String encryptStr = AesGcm.encrypt(inputStr, key);
        HwLog.info(TAG, "AesGcmUtils encryptStrByGCM = " + TextUtils.isEmpty(encryptStr));
        return encryptStr;
    }
}
