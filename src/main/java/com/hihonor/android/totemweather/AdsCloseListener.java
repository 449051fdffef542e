package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.weathermagic.AdapterTextCallback;

/**
 * Close callback of the big-image ad's close flag: a confirmed close removes the ad from its
 * container and clears the city code the page recorded for the shown ad.
 */
public class AdsCloseListener {

    private static final String TAG = "AdsCloseListener";

    private final AdBigImgBinder binder;

    private final AdapterTextCallback callback;

    public AdsCloseListener(AdBigImgBinder binder, AdapterTextCallback callback) {
        this.binder = binder;
        this.callback = callback;
    }

    /**
     * The close flag was clicked.
     */
    public void onCloseClicked() {
        Logger2.debug(TAG, "onCloseClicked");
        binder.closeAd();
        callback.dispatchText("");
    }

    /**
     * The close popup was dismissed without a close; the ad stays.
     */
    public void onCancel() {
        Logger2.debug(TAG, "onCancel");
    }
}
