/*
 * Drives the city list and the edit page from stored cities through to the store and the home
 * page. Each test fakes the running task with the page about to be built on top, builds pages from
 * the intents the previous page started, and hands results back with receiveResult. One test picks
 * a city on the search page against a local weather server. Another deletes and drags cities on
 * the edit page and checks the store, the list page, the home page's pager and the ad cache.
 * waitFor polls the main looper for changes that arrive later.
 */
package com.hihonor.android.totemweather.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.hihonor.android.totemweather.ApiInfoCache;
import com.hihonor.android.totemweather.CityDataFacade;
import com.hihonor.android.totemweather.CityManager;
import com.hihonor.android.totemweather.HomeCityWeatherTest;
import com.hihonor.android.totemweather.HomeMenuTest;
import com.hihonor.android.totemweather.LocalWeatherServer;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WeatherDataObserver;
import com.hihonor.android.totemweather.AdCacheManager;
import com.hihonor.android.totemweather.AdState;
import com.hihonor.android.totemweather.WeatherHome;
import com.hihonor.android.totemweather.WeatherSettings;
import com.hihonor.android.totemweather.city.search.SearchCityActivity;
import com.hihonor.android.totemweather.entity.CityInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The managed-city pages: the city list the home screen opens shows the stored cities, and a long press on a
 * city opens the edit list with the same cities; the edit list deletes and reorders them, and the list page and the
 * home page's city pages follow; an open list shows a city added from the search page.
 */
@RunWith(RobolectricTestRunner.class)
public class ManageCityPagesTest {

    @Before
    public void resetObserver() {
        // else its receiver stays registered in an earlier test's application and this one's pages hear nothing
        ReflectionHelpers.setStaticField(WeatherDataObserver.class, "instance", null);
    }

    /**
     * Stores a monitored city with only a code and a name, so its rows have no weather;
     * addCityInfo must return a positive value.
     */
    private static void storeCity(Context context, String code, String name) {
        CityInfo city = new CityInfo(CityInfo.CITY_TYPE_MONITOR_CITY);
        city.setCityCode(code);
        city.mCityName = name;
        assertTrue(CityManager.getInstance().addCityInfo(context, city) > 0);
    }

    /** The device always reports the app's own front task; here its top is the given page. */
    public static void frontTaskTop(Context context, Class<?> page) {
        // Replaces the whole task list with this one task, so each call overrides the entry set
        // for the page before.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(context, page);
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
    }

