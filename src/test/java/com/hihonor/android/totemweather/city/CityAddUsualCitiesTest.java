/*
 * Drives the whole add-city path through the app's pages against a local weather server. The home
 * page's popup menu opens the city list, whose add-city item opens the add page, and each page is
 * built from the intent the previous one started for a result. With Beijing and London stored, the
 * test checks the add page's usual-city grid in three ways: its drawn contrast, how it gives way
 * to search results, and what its taps do. It then waits for the added city's weather in the
 * store, on its city list row and on the home page's third city page.
 */
package com.hihonor.android.totemweather.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.hihonor.android.totemweather.ApiInfoCache;
import com.hihonor.android.totemweather.CityDataFacade;
import com.hihonor.android.totemweather.HomeCityWeatherTest;
import com.hihonor.android.totemweather.HomeMenuTest;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The usual cities of the add-city page on a device not issued for China (en_US): shown before a search (readably,
 * a stored city dimmed) and not over the search results; a stored city takes no tap, another tapped is added with
 * the server's weather, which its row in the city list shows.
 */
@RunWith(RobolectricTestRunner.class)
public class CityAddUsualCitiesTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aUsualCityTappedGetsTheServersWeatherAndAnAddedOneTakesNoTap() throws Exception {
        // The server process is destroyed and waited for in the finally block, so it ends even
        // when an assertion fails; the null check skips that when no process was returned.
        Process server = LocalWeatherServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Settings.Secure.putInt(app.getContentResolver(), "weather_secret_notify_remind", 0);
            WeatherSettings.setFirstTime(app, false);
            HomeCityWeatherTest.storeCity(app, "1001", "Beijing", 23.0f, 18, true);
            HomeCityWeatherTest.storeCity(app, "1022", "London", 15.0f, 1, false);
            LocalWeatherServer.goOnline(app);
            // Fetched after going online and before the home page is built, so it is in place
            // before any page makes its first request.
            ApiInfoCache.requestApiFromCloud(app);
            ActivityController<WeatherHome> homePage = Robolectric.buildActivity(WeatherHome.class).setup();
            WeatherHome home = homePage.get();
            TextView title = home.findViewById(R.id.tv_title_view);
            // Waits until the home page shows its first stored city, Beijing, before the menu is
            // used.
            ManageCityPagesTest.waitFor(() -> "Beijing".contentEquals(title.getText()));

            // the home's menu, "Manage cities"; the city list's "Add city"
            home.findViewById(R.id.menu_button).performClick();
            // The popup is shown through the main looper, so the looper is idled before the shadow
            // can hand back the latest popup menu.
            ShadowLooper.idleMainLooper();
            PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
            // The manage-cities item goes to the menu's listener directly, not through a view; a
            // true return means the listener handled it.
            assertTrue(shadowOf(menu).getOnMenuItemClickListener()
                    .onMenuItemClick(menu.getMenu().findItem(R.id.menu_manage_city_view)));
            // Consumes the intent the home page started for a result, and the city list is built
            // from it so it gets the same extras.
            Intent manage = shadowOf(home).getNextStartedActivityForResult().intent;
            // The home page is paused and stopped, not destroyed, so it can be restarted and
            // resumed at the end to check Sydney's page.
            homePage.pause().stop();
            // Done before each page is built, so the faked running task names the page about to
            // open as the top one.
            ManageCityPagesTest.frontTaskTop(app, ManageCityActivity.class);
            Activity list = Robolectric.buildActivity(ManageCityActivity.class, manage).setup().get();
            shadowOf(list).clickMenuItem(R.id.menu_add_city_view);
            Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
            // The add page is built from the list page's own intent, so the result it sets on
            // finishing can later be handed back to the list as the reply to that intent.
            Activity page = Robolectric.buildActivity(CityAddActivity.class, add).setup().get();

            // the usual cities, readable; the stored London dimmed
            RecyclerView grid = page.findViewById(R.id.usual_citys_grid);
            // cell sees only the grid's laid-out children, so this waits until the grid is shown
            // and Sydney's cell exists.
            ManageCityPagesTest.waitFor(() -> grid.isShown() && cell(grid, "Sydney") != null);
            TextView sydney = cell(grid, "Sydney");
            TextView london = cell(grid, "London");
            assertNotNull(london);
            View window = page.getWindow().getDecorView();
            // drawnContrast reads the window as drawn under the NATIVE graphics mode above; Sydney
            // must reach 4.5, while London must be at least 1.5 yet below Sydney: dimmed, not
            // invisible.
            double free = HomeMenuTest.drawnContrast(window, sydney);
            double added = HomeMenuTest.drawnContrast(window, london);
            assertTrue("Sydney at " + free, free >= 4.5);
            assertTrue("London at " + added + ", Sydney at " + free, added >= 1.5 && added < free);

