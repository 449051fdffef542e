/*
 * Shows a full-screen splash ad at startup, or closes at once when none is configured. onCreate
 * reads the SPLASH_SCREEN_AD config for the startup origin given in the intent. It then either
 * finishes (no config data or an empty ad id) or asks AdSettings to load the ad with a
 * SplashLoadListener. That listener stores the loaded ad and uses its view through the static
 * accessors, and the SplashAdListener it attaches reports impressions and clicks through
 * reportImpression and reportClick. splashAd stays null until a load succeeds, so the reporting
 * and teardown paths all guard against null.
 */
package com.hihonor.android.totemweather.splash;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.hihonor.adsdk.base.api.BaseExpressAd;
import com.hihonor.adsdk.base.api.splash.SplashExpressAd;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.ActionTracker;
import com.hihonor.android.totemweather.AdSettings;
import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.ConfigCache;
import com.hihonor.android.totemweather.ConfigHelper;
import com.hihonor.android.totemweather.LazyFactory;
import com.hihonor.android.totemweather.LazyInitializer;
import com.hihonor.android.totemweather.LazyMode;
import com.hihonor.android.totemweather.LazyValue;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.UikitModeBuilder;
import com.hihonor.android.totemweather.UikitModeType;
import com.hihonor.android.totemweather.ViewSupplier;
import com.hihonor.android.totemweather.EventTracker;
import com.hihonor.android.totemweather.AnalyticsEvent;
import com.hihonor.android.totemweather.datamodel.data.ConfigItemBean;
import com.hihonor.android.totemweather.secondpage.activity.BaseFragmentActivity;

public final class SplashActivity extends BaseFragmentActivity {

    /**
     * Startup origin used when the intent has no key_startup_from extra; it is also the origin
     * passed to AppUtils.reportAdsNotShow here and in SplashLoadListener.
     */
    public static final int DEFAULT_FROM = 0;
    /**
     * Root layout (rl_root) that receives the ad view in SplashLoadListener.onLoadSuccess; emptied
     * in onDestroy.
     */
    private ViewGroup adContainer;
    /**
     * Set only through setSplashAd after a successful load; null before that or when loading
     * fails.
     */
    private SplashExpressAd splashAd;
    /**
     * Lazy holder built with LazyMode.NONE; onCreate calls getValue without keeping the result.
     */
    private final LazyValue configLazy;

    public SplashActivity() {
        LazyMode mode = LazyMode.NONE;
        LazyFactory.create(mode, new ViewSupplier(this, 3));
        configLazy = LazyFactory.create(mode, new LazyInitializer(6));
    }

    /**
     * These static accessors let the listener classes in this package read and write the private
     * ad state; each takes the activity explicitly.
     */
    public static ViewGroup getAdContainer(SplashActivity splashActivity) {
        return splashActivity.adContainer;
    }

    public static SplashExpressAd getSplashAd(SplashActivity splashActivity) {
        return splashActivity.splashAd;
    }

    /**
     * Forwarders that let SplashAdListener reach the private reporting methods from SDK callbacks.
     */
    public static void reportImpression(SplashActivity splashActivity, String str, int i, String str2, String str3, int i2) {
        splashActivity.reportAdImpression(str, i, str2, str3, i2);
    }

    public static void reportClick(SplashActivity splashActivity, String str, int i, int i2, int i3) {
        splashActivity.reportAdClick(str, i, i2, i3);
    }

    public static void setSplashAd(SplashActivity splashActivity, SplashExpressAd splashExpressAd) {
        splashActivity.splashAd = splashExpressAd;
    }

