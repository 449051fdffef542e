package com.hihonor.android.totemweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CompoundButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The "more settings" page's personalised-ad switch: turning it off asks first; Cancel (or back) keeps the ads on, OK turns
 * them off for good (stored, shown off on the next visit), and turning it on again stores it.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingMoreActivityTest {

    @Test
    public void adSwitchOffIsConfirmedStoredAndCanBeTurnedOnAgain() {
        Activity page = Robolectric.buildActivity(SettingMoreActivity.class).setup().get();
        CompoundButton ads = page.findViewById(R.id.personal_ad_switch);
        assertTrue(ads.isChecked());

        ads.performClick();
        PrivacyChoicesTest.tapLatestDialogButton(android.R.string.cancel);
        assertTrue(ads.isChecked());
        assertEquals(1, EventTracker.INSTANCE.getInt("mmkv_secondpage_ad_switch_status", 1));

        // the back key answers as Cancel does
        ads.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertFalse(ask.isShowing());
        assertTrue(ads.isChecked());

        ads.performClick();
        PrivacyChoicesTest.tapLatestDialogButton(android.R.string.ok);
        assertEquals(2, EventTracker.INSTANCE.getInt("mmkv_secondpage_ad_switch_status", 1));

        Activity again = Robolectric.buildActivity(SettingMoreActivity.class).setup().get();
        CompoundButton adsAgain = again.findViewById(R.id.personal_ad_switch);
        assertFalse(adsAgain.isChecked());
        adsAgain.performClick();
        assertEquals(1, EventTracker.INSTANCE.getInt("mmkv_secondpage_ad_switch_status", 2));
    }
}
