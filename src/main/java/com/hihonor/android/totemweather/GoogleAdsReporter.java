/*
 * Turns an ad request result into an AnalyticsEvent for either a native-ad or a splash-ad request.
 * The result is a Pair of a numeric reason and a message. The cp id and ad-unit details come from
 * ApiInfoCache, and the start channel comes from EventTracker. reportSplashAdRequestBySupplier
 * forwards to reportSplashAdRequest with an empty entrance, so the splash slot then comes from the
 * cached ad unit. Each event gets common params and is submitted in the background.
 */
package com.hihonor.android.totemweather;

import android.text.TextUtils;

import com.hihonor.android.totemweather.entity.ApiInfo;

import kotlin.Pair;

/**
 * Builds analytics events for ad request results; neither method reports anything when
 * Preconditions.isChinaAds() returns true.
 */
public abstract class GoogleAdsReporter {
    public static final void reportNativeAdRequest(Pair pair) {
        Pair failure = pair;
        if (!Preconditions.isChinaAds()) {
            // The first Pair element must be a Number; its int value is sent as the reason string,
            // so 3 becomes "3". A null pair or a null first element throws NullPointerException.
            String valueOf = String.valueOf(((Number) failure.getFirst()).intValue());
            String msg = (String) failure.getSecond();
            ApiInfo cachedApiInfo = ApiInfoCache.getCachedApiInfo();
            String cp;
            // A missing cache entry or cp id is reported as an empty string rather than null.
            if (cachedApiInfo == null || (cp = cachedApiInfo.getCpId()) == null) {
                cp = "";
            }
            // -1 is the fallback when no app_start_channel value is stored.
            int startChannel = EventTracker.getInt(EventTracker.DEFAULT, "app_start_channel", -1);
            ApiInfo currentApiInfo = ApiInfoCache.getCachedApiInfo();
            ApiInfo.AdUnit adUnit;
            String adChannelType;
            // ADChannelType stays null when no ApiInfo or ad unit is cached.
            if (currentApiInfo != null && (adUnit = currentApiInfo.getAdUnit()) != null) {
                adChannelType = adUnit.getAdSupplier();
            } else {
                adChannelType = null;
            }
            Logger2.info("WeatherGoogleAdsHelper", "reportNativeADMagicFragmentAdRequest,startChannel: " + startChannel);
            AnalyticsEvent analyticsEvent = new AnalyticsEvent("800701010049");
            analyticsEvent.putInt(AdSettings.getAdsSwitchState(), "personalAdSwitch");
            analyticsEvent.putString("ADChannelType", adChannelType);
            analyticsEvent.putString("cpId", cp);
            analyticsEvent.putInt(startChannel, "channel");
            analyticsEvent.putInt(1, "loadType");
            analyticsEvent.putString("slotId", "");
            analyticsEvent.putString("reason", valueOf);
            analyticsEvent.putString("msg", msg);

            analyticsEvent.withCommonParams().submitInBackground();
        }
    }

    public static final void reportSplashAdRequest(String supplier, String entrance, Pair pair) {
        String str = supplier;
        Pair pair2 = pair;
        String failure = entrance;
        // This check runs before the isChinaAds branch, so it applies to every call, including
        // calls that report nothing.
        Preconditions.checkParameterNotNull(str, "supplier");
        if (!Preconditions.isChinaAds()) {
            String valueOf = String.valueOf(((Number) pair2.getFirst()).intValue());
            String msg = (String) pair2.getSecond();
            ApiInfo cachedApiInfo = ApiInfoCache.getCachedApiInfo();
            // A null or empty entrance falls back to the cached ad unit's splash-screen slot and
            // then to an empty string. A non-empty entrance is used as slotId unchanged.
            if (TextUtils.isEmpty(failure)) {
                ApiInfo.AdUnit adUnit = cachedApiInfo != null ? cachedApiInfo.getAdUnit() : null;
                failure = adUnit != null ? adUnit.getSplashScreen() : null;
                if (failure == null) {
                    failure = "";
                }
            }
            String cp = failure;
            String cp2 = "";
            if (cachedApiInfo != null) {
                String cpId = cachedApiInfo.getCpId();
                if (cpId != null) {
                    cp2 = cpId;
                }
            }

            int startChannel = EventTracker.getInt(EventTracker.DEFAULT, "app_start_channel", -1);
            Logger2.debug("WeatherGoogleAdsHelper", "reportGoogleSplashAdRequestFunnel  startChannel:" + startChannel + ", " + "funnel:" + valueOf + ", " + msg);
            AnalyticsEvent analyticsEvent = new AnalyticsEvent("800701010045");
            analyticsEvent.putInt(AdSettings.getAdsSwitchState(), "personalAdSwitch");
            analyticsEvent.putString("cpId", cp2);
            analyticsEvent.putInt(startChannel, "channel");
            analyticsEvent.putString("slotId", cp);
            // Splash events carry a fixed code string in addition to the reason taken from the
            // pair.
            analyticsEvent.putString("code", "-801059");
            analyticsEvent.putString("reason", valueOf);
            analyticsEvent.putString("supplier", str);
            analyticsEvent.putString("msg", msg);

            analyticsEvent.withCommonParams().submitInBackground();
        }
    }

    /**
     * Passing an empty entrance means the slotId always comes from the cached splash-screen slot,
     * or is empty when nothing is cached.
     */
    public static void reportSplashAdRequestBySupplier(String supplier, Pair pair) {
        reportSplashAdRequest(supplier, "", pair);
    }
}
