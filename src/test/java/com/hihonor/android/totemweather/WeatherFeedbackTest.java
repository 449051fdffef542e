package com.hihonor.android.totemweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

/**
 * The weather feedback page: the user picks the weather seen outside (picking it again takes the choice back),
 * sends it, and the page closes and keeps the time of the feedback.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherFeedbackTest {

    @Test
    public void pickedWeatherIsSentAndTheTimeKept() {
        Context app = RuntimeEnvironment.getApplication();
        WeatherSettings.savePrivacyStatus(2, app);
        // the phone is online
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
        Activity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        View send = feedback.findViewById(R.id.feedback_button);
        ViewGroup grid = feedback.findViewById(R.id.gridview);

        View rain = grid.getChildAt(3).findViewById(R.id.feedback_content);
        rain.performClick();
        assertTrue(send.isEnabled());
        rain.performClick();
        assertFalse(send.isEnabled());
        rain.performClick();

        long before = System.currentTimeMillis();
        send.performClick();
        assertTrue(feedback.isFinishing());
        assertEquals(feedback.getString(R.string.dialog_user_feedback_toast_new), ShadowToast.getTextOfLatestToast());
        long sent = feedback.getSharedPreferences("com.hihonor.android.totemweather_preferences2", Context.MODE_PRIVATE)
                .getLong("last_feed_back_time", 0L);
        assertTrue(sent >= before);
    }
}