    @Override
    public void finish() {
        // Returns Activity.RESULT_OK (-1) to the caller whichever path closes the splash: missing
        // config, empty ad id, a skip or a load failure.
        setResult(-1);
        super.finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The full-screen UI mode is configured and installed before super.onCreate runs.
        UikitModeBuilder builder = new UikitModeBuilder(this);
        builder.setListener(UikitModeType.MODE_FULLSCREEN);
        builder.setCancelable();
        setMUikitModeCompat(builder.build());
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        this.adContainer = (ViewGroup) findViewById(R.id.rl_root);
        // Startup origin; falls back to DEFAULT_FROM (0) when the extra is absent, and selects the
        // channel-specific splash config below.
        int intExtra = getIntent().getIntExtra("key_startup_from", DEFAULT_FROM);
        // creates the lazily built config helper before the config is read
        this.configLazy.getValue();
        ConfigItemBean.SplashConfigValue splashConfigValue = null;
        ConfigItemBean configItemBean = ConfigCache.getConfigItemBean("SPLASH_SCREEN_AD");
        // When the cached config has no data the value stays null, and the null branch below
        // finishes the activity.
        if (!ConfigCache.hasConfigDataInNoData(configItemBean)) {
            splashConfigValue = ConfigHelper.getSplashConfigForChannel(intExtra, configItemBean);
        }
        if (splashConfigValue == null) {
            Logger2.d("SplashActivity", "readAdsConfigValueCache null, finish");
            finish();
        } else if (TextUtils.isEmpty(splashConfigValue.getAdId())) {
            Logger2.d("SplashActivity", "adId empty, finish");
            // Reports the ad as not shown (arguments DEFAULT_FROM and 7) before closing; the
            // missing-config branch above reports nothing.
            AppUtils.reportAdsNotShow(DEFAULT_FROM, 7, null);
            finish();
        } else {
            ActionTracker.INSTANCE.setAdId(splashConfigValue.getAdId());
            String adId = splashConfigValue.getAdId();
            int startPos = splashConfigValue.getStartPos();
            Logger2.info("SplashActivity", "loadSplashAd-adId:" + adId + ", startupFrom" + intExtra + ", startPos:" + startPos);
            // The listener captures the ad id, origin, start position and the current time; the
            // time lets onFailed report how long loading took. The activity stays open while the
            // listener waits.
            AdSettings.loadSplashAd(adId, 2, new SplashLoadListener(this, adId, intExtra, startPos, System.currentTimeMillis()));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both checks are needed: an early finish in onCreate leaves splashAd null. The ad view is
        // taken out of the layout before the SDK ad is released.
        ViewGroup viewGroup = this.adContainer;
        if (viewGroup != null) {
            viewGroup.removeAllViews();
        }
        SplashExpressAd splashExpressAd = this.splashAd;
        if (splashExpressAd != null) {
            splashExpressAd.release();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides any action bar supplied by the theme or base activity, each time the activity
        // resumes.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    private final void reportAdImpression(String adId, int startupFrom, String code, String errorMsg, int startPos) {
        // Each ad field is read null-safely. With no ad loaded, requestId and actionType are null
        // and promotionPurpose becomes the string "null", because String.valueOf receives a null
        // Integer.
        BaseExpressAd baseExpressAd = this.splashAd;
        String requestId = baseExpressAd != null ? baseExpressAd.getRequestId() : null;
        BaseExpressAd baseExpressAd2 = this.splashAd;
        String valueOf = String.valueOf(baseExpressAd2 != null ? Integer.valueOf(baseExpressAd2.getPromotionPurpose()) : null);
        BaseExpressAd baseExpressAd3 = this.splashAd;
        String actionType = baseExpressAd3 != null ? baseExpressAd3.getActionType() : null;
        // Start channel from EventTracker, with -1 passed as the fallback.
        int channel = EventTracker.getInt(EventTracker.INSTANCE, "app_start_channel", -1);
        AnalyticsEvent analyticsEvent = new AnalyticsEvent("800702010015");
        analyticsEvent.putString("requestId", requestId);
        analyticsEvent.putString("slotId", "YOUR_SPLASH_SLOT_ID");
        analyticsEvent.putString("adId", adId);
        // code and errorMsg come from SplashAdListener: "0" and "" for a successful impression,
        // the SDK's code and message for a failed one.
        analyticsEvent.putString("code", code);
        analyticsEvent.putString("errorMsg", errorMsg);
        analyticsEvent.putInt(startPos, "startPos");
        analyticsEvent.putInt(startupFrom, "from");
        analyticsEvent.putInt(channel, "channel");
        analyticsEvent.putString("promotionPurpose", valueOf);
        analyticsEvent.putString("actionType", actionType);
        // Device info is attached, then the event is handed to submitDelayed instead of being sent
        // inline.
        analyticsEvent.withDeviceInfo().submitDelayed();
    }

    /**
     * Same fields as the impression event minus code and errorMsg, plus operateType.
     * SplashAdListener sets operateType to 0 for a click, 2 or 3 for a skip, 4 for a mini-app
     * start and 5 for a close.
     */
    private final void reportAdClick(String adId, int startupFrom, int operateType, int startPos) {
        BaseExpressAd baseExpressAd = this.splashAd;
        String requestId = baseExpressAd != null ? baseExpressAd.getRequestId() : null;
        BaseExpressAd baseExpressAd2 = this.splashAd;
        String valueOf = String.valueOf(baseExpressAd2 != null ? Integer.valueOf(baseExpressAd2.getPromotionPurpose()) : null);
        BaseExpressAd baseExpressAd3 = this.splashAd;
        String actionType = baseExpressAd3 != null ? baseExpressAd3.getActionType() : null;
        int channel = EventTracker.getInt(EventTracker.INSTANCE, "app_start_channel", -1);
        AnalyticsEvent analyticsEvent = new AnalyticsEvent("800702010016");
        analyticsEvent.putString("requestId", requestId);
        analyticsEvent.putString("slotId", "YOUR_SPLASH_SLOT_ID");
        analyticsEvent.putString("adId", adId);
        analyticsEvent.putInt(startPos, "startPos");
        analyticsEvent.putInt(startupFrom, "from");
        analyticsEvent.putInt(channel, "channel");
        analyticsEvent.putString("promotionPurpose", valueOf);
        analyticsEvent.putString("actionType", actionType);
        analyticsEvent.putInt(operateType, "operateType");
        analyticsEvent.withDeviceInfo().submitDelayed();
    }
}
