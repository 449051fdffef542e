package com.hihonor.android.totemweather;

import android.content.Context;

/**
 * Agreement checks made before the app talks to its servers.
 */
public final class SplashHelper {
    private SplashHelper() {
    }

    /**
     * Once the privacy statement is agreed, the agreement (AMS) switch that the cloud config item
     * AMS_ACCESS_SWITCH stored is read again, so later agreement checks see its current value.
     * Before agreement nothing is changed.
     */
    public static void checkAgreement(Context context, String from) {
        if (WeatherSettings.getPrivacyStatus(context)) {
            Logger2.debug(from, "checkAgreement: privacy statement not agreed");
            return;
        }
        AmsLogicManager.getInstance().refreshAmsSwitch();
    }
}
