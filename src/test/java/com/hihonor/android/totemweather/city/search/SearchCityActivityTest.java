package com.hihonor.android.totemweather.city.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.SearchView;

import com.hihonor.android.totemweather.LocalWeatherServer;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WeatherDataManager;
import com.hihonor.android.totemweather.WeatherSettings;
import com.hihonor.android.totemweather.receiver.DeviceStateServiceListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The city search screen of a device issued for China (region code 156, simplified Chinese) opens with its
 * search box and its list of usual cities.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "b+zh+Hans+CN")
public class SearchCityActivityTest {

    /**
     * The device state listener and the weather store are process singletons: made in this Chinese application,
     * they would pick Celsius for the tests after it (the listener sets the unit as each application starts).
     */
    @After
    public void dropChineseSingletons() {
        ReflectionHelpers.setStaticField(DeviceStateServiceListener.class, "instance", null);
        ReflectionHelpers.setStaticField(WeatherDataManager.class, "sInstance", null);
        WeatherSettings.setTempUnit(-1);
    }

    @Test
    public void searchScreenOpensWithItsSearchBox() {
        ShadowSystemProperties.override("msc.config.optb", "156");
        Activity search = Robolectric.buildActivity(SearchCityActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(search.isFinishing());
        assertTrue(search.findViewById(R.id.searchView).isShown());
        Fragment shown = ((FragmentActivity) search).getSupportFragmentManager()
                .findFragmentById(R.id.city_list_container);
        assertTrue(shown != null && shown.isVisible());
    }

    @Test
    @Config(qualifiers = "en-rGB")
    public void onADeviceIssuedElsewhereTheScreenClosesAtOnce() {
        ShadowSystemProperties.override("msc.config.optb", "826");
        assertTrue(Robolectric.buildActivity(SearchCityActivity.class).setup().get().isFinishing());
    }

    @Test
    public void aSearchByNameListsTheWeatherServersMatchingCities() throws Exception {
        Process server = LocalWeatherServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            LocalWeatherServer.goOnline(app);
            // a fresh install without location: no weather request has fetched the vendor list, the search does
            ShadowSystemProperties.override("msc.config.optb", "156");
            Activity search = Robolectric.buildActivity(SearchCityActivity.class).setup().get();
            ((SearchView) search.findViewById(R.id.searchView)).setQuery("Shang", false);
            RecyclerView results = search.findViewById(R.id.city_history_list);
            waitFor(() -> results.isShown() && results.getAdapter().getItemCount() > 0);
            results.measure(0, 0);
            results.layout(0, 0, 1080, 2000);
            List<String> shown = texts(results, new ArrayList<>());
            assertEquals(shown.toString(), 1, results.getAdapter().getItemCount());
            assertTrue(shown.toString(), shown.toString().contains("Shanghai"));
        } finally {
            if (server != null) {
                server.destroy();
                server.waitFor();
            }
        }
    }

    static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    static void waitFor(BooleanSupplier shown) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!shown.getAsBoolean() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }
}
