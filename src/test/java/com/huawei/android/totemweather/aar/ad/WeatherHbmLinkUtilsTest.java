/*
 * Opens an "hms:" link through WeatherHbmLinkUtils from a set-up activity. It checks that the call
 * reports success and starts exactly one activity, aimed at the package named by HBM_PKN_NAME.
 */
package com.huawei.android.totemweather.aar.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * An operation's "hms:" deep link opens the account app's page once, not twice.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherHbmLinkUtilsTest {

    @Test
    public void hmsDeepLinkStartsOneActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        assertTrue(WeatherHbmLinkUtils.openDeepLink(activity, "hms://page/detail?id=1"));

        ShadowActivity shadow = shadowOf(activity);
        Intent started = shadow.getNextStartedActivity();
        assertNotNull(started);
        assertEquals(WeatherHbmLinkUtils.HBM_PKN_NAME, started.getPackage());
        // Asking the shadow for a second started intent must yield nothing, so a duplicate start
        // of the same link fails here.
        assertNull(shadow.getNextStartedActivity());
    }
}
