/*
 * Starts the app in its ":ui" page process with the default zone set to China and a system
 * property overridden, then drives it against a local weather server process. Each test first
 * locates the home page in Qingdao and waits for its cards. A tap on a card, a list row or the
 * launcher's destination card is captured as an intent. The detail page is built from that intent,
 * and its shown tab is compared with the server's JSON, fetched over HTTP, or with expected text.
 * Main-looper time is advanced in fixed rounds. The host's default time zone is restored after
 * each test, and the server process is destroyed in each finally block.
 */
package com.hihonor.android.totemweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.card.medium.CardProvidersTest;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.secondpage.activity.SecondPageActivity;
import com.hihonor.android.totemweather.weathermagic.MagicWeatherAdapter;
import com.hihonor.android.totemweather.weathermagic.MagicWeatherFragment;
import com.hihonor.android.totemweather.widget.simplewidget.SimpleWidgetUpdateTest;
import com.hihonor.uikit.hwdatepicker.widget.HwDatePickerDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * The app started in the process the manifest gives its pages (":ui"), as a device starts it: on a China-issued
 * device in China located in a coastal city, the detail page has a Tides tab with the weather server's tides, and
 * the home page shows tide, feels-like and sunrise/sunset cards that open their tabs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "b+zh+Hans+CN")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PageProcessTest {
    /**
     * Read when the class loads, before any test changes the default zone, so the After method can
     * put it back.
     */
    private static final TimeZone HOST_ZONE = TimeZone.getDefault();

    private static final ZoneId CHINA = ZoneId.of("Asia/Shanghai");

    @After
    public void deviceZoneBack() {
        TimeZone.setDefault(HOST_ZONE);
    }

    @Test
    public void aCoastalCityShowsTheServersTidesOnTheTidesTab() throws Exception {
        // Set before the application is created, together with the default zone below, so both are
        // in place when the app starts.
        ShadowSystemProperties.override("msc.config.optb", "156");
        TimeZone.setDefault(TimeZone.getTimeZone(CHINA));
        // Creates the application as it would be started for WeatherHome; the next line checks
        // that this gives the ":ui" process name.
        Application app = AppStart.createApplicationFor(context -> new ComponentName(context, WeatherHome.class));
        assertEquals("com.hihonor.android.totemweather:ui", Application.getProcessName());
        new HomeCityWeatherTest().freshObserver();
        // A 24-hour clock, so the page's times match the "HH:mm" part the expected rows cut from
        // the server's dates.
        Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, "24");
        Process server = LocalWeatherServer.start();
        try {
            // located in Qingdao (1007 in stubs/weather-server/cities.csv, on the coast)
            WeatherHome home = HomeCityWeatherTest.firstStartAt(app, 36.067, 120.383);
            // Polls until the daily forecast list is bound and has at least one row to tap.
            HomeCityWeatherTest.waitFor(() -> days(home) != null && days(home).getChildCount() > 0);
            // Drains activities started earlier, so the next getNextStartedActivity is the one the
            // tap started.
            while (shadowOf(app).getNextStartedActivity() != null) {
                // only the page the tap opens is looked at
            }
            days(home).getChildAt(0).performClick();
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertNotNull("no detail page started", opened);
            // Taken before the page loads; the hour can roll over while it loads, so the readings
            // at both this time and a later time are accepted.
            ZonedDateTime before = ZonedDateTime.now(CHINA);
            // The shadow does not launch the recorded intent, so the page is built from it here.
            SecondPageActivity page = Robolectric.buildActivity(SecondPageActivity.class, opened).setup().get();
            idle();
            // Finds the tab by its visible label anywhere inside the tab layout, not by its
            // position.
            View tab = subTab(page.findViewById(R.id.tab_layout), page.getString(R.string.tide_title));
            assertNotNull("no Tides tab", tab);
            tab.performClick();
            idle();
            assertEquals("tidal", SecondPageActivity.getCurrentTag(page));
            View tides = shownTab(page, "tidal").getView();
            JSONObject today = serverTides(before);

            // today's highs and lows, as the server gives them
            List<String> expected = new ArrayList<>();
            JSONArray extremes = today.getJSONArray("detail");
            for (int i = 0; i < extremes.length(); i++) {
                JSONObject extreme = extremes.getJSONObject(i);
                // A type of "3" gives the high-tide label and any other type gives the low-tide
                // label; a date in "yyyy-MM-dd HH:mm" form keeps its "HH:mm" from index 11 onward.
                expected.add(app.getString("3".equals(extreme.getString("type")) ? R.string.tide_high : R.string.tide_low)
                        + " " + app.getString(R.string.tide_height_time, metres(extreme.getInt("level")),
                        extreme.getString("date").substring(11)));
            }
            RecyclerView rows = tides.findViewById(R.id.tidal_conditions_recyclerview);
            List<String> shown = new ArrayList<>();
            // Reads only the rows the RecyclerView has laid out, so the comparison expects all of
            // the day's extremes to be on screen.
            for (int i = 0; i < rows.getChildCount(); i++) {
                shown.add(plain(rows.getChildAt(i).findViewById(R.id.tidal_conditions)) + " "
                        + plain(rows.getChildAt(i).findViewById(R.id.tidal_conditions_info)));
            }
            assertEquals(expected, shown);

            // the chart's reading at the current hour, from the server's hourly levels
            TextView now = tides.findViewById(R.id.tv_info);
            ZonedDateTime after = ZonedDateTime.now(CHINA);
            List<String> hourLevels = new ArrayList<>();
            // The server's level for the hour of each time, so a reading taken on either side of
            // an hour boundary passes.
            for (ZonedDateTime time : new ZonedDateTime[] {before, after}) {
                hourLevels.add(app.getString(R.string.tide_height, metres(hourLevel(today, time))));
            }
            assertTrue(now.getText() + " in " + hourLevels, hourLevels.contains(plain(now)));
            assertTrue(now.isShown());
            // the tab as the screen draws it, its chart's curve through the day's tides
            tides.draw(new Canvas(Bitmap.createBitmap(tides.getWidth(), tides.getHeight(), Bitmap.Config.ARGB_8888)));
        } finally {
            if (server != null) {
                server.destroy();
                server.waitFor();
            }
        }
    }

    @Test
    public void aCoastalCitysHomeShowsItsTideFeelsLikeAndSunCardsEachOpeningItsTab() throws Exception {
        ShadowSystemProperties.override("msc.config.optb", "156");
        TimeZone.setDefault(TimeZone.getTimeZone(CHINA));
        Application app = AppStart.createApplicationFor(context -> new ComponentName(context, WeatherHome.class));
        new HomeCityWeatherTest().freshObserver();
        Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, "24");
        Process server = LocalWeatherServer.start();
        try {
            ZonedDateTime before = ZonedDateTime.now(CHINA);
            // located in Qingdao, whose tides the app fetches with its weather
            WeatherHome home = HomeCityWeatherTest.firstStartAt(app, 36.067, 120.383);
            // Kind 31 is the tide card; the wait also scrolls it into view through card().
            HomeCityWeatherTest.waitFor(() -> card(home, 31) != null && card(home, 31).isShown());
            assertNotNull("no tide card", card(home, 31));
            TextView height = card(home, 31).findViewById(R.id.tidal_height_tv);
            ZonedDateTime after = ZonedDateTime.now(CHINA);
            List<String> hourLevels = new ArrayList<>();
            for (ZonedDateTime time : new ZonedDateTime[] {before, after}) {
                // Tides are fetched per time, so a before and an after on different dates each use
                // their own day; the spaces are removed before comparing with the card's text.
                hourLevels.add(app.getString(R.string.tide_height, metres(hourLevel(serverTides(time), time)))
                        .replace(" ", ""));
            }
            assertTrue(height.getText() + " in " + hourLevels, hourLevels.contains(plain(height)));
            assertTrue(height.isShown());
            // the Wind card's title row above its compass
            HomeCityWeatherTest.waitFor(() -> card(home, 9) != null && card(home, 9).isShown());
            // getLocationOnScreen fills x then y, so index 1 is the top edge, and a smaller y is
            // higher on screen.
            int[] title = new int[2];
            int[] compass = new int[2];
            card(home, 9).findViewById(R.id.item_title).getLocationOnScreen(title);
            card(home, 9).findViewById(R.id.wind_view).getLocationOnScreen(compass);
            assertTrue(title[1] + " above " + compass[1], title[1] < compass[1]);
            // the tide, feels-like and sunrise/sunset cards, each tapped as laid out, open their tab
            String[] tabs = {"tidal", "feeling_temp", "sunrise_sunset"};
            // Matches tabs by index: 31 opens tidal, 27 opens feeling_temp and 10 opens
            // sunrise_sunset.
            int[] kinds = {31, 27, 10};
            for (int i = 0; i < kinds.length; i++) {
                // Copied to a local variable so the waitFor lambda can capture it.
                int kind = kinds[i];
                HomeCityWeatherTest.waitFor(() -> card(home, kind) != null && card(home, kind).isShown());
                while (shadowOf(app).getNextStartedActivity() != null) {
                    // only the page the tap opens is looked at
                }
                card(home, kind).performClick();
                Intent opened = shadowOf(app).getNextStartedActivity();
                assertNotNull("no detail page started for card " + kind, opened);
                SecondPageActivity page = Robolectric.buildActivity(SecondPageActivity.class, opened).setup().get();
                idle();
                assertEquals(tabs[i], SecondPageActivity.getCurrentTag(page));
            }
        } finally {
            if (server != null) {
                server.destroy();
                server.waitFor();
            }
        }
    }

    /**
     * A trip service asks the app's provider for a destination's weather; the launcher's destination card shows it, and
     * its tap opens the detail page (in the page process) on the travel assistant for that destination.
     */
    @Test
    @Config(shadows = SimpleWidgetUpdateTest.PlainWallpaperManager.class)
    public void aDestinationCardOpensTheTravelAssistantOnItsCity() throws Exception {
        Application app = chinaPageProcess();
        Process server = LocalWeatherServer.start();
        try {
            SecondPageActivity page = travelAssistantOfATripToHarbin(app);
            // The first city the app returns when queried with 16, the list the trip request
            // fills.
            CityInfo destination = (CityInfo) WeatherDataManager.getInstance(app).queryCityInfoList(16).get(0);
            assertEquals("travel_assistant", SecondPageActivity.getCurrentTag(page));
            // the page of the destination, which the travel assistant shows as the trip's end
            assertEquals("\u54c8\u5c14\u6ee8", String.valueOf(page.getActionBar().getTitle()));
            TextView end = shownTab(page, "travel_assistant").getView().findViewById(R.id.end_city_name);
            assertEquals(destination.mCityNativeName, end.getText().toString());
            assertTrue(end.isShown());
            // "Check the weather": the chart's tip compares the two cities by the degrees between them
            View tab = shownTab(page, "travel_assistant").getView();
            tab.findViewById(R.id.loading_btn).performClick();
            // The tip is filled after the tap, so the test polls until it names the destination.
            HomeCityWeatherTest.waitFor(() -> ((TextView) shownTab(page, "travel_assistant").getView()
                    .findViewById(R.id.tips)).getText().toString().contains("\u54c8\u5c14\u6ee8"));
            String tip = ((TextView) shownTab(page, "travel_assistant").getView().findViewById(R.id.tips)).getText()
                    .toString();
            // Accepts text such as "A is 5° colder than B" that also contains the destination's
            // name.
            assertTrue(tip, tip.matches(".+ is \\d+\u00b0 (warmer|colder) than .+") && tip.contains("\u54c8\u5c14\u6ee8"));
        } finally {
            if (server != null) {
                server.destroy();
                server.waitFor();
            }
        }
    }

    /** On the travel assistant, a date picked for the trip's end leaves "Check the weather" ready for a tap. */
    @Test
    @Config(shadows = SimpleWidgetUpdateTest.PlainWallpaperManager.class)
    public void aPickedTripDateLeavesTheCheckButtonClickable() throws Exception {
        Application app = chinaPageProcess();
        Process server = LocalWeatherServer.start();
        try {
            SecondPageActivity page = travelAssistantOfATripToHarbin(app);
            shownTab(page, "travel_assistant").getView().findViewById(R.id.end_city_time).performClick();
            // The tap on the end date opens the date picker as the latest dialog.
            HwDatePickerDialog picker = (HwDatePickerDialog) ShadowDialog.getLatestDialog();
            LocalDate day = ZonedDateTime.now(CHINA).plusDays(3).toLocalDate();
            // updateDate takes a zero-based month, so getMonthValue's 1 to 12 is lowered by one.
            picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
            // Confirms the picked day as a user would, through the dialog's positive button.
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            View tab = shownTab(page, "travel_assistant").getView();
            // After a date is picked, the button must show the search label again and accept
            // clicks.
            assertEquals(app.getString(R.string.travel_assist_search),
                    ((TextView) tab.findViewById(R.id.loading_btn_text)).getText().toString());
            assertTrue(tab.findViewById(R.id.loading_btn).isShown() && tab.findViewById(R.id.loading_btn).isClickable());
        } finally {
            if (server != null) {
                server.destroy();
                server.waitFor();
            }
        }
    }

    /** The app in its page process on a China-issued device, the device clock in China. */
    private static Application chinaPageProcess() {
        // Sets up the same start as the first two tests, for the tests that open the travel
        // assistant.
        ShadowSystemProperties.override("msc.config.optb", "156");
        TimeZone.setDefault(TimeZone.getTimeZone(CHINA));
        Application app = AppStart.createApplicationFor(context -> new ComponentName(context, WeatherHome.class));
        new HomeCityWeatherTest().freshObserver();
        return app;
    }

    /**
     * Located in Qingdao, a trip service asks the app's provider for Harbin's weather in two days; the launcher's
     * destination card's tap opens the detail page (in the page process).
     */
    private static SecondPageActivity travelAssistantOfATripToHarbin(Application app) throws Exception {
        WeatherHome home = HomeCityWeatherTest.firstStartAt(app, 36.067, 120.383);
        // Waits for the home page's weather to arrive before sending the trip request.
        HomeCityWeatherTest.waitFor(() -> days(home) != null && days(home).getChildCount() > 0);
        Bundle trip = new Bundle();
        trip.putString("cityname", "\u54c8\u5c14\u6ee8\u5e02");
        // LocalDate.toString gives the ISO "yyyy-MM-dd" form sent as the trip's date.
        trip.putString("date", ZonedDateTime.now(CHINA).plusDays(2).toLocalDate().toString());
        // Calls the app's content provider by authority with the method name and the trip bundle;
        // the argument string is null.
        app.getContentResolver().call(Uri.parse("content://com.hihonor.android.weather"), "query_city_weather_start",
                null, trip);
        // The request is handled asynchronously, so the test polls until the queried list has a
        // city.
        HomeCityWeatherTest.waitFor(() -> !WeatherDataManager.getInstance(app).queryCityInfoList(16).isEmpty());

        // Hosts the 4x2 destination card layout as a launcher would, with 41 passed to the host.
        View card = CardProvidersTest.hostCard(R.layout.card_des_weather_4x2, 41);
        View desView = card.findViewById(R.id.weather_des_card_view_42);
        // The click listener sits on the card view's parent and is attached later, so the test
        // waits for it before tapping.
        HomeCityWeatherTest.waitFor(() -> ((View) desView.getParent()).hasOnClickListeners());
        while (shadowOf(app).getNextStartedActivity() != null) {
            // only the page the tap opens is looked at
        }
        // performClick returns true only when a listener handled the tap, so a card without one
        // fails here.
        assertTrue(((View) desView.getParent()).performClick());
        Intent opened = shadowOf(app).getNextStartedActivity();
        SecondPageActivity page = Robolectric.buildActivity(SecondPageActivity.class, opened).setup().get();
        idle();
        return page;
    }

    /** The home page's card of that kind (MagicWeatherAdapter's kinds), scrolled into view, or null. */
    private static View card(WeatherHome home, int kind) {
        MagicWeatherFragment page = WeatherHome.getSelectFragment(home);
        // A missing fragment or adapter gives an empty list, and the method then returns null for
        // the caller's waitFor to retry.
        List<BaseCard> cards = page == null || page.mRecyclerView.getAdapter() == null ? List.of()
                : ((MagicWeatherAdapter) page.mRecyclerView.getAdapter()).getCurrentList();
        for (int i = 0; i < cards.size(); i++) {
            if (cards.get(i).kind == kind) {
                // Scrolling first lets the holder be laid out; findViewHolderForAdapterPosition
                // returns null until it is.
                page.mRecyclerView.scrollToPosition(i);
                RecyclerView.ViewHolder card = page.mRecyclerView.findViewHolderForAdapterPosition(i);
                return card == null ? null : card.itemView;
            }
        }
        return null;
    }

    /** The daily forecast list of the home page's shown city, scrolled into view, or null. */
    public static RecyclerView days(WeatherHome home) {
        MagicWeatherFragment page = WeatherHome.getSelectFragment(home);
        List<BaseCard> cards = page == null || page.mRecyclerView.getAdapter() == null ? List.of()
                : ((MagicWeatherAdapter) page.mRecyclerView.getAdapter()).getCurrentList();
        for (int i = 0; i < cards.size(); i++) {
            // kind 4: the daily forecast card (MagicWeatherAdapter)
            if (cards.get(i).kind == 4) {
                page.mRecyclerView.scrollToPosition(i);
                RecyclerView.ViewHolder card = page.mRecyclerView.findViewHolderForAdapterPosition(i);
                // Returns the inner daily list, not the card itself, so callers can count and tap
                // its day rows.
                return card == null ? null : card.itemView.findViewById(R.id.daily_recyclerview);
            }
        }
        return null;
    }

    /**
     * Searches depth first in child order and returns the first TextView whose text equals the
     * label, or null.
     */
    private static View subTab(View view, String label) {
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = subTab(((ViewGroup) view).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Picks the fragment that is resumed, visible to the user and tagged with the tab, since the
     * pager may also keep other tabs' fragments.
     */
    private static Fragment shownTab(SecondPageActivity page, String tab) {
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment.isResumed() && fragment.getUserVisibleHint()
                    && tab.equals(fragment.getArguments().getString("tab_tag"))) {
                return fragment;
            }
        }
        throw new AssertionError("no " + tab + " page shown");
    }

    /** The server's tide day for Qingdao's date at that time. */
    private static JSONObject serverTides(ZonedDateTime time) throws Exception {
        // Asks the local server for city code 1007 with empty coordinates; the reply is
        // gzip-compressed JSON, and the tide days are read from data.tides[0].tidesDay.
        try (InputStream in = new GZIPInputStream(new URL("http://localhost:18080/any/getHourTides?apikey=k"
                + "&lon=&lat=&language=en&citycode=1007").openStream())) {
            JSONArray days = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getJSONObject("data").getJSONArray("tides").getJSONObject(0).getJSONArray("tidesDay");
            for (int i = 0; i < days.length(); i++) {
                // Day dates are matched against the ISO form of the time's local date.
                if (days.getJSONObject(i).getString("date").equals(time.toLocalDate().toString())) {
                    return days.getJSONObject(i);
                }
            }
        }
        throw new AssertionError("the server has no tides for " + time.toLocalDate());
    }

    /** The server's level (cm) for the hour of that time. */
    private static int hourLevel(JSONObject day, ZonedDateTime time) throws Exception {
        // Cuts the time to its hour, so 14:37 on a day is looked up under that day's "14:00"
        // entry.
        String hour = time.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:00"));
        JSONArray hours = day.getJSONArray("hourTides");
        for (int i = 0; i < hours.length(); i++) {
            if (hours.getJSONObject(i).getString("date").equals(hour)) {
                return hours.getJSONObject(i).getInt("level");
            }
        }
        throw new AssertionError("the server has no tide at " + hour);
    }

    private static String metres(int centimetres) {
        // Centimetres to metres with two decimals, so 250 becomes "2.50"; Locale.ROOT keeps the
        // dot as the separator.
        return String.format(Locale.ROOT, "%.2f", centimetres / 100.0);
    }

    private static String plain(TextView view) {
        // the app wraps numbers in bidi marks
        return view.getText().toString().replaceAll("[\\u200e\\u200f\\u202a-\\u202e]", "");
    }

    private static void idle() throws InterruptedException {
        // Thirty rounds each advance the main looper by 100 ms, three seconds in all, and sleep 20
        // ms so other threads can post their results.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
