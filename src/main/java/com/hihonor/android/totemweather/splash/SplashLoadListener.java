package com.hihonor.android.totemweather.splash;

import android.view.View;
import android.view.ViewGroup;

import com.hihonor.adsdk.base.api.BaseExpressAd;
import com.hihonor.adsdk.base.api.splash.SplashAdLoadListener;
import com.hihonor.adsdk.base.api.splash.SplashExpressAd;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.ActionTracker;
import com.hihonor.android.totemweather.AnalyticsUtils;
import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.CheckExposureRunnable;
import com.hihonor.android.totemweather.Logger2;

import java.util.Arrays;
import java.util.Locale;

public final class SplashLoadListener implements SplashAdLoadListener {
    final SplashActivity activity;
    final String adId;
    final int startPos;
    final int startupFrom;
    final long startTime;

    SplashLoadListener(SplashActivity splashActivity, String str, int i, int i2, long j) {
        this.activity = splashActivity;
        this.adId = str;
        this.startupFrom = i;
        this.startPos = i2;
        this.startTime = j;
    }

    @Override
    public void onLoadSuccess(SplashExpressAd splashExpressAd) {
        // A null ad is ignored: nothing is stored or shown, and the activity is not finished here.
        if (splashExpressAd != null) {
            SplashActivity splashActivity = this.activity;
            SplashActivity.setSplashAd(splashActivity, splashExpressAd);
            BaseExpressAd listenerAd = SplashActivity.getSplashAd(splashActivity);
            String str = this.adId;
            if (listenerAd != null) {
                listenerAd.setAdListener(new SplashAdListener(splashActivity, str, this.startupFrom, this.startPos));
            }
            System.currentTimeMillis();
            BaseExpressAd viewAd = SplashActivity.getSplashAd(splashActivity);
            View expressAdView = viewAd != null ? viewAd.getExpressAdView() : null;
            SplashExpressAd logoAd = SplashActivity.getSplashAd(splashActivity);
            if (logoAd != null) {
                logoAd.setLogoResId(R.mipmap.ic_weather);
            }
            SplashExpressAd nameAd = SplashActivity.getSplashAd(splashActivity);
            if (nameAd != null) {
                nameAd.setMediaNameString(splashActivity.getString(R.string.app_name_a));
            }
            Locale locale = Locale.getDefault();
            String string = splashActivity.getString(R.string.about_copyright);
            // Two year values fill the format arguments of the about_copyright string, formatted
            // with the default locale; Arrays.copyOf just passes the two-element array as the
            // varargs.
            String format = String.format(locale, string, Arrays.copyOf(new Object[]{2021, 2025}, 2));
            SplashExpressAd copyrightAd = SplashActivity.getSplashAd(splashActivity);
            if (copyrightAd != null) {
                copyrightAd.setMediaCopyrightString(format);
            }
            ViewGroup container = SplashActivity.getAdContainer(splashActivity);
            if (container != null) {
                // The view is added and then made invisible (View.INVISIBLE is 4), so it keeps its
                // place in the layout while hidden.
                container.addView(expressAdView);
            }
            if (expressAdView != null) {
                expressAdView.setVisibility(4);
            }
            ViewGroup delayContainer = SplashActivity.getAdContainer(splashActivity);
            if (delayContainer != null) {
                // The exposure check is posted half a second after the hidden view is added, on
                // the container's message queue.
                delayContainer.postDelayed(new CheckExposureRunnable(expressAdView, 7), 500L);
            }
            ActionTracker.recordAdLoaded(str);
            SplashExpressAd cachedAd = SplashActivity.getSplashAd(splashActivity);
            Logger2.d("SplashActivity", "onLoadSuccess isCachedData = " + (cachedAd != null ? Boolean.valueOf(cachedAd.isCachedData()) : null));
        }
    }

    @Override
    public void onFailed(String str, String str2) {
        Logger2.d("SplashActivity", "onFailed " + str + " - " + str2);
        // Duration is now minus startTime: a load requested at 1000 ms that fails at 3500 ms
        // reports 2500. The SDK's code and message follow the ad id.
        AnalyticsUtils.reportAppStartAdLoad(SplashActivity.DEFAULT_FROM, System.currentTimeMillis() - this.startTime, this.adId, str, str2);
        AppUtils.reportAdsNotShow(SplashActivity.DEFAULT_FROM, 5, null);
        SplashActivity splashActivity = this.activity;
        ViewGroup container = SplashActivity.getAdContainer(splashActivity);
        // With a container, a CheckExposureRunnable for the activity is posted one second later
        // instead of finishing here; without one, the activity finishes immediately.
        if (container != null) {
            container.postDelayed(new CheckExposureRunnable(splashActivity, 8), 1000L);
        } else {
            splashActivity.finish();
        }
    }
}
