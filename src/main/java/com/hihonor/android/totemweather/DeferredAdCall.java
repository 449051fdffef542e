/*
 * Defers one of two ad SDK calls until run() is called. The constructor used fixes the branch: the
 * BaseAd constructor sets kind 0 and the List constructor sets kind 1. run() passes the stored
 * payload, position and loadMax to the matching call.
 */
package com.hihonor.android.totemweather;

import com.hihonor.adsdk.base.api.BaseAd;

import java.util.List;

public final class DeferredAdCall implements Runnable {
    public final int kind;
    public final int position;
    public final Object payload;
    public final int loadMax;

    /**
     * The parameter order differs from the other constructor: position comes first, then the list,
     * then loadMax.
     */
    public DeferredAdCall(int i, List list, int i2) {
        this.kind = 1;
        this.position = i;
        this.payload = list;
        this.loadMax = i2;
    }

    public DeferredAdCall(BaseAd baseAd, int i, int i2) {
        this.kind = 0;
        this.payload = baseAd;
        this.position = i;
        this.loadMax = i2;
    }

    @Override
    public final void run() {
        int i = this.kind;
        int i2 = this.loadMax;
        int i3 = this.position;
        Object obj = this.payload;
        switch (i) {
            case 0:
                com.hihonor.adsdk.base.f.b.g((BaseAd) obj, i3, i2);
                return;
            default:
                com.hihonor.adsdk.base.f.b.a(i3, (List) obj, i2);
                return;
        }
    }
}
