// Stand-in for com.hihonor.adsdk.picturetextad.PictureTextAdRootView of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.picturetextad;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.hihonor.adsdk.base.api.BaseAd;

/**
 * Stand-in for PictureTextAdRootView, the view that holds a picture-text ad the app rendered: a tap on it
 * opens the ad's click target and tells the ad's listener, as the SDK's ad view does.
 */
public class PictureTextAdRootView extends android.widget.FrameLayout {
    private static final String TAG = "PictureTextAdRootView";
    private com.hihonor.adsdk.base.api.feed.PictureTextExpressAd adValue;
    public PictureTextAdRootView(android.content.Context context) {
        super(context);
    }
    public PictureTextAdRootView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
    public PictureTextAdRootView(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public void setAd(com.hihonor.adsdk.base.api.feed.PictureTextExpressAd a0) {
        this.adValue = a0;
        setOnClickListener(a0 == null ? null : view -> openClickTarget());
    }

    private void openClickTarget() {
        if (!(adValue instanceof BaseAd)) {
            return;
        }
        BaseAd ad = (BaseAd) adValue;
        if (!TextUtils.isEmpty(ad.getHomePage())) {
            Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getHomePage()))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                getContext().startActivity(open);
            } catch (ActivityNotFoundException e) {
                Log.w(TAG, "nothing opens " + ad.getHomePage());
            }
        }
        if (ad.getAdListener() != null) {
            ad.getAdListener().onAdClicked();
        }
    }
}
