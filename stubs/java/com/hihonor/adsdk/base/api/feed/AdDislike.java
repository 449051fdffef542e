// Stand-in for com.hihonor.adsdk.base.api.feed.AdDislike of the ad SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.api.feed;

import com.hihonor.adsdk.base.NegativeFeedback;

/** What the app tells an ad about the user's dislike choice, and the way to its complaint page. */
public interface AdDislike {
    void onShow();

    void onCancel();

    void onSelected(int position, NegativeFeedback feedback, boolean closeAd);

    void onSelected(int position, String desc, boolean closeAd);

    void navigateToComplaint(ComplaintCallback callback);

    /** Result of the complaint page. */
    interface ComplaintCallback {
        void onComplaint(int code, String desc);

        void onComplainCancel();
    }
}
