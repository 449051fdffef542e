// Stand-in part of the ad SDK (com.hihonor.adsdk): the loader behind every ad type, reading local ads only.
package com.hihonor.adsdk.base.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.LocalAds;

import java.util.List;

/**
 * Loads the ads of one slot type from the local ad file and answers on the main thread, as the SDK does:
 * with the ads, or with onFailed when the SDK is not initialised or there is no ad.
 */
public abstract class LocalAdLoad<L> implements IAdLoad<L> {
    private static final String TAG = "LocalAdLoad";

    private final String slotType;

    private AdSlot adSlot;

    private L listener;

    protected LocalAdLoad(String slotType) {
        this.slotType = slotType;
    }

    @Override
    public void setAdSlot(AdSlot adSlot) {
        this.adSlot = adSlot;
    }

    @Override
    public void setAdLoadListener(L listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        final L target = listener;
        if (target == null) {
            Log.w(TAG, "loadAd without a listener");
            return;
        }
        final boolean initialized = HnAds.get().isInitialized();
        final List<BaseAd> ads = initialized ? LocalAds.load(slotType, adSlot) : null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!initialized) {
                onFailed(target, LocalAds.NOT_INIT, "ads sdk not init");
            } else if (ads.isEmpty()) {
                onFailed(target, LocalAds.NO_AD, "no ad for " + slotType);
            } else {
                onLoaded(target, ads);
            }
        });
    }

    /** Tells the listener that no ad is available. */
    protected abstract void onFailed(L listener, String code, String message);

    /** Hands the loaded ads to the listener. */
    protected abstract void onLoaded(L listener, List<BaseAd> ads);
}
