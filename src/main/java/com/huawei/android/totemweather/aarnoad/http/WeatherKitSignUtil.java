/*
 * Builds a signed authorization string for weather-kit requests. digestV2 decrypts one of two
 * app-id resources with AesGcmUtils, makes a 32-character random nonce and takes the app version
 * name, which is cached in Constants after the first lookup. It joins app id, nonce, caller
 * timestamp and version with colons, signs that text with HMAC-SHA256 under the caller's hex key,
 * and formats everything as "appId=…,nonce=…,timestamp=…,versionCode=…,digest=security:HEX".
 */
package com.huawei.android.totemweather.aarnoad.http;

import android.text.TextUtils;

import crypto.CryptoUtils;

import com.huawei.android.totemweather.aarnoad.R;
import com.huawei.android.totemweather.aarnoad.common.Constants;
import com.huawei.android.totemweather.aarnoad.utils.ContextHelper;
import com.huawei.android.totemweather.aarnoad.utils.DensityUtil;
import com.huawei.android.totemweather.aarnoad.utils.RandomUtils;
import com.huawei.android.totemweather.aarnoad.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class WeatherKitSignUtil {
    private static final String AUTH_APPID = "appId=";
    private static final String AUTH_DIGEST = "digest=";
    private static final String AUTH_NONCE = "nonce=";
    private static final String AUTH_TIME_STAMP = "timestamp=";
    private static final String AUTH_VERSIONCODE = "versionCode=";
    private static final String SECURITY = "security:";
    private static final String SIGNATURE = "signature";
    private static final String TAG = "WeatherKitSignUtil";

    /**
     * Uses the kit_authorization_appId resource as the app id.
     */
    public static String digestV2(String str, String str2) {
        return digestV2(str, str2, false);
    }

    /**
     * str is the hex-encoded HMAC key and str2 the timestamp text, which is copied unchanged into
     * both the signed content and the output. An empty key returns "", while a key shorter than 32
     * bytes leaves the digest empty, so the output ends in "digest=security:".
     */
    public static String digestV2(String str, String str2, boolean z) {
        String digest = "";
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        String decryptStrByGCM = z ? AesGcmUtils.decryptStrByGCM(DensityUtil.getStringById(R.string.v2_wcs_appId)) : AesGcmUtils.decryptStrByGCM(DensityUtil.getStringById(R.string.kit_authorization_appId));
        // A fresh nonce on each call makes two calls with identical arguments give different
        // results.
        String stringRandom = RandomUtils.getStringRandom(32);
        if (TextUtils.isEmpty(Constants.getWeatherVersionName())) {
            Constants.setWeatherVersionName(Utils.getVersionName(ContextHelper.getSafeContext()));
        }
        String weatherVersionName = Constants.getWeatherVersionName();
        // Example: app id A, nonce N, timestamp 123 and version 1.0 give the signed text
        // "A:N:123:1.0".
        String content = decryptStrByGCM + ":" + stringRandom + ":" + str2 + ":" + weatherVersionName;
        StringBuilder sb = new StringBuilder();
        sb.append(SECURITY);
        // HMAC-SHA256 of the content, keyed with the hex-encoded key in str
        if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(str)) {
            // 32 bytes means at least 64 hex characters.
            byte[] key = CryptoUtils.hexToBytes(str);
            if (!TextUtils.isEmpty(content)) {
                if (key.length < 32) {
                    CryptoUtils.logError("HMACSHA256", "hmac key length is not right");
                } else {
                    byte[] contentBytes;
                    try {
                        contentBytes = content.getBytes("UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        // UTF-8 is a charset every Java platform must support; the fallback signs
                        // empty content.
                        contentBytes = new byte[0];
                        CryptoUtils.logError("HMACSHA256", "hmacsha256 encrypt exception" + e.getMessage());
                    }
                    byte[] hmac;
                    if (contentBytes != null) {
                        if (key.length < 32) {
                            CryptoUtils.logError("HMACSHA256", "hmac key length is not right");
                            hmac = new byte[0];
                        } else {
                            try {
                                SecretKeySpec secretKeySpec = new SecretKeySpec(key, "HmacSHA256");
                                Mac mac = Mac.getInstance(secretKeySpec.getAlgorithm());
                                mac.init(secretKeySpec);
                                hmac = mac.doFinal(contentBytes);
                            } catch (InvalidKeyException | NoSuchAlgorithmException e) {
                                CryptoUtils.logError("HMACSHA256", "hmacsha256 encrypt exception" + e.getMessage());
                                hmac = new byte[0];
                            }
                        }
                    } else {
                        CryptoUtils.logError("HMACSHA256", "content or key is null.");
                        hmac = new byte[0];
                    }
                    // Every failure branch above leaves hmac as an empty array. The hex text is
                    // upper-cased with the default locale when the result is assembled.
                    digest = CryptoUtils.bytesToHex(hmac);
                }
            }
        }
        return AUTH_APPID + decryptStrByGCM + ",nonce=" + stringRandom + ",timestamp=" + str2 + ",versionCode=" + weatherVersionName + ",digest=" + sb.append(digest.toUpperCase(Locale.getDefault())).toString();
    }
}
