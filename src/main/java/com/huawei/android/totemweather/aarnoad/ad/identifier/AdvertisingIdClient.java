// Stands in for the device advertising-ID (OAID) SDK, which no registry serves.
package com.huawei.android.totemweather.aarnoad.ad.identifier;

import android.content.Context;

import java.io.IOException;

/**
 * Reads the device's open advertising ID. This host has no advertising-ID service, so every
 * request is refused with an IOException, the failure the callers already handle.
 */
public final class AdvertisingIdClient {
    private AdvertisingIdClient() {
    }

    /**
     * The advertising ID.
     */
    public static final class Info {
        private final String id;

        public Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        if (context == null) {
            throw new IOException("context is null");
        }
        throw new IOException("advertising id service not available");
    }
}
