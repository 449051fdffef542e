/*
 * Opens the notification settings pages under Robolectric and checks what they show. With the
 * notification permission granted, every row shows its channel's on/off state and is titled with
 * that channel's name, and a tap starts the system page for that channel. With the permission
 * denied, a banner appears, the rows stop taking clicks, and a row offers to turn notifications
 * on. On the allergy page, a toggled box is still set on a second, fresh page while an untouched
 * box keeps its state.
 */
package com.hihonor.android.totemweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The notification settings pages: each row names its notification channel and shows whether it is on, a row opens that
 * channel's system page, and the allergy page's boxes are stored and shown again on the next visit.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeSettingPagesTest {

    @Test
    public void noticeRowsShowEachChannelsStateAndOpenItsSettings() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted so the no-permission banner stays hidden and the rows are live.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        WeatherUtils.createNotificationChannels(app);
        // With weather_daily deleted after the channels are created, the forecast row is the only
        // one expected to read closed.
        app.getSystemService(NotificationManager.class).deleteNotificationChannel("weather_daily");

        Activity page = Robolectric.buildActivity(NoticeSettingActivity.class).setup().get();
        assertEquals(View.GONE, page.findViewById(R.id.ll_no_permission).getVisibility());
        String on = app.getString(R.string.notice_setting_opened);
        String off = app.getString(R.string.notice_setting_closed);
        assertEquals(on, text(page, R.id.tv_short_status));
        assertEquals(on, text(page, R.id.tv_warning_status));
        assertEquals(on, text(page, R.id.tv_feed_status));
        assertEquals(off, text(page, R.id.tv_forecast_status));
        assertEquals(on, text(page, R.id.tv_allergy_status));
        // each row is titled with the name of the channel it opens
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        assertEquals(manager.getNotificationChannel("short_term_weather").getName(), text(page, R.id.tv_short_term_title));
        assertEquals(manager.getNotificationChannel("warning_weather").getName(), text(page, R.id.tv_warning_title));
        assertEquals(manager.getNotificationChannel("weather_info").getName(), text(page, R.id.tv_feed_title));
        assertEquals(manager.getNotificationChannel("weather_allergy").getName(), text(page, R.id.tv_allergy_title));
        // The forecast row's title comes from a string resource, not from a channel's name.
        assertEquals(app.getString(R.string.weather_forecast), text(page, R.id.tv_forecast_title));

        page.findViewById(R.id.layout_warning_status).performClick();
        // The shadow records the started intent instead of launching it, so its action and channel
        // extra can be read back.
        Intent channel = shadowOf(page).getNextStartedActivity();
        assertEquals(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS, channel.getAction());
        assertEquals("warning_weather", channel.getStringExtra(Settings.EXTRA_CHANNEL_ID));
    }

    @Test
    public void noticeRowsAreGreyedWithoutTheNotificationPermission() {
        Application app = RuntimeEnvironment.getApplication();
        // Denied before the page is built, so the page reads the missing permission as it starts.
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        WeatherUtils.createNotificationChannels(app);

        Activity page = Robolectric.buildActivity(NoticeSettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_no_permission).getVisibility());
        assertFalse(page.findViewById(R.id.layout_short_status).isClickable());
        // the row that turns notifications on says so
        assertTrue(page.findViewById(R.id.layout_open).isShown());
        assertEquals(app.getString(R.string.notice_setting_allow), text(page, R.id.layout_open));
    }

    @Test
    public void allergyBoxIsStoredAndShownAgain() {
        Activity page = Robolectric.buildActivity(AllergyNoticeSettingActivity.class).setup().get();
        CompoundButton pollen = page.findViewById(R.id.allergy_pollen_switch);
        // The starting state is read, not assumed, so the test holds whatever the default is.
        boolean wasOn = pollen.isChecked();
        // Recorded so the test can show that clicking pollen leaves the fungi box alone.
        boolean fungiOn = ((CompoundButton) page.findViewById(R.id.allergy_fungi_switch)).isChecked();
        pollen.performClick();

        // A second page instance has only stored values to go on, so matching states prove the
        // click was saved.
        Activity again = Robolectric.buildActivity(AllergyNoticeSettingActivity.class).setup().get();
        assertEquals(!wasOn, ((CompoundButton) again.findViewById(R.id.allergy_pollen_switch)).isChecked());
        assertEquals(fungiOn, ((CompoundButton) again.findViewById(R.id.allergy_fungi_switch)).isChecked());
    }

    /**
     * Reads a view's text as a String, for direct comparison with resource strings and channel
     * names.
     */
    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
