package com.hihonor.android.totemweather;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.hihonor.android.totemweather.splash.SplashActivity;

/**
 * Agreement checks made before the app talks to its servers.
 */
public final class SplashHelper {
    private SplashHelper() {
    }

    /**
     * Once the privacy statement is agreed, the agreement (AMS) switch that the cloud config item
     * AMS_ACCESS_SWITCH stored is read again, so later agreement checks see its current value.
     * With no supplier list stored at all (a fresh install), the list is fetched from the cloud
     * (config category "supplier"), also in the special window, so the weather request that
     * follows has suppliers to ask. Before agreement nothing is changed.
     */
    public static void checkAgreement(Context context, String from) {
        if (WeatherSettings.getPrivacyStatus(context)) {
            Logger2.debug(from, "checkAgreement: privacy statement not agreed");
            return;
        }
        AmsLogicManager.getInstance().refreshAmsSwitch();
        if (ApiInfoCache.readVendorList(context).isEmpty()) {
            ApiInfoCache.requestApiFromCloud(context);
        }
    }

    /**
     * Opens the splash page for a result. The page gets the extras of the intent that started
     * the caller (its startup source among them). Before the privacy statement is agreed no splash
     * (an ad page) is opened: the caller is then handing over to the privacy page. A page that
     * cannot be opened is logged and reported as not started.
     *
     * @return true when the splash page was started
     */
    public static boolean startForResult(Activity activity, Intent sourceIntent, int requestCode) {
        if (WeatherSettings.getPrivacyStatus(activity)) {
            Logger2.debug("SplashManager", "start splash: privacy statement not agreed");
            return false;
        }
        Intent splashIntent = new Intent(activity, SplashActivity.class);
        if (sourceIntent != null && sourceIntent.getExtras() != null) {
            splashIntent.putExtras(sourceIntent.getExtras());
        }
        try {
            activity.startActivityForResult(splashIntent, requestCode);
            return true;
        } catch (RuntimeException e) {
            Logger2.error("SplashManager", "start splash failed: " + e.getMessage());
            return false;
        }
    }
}
