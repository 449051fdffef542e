/*
 * Runs one of four deferred tasks, picked by the type code given at construction, against a target
 * object whose runtime class must match that code. Types 0 and 1 restore a saved scroll position
 * on the terms or user-policy screen of a PolicyWebViewClient and then clear it. Type 2 scrolls a
 * scroll view to its bottom. Any other type treats the target as the application and runs the
 * weather card style migration, which may first fetch cloud config. A target of the wrong class
 * fails with a ClassCastException at the first cast.
 */
package com.hihonor.android.totemweather;

import android.content.ContentResolver;
import android.provider.Settings;
import android.widget.ScrollView;

import com.hihonor.android.os.Build;
import com.hihonor.android.totemweather.datamodel.data.ConfigItemsVersion;
import com.hihonor.android.totemweather.datamodel.data.configvalue.CommonSwitch;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;

import io.reactivex.rxjava3.core.Observable;

public final class DelayedTaskRunnable implements Runnable {
    /**
     * Selects the branch in run: 0 is the terms screen, 1 the user-policy screen, 2 scroll to
     * bottom, and any other value the application startup work.
     */
    public final int type;
    /**
     * Stored untyped and cast in run to the class the type code expects; nothing checks the class
     * beforehand.
     */
    public final Object target;

    public DelayedTaskRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0: {
                // The client's activity is cast to TermsConditionsActivity, so type 0 only works
                // for a client attached to that screen.
                PolicyWebViewClient policyWebViewClient = (PolicyWebViewClient) obj;
                TermsConditionsActivity termsConditionsActivity = (TermsConditionsActivity) policyWebViewClient.activity;
                HwScrollView scrollView = TermsConditionsActivity.getScrollView(
                        termsConditionsActivity);
                TermsConditionsActivity termsConditionsActivity2 = (TermsConditionsActivity) policyWebViewClient.activity;
                // The saved Y is read before resetLastScrollY clears it; swapping the two steps
                // would restore the cleared value instead.
                scrollView.scrollTo(0, TermsConditionsActivity.getLastScrollY(
                        termsConditionsActivity2));
                TermsConditionsActivity termsConditionsActivity3 = (TermsConditionsActivity) policyWebViewClient.activity;
                TermsConditionsActivity.resetLastScrollY(termsConditionsActivity3);
                return;
            }
            case 1: {
                PolicyWebViewClient policyWebViewClient2 = (PolicyWebViewClient) obj;
                // Same read-then-reset sequence as type 0, but the client's activity must be a
                // UserPolicyActivity.
                UserPolicyActivity userPolicyActivity = (UserPolicyActivity) policyWebViewClient2.activity;
                HwScrollView scrollView2 = UserPolicyActivity.getScrollView(userPolicyActivity);
                UserPolicyActivity userPolicyActivity2 = (UserPolicyActivity) policyWebViewClient2.activity;
                scrollView2.scrollTo(0, UserPolicyActivity.getLastScrollY(
                        userPolicyActivity2));
                UserPolicyActivity userPolicyActivity3 = (UserPolicyActivity) policyWebViewClient2.activity;
                UserPolicyActivity.resetLastScrollY(userPolicyActivity3);
                return;
            }
            case 2: {
                ScrollView scrollView = (HwScrollView) obj;
                int defaultValue = PrivacyPolicyActivity.DEFAULT_VALUE;
                // 130 is View.FOCUS_DOWN, so fullScroll jumps to the bottom of the content.
                scrollView.fullScroll(130);
                return;
            }
            default: {
                WeatherApplication weatherApplication = (WeatherApplication) obj;
                int defaultValue = WeatherApplication.DEFAULT_VALUE;
                // Evaluated inside the try, so exceptions from the cache or region checks follow
                // the same logging path as fetch errors.
                boolean shouldRequest = false;
                // With MAGIC_SDK_INT from 38 up to 41, the switch config is fetched
                // on China builds, and only when it is missing or the cache has expired.
                // blockingSingle blocks this thread until it arrives. Errors are only logged, so
                // the style update below still runs.
                if (!AppUtils.isMagicSdkAbove41()
                        && (Build.VERSION.MAGIC_SDK_INT >= 38)) {
                    Logger2.info("WeatherApplication", "YoyoStyle Config request for 8x or 9x rom");
                    try {
                        // The && short-circuits: isChinaAds is consulted only when the version
                        // entry is absent or the cache has expired.
                        shouldRequest = (ConfigCache.getConfigItemVersion("WEATHER_CLOCK_NEW_PLAN_SWITCH") == null || ConfigCache.hasConfigCacheExpired()) && Preconditions.isChinaAds();
                        if (shouldRequest) {
                            CloudConfigLoader fetcher = new CloudConfigLoader();
                            // blockingSingle needs exactly one emission; an empty or multi-item
                            // stream throws, and the catch below logs it.
                            ConfigItemsVersion.ConfigItem configVersion = (ConfigItemsVersion.ConfigItem) Observable.create(fetcher).blockingSingle();
                        }
                    } catch (Exception e) {
                        CommonHelper.logExceptionMessage(e, new StringBuilder("updateCloudConfig task error "), "WeatherApplication");
                    }
                }
                // The card-style migration always runs above MAGIC_SDK_INT 41. On SDK 38+ it runs only
                // when the cloud switch exists and is open.
                if (AppUtils.isMagicSdkAbove41() || (Build.VERSION.MAGIC_SDK_INT >= 38 && ((CommonSwitch) ConfigDataHelper.getConfigValue(CommonSwitch.class, "WEATHER_CLOCK_NEW_PLAN_SWITCH")) != null && ((CommonSwitch) ConfigDataHelper.getConfigValue(CommonSwitch.class, "WEATHER_CLOCK_NEW_PLAN_SWITCH")).hasOpen())) {
                    Logger2.info("WeatherApplication", "updateYoyoCardStyle for 10x or 8x/9x rom");
                    ContentResolver contentResolver = weatherApplication.getApplicationContext().getContentResolver();
                    String settingsGlobalString = Settings.Secure.getString(contentResolver, "weather_card_style");
                    // A missing key means no style was ever stored. The code writes the 2x2_7
                    // default and sets the flag at once, so the migration block below sees
                    // "updated" and skips on this run.
                    if (settingsGlobalString == null) {
                        Logger2.info("WeatherApplication", "key is null, updateYoyoCardStyle 2x2_7");
                        ContentResolver contentResolver2 = weatherApplication.getApplicationContext().getContentResolver();
                        Settings.Secure.putString(contentResolver2, "weather_card_style", "2x2_7");
                        ContentResolver contentResolver3 = weatherApplication.getApplicationContext().getContentResolver();
                        Settings.Secure.putString(contentResolver3, "cardStyleUpdateFlag", "updated");
                    }
                    ContentResolver contentResolver4 = weatherApplication.getApplicationContext().getContentResolver();
                    String settingsGlobalString2 = Settings.Secure.getString(contentResolver4, "cardStyleUpdateFlag");
                    // The flag makes the migration one-shot: once it holds any non-empty text,
                    // later starts leave the stored style alone.
                    if (settingsGlobalString2 == null || settingsGlobalString2.isEmpty()) {
                        StringBuildLog.debugConcatenated("updateYoyoCardStyle key:", settingsGlobalString, "WeatherApplication");
                        if (settingsGlobalString != null && !settingsGlobalString.isEmpty()) {
                            // Only the size prefix is kept and the rest becomes _7; for example a
                            // stored 2x4_3 becomes 2x4_7. A value with any other prefix is left as
                            // it is, but it still gets the flag.
                            if (settingsGlobalString.startsWith("2x4_")) {
                                Logger2.info("WeatherApplication", "updateYoyoCardStyle 2x4_7");
                                ContentResolver contentResolver6 = weatherApplication.getApplicationContext().getContentResolver();
                                Settings.Secure.putString(contentResolver6, "weather_card_style", "2x4_7");
                            } else if (settingsGlobalString.startsWith("2x2_")) {
                                Logger2.info("WeatherApplication", "updateYoyoCardStyle 2x2_7");
                                ContentResolver contentResolver7 = weatherApplication.getApplicationContext().getContentResolver();
                                Settings.Secure.putString(contentResolver7, "weather_card_style", "2x2_7");
                            }
                        }
                        // Written even when the stored style was empty or unrecognised, so those
                        // values are not looked at again.
                        ContentResolver contentResolver5 = weatherApplication.getApplicationContext().getContentResolver();
                        Settings.Secure.putString(contentResolver5, "cardStyleUpdateFlag", "updated");
                    }
                }
                return;
            }
        }
    }
}
