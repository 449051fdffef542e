/*
 * Checks that a city list page that is already open redraws its rows when the temperature unit
 * changes. One city is stored at 77 degrees Fahrenheit and the unit is set so that the list shows
 * 77. After the unit is switched, the test polls the shown texts until 25 appears. The observer's
 * static instance is cleared first, so this test's page uses a fresh one, and texts and collect
 * gather every shown TextView's text from the view tree.
 */
package com.hihonor.android.totemweather.city;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.hihonor.android.totemweather.HomeCityWeatherTest;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WeatherDataObserver;
import com.hihonor.android.totemweather.WeatherSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The open city list follows the temperature unit the user chooses: the app's TEMPERATURE_FORMAT_CHANGE broadcast
 * reaches the page through the weather data observer and its rows show the stored temperature in the new unit.
 */
@RunWith(RobolectricTestRunner.class)
public class CityListTemperatureUnitTest {

    @Test
    public void anOpenCityListFollowsTheChosenUnit() throws Exception {
        ReflectionHelpers.setStaticField(WeatherDataObserver.class, "instance", null);
        Application app = RuntimeEnvironment.getApplication();
        // stored in Fahrenheit, as the parsers store it: 77 F is 25 C
        HomeCityWeatherTest.storeCity(app, "101010100", "Beijing", 77.0f, 1, true);
        // The stored preference and the notified unit are set as a pair; with this pair the open
        // list must show the stored 77 unchanged.
        WeatherSettings.setStringToSharedPrefs(app, "temperature_unit_DEFAULT", "2");
        WeatherSettings.setTempUnitAndNotify(1, app);
        // The faked running task puts the city list on top before it is built.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, ManageCityActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        Activity page = Robolectric.buildActivity(ManageCityActivity.class).setup().get();
        ListView list = page.findViewById(R.id.list);
        assertTrue(texts(list).toString(), texts(list).contains("77"));

        // The second pair switches the unit while the page stays open, so only the broadcast path
        // can change what the rows show.
        WeatherSettings.setStringToSharedPrefs(app, "temperature_unit_DEFAULT", "1");
        WeatherSettings.setTempUnitAndNotify(0, app);
        // Polls up to 300 times, idling the main looper and sleeping 50 ms each round, since the
        // change reaches the list later; the assertion after the loop prints the texts if 25 never
        // shows.
        for (int i = 0; i < 300 && !texts(list).contains("25"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(texts(list).toString(), texts(list).contains("25"));
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Only shown text views count, and bidirectional marks are stripped so "25" matches
        // exactly.
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString().replaceAll("[\\u200e\\u200f\\u202a-\\u202e]", ""));
        }
        // Depth first; the instanceof test in the loop condition ends the loop at leaf views.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
