package com.hihonor.android.totemweather;

import android.content.Context;
import android.widget.ImageView;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.bean.TrackUrl;
import com.hihonor.adsdk.reward.VideoAdPictureTextFactory;

/**
 * Work posted to a view's message queue. kind 1 (VideoAdPictureTextFactory.loadImageAsync) loads
 * the ad's image into its view once the view is laid out; no caller passes another kind.
 */
public final class ProviderUpdateTask implements Runnable {
    private final Context context;
    private final BaseAd ad;
    private final ImageView imageView;
    private final TrackUrl trackUrl;
    private final int kind;

    public ProviderUpdateTask(Context context, BaseAd ad, ImageView imageView, TrackUrl trackUrl, int kind) {
        this.context = context;
        this.ad = ad;
        this.imageView = imageView;
        this.trackUrl = trackUrl;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 1:
                VideoAdPictureTextFactory.loadAdImage(this.context, this.ad, this.imageView, this.trackUrl);
                break;
            default:
                Logger2.debug("ProviderUpdateTask", "no work for kind " + this.kind);
                break;
        }
    }
}
