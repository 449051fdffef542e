// Stand-in for com.hihonor.adsdk.common.util.ConsumerUtil of the ad SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.common.util;

import com.hihonor.adsdk.common.e.g;

/** Null-safe calls. */
public final class ConsumerUtil {
    private ConsumerUtil() {
    }

    /** Hands the value to the consumer unless it is null. */
    public static <T> void acceptIfNotNull(T value, g<? super T> consumer) {
        if (value != null && consumer != null) {
            consumer.hnadsa(value);
        }
    }
}
