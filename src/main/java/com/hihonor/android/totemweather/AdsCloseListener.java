package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.weathermagic.AdapterTextCallback;

/**
 * Close callback of the big-image ad's close flag: a dislike reason picked in the close popup
 * removes the ad from its container and clears the city code the page recorded for the shown ad.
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
     * The close flag was clicked; the dislike popup shows next, anchored on the flag, so the ad
     * stays until a reason is picked.
     */
    public void onCloseClicked() {
        Logger2.debug(TAG, "onCloseClicked");
    }

    /**
     * A popup item was picked: 0 not interested and 1 poor quality close the ad, 2 cancel keeps it.
     */
    public void onSelected(int code, String desc) {
        Logger2.debug(TAG, "onSelected " + code + " " + desc);
        if (code == 2) {
            onCancel();
            return;
        }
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
