// Stand-in for com.hihonor.adsdk.common.util.ObjectUtils of the ad SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.common.util;

/** Null-safe calls. */
public final class ObjectUtils {
    private ObjectUtils() {
    }

    /** Hands the value to the consumer unless it is null. */
    public static <T> void ifNotNull(T value, Consumer2<? super T> consumer) {
        if (value != null && consumer != null) {
            consumer.accept(value);
        }
    }
}
