package com.hihonor.android.totemweather;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Reader of the encrypted API secrets kept in the vendor configs (the Caiyun weather and city
 * search keys, the HttpDNS key). The hidden strings are not decoded here: decrypt answers "",
 * which every caller already treats as "no secret".
 */
public final class SecretDecoder {
    private static final Lazy<SecretDecoder> INSTANCE = LazyKt.lazy(SecretDecoder::new);

    private SecretDecoder() {
    }

    public static Lazy<SecretDecoder> getInstanceLazy() {
        return INSTANCE;
    }

    /** Hidden strings are not decoded: always "" (no secret). */
    public String decrypt(String cipherText) {
        return "";
    }
}
