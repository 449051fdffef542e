/*
 * Drives the add-city flow end to end against a local weather server: a stored Beijing city and a
 * home page, then the home's menu, the city list and the add page. The add page is built twice
 * from the same intent, once to check that Back finishes it and once to search. A name with no
 * match shows the no-match line, Cancel clears it, and a partial name yields results whose first
 * row is tapped. The test then waits for the city store and the weather store to hold the new
 * city, hands the result back through the list, and checks the home's second pager page shows
 * Shanghai at the server's temperature.
 */
package com.hihonor.android.totemweather.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.hihonor.android.totemweather.ApiInfoCache;
import com.hihonor.android.totemweather.CityDataFacade;
import com.hihonor.android.totemweather.HomeCityWeatherTest;
import com.hihonor.android.totemweather.LocalWeatherServer;
import com.hihonor.android.totemweather.ParseUtils;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WeatherDataManager;
import com.hihonor.android.totemweather.WeatherHome;
import com.hihonor.android.totemweather.WeatherSettings;
import com.hihonor.android.totemweather.edit.EditCardActivityTest;
import com.hihonor.android.totemweather.entity.CityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.concurrent.TimeUnit;

/**
 * Adding a city on a device not issued for China (en_US): the city list's "Add city" opens the add-city page, where
 * a name with no match shows the no-match line (Cancel empties the search), a city searched and picked is added with the server's weather, and
 * Back leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class CityAddActivityTest {

    @Test
    public void aCitySearchedAndAddedOnAnEnUsDeviceGetsTheServersWeather() throws Exception {
        Process server = LocalWeatherServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Settings.Secure.putInt(app.getContentResolver(), "weather_secret_notify_remind", 0);
            WeatherSettings.setFirstTime(app, false);
            // Beijing is stored before the home is built, so the home opens on one city and the
            // added city later lands at index 1.
            HomeCityWeatherTest.storeCity(app, "1001", "Beijing", 23.0f, 18, true);
            LocalWeatherServer.goOnline(app);
            // Called after the server is started and goOnline, so the request is made with the
            // local server up.
            ApiInfoCache.requestApiFromCloud(app);
            ActivityController<WeatherHome> homePage = Robolectric.buildActivity(WeatherHome.class).setup();
            WeatherHome home = homePage.get();
            TextView title = home.findViewById(R.id.tv_title_view);
            ManageCityPagesTest.waitFor(() -> "Beijing".contentEquals(title.getText()));

            // the home's menu, "Manage cities"; the city list's "Add city"
            home.findViewById(R.id.menu_button).performClick();
            ShadowLooper.idleMainLooper();
            PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
            assertTrue(shadowOf(menu).getOnMenuItemClickListener()
                    .onMenuItemClick(menu.getMenu().findItem(R.id.menu_manage_city_view)));
            // The intent is read before the home is paused, while it is still the home's latest
            // started-for-result activity.
            Intent manage = shadowOf(home).getNextStartedActivityForResult().intent;
            homePage.pause().stop();
            ManageCityPagesTest.frontTaskTop(app, ManageCityActivity.class);
            Activity list = Robolectric.buildActivity(ManageCityActivity.class, manage).setup().get();
            shadowOf(list).clickMenuItem(R.id.menu_add_city_view);
            Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
            assertEquals(CityAddActivity.class.getName(), add.getComponent().getClassName());

            // Back leaves the page; the user opens it again (the same intent)
            Activity left = Robolectric.buildActivity(CityAddActivity.class, add).setup().get();
            // Both key events are sent because the framework's Back handling tracks the down press
            // and acts on the up.
            left.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            left.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            ShadowLooper.idleMainLooper();
            assertTrue(left.isFinishing());
            // The first instance has finished, so a fresh activity is built from the same intent
            // to stand for reopening the page.
            Activity page = Robolectric.buildActivity(CityAddActivity.class, add).setup().get();
            SearchView search = page.findViewById(R.id.auto_complete_textview);
            // Passing false only changes the text, so the search runs from the text listener
            // without a submit.
            search.setQuery("Xyzzy", false);
            TextView noCity = page.findViewById(R.id.layout_no_city);
            ManageCityPagesTest.waitFor(noCity::isShown);
            assertEquals(app.getString(R.string.search_no_city), noCity.getText().toString());
            // Cancel beside the box empties the search: no query, no no-match line, no results
            EditCardActivityTest.tap(page, page.findViewById(R.id.cancel_btn));
            ManageCityPagesTest.waitFor(() -> !noCity.isShown());
            assertEquals("", search.getQuery().toString());
            assertFalse(((ListView) page.findViewById(R.id.city_history_list)).isShown());
            search.setQuery("Shang", false);
            ListView results = page.findViewById(R.id.city_history_list);
            ManageCityPagesTest.waitFor(() -> results.isShown() && results.getChildCount() > 0);
            assertFalse(noCity.isShown());
            EditCardActivityTest.tap(page, results.getChildAt(0));
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); // the list shows the press, then clicks
            assertTrue(page.isFinishing());
            // the picked city is stored, then its weather requested from the server
            ManageCityPagesTest.waitFor(() -> CityDataFacade.getInstance(app).queryMonitorCityInfoList().size() == 2);
            // Index 1 relies on the new city being appended after the stored Beijing entry.
            CityInfo added = (CityInfo) CityDataFacade.getInstance(app).queryMonitorCityInfoList().get(1);
            assertEquals("1002", added.getCityCode());
            ManageCityPagesTest.waitFor(() -> WeatherDataManager.getInstance(app).queryWeatherInfo(added) != null);

            // back on the home: the added city's page shows the server's weather (kept in Fahrenheit)
            shadowOf(list).receiveResult(add, Activity.RESULT_OK, shadowOf(page).getResultIntent());
            list.finish();
            homePage.restart().resume();
            // The server's value is converted to Fahrenheit because that is how the home keeps it;
            // the 1.0 tolerance below absorbs rounding in the shown whole degrees.
            float fahrenheit = ParseUtils.toFahrenheit(HomeCityWeatherTest.serverTemperature("1002"));
            ViewPager2 pager = home.findViewById(R.id.home_view_pager);
            ManageCityPagesTest.waitFor(() -> pager.getAdapter().getItemCount() == 2);
            assertEquals(2, pager.getAdapter().getItemCount());
            // False skips the smooth scroll so page 1 is current at once and its title and
            // temperature can be polled.
            pager.setCurrentItem(1, false);
            ManageCityPagesTest.waitFor(() -> "Shanghai".contentEquals(title.getText())
                    && Math.abs(shownTemperature(home) - fahrenheit) <= 1.0f);
            assertEquals("Shanghai", title.getText().toString());
            assertEquals(fahrenheit, shownTemperature(home), 1.0f);
        } finally {
            // The finally block stops the server process and waits for it so no server is left
            // running after the test.
            if (server != null) {
                server.destroy();
                server.waitFor();
            }
        }
    }

    /** The shown page's current temperature, as its "23° | Rain" line leads with it. */
    private static float shownTemperature(WeatherHome home) {
        // Bidirectional marks U+200E, U+200F and U+202A to U+202E are removed first, since they
        // can wrap the digits and would stop the pattern below from matching.
        String shown = ((TextView) home.findViewById(R.id.weather_temperature_text)).getText().toString()
                .replaceAll("[\\u200e\\u200f\\u202a-\\u202e]", "");
        // For "23° | Rain" this returns 23.0; any text without a leading number returns 999, which
        // is far from any real reading, so the wait above keeps polling.
        return shown.matches("-?\\d+°.*") ? Float.parseFloat(shown.substring(0, shown.indexOf('°'))) : 999.0f;
    }
}
