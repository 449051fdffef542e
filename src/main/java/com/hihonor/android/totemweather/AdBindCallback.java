package com.hihonor.android.totemweather;

/**
 * The dislike result of a second-page small ad. It hands the ad's bind data back to the holder
 * callback, which takes that ad out of its row. kind 0 is the full layout, 1 the direct layout.
 */
public final class AdBindCallback implements AdTextCallback {
    private static final String TAG = "SecondAdSmallView";

    private final ResultCallback2 callback;
    private final AdsBindParam info;
    private final int kind;

    public AdBindCallback(ResultCallback2 callback, AdsBindParam info, int kind) {
        this.callback = callback;
        this.info = info;
        this.kind = kind;
    }

    @Override
    public void dispatchText(String adId) {
        Logger2.info(TAG, "ad disliked, adId: " + adId + ", layout kind: " + kind);
        if (callback != null) {
            callback.onResult(info);
        }
    }
}
