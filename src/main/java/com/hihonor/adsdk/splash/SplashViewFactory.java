/*
 * Builds the splash ad view for an ad and attaches the caller's listeners to it. The ad's subtype
 * picks a fixed view class first. Any subtype not listed falls back to a choice based on the ad's
 * orientation and whether it carries a playable video. Every branch ends in the same setup calls,
 * so the caller always gets a view with the render listener, the ad and the action listener
 * already set.
 */
package com.hihonor.adsdk.splash;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.api.splash.SplashRenderListener;
import com.hihonor.adsdk.base.bean.Video;
import com.hihonor.adsdk.base.widget.action.FireworkListener;
import com.hihonor.adsdk.common.log.Logger2;
import com.hihonor.adsdk.splash.view.BaseSplashAdView;
import com.hihonor.adsdk.splash.view.FoldImageView;
import com.hihonor.adsdk.splash.view.FoldVideoView;
import com.hihonor.adsdk.splash.view.HorizontalVideoView;
import com.hihonor.adsdk.splash.view.VerticalImageView;
import com.hihonor.adsdk.splash.view.VerticalVideoView;

/**
 * 开屏广告视图工厂类
 *
 */
public class SplashViewFactory {
    /**
     * 默认显示方向，竖屏
     */
    public static final int DEFAULT_ORIENTATION = 0;

    /**
     * 创建开屏广告视图控件
     *
     * @return 开屏广告视图控件
     */
    @NonNull
    public static BaseSplashAdView createSplashView(Context context, @NonNull BaseAd baseAd,
        FireworkListener fireworkListener, SplashRenderListener splashRenderListener) {
        BaseSplashAdView basicSplashView;
        // The subtype alone decides the view for the listed values, and orientation is not checked
        // for them.
        final int templateId = baseAd.getSubType();
        Logger2.hnadsc("SplashViewFactory",
            "createSplashView subType:" + templateId + " orientation:" + baseAd.getOrientation()
                + " creativeTemplateId:" + baseAd.getCreativeTemplateId());
        switch (templateId) {
            case 9:
            case 38:
                basicSplashView = new VerticalImageView(context);
                break;
            case 12:
            case 39:
                basicSplashView = new VerticalVideoView(context);
                break;
            case 34:
                basicSplashView = new FoldImageView(context);
                break;
            case 35:
                basicSplashView = new FoldVideoView(context);
                break;
            case 11:
                basicSplashView = new HorizontalVideoView(context);
                break;
            default:
                // Unlisted subtypes, for example 0, get their view from the orientation and the
                // video.
                basicSplashView = createOrientedView(context, baseAd);
                break;
        }
        // Runs for every branch, so views from the switch and from the fallback are wired the same
        // way.
        basicSplashView.setSplashRenderListener(splashRenderListener);
        basicSplashView.setBaseAd(baseAd);
        basicSplashView.setActionEventListener(fireworkListener);
        return basicSplashView;
    }

    /**
     * 根据广告方向创建不同的视图
     *
     * @return 返回合适的视图
     */
    @NonNull
    private static BaseSplashAdView createOrientedView(Context context, @NonNull BaseAd baseAd) {
        BaseSplashAdView basicSplashView;
        boolean hasVideo = hasVideo(baseAd);
        // 默认竖屏
        if (baseAd.getOrientation() == DEFAULT_ORIENTATION) {
            basicSplashView = hasVideo ? new VerticalVideoView(context) : new VerticalImageView(context);
        } else {
            basicSplashView =
                hasVideo
                    ? new HorizontalVideoView(context)
                    : new HorizontalVideoView(context) {
                        @Override
                        protected boolean isImageOnly() {
                            return true;
                        }
                    };
        }
        return basicSplashView;
    }

    private static boolean hasVideo(@NonNull BaseAd baseAd) {
        Video video = baseAd.getVideo();
        // A Video object with a null or empty URL counts as no video, so it yields an image view.
        return video != null && !TextUtils.isEmpty(video.getVideoUrl());
    }
}