            // a name searched: the results in place of the grid; emptied, the grid again
            SearchView search = page.findViewById(R.id.auto_complete_textview);
            // Passing false leaves the query unsubmitted, so the results come from the typed text
            // alone.
            search.setQuery("Shang", false);
            ListView results = page.findViewById(R.id.city_history_list);
            ManageCityPagesTest.waitFor(() -> results.isShown() && results.getChildCount() > 0);
            assertFalse(grid.isShown());
            search.setQuery("", false);
            ManageCityPagesTest.waitFor(() -> grid.isShown());
            assertFalse(results.isShown());

            // the stored London takes no tap; Sydney is added
            EditCardActivityTest.tap(page, (View) london.getParent());
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            assertFalse(page.isFinishing());
            EditCardActivityTest.tap(page, (View) sydney.getParent());
            assertTrue(page.isFinishing());
            // Sydney is stored after Beijing and London, so it becomes the third entry, index 2,
            // whose code must be 1034.
            ManageCityPagesTest.waitFor(() -> CityDataFacade.getInstance(app).queryMonitorCityInfoList().size() == 3);
            List<?> cities = CityDataFacade.getInstance(app).queryMonitorCityInfoList();
            assertEquals(3, cities.size());
            CityInfo picked = (CityInfo) cities.get(2);
            assertEquals("1034", picked.getCityCode());
            // Waits until the server's weather for the new city is in the store before the list
            // rows are checked.
            ManageCityPagesTest.waitFor(() -> WeatherDataManager.getInstance(app).queryWeatherInfo(picked) != null);
            // the city list's new Sydney row shows that weather, not "Not updated"
            ListView rows = list.findViewById(R.id.list);
            ManageCityPagesTest.waitFor(() -> showsWeather(rows, "Sydney"));
            assertTrue(showsWeather(rows, "Sydney"));

            // back on the home: Sydney's page shows the server's weather (kept in Fahrenheit)
            shadowOf(list).receiveResult(add, Activity.RESULT_OK, shadowOf(page).getResultIntent());
            list.finish();
            homePage.restart().resume();
            // The 1.0 tolerance in the checks below allows for a whole number of degrees on
            // screen, since shownTemperature parses only the digits before the degree sign.
            float fahrenheit = ParseUtils.toFahrenheit(HomeCityWeatherTest.serverTemperature("1034"));
            ViewPager2 pager = home.findViewById(R.id.home_view_pager);
            // Three city pages must exist before the pager moves to index 2, Sydney's page,
            // without a smooth scroll.
            ManageCityPagesTest.waitFor(() -> pager.getAdapter().getItemCount() == 3);
            pager.setCurrentItem(2, false);
            ManageCityPagesTest.waitFor(() -> "Sydney".contentEquals(title.getText())
                    && Math.abs(shownTemperature(home) - fahrenheit) <= 1.0f);
            assertEquals("Sydney", title.getText().toString());
            assertEquals(fahrenheit, shownTemperature(home), 1.0f);
        } finally {
            if (server != null) {
                server.destroy();
                server.waitFor();
            }
        }
    }

    /** The grid's city name that reads name, or null. */
    private static TextView cell(RecyclerView grid, String name) {
        // Scans only the children the RecyclerView has laid out, so a cell outside the drawn part
        // of the grid is not found and null comes back.
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView city = grid.getChildAt(i).findViewById(R.id.cityName);
            if (name.contentEquals(city.getText())) {
                return city;
            }
        }
        return null;
    }

    /** Whether the city list's row of that name shows a temperature and no "Not updated". */
    private static boolean showsWeather(ListView rows, String name) {
        // Only rows the ListView has laid out are searched; false when no row has that name, so
        // waitFor keeps polling.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            TextView city = row.findViewById(R.id.city_manage_name);
            if (city != null && name.contentEquals(city.getText())) {
                TextView temperature = row.findViewById(R.id.city_current_temp_view);
                // All three must hold: the temperature view is shown, it is not empty, and the
                // not-updated line is hidden.
                return temperature.isShown() && temperature.length() > 0
                        && !row.findViewById(R.id.city_no_update).isShown();
            }
        }
        return false;
    }

    /** The shown page's current temperature, as its "23° | Rain" line leads with it. */
    private static float shownTemperature(WeatherHome home) {
        // Unicode bidirectional marks and embedding or override characters are stripped first, so
        // they cannot break the digit match below.
        String shown = ((TextView) home.findViewById(R.id.weather_temperature_text)).getText().toString()
                .replaceAll("[\\u200e\\u200f\\u202a-\\u202e]", "");
        // Example: "23° | Rain" parses to 23.0 and "-4° | Snow" to -4.0; text without a leading
        // whole number gives 999, far from any real temperature, so the caller's one-degree check
        // fails and waiting goes on.
        return shown.matches("-?\\d+°.*") ? Float.parseFloat(shown.substring(0, shown.indexOf('°'))) : 999.0f;
    }
}
