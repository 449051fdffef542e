/*
 * Drives the city search screen under Robolectric with a Chinese locale and a region system
 * property. It checks the screen's layout, the contrast of the usual-city names, a server search,
 * and the flows where a basic-service user turns on the full service from the Current city cell,
 * grants location and picks the located city. Several tests start a local weather server process,
 * point the application at it and poll with waitFor, which idles the main looper until a condition
 * holds or a minute passes. The helpers chain in a fixed order: chooseTheBasicService,
 * turnOnTheFullServiceFromTheCurrentCityCell, allowLocation, then tapTheLocatedCity. Each one taps
 * the latest dialog or cell that the step before left open, so the order cannot change.
 */
package com.hihonor.android.totemweather.city.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.SearchView;

import com.hihonor.android.totemweather.CityDataFacade;
import com.hihonor.android.totemweather.HomeCityWeatherTest;
import com.hihonor.android.totemweather.LocalWeatherServer;
import com.hihonor.android.totemweather.ParseUtils;
import com.hihonor.android.totemweather.PrivacyChoicesTest;
import com.hihonor.android.totemweather.PrivacyPolicyActivity;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.WeatherDataManager;
import com.hihonor.android.totemweather.WeatherDataObserver;
import com.hihonor.android.totemweather.WeatherHome;
import com.hihonor.android.totemweather.dao.WeatherRequestCachePool;
import com.hihonor.android.totemweather.location.HwLocationManager;
import com.hihonor.android.totemweather.WeatherSettings;
import com.hihonor.android.totemweather.city.ManageCityActivity;
import com.hihonor.android.totemweather.receiver.DeviceStateServiceListener;
import com.hihonor.android.totemweather.widget.view.indicate.HomeIndicator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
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
        // ReflectionHelpers sets these fields by their private names, so renaming one in the
        // production class makes this teardown throw.
        ReflectionHelpers.setStaticField(DeviceStateServiceListener.class, "instance", null);
        ReflectionHelpers.setStaticField(WeatherDataManager.class, "sInstance", null);
        // Resets the stored unit to -1 so the Celsius choice made under this locale is not what
        // the next test starts with.
        WeatherSettings.setTempUnit(-1);
    }

    /** The location manager, the request pool and the data observer would keep an earlier test's application. */
    @Before
    public void freshSingletons() {
        // Nulled before each test so the first use inside the test builds these objects anew, not
        // with a former test's application.
        ReflectionHelpers.setStaticField(HwLocationManager.class, "sInstance", null);
        ReflectionHelpers.setStaticField(WeatherRequestCachePool.class, "instance", null);
        ReflectionHelpers.setStaticField(WeatherDataObserver.class, "instance", null);
    }

    @Test
    public void searchScreenOpensWithItsSearchBox() {
        // The region property must be set before the activity is built, because with another value
        // the screen finishes at once, as the test near the end shows.
        ShadowSystemProperties.override("msc.config.optb", "156");
        // setup() runs create, start, post-create, resume and visible, so views can be queried.
        // Idling the looper then runs the posts queued during those callbacks, such as fragment
        // transactions.
        Activity search = Robolectric.buildActivity(SearchCityActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(search.isFinishing());
        assertTrue(search.findViewById(R.id.searchView).isShown());
        // The city list container must hold a fragment that is added and visible, not only
        // declared in the layout.
        Fragment shown = ((FragmentActivity) search).getSupportFragmentManager()
                .findFragmentById(R.id.city_list_container);
        assertTrue(shown != null && shown.isVisible());
    }

    @Test
    public void theUsualCityNamesAreReadableAgainstThePage() {
        ShadowSystemProperties.override("msc.config.optb", "156");
        Activity search = Robolectric.buildActivity(SearchCityActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView usual = search.findViewById(R.id.usual_citys_recyclerView);
        // Counts the names that were checked, so the test fails when the list shows none instead
        // of passing with no assertion run.
        int names = 0;
        for (int i = 0; i < usual.getChildCount(); i++) {
            TextView name = usual.getChildAt(i).findViewById(R.id.cityName);
            // Only shown names are measured. Cells without a cityName view, such as section
            // headers, and hidden names are skipped.
            if (name != null && name.isShown()) {
                double contrast = contrast(name.getCurrentTextColor(), behind(name));
                // A ratio of at least 4.5 is required. Black on white gives (1.0+0.05)/(0+0.05) =
                // 21 and passes, while grey 0x777777 on white gives about 4.48 and fails.
                assertTrue(name.getText() + " has contrast " + contrast, contrast >= 4.5);
                names++;
            }
        }
        assertTrue(names > 0);
    }

    /** The colour the page shows behind a view: the nearest opaque colour background around it, else the window's. */
    private static int behind(View view) {
        // Walks from the view up through its parents and stops when a parent is not a View, which
        // is the top of the hierarchy.
        for (View at = view; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            // Only an opaque ColorDrawable counts, because a translucent colour, an image or a
            // shape would not give the exact colour behind the text, so the walk goes past it.
            if (at.getBackground() instanceof ColorDrawable
                    && Color.alpha(((ColorDrawable) at.getBackground()).getColor()) == 255) {
                return ((ColorDrawable) at.getBackground()).getColor();
            }
        }
        // Falls back to the root view's background. If that background is not a ColorDrawable, the
        // cast throws and the test fails.
        return ((ColorDrawable) view.getRootView().getBackground()).getColor();
    }

    /** The contrast ratio (WCAG) of a text colour, laid over the background, against that background. */
    public static double contrast(int text, int background) {
        // Blends the text onto the background channel by channel, so translucent text counts as
        // the colour actually drawn. For white text at alpha 128 on black, alpha is 0.502 and each
        // channel becomes round(255*0.502) = 128.
        float alpha = Color.alpha(text) / 255f;
        int shown = Color.rgb(Math.round(Color.red(text) * alpha + Color.red(background) * (1 - alpha)),
                Math.round(Color.green(text) * alpha + Color.green(background) * (1 - alpha)),
                Math.round(Color.blue(text) * alpha + Color.blue(background) * (1 - alpha)));
        double lighter = Math.max(Color.luminance(shown), Color.luminance(background));
        double darker = Math.min(Color.luminance(shown), Color.luminance(background));
        // Adding 0.05 to both sides keeps pure black, with luminance 0, from dividing by zero. The
        // ratio runs from 1 for equal colours up to 21 for black against white.
        return (lighter + 0.05) / (darker + 0.05);
    }

    @Test
    public void aBasicServiceUserWhoTurnsOnTheFullServiceFromTheCurrentCityCellKeepsItAndIsAskedForLocation() {
        Application app = RuntimeEnvironment.getApplication();
        basicUserTurnsOnTheFullServiceFromTheCurrentCityCell(app);
        // After the full service is turned on, the stored privacy status must read 2. The 1 passed
        // in is only the fallback for when nothing is stored.
        assertEquals(2, WeatherSettings.getPrivacyStatusWithDefault(1, app));
        // The grant notice dialog appears only after the looper runs the posts queued by the Agree
        // tap.
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.title_grant_notice_dialog),
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
    }

    /** Once location is allowed, the basic service user's "Current city" cell names the server's city for the fix. */
    @Test
    public void theBasicServiceUsersCurrentCityCellGetsTheLocatedCityFromTheServer() throws Exception {
        // start() may give null, hence the null check in finally. destroy() followed by waitFor()
        // makes sure the process has ended before another test starts its own.
        Process server = LocalWeatherServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            LocalWeatherServer.goOnline(app);
            // Chengdu (1005 in stubs/weather-server/cities.csv)
            HomeCityWeatherTest.locateAt(app, 30.573, 104.066);
            Activity search = basicUserTurnsOnTheFullServiceFromTheCurrentCityCell(app);
            // Returns the usual list only after the location permission result has been delivered
            // to the page.
            RecyclerView usual = allowLocation(app, search);
            // waitFor returns at its deadline without failing. The assertion after it repeats the
            // check so that a timeout fails with the list's shown texts in the message.
            waitFor(() -> texts(usual, new ArrayList<>()).contains("\u6210\u90fd"));
            assertTrue(texts(usual, new ArrayList<>()).toString(), texts(usual, new ArrayList<>()).contains("\u6210\u90fd"));
        } finally {
            if (server != null) {
                server.destroy();
                server.waitFor();
            }
        }
    }

    /** A basic service user's empty home opens the search page; the located city picked in its "Current city" cell
     * becomes the home's location city, with the server's weather, and the home no longer opens the search page. */
    @Test
    public void theCurrentCityPickedOnTheSearchPageBecomesTheHomesLocationCityWithTheServersWeather() throws Exception {
        Process server = LocalWeatherServer.start();
        try {
            // the location manager, the request pool and the data observer keep an earlier test's application
            ReflectionHelpers.setStaticField(HwLocationManager.class, "sInstance", null);
            ReflectionHelpers.setStaticField(WeatherRequestCachePool.class, "instance", null);
            ReflectionHelpers.setStaticField(WeatherDataObserver.class, "instance", null);
            Application app = RuntimeEnvironment.getApplication();
            LocalWeatherServer.goOnline(app);
            HomeCityWeatherTest.locateAt(app, 30.573, 104.066);
            // Leaves the home intent, started by the privacy screen, as the next started activity
            // for the build below.
            chooseTheBasicService();
            // a later start: the first run is over, no city yet
            WeatherSettings.setFirstTime(app, false);
            // The home is built from the intent the privacy screen started. With no city stored it
            // starts the search page, whose intent is read next.
            ActivityController<WeatherHome> home = Robolectric.buildActivity(WeatherHome.class,
                    shadowOf(app).getNextStartedActivity()).setup();
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(SearchCityActivity.class.getName(), opened.getComponent().getClassName());
            // Pausing and stopping the home places it under the search page, so restart and resume
            // below replay its return.
            home.pause().stop();
            ActivityController<SearchCityActivity> search = Robolectric.buildActivity(SearchCityActivity.class,
                    opened).setup();
            // Turns on the full service from the Current city cell, then grants location on the
            // same page.
            RecyclerView usual = allowLocation(app, turnOnTheFullServiceFromTheCurrentCityCell(app, search.get()));
            tapTheLocatedCity(usual, search.get());
            // the home gets the search page's pick and comes back, then the search page closes
            search.pause();
            // receiveResult delivers the search page's result code and intent to the home under
            // the intent it was started with.
            shadowOf(home.get()).receiveResult(opened, shadowOf(search.get()).getResultCode(),
                    shadowOf(search.get()).getResultIntent());
            home.restart().resume();
            // The search page is stopped and destroyed only after the home has resumed, as happens
            // when a finished page's caller comes back to the front.
            search.stop().destroy();
            assertTheHomeShowsTheLocatedCity(app, home.get());
            // the located city's dot: location works now
            HomeIndicator indicator = home.get().findViewById(R.id.spot_bar);
            // locationIcon gives the resource the indicator's private drawable was made from, so
            // the wait ends once the indicator shows the located icon.
            waitFor(() -> locationIcon(indicator) == R.drawable.ic_location_indicate);
            assertEquals(R.drawable.ic_location_indicate, locationIcon(indicator));
        } finally {
            if (server != null) {
                server.destroy();
                server.waitFor();
            }
        }
    }

    /** On a basic service user's first start the home opens the search page with no result awaited (request 106);
     * the located city picked in its "Current city" cell becomes the home's location city, with the server's weather. */
    @Test
    public void theCurrentCityPickedOnTheSearchPageOfTheFirstStartBecomesTheHomesLocationCity() throws Exception {
        // Unlike the test before, the first-run flag is left as it is, so this is the first start,
        // and no receiveResult call is made because the home awaits no result.
        Process server = LocalWeatherServer.start();
        try {
            ReflectionHelpers.setStaticField(HwLocationManager.class, "sInstance", null);
            ReflectionHelpers.setStaticField(WeatherRequestCachePool.class, "instance", null);
            ReflectionHelpers.setStaticField(WeatherDataObserver.class, "instance", null);
            Application app = RuntimeEnvironment.getApplication();
            LocalWeatherServer.goOnline(app);
            HomeCityWeatherTest.locateAt(app, 30.573, 104.066);
            chooseTheBasicService();
            ActivityController<WeatherHome> home = Robolectric.buildActivity(WeatherHome.class,
                    shadowOf(app).getNextStartedActivity()).setup();
            Intent opened = shadowOf(app).getNextStartedActivity();
            // The home must still open the search page on this first start.
            assertEquals(SearchCityActivity.class.getName(), opened.getComponent().getClassName());
            home.pause().stop();
            ActivityController<SearchCityActivity> search = Robolectric.buildActivity(SearchCityActivity.class,
                    opened).setup();
            RecyclerView usual = allowLocation(app, turnOnTheFullServiceFromTheCurrentCityCell(app, search.get()));
            tapTheLocatedCity(usual, search.get());
            // the home comes back; the finished search page is destroyed once the home has settled
            search.pause();
            home.restart().resume();
            search.stop();
            assertTheHomeShowsTheLocatedCity(app, home.get());
            // Destroyed only after the assertions, so the home settles while the finished search
            // page still exists.
            search.destroy();
        } finally {
            if (server != null) {
                server.destroy();
                server.waitFor();
            }
        }
    }

    /** A full-service user located in Shanghai moves to Chengdu: the "Current city" picked on the search page of the
     * city list makes Chengdu the location city, with the server's weather, on the home too, with its own cards. */
    @Test
    public void theCurrentCityPickedOnTheCityListsSearchPageAfterAMoveBecomesTheLocationCity() throws Exception {
        Process server = LocalWeatherServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // Starts with no stored cities, so the first start's located city is the only one.
            CityDataFacade.getInstance(app).deleteAllCityInfo();
            ShadowSystemProperties.override("msc.config.optb", "156");
            WeatherHome home = HomeCityWeatherTest.firstStartAt(app, 31.230, 121.474);
            TextView title = home.findViewById(R.id.tv_title_view);
            // Waits for both the title and the stored weather. 99.0f is what locatedTemperature
            // returns while there is no weather yet.
            waitFor(() -> "\u4e0a\u6d77".contentEquals(title.getText()) && locatedTemperature(app) != 99.0f);
            assertEquals("\u4e0a\u6d77", title.getText().toString());
            // The device now reports the new position, but the stored location city is still the
            // old one.
            HomeCityWeatherTest.locateAt(app, 30.573, 104.066);
            // the city list, opened from the home, is the front task's top page
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.topActivity = new ComponentName(app, ManageCityActivity.class);
            shadowOf(app.getSystemService(ActivityManager.class)).setTasks(List.of(task));
            Activity list = Robolectric.buildActivity(ManageCityActivity.class).setup().get();
            shadowOf(list).clickMenuItem(R.id.menu_add_city_view);
            // Clicking the add-city item starts the search page for a result. Its intent is kept
            // so the result can be routed back, and the queue is cleared so the home's later check
            // for a started search page does not see this start.
            Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
            shadowOf(app).clearNextStartedActivities();
            Activity search = Robolectric.buildActivity(SearchCityActivity.class, add).setup().get();
            // Names the city list as the caller, as a start for result from it would.
            shadowOf(search).setCallingActivity(list.getComponentName());
            tapTheLocatedCity(search.findViewById(R.id.usual_citys_recyclerView), search);
            // The city list gets the pick just as its onActivityResult would.
            shadowOf(list).receiveResult(add, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
            assertTheHomeShowsTheLocatedCity(app, home);
            // the page's own cards name the new city too, as on a new launch: "Set 成都 as your home city?"
            View page = home.findViewById(R.id.home_view_pager);
            // The prompt is built from the app's own string with the city name, so the check
            // follows any change of its wording.
            String prompt = app.getString(R.string.add_location_as_home_city, "\u6210\u90fd");
            waitFor(() -> texts(page, new ArrayList<>()).contains(prompt));
            List<String> shown = texts(page, new ArrayList<>());
            // The joined string catches the old city's name even as part of a longer text on the
            // page.
            assertTrue(shown.toString(), shown.contains(prompt) && !shown.toString().contains("\u4e0a\u6d77"));
        } finally {
            if (server != null) {
                server.destroy();
                server.waitFor();
            }
        }
    }

    /** A usual city tapped in the search page's grid is added with the weather server's weather (Tokyo, 1009). */
    @Test
    public void aUsualCityPickedOnTheSearchPageGetsTheServersWeather() throws Exception {
        Process server = LocalWeatherServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            LocalWeatherServer.goOnline(app);
            ShadowSystemProperties.override("msc.config.optb", "156");
            // Agreeing on the privacy screen gives the full service before the search page opens.
            Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get()
                    .findViewById(R.id.hwprivacystatement_positive_button).performClick();
            Activity search = Robolectric.buildActivity(SearchCityActivity.class).setup().get();
            RecyclerView usual = search.findViewById(R.id.usual_citys_recyclerView);
            // The click is repeated on every poll until the page finishes, because an early tap
            // may not get through.
            waitFor(() -> {
                for (int i = 0; i < usual.getChildCount(); i++) {
                    if (texts(usual.getChildAt(i), new ArrayList<>()).contains("Tokyo")) {
                        usual.getChildAt(i).performClick();
                    }
                }
                return search.isFinishing();
            });
            // Expects the server's reading for city 1009 in Fahrenheit, with one degree of
            // tolerance for rounding.
            float fahrenheit = ParseUtils.toFahrenheit(HomeCityWeatherTest.serverTemperature("1009"));
            waitFor(() -> Math.abs(tokyoTemperature(app) - fahrenheit) <= 1.0f);
            assertEquals(fahrenheit, tokyoTemperature(app), 1.0f);
        } finally {
            if (server != null) {
                server.destroy();
                server.waitFor();
            }
        }
    }

    /**
     * Returns the temperature of the first monitored city named Tokyo that has stored weather, or
     * 99.0f when none has, which keeps the caller's wait polling.
     */
    private static float tokyoTemperature(Application app) {
        for (CityInfo city : WeatherDataManager.getInstance(app).queryMonitorCityInfoList()) {
            WeatherInfo weather = "Tokyo".equals(city.mCityName)
                    ? WeatherDataManager.getInstance(app).queryWeatherInfo(city) : null;
            if (weather != null) {
                return weather.mTemperature;
            }
        }
        return 99.0f;
    }

    /** The user taps the located city (once the cell's double-tap guard lets a tap through): the search page closes. */
    private static void tapTheLocatedCity(RecyclerView usual, Activity search) throws InterruptedException {
        // Clicks every cell showing the located city's name on each poll until the page is
        // finishing. If it never finishes within the minute, this returns quietly and the caller's
        // assertions fail.
        waitFor(() -> {
            for (int i = 0; i < usual.getChildCount(); i++) {
                if (texts(usual.getChildAt(i), new ArrayList<>()).contains("\u6210\u90fd")) {
                    usual.getChildAt(i).performClick();
                }
            }
            return search.isFinishing();
        });
    }

    /** The home shows the located city, with the server's weather, and opens the search page no more. */
    private static void assertTheHomeShowsTheLocatedCity(Application app, WeatherHome home) throws Exception {
        TextView title = home.findViewById(R.id.tv_title_view);
        float fahrenheit = ParseUtils.toFahrenheit(HomeCityWeatherTest.serverTemperature("1005"));
        // Waits until the title names the located city and its stored temperature is within one
        // degree of the server's reading in Fahrenheit.
        waitFor(() -> "\u6210\u90fd".contentEquals(title.getText()) && Math.abs(locatedTemperature(app) - fahrenheit) <= 1.0f);
        assertEquals("\u6210\u90fd", title.getText().toString());
        // A width above zero shows the title was laid out, not only given its text.
        assertTrue(title.isShown() && title.getWidth() > 0);
        assertEquals(fahrenheit, locatedTemperature(app), 1.0f);
        // Drains every activity the home started, and none may be the search page. An intent with
        // no component is compared as null and passes.
        for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
            assertFalse(next.toString(), SearchCityActivity.class.getName().equals(
                    next.getComponent() == null ? null : next.getComponent().getClassName()));
        }
    }

    private static int locationIcon(HomeIndicator indicator) {
        // Reads the private field by name. The drawable's shadow gives the resource id it was
        // created from.
        Drawable icon = ReflectionHelpers.getField(indicator, "locationIcon");
        return shadowOf(icon).getCreatedFromResId();
    }

    private static float locatedTemperature(Application app) {
        CityInfo located = WeatherDataManager.getInstance(app).queryLocationCityInfo();
        WeatherInfo weather = located == null ? null : WeatherDataManager.getInstance(app).queryWeatherInfo(located);
        // 99.0f stands for no location city or no weather for it, and the callers' waits treat it
        // as not ready.
        return weather == null ? 99.0f : weather.mTemperature;
    }

    /** The cell again (once its double-tap guard lets a tap through): the system asks for location, allowed. */
    private static RecyclerView allowLocation(Application app, Activity search) throws InterruptedException {
        // Answers the open dialog with its location-permission button, then taps the cell on each
        // poll until a system permission request is recorded.
        PrivacyChoicesTest.tapLatestDialogButton(R.string.setting_location_permission);
        waitFor(() -> {
            tapCurrentCity(app, search);
            return shadowOf(search).getLastRequestedPermission() != null;
        });
        ShadowActivity.PermissionsRequest ask = shadowOf(search).getLastRequestedPermission();
        // Grants the permissions in the shadow application, then delivers the result by hand. The
        // new int array is all zeros, which is PERMISSION_GRANTED for each permission.
        shadowOf(app).grantPermissions(ask.requestedPermissions);
        search.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions,
                new int[ask.requestedPermissions.length]);
        return search.findViewById(R.id.usual_citys_recyclerView);
    }

    private static void chooseTheBasicService() {
        // Sets the region before the privacy screen is built, taps Disagree, then picks the basic
        // service in the dialog that follows.
        ShadowSystemProperties.override("msc.config.optb", "156");
        Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get()
                .findViewById(R.id.hwprivacystatement_negative_button).performClick();
        PrivacyChoicesTest.tapLatestDialogButton(R.string.use_the_basic_service_text);
    }

    /** First start: Disagree, "Use the basic service"; the search page's "Current city" cell, Turn on, Agree. */
    private static Activity basicUserTurnsOnTheFullServiceFromTheCurrentCityCell(Application app) {
        chooseTheBasicService();
        return turnOnTheFullServiceFromTheCurrentCityCell(app, Robolectric.buildActivity(SearchCityActivity.class).setup().get());
    }

    private static Activity turnOnTheFullServiceFromTheCurrentCityCell(Application app, Activity search) {
        // Idles first so the usual list's cells, including Current city, are bound before the tap.
        ShadowLooper.idleMainLooper();
        tapCurrentCity(app, search);
        // Two dialogs answered in order: first the one offering to turn the service on, then the
        // privacy agreement.
        PrivacyChoicesTest.tapLatestDialogButton(R.string.network_disable_hint_butten_start);
        PrivacyChoicesTest.tapLatestDialogButton(R.string.weather_policy_agree);
        return search;
    }

    /**
     * Finds cells by a name text equal to the Current city string and clicks every match.
     */
    private static void tapCurrentCity(Application app, Activity search) {
        RecyclerView usual = search.findViewById(R.id.usual_citys_recyclerView);
        for (int i = 0; i < usual.getChildCount(); i++) {
            TextView name = usual.getChildAt(i).findViewById(R.id.cityName);
            if (name != null && app.getString(R.string.current_city).contentEquals(name.getText())) {
                usual.getChildAt(i).performClick();
            }
        }
    }

    @Test
    @Config(qualifiers = "en-rGB")
    public void onADeviceIssuedElsewhereTheScreenClosesAtOnce() {
        // With any region code other than 156, the screen is already finishing when setup returns.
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
            // Measured and laid out by hand at 1080 by 2000 so the adapter's rows become child
            // views whose texts can be read.
            results.measure(0, 0);
            results.layout(0, 0, 1080, 2000);
            List<String> shown = texts(results, new ArrayList<>());
            // Exactly one result must match the prefix. The message carries the texts that are
            // shown.
            assertEquals(shown.toString(), 1, results.getAdapter().getItemCount());
            assertTrue(shown.toString(), shown.toString().contains("Shanghai"));
        } finally {
            if (server != null) {
                server.destroy();
                server.waitFor();
            }
        }
    }

    @Test
    public void aSearchWithNoMatchSaysSo() throws Exception {
        assertNoMatchLineFor("Xyzzyq");
    }

    @Test
    public void aChineseSearchWithNoMatchSaysSo() throws Exception {
        // The same check with a query in Chinese script, so both scripts must reach the no-match
        // line.
        assertNoMatchLineFor("北极熊镇");
    }

    /** A search on the local server that matches no city shows the no-match line. */
    private static void assertNoMatchLineFor(String query) throws Exception {
        Process server = LocalWeatherServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            LocalWeatherServer.goOnline(app);
            ShadowSystemProperties.override("msc.config.optb", "156");
            Activity search = Robolectric.buildActivity(SearchCityActivity.class).setup().get();
            ((SearchView) search.findViewById(R.id.searchView)).setQuery(query, false);
            TextView noCity = search.findViewById(R.id.layout_no_city);
            // waitFor does not fail at its deadline, so the assertion after it is what reports a
            // timeout.
            waitFor(noCity::isShown);
            assertTrue(noCity.isShown());
            assertEquals(search.getString(R.string.search_no_city), noCity.getText().toString());
        } finally {
            if (server != null) {
                server.destroy();
                server.waitFor();
            }
        }
    }

    /**
     * Walks the views depth first, adding a shown TextView's text before its children's texts. A
     * hidden TextView is skipped but its children are still visited. The same list is filled and
     * returned, so callers pass a fresh one.
     */
    static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    /**
     * Between checks it idles the main looper for 100 ms of shadow time and sleeps 50 ms of real
     * time, so background work such as server calls can finish. After 60 seconds it returns with
     * no failure and leaves the caller to assert.
     */
    static void waitFor(BooleanSupplier shown) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 60_000;
        while (!shown.getAsBoolean() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }
}
