/*
 * Call factory that passes each request unchanged to one of two static creators and returns the
 * HttpCall it builds. Selector 0 picks the first creator, and any other value picks the second.
 */
package com.hihonor.android.totemweather;

public final class ProxyCallFactory implements Call$Factory {
    public final int selector;

    public ProxyCallFactory(int i) {
        this.selector = i;
    }

    @Override
    public final HttpCall newCall(Request request) {
        switch (this.selector) {
            case 0:
                return com.hihonor.adsdk.common.video.h.h.d.b.b(request);
            default:
                return com.hihonor.adsdk.common.video.h.h.e.b.b(request);
        }
    }
}
