// Stand-in part of the ad SDK (com.hihonor.adsdk): the dislike handler of a local ad.
package com.hihonor.adsdk.base.api;

import android.util.Log;

import com.hihonor.adsdk.base.NegativeFeedback;
import com.hihonor.adsdk.base.api.feed.AdDislike;

/**
 * Dislike handler of a local ad: it logs what the user chose and reports nothing anywhere. There is no
 * complaint page, so a complaint ends as cancelled.
 */
final class LocalAdDislike implements AdDislike {
    private static final String TAG = "LocalAdDislike";

    @Override
    public void onShow() {
        Log.d(TAG, "dislike shown");
    }

    @Override
    public void onCancel() {
        Log.d(TAG, "dislike cancelled");
    }

    @Override
    public void onSelected(int position, NegativeFeedback feedback, boolean closeAd) {
        Log.d(TAG, "dislike " + position + ": " + feedback + ", close " + closeAd);
    }

    @Override
    public void onSelected(int position, String desc, boolean closeAd) {
        Log.d(TAG, "dislike " + position + ": " + desc + ", close " + closeAd);
    }

    @Override
    public void navigateToComplaint(ComplaintCallback callback) {
        if (callback != null) {
            callback.onComplainCancel();
        }
    }
}
