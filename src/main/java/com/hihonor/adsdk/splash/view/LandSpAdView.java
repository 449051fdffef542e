/*
 * Landscape splash ad view that reuses BaseSplashAdView and supplies only its own layout and the
 * video sizing call. setVideoPlayParam returns early when no ad or video is bound. Otherwise it
 * passes the player the video's own dimensions, or the view's dimensions when the cover is fit-XY,
 * together with the mode value 1 and the larger side of the view.
 */
package com.hihonor.adsdk.splash.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.bean.Video;
import com.hihonor.adsdk.common.log.Logger;
import com.hihonor.adsdk.common.video.AdVideoSize;
import com.hihonor.adsdk.splash.R;

public class LandSpAdView extends BaseSplashAdView {
    private static final String TAG = "LandSpAdView";

    public LandSpAdView(Context context) {
        super(context);
    }

    public LandSpAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LandSpAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.honor_ads_view_splash_ad_land;
    }

    @Override
    protected void setVideoPlayParam() {
        if (mBaseAd == null) {
            Logger.info(TAG, "setVideoPlayParam#mBaseAd is null");
            return;
        }
        Video video = mBaseAd.getVideo();
        if (video == null) {
            Logger.info(TAG, "setVideoPlayParam#mVideo is null");
            return;
        }
        // getWidth and getHeight are the laid-out size of this view and are 0 if it has not been
        // measured yet.
        int screenWidth = getWidth();
        int screenHeight = getHeight();
        AdVideoSize adVideoSize =
                new AdVideoSize(video.getVideoWidth(), video.getVideoHeight());
        if (isCoverFitXy()) {
            adVideoSize = new AdVideoSize(screenWidth, screenHeight);
            mAdVideoPlayerView.setVideoCoverScaleType(ImageView.ScaleType.FIT_XY);
        }
        Logger.info(TAG, "screenWidth: " + screenWidth + "screenHeight:" + screenHeight);
        int maxParams = Math.max(screenWidth, screenHeight);
        mAdVideoPlayerView.setVideoViewSize(adVideoSize, 1, maxParams);
    }
}
