/*
 * Checks the order of precedence in getChinaPpsAdStatusFromSetDb on one fresh Robolectric app:
 * default, then the stored value, then the system setting. Each step builds on the state the step
 * before it left.
 */
package com.huawei.android.totemweather.aarnoad.utils.sp;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The feed-ad switch: on by default, the app's stored value when the system has none, the system setting above both.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSwitchSettingsTest {

    @Test
    public void systemSettingWinsOverStoredValueWhichWinsOverDefault() {
        Application app = RuntimeEnvironment.getApplication();
        // A fresh app has neither a stored value nor a system value, so the default STATE_ON is
        // returned.
        assertEquals(Settings.STATE_ON, Settings.getChinaPpsAdStatusFromSetDb(app));

        Settings.setIntToSharedPrefs(app, Settings.CHINA_PPS_AD_STATUS, Settings.STATE_OFF);
        assertEquals(Settings.STATE_OFF, Settings.getChinaPpsAdStatusFromSetDb(app));

        // The framework class is named in full because the local Settings class hides it. Both
        // values use the same key CHINA_PPS_AD_STATUS.
        android.provider.Settings.System.putInt(app.getContentResolver(), Settings.CHINA_PPS_AD_STATUS,
                Settings.STATE_ON);
        assertEquals(Settings.STATE_ON, Settings.getChinaPpsAdStatusFromSetDb(app));
    }
}
