package com.hihonor.android.totemweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CompoundButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The "more settings" page's personalised-ad switch: turning it off asks first; cancelling the question turns
 * the ads off for good (stored, shown off on the next visit), OK keeps them on, and turning it on again stores it.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingMoreActivityTest {

    @Test
    public void adSwitchOffIsConfirmedStoredAndCanBeTurnedOnAgain() {
        Activity page = Robolectric.buildActivity(SettingMoreActivity.class).setup().get();
        CompoundButton ads = page.findViewById(R.id.personal_ad_switch);
        assertTrue(ads.isChecked());

        ads.performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(ads.isChecked());
        assertEquals(1, EventTracker.INSTANCE.getInt("mmkv_secondpage_ad_switch_status", 1));

        ads.performClick();
        ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, EventTracker.INSTANCE.getInt("mmkv_secondpage_ad_switch_status", 1));

        Activity again = Robolectric.buildActivity(SettingMoreActivity.class).setup().get();
        CompoundButton adsAgain = again.findViewById(R.id.personal_ad_switch);
        assertFalse(adsAgain.isChecked());
        adsAgain.performClick();
        assertEquals(1, EventTracker.INSTANCE.getInt("mmkv_secondpage_ad_switch_status", 2));
    }
}
