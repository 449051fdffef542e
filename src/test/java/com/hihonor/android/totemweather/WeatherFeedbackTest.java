package com.hihonor.android.totemweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hihonor.android.totemweather.entity.CityInfo;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The weather feedback page: the user picks the weather seen outside (picking it again takes the choice back),
 * sends it, and the page closes and keeps the time of the feedback; the pick reaches the feedback service with the
 * located city.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherFeedbackTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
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
        // the title (the home menu's entry), the button and the line above the grid say what the page is for
        assertEquals(feedback.getString(R.string.menu_user_feedback), feedback.getActionBar().getTitle().toString());
        assertEquals(feedback.getString(R.string.feedback_send), ((TextView) send).getText().toString());
        assertTrue(feedback.findViewById(R.id.description_view).isShown());
        assertEquals(feedback.getString(R.string.feedback_description),
                ((TextView) feedback.findViewById(R.id.description_view)).getText().toString());

        // the title and the weather names read on the page's weather background, the button lies below the grid
        ViewGroup bar = feedback.findViewById(R.id.tool_bar);
        TextView title = null;
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof TextView) {
                title = (TextView) bar.getChildAt(i);
            }
        }
        View window = feedback.getWindow().getDecorView();
        assertTrue(HomeMenuTest.drawnContrast(window, title) >= 4.5);
        assertTrue(HomeMenuTest.drawnContrast(window, grid.getChildAt(0).findViewById(R.id.text)) >= 4.5);
        int[] gridAt = new int[2];
        int[] sendAt = new int[2];
        grid.getLocationInWindow(gridAt);
        send.getLocationInWindow(sendAt);
        assertTrue(sendAt[1] >= gridAt[1] + grid.getHeight());

        View rain = grid.getChildAt(4).findViewById(R.id.feedback_content);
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

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickAndSendReachTheServerWithTheLocatedCity() throws Exception {
        Process server = LocalWeatherServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // the data observer is a process singleton: an earlier test's page must not keep it
            ReflectionHelpers.setStaticField(WeatherDataObserver.class, "instance", null);
            WeatherSettings.savePrivacyStatus(2, app);
            CityInfo located = new CityInfo(CityInfo.CITY_TYPE_LOCATION_CITY);
            located.setCityCode("1005");
            located.mCityName = "Chengdu";
            assertTrue(CityManager.getInstance().addCityInfo(app, located) > 0);
            LocalWeatherServer.goOnline(app);
            Activity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
            ViewGroup grid = feedback.findViewById(R.id.gridview);
            // the located city's name reads on the page's weather background
            TextView city = feedback.findViewById(R.id.city_Name);
            HomeCityWeatherTest.waitFor(() -> city.getText().length() > 0);
            assertEquals("Chengdu", city.getText().toString());
            assertTrue(HomeMenuTest.drawnContrast(feedback.getWindow().getDecorView(), city) >= 4.5);
            // "Snow", the eighth weather of the grid (the adapter gives the eighth the snow icon)
            assertEquals("Snow", ((TextView) grid.getChildAt(7).findViewById(R.id.text)).getText().toString());
            grid.getChildAt(7).findViewById(R.id.feedback_content).performClick();
            feedback.findViewById(R.id.feedback_button).performClick();

            String kept = "";
            long deadline = System.currentTimeMillis() + 60_000;
            while (!kept.contains("\"cityCode\":\"1005\"") && System.currentTimeMillis() < deadline) {
                Thread.sleep(200);
                try (InputStream in = new URL("http://localhost:18080/weather/v1/userFeedBack").openStream()) {
                    kept = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            }
            assertTrue(kept, kept.contains("{\"weatherType\":7,\"cityCode\":\"1005\",\"cityName\":\"Chengdu\"}"));
        } finally {
            if (server != null) {
                server.destroy();
                server.waitFor();
            }
        }
    }
}
