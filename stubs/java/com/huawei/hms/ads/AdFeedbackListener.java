// Stand-in for com.huawei.hms.ads.AdFeedbackListener of the SDK, which no package registry serves; no network, no ads.
package com.huawei.hms.ads;

/** Stand-in for AdFeedbackListener: only the members the app calls. */
public interface AdFeedbackListener {
    void onAdDisliked();
    void onAdFeedbackShowFailed();
    void onAdLiked();
}
