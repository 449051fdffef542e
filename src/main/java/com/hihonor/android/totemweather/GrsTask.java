package com.hihonor.android.totemweather;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.framework.network.grs.GrsBaseInfo;
import com.hihonor.framework.network.grs.GrsClient;

/**
 * Sets up the GRS routing client for the application; the instance lives in InstanceHolder.companion.
 */
public final class GrsTask {
    private static final String TAG = "GrsTask";

    private volatile GrsClient grsClient;

    public GrsTask(Object marker) {
    }

    /**
     * Builds the GRS base info with the saved country code (the default issue country when none is
     * saved) and creates the client for it, replacing any earlier one.
     */
    public void initGrs(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        GrsBaseInfo grsBaseInfo = new GrsBaseInfo(appContext);
        String country = WeatherSettings.getCountryCode();
        if (TextUtils.isEmpty(country)) {
            country = grsBaseInfo.getIssueCountry();
        }
        grsBaseInfo.setSerCountry(country);
        this.grsClient = new GrsClient(appContext, grsBaseInfo);
        WeatherSettings.setBooleanToSharedPrefs(appContext, "grs_initialized", true);
        Logger2.info(TAG, "initGrs serCountry=" + country);
    }
}
