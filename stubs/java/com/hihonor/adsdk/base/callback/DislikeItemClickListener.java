// Stand-in for com.hihonor.adsdk.base.callback.DislikeItemClickListener of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.callback;

/** Stand-in for DislikeItemClickListener: only the members the app calls. */
public interface DislikeItemClickListener {
    void onCancel();
    void onFeedItemClick(int a0, com.hihonor.adsdk.base.bean.DislikeInfo a1, android.view.View a2);
    Object onShow();
}