    /**
     * Adds every shown TextView's text to out, depth first, and returns that same list;
     * bidirectional marks are kept here.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /**
     * Returns the first view, depth first and starting with view itself, that has a long-click
     * listener, or null when none in the subtree has one, so the row's long press is found without
     * naming the view that holds the listener.
     */
    private static View longPressable(View view) {
        if (view.hasOnLongClickListeners()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = longPressable(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cityListShowsTheStoredCities() {
        Context app = RuntimeEnvironment.getApplication();
        storeCity(app, "101010100", "Beijing");
        storeCity(app, "101020100", "Shanghai");
        frontTaskTop(app, ManageCityActivity.class);
        // Opened with a weather icon index and a day flag among its extras; the page must not
        // finish on them.
        Intent open = new Intent(app, ManageCityActivity.class).putExtra("weathericon_index", 0)
                .putExtra("is_daytime", true);
        Activity page = Robolectric.buildActivity(ManageCityActivity.class, open).setup().get();
        assertFalse(page.isFinishing());
        ListView list = page.findViewById(R.id.list);
        List<String> shown = texts(list, new ArrayList<>());
        assertTrue(shown.toString(), shown.contains("Beijing") && shown.contains("Shanghai"));

        // The long press must start the edit page, which is then built from that same intent so it
        // gets the list's extras.
        longPressable(list.getChildAt(0)).performLongClick();
        Intent edit = shadowOf(page).getNextStartedActivity();
        assertEquals(ManageEditCityActivity.class.getName(), edit.getComponent().getClassName());
        frontTaskTop(app, ManageEditCityActivity.class);
        Activity editPage = Robolectric.buildActivity(ManageEditCityActivity.class, edit).setup().get();
        RecyclerView cities = editPage.findViewById(R.id.listdel);
        // Two stored cities give two adapter items.
        assertEquals(2, cities.getAdapter().getItemCount());
        List<String> rows = texts(cities, new ArrayList<>());
        // no forecast stored: each row shows its name and "Not updated", no placeholder temperature
        assertTrue(rows.toString(), rows.contains("Shanghai") && rows.contains(app.getString(R.string.not_update)));
        assertFalse(rows.toString(), rows.contains("1000"));
        // the names read on their rows' weather pictures
        double contrast = HomeMenuTest.drawnContrast(editPage.getWindow().getDecorView(),
                cities.getChildAt(0).findViewById(R.id.city_manage_name));
        assertTrue("city name at " + contrast, contrast >= 4.5);
    }

    @Test
    @Config(qualifiers = "b+zh+Hans+CN")
    public void aCityPickedFromTheSearchIsStoredAndListed() throws Exception {
        Process server = LocalWeatherServer.start();
        try {
            Context app = RuntimeEnvironment.getApplication();
            LocalWeatherServer.goOnline(app);
            ShadowSystemProperties.override("msc.config.optb", "156");
            // the vendor list, as the app fetches it before its first weather request
            ApiInfoCache.requestApiFromCloud(app);
            // Beijing is stored first, with code 1001, so the searched city must come second, at
            // index 1, with code 1002.
            storeCity(app, "1001", "Beijing");
            frontTaskTop(app, ManageCityActivity.class);
            Activity page = Robolectric.buildActivity(ManageCityActivity.class).setup().get();
            shadowOf(page).clickMenuItem(R.id.menu_add_city_view);
            Intent add = shadowOf(page).getNextStartedActivityForResult().intent;

            // The search page is built from the intent the list started for a result, so its
            // RESULT_OK belongs to that request.
            Activity search = Robolectric.buildActivity(SearchCityActivity.class, add).setup().get();
            ((SearchView) search.findViewById(R.id.searchView)).setQuery("Shang", false);
            RecyclerView results = search.findViewById(R.id.city_history_list);
            waitFor(() -> results.isShown() && results.getAdapter().getItemCount() > 0);
            // Measured with an unspecified size and laid out at 1080 by 2000 pixels, so the result
            // rows exist as children that can be clicked.
            results.measure(0, 0);
            results.layout(0, 0, 1080, 2000);
            // The first result is clicked; the search page must then finish and the store grow to
            // two cities.
            results.getChildAt(0).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(search.isFinishing());
            waitFor(() -> CityDataFacade.getInstance(app).queryMonitorCityInfoList().size() == 2);
            CityInfo added = (CityInfo) CityDataFacade.getInstance(app).queryMonitorCityInfoList().get(1);
            assertEquals("1002", added.getCityCode());

            assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
            // the open city list re-reads the stored cities when the new city's weather request reports back
            BooleanSupplier listed = () -> {
                List<String> shown = texts(page.findViewById(R.id.list), new ArrayList<>());
                // Either the native or the plain name of the added city counts as listed.
                return shown.contains(added.mCityNativeName) || shown.contains(added.mCityName);
            };
            waitFor(listed);
            assertTrue(texts(page.findViewById(R.id.list), new ArrayList<>()).toString(), listed.getAsBoolean());
        } finally {
            if (server != null) {
                server.destroy();
            }
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editPageDeletesAndReordersTheCitiesOnTheListAndHomePages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putInt(app.getContentResolver(), "weather_secret_notify_remind", 0);
        WeatherSettings.setFirstTime(app, false);
        // These cities are stored through the other test's helper, so they carry weather for the
        // home page to show.
        HomeCityWeatherTest.storeCity(app, "101010100", "Beijing", 23.0f, 18, false);
        HomeCityWeatherTest.storeCity(app, "101020100", "Shanghai", 10.0f, 1, false);
        HomeCityWeatherTest.storeCity(app, "101280101", "Guangzhou", 28.0f, 1, false);
        ActivityController<WeatherHome> homePage = Robolectric.buildActivity(WeatherHome.class).setup();
        WeatherHome home = homePage.get();
        TextView title = home.findViewById(R.id.tv_title_view);
        waitFor(() -> "Beijing".contentEquals(title.getText()));
        ViewPager2 pager = home.findViewById(R.id.home_view_pager);
        // the home page stays behind the city pages
        homePage.pause().stop();
        frontTaskTop(app, ManageCityActivity.class);
        Activity page = Robolectric.buildActivity(ManageCityActivity.class).setup().get();

        // each city has a cached home ad; only the deleted city's goes
        for (String code : List.of("101010100", "101020100")) {
            // Ads are cached for Beijing and Shanghai; Guangzhou has none.
            AdCacheManager.storeAds(code, List.of(new AdState(code, null, null, true, false, "ad" + code)));
        }
        // delete Beijing: nothing is stored before the confirm icon
        Activity edit = openEditPage(app, page);
        RecyclerView cities = edit.findViewById(R.id.listdel);
        // Row 0's delete button removes Beijing from the adapter, leaving two items while the
        // store still holds three.
        cities.getChildAt(0).findViewById(R.id.delete_city).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, cities.getAdapter().getItemCount());
        assertEquals(3, CityDataFacade.getInstance(app).queryMonitorCityInfoList().size());
        // After confirm hands the result back, the store and the list page must both lack Beijing,
        // and Shanghai moves to the front.
        confirm(app, page, edit);
        assertEquals(List.of("Shanghai", "Guangzhou"), storedNames(app));
        assertFalse(texts(page.findViewById(R.id.list), new ArrayList<>()).contains("Beijing"));
        // back on the home page, Beijing's city page is gone
        homePage.restart().start().resume();
        waitFor(() -> pager.getAdapter().getItemCount() == 2 && "Shanghai".contentEquals(title.getText()));
        assertEquals(2, pager.getAdapter().getItemCount());
        assertEquals("Shanghai", title.getText().toString());
        // Beijing's cached ads go with the city, while Shanghai's single ad stays.
        assertTrue(AdCacheManager.getCachedAds("101010100").isEmpty());
        assertEquals(1, AdCacheManager.getCachedAds("101020100").size());
        // Stopped again so the list page is in front for the next edit.
        homePage.pause().stop();

        // drag Guangzhou's handle above Shanghai
        edit = openEditPage(app, page);
        cities = edit.findViewById(R.id.listdel);
        View second = cities.getChildAt(1);
        View handle = second.findViewById(R.id.drag_handle);
        // The handle's centre within the list: its left plus half its width within its parent,
        // plus that parent's left within the row; y is the row's vertical centre.
        float x = handle.getLeft() + handle.getWidth() / 2f + ((View) handle.getParent()).getLeft();
        float y = second.getTop() + second.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        cities.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 16 ms apart, each a fifth of a row higher; with a 200 px row they end 400 px
        // above the start, two rows up, past Shanghai's row.
        for (int step = 1; step <= 10; step++) {
            cities.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 16, MotionEvent.ACTION_MOVE, x,
                    y - step * second.getHeight() / 5f, 0));
        }
        // The up event comes 200 ms after the down, at the same point as the last move.
        cities.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y - second.getHeight() * 2, 0));
        ShadowLooper.idleMainLooper();
        confirm(app, page, edit);
        // The store must now hold Guangzhou before Shanghai, and the list page must show them in
        // that order.
        assertEquals(List.of("Guangzhou", "Shanghai"), storedNames(app));
        List<String> listed = texts(page.findViewById(R.id.list), new ArrayList<>());
        assertTrue(listed.toString(), listed.indexOf("Guangzhou") >= 0
                && listed.indexOf("Guangzhou") < listed.indexOf("Shanghai"));
        // back on the home page, the city pages follow the new order
        homePage.restart().start().resume();
        // Page 1 must now show Shanghai and page 0 Guangzhou, each awaited before it is asserted.
        pager.setCurrentItem(1, false);
        waitFor(() -> "Shanghai".contentEquals(title.getText()));
        assertEquals("Shanghai", title.getText().toString());
        pager.setCurrentItem(0, false);
        waitFor(() -> "Guangzhou".contentEquals(title.getText()));
        assertEquals("Guangzhou", title.getText().toString());
        homePage.pause().stop().destroy();
    }

    /** A long press on the list page's first city opens the edit page, as the list page starts it. */
    private static Activity openEditPage(Context app, Activity page) {
        // Long-presses the first row and builds the edit page from the intent it started; peeking
        // leaves that intent queued for confirm to take.
        longPressable(((ListView) page.findViewById(R.id.list)).getChildAt(0)).performLongClick();
        Intent open = shadowOf(page).peekNextStartedActivityForResult().intent;
        frontTaskTop(app, ManageEditCityActivity.class);
        return Robolectric.buildActivity(ManageEditCityActivity.class, open).setup().get();
    }

    /** Taps the edit page's confirm icon and hands its result back to the list page shown again. */
    private static void confirm(Context app, Activity page, Activity edit) {
        // icon2 is the confirm icon; 100 ms of looper time lets the edit page finish.
        edit.findViewById(android.R.id.icon2).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(edit.isFinishing());
        // The list page is put back on top before the result reaches it.
        frontTaskTop(app, ManageCityActivity.class);
        // Delivers the edit page's result intent as the reply to the intent the list started, then
        // idles 400 ms so the list can re-read the store.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                shadowOf(edit).getResultIntent());
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
    }

    /**
     * Names of the monitored cities in the store's order, used to check both the deletion and the
     * new order.
     */
    private static List<String> storedNames(Context app) {
        List<String> stored = new ArrayList<>();
        for (Object city : CityDataFacade.getInstance(app).queryMonitorCityInfoList()) {
            stored.add(((CityInfo) city).mCityName);
        }
        return stored;
    }

    @Test
    public void editPageCancelKeepsTheCities() {
        Context app = RuntimeEnvironment.getApplication();
        storeCity(app, "101010100", "Beijing");
        storeCity(app, "101020100", "Shanghai");
        // The edit page here is built directly, with no intent from the list page.
        frontTaskTop(app, ManageEditCityActivity.class);
        Activity edit = Robolectric.buildActivity(ManageEditCityActivity.class).setup().get();
        ((RecyclerView) edit.findViewById(R.id.listdel)).getChildAt(0).findViewById(R.id.delete_city).performClick();
        edit.findViewById(android.R.id.icon1).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(edit.isFinishing());
        assertEquals(2, CityDataFacade.getInstance(app).queryMonitorCityInfoList().size());
    }

    /**
     * Polls for up to 60 s of wall-clock time, idling 100 ms of main looper time and sleeping 50
     * ms each round; it returns quietly on timeout, so callers assert the condition again to fail
     * with a message.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 60_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }
}
