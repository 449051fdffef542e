package com.hihonor.android.totemweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.text.format.DateFormat;
import android.appwidget.AppWidgetManager;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hihonor.android.totemweather.aidl.WeatherDataService;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherDayInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.widget.controller.WidgetDataManager;
import com.hihonor.android.totemweather.widget.simplewidget.SimpleWidgetWeatherProvider;
import com.hihonor.android.totemweather.widget.simplewidget.SimpleWidgetUpdateTest;

import java.text.DateFormatSymbols;
import java.time.Duration;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

/**
 * The widget settings page (opened from a widget) shows a preview of the widget above the city list: the widget's
 * city with its clock; a city picked in the list becomes the city the placed widget shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SimpleWidgetUpdateTest.PlainWallpaperManager.class)
public class WidgetSettingPreviewTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void storeHomeCity() {
        ReflectionHelpers.setStaticField(WidgetDataManager.class, "sWidgetDataManager", null);
        // Beijing as home city with its weather, and the user's consent
        SimpleWidgetUpdateTest.storeCityAndServeWeather(app);
    }

    /** Opens the page in the app's main process and lets the widget data reach the preview. */
    private View openPreview() throws InterruptedException {
        ShadowApplication.setProcessName(app.getPackageName());
        Activity page = Robolectric.buildActivity(WidgetSettingActivity.class,
                new Intent(app, WidgetSettingActivity.class).putExtra("isFromWidget", true)).setup().get();
        View preview = page.findViewById(R.id.widget_home_location_layout);
        SimpleWidgetUpdateTest.waitForCity(preview.findViewById(R.id.widget_city_name));
        return preview;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsPageShowsTheWidgetPreviewOfTheStoredCity() throws Exception {
        // the preview binds the time of its opening: the minute may have turned since
        String opened = DateFormat.getTimeFormat(app).format(new Date());
        View preview = openPreview();
        assertEquals("Beijing", text(preview, R.id.widget_city_name));
        assertTrue(preview.findViewById(R.id.time_display).isShown());
        String hour = text(preview, R.id.widget_time_hour);
        assertTrue(hour, !hour.isEmpty()
                && (opened.contains(hour) || DateFormat.getTimeFormat(app).format(new Date()).contains(hour)));
    }

    @Test
    public void beforeTheDataServiceAnswersThePreviewShowsTheStoredUnit() throws Exception {
        // a fresh process (unit not read yet) whose bind of the data service has not answered
        ReflectionHelpers.setStaticField(WeatherSettings.class, "tempUnit", -1);
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, WeatherDataService.class));
        View preview = openPreview();
        // Beijing's 23 °F in the stored unit (Fahrenheit, the device's US locale), not as -5 °C
        assertEquals("23", text(preview, R.id.widget_current_temperature));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theTwoCityPreviewKeepsItsHalvesApartAndItsClocksSpaced() throws Exception {
        assertTheTwoCityPreviewKeepsItsHalvesApart();
    }

    /** In Chinese the date line ends with the clock's AM/PM marker: all of it shows. */
    @Test
    @Config(qualifiers = "b+zh+Hans+CN")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theTwoCityPreviewShowsTheWholeDateWithItsAmPmInChinese() throws Exception {
        assertTheTwoCityPreviewKeepsItsHalvesApart();
    }

    private void assertTheTwoCityPreviewKeepsItsHalvesApart() throws Exception {
        // located: Shenzhen, 81° / 54° today (as stored, in Fahrenheit), beside the home city
        CityInfo city = new CityInfo(CityInfo.CITY_TYPE_LOCATION_CITY);
        HomeCityWeatherTest.storeCity(app, city, "101280601", "Shenzhen", 27f, 1, false);
        WeatherInfo weather = WeatherDataManager.getInstance(app).queryWeatherInfo(city);
        for (int i = 0; i < weather.mDayForecastInfos.size(); i++) {
            for (WeatherDayInfo.WeatherDayDataInfo part : new WeatherDayInfo.WeatherDayDataInfo[] {
                    weather.mDayForecastInfos.valueAt(i).mDayTimeInfo, weather.mDayForecastInfos.valueAt(i).mNightTimeInfo}) {
                part.mHighTemperature = 81f;
                part.mLowTemperature = 54f;
            }
        }
        WeatherDataManager.getInstance(app).updateWeatherInfo(weather, city.mWeatherId);
        ShadowApplication.setProcessName(app.getPackageName());
        Activity page = Robolectric.buildActivity(WidgetSettingActivity.class,
                new Intent(app, WidgetSettingActivity.class).putExtra("isFromWidget", true)).setup().get();
        View located = page.findViewById(R.id.widget_location_city);
        View home = page.findViewById(R.id.widget_home_city);
        HomeCityWeatherTest.waitFor(() -> "Beijing".contentEquals(text(home, R.id.widget_city_name))
                && !text(located, R.id.widget_highlow_temperature).isEmpty());

        // the texts keep off the screen's edges, the located half's temperatures off the home half's date
        assertTrue(at(located, R.id.widget_city_name, 0) > 0
                && at(home, R.id.widget_app_temperature_icon, 1) < page.getWindow().getDecorView().getWidth());
        assertTrue(at(located, R.id.widget_app_temperature_icon, 1) < at(home, R.id.widget_city_date, 0));
        for (View half : new View[] {located, home}) {
            // in each half the name ends before the temperatures, the date beside or below them, the clock's AM/PM
            // (where it is not at the date's end, as in Chinese) stands apart
            View date = half.findViewById(R.id.widget_city_date);
            View temperatures = half.findViewById(R.id.widget_app_temperature_icon);
            assertTrue(at(half, R.id.widget_city_name, 1) < at(half, R.id.widget_temperature_group, 0)
                    && (date.getRight() < temperatures.getLeft() || date.getTop() >= temperatures.getBottom()));
            assertTrue(!half.findViewById(R.id.widget_time_timeformat).isShown()
                    || at(half, R.id.widget_time_hour, 1) < at(half, R.id.widget_time_timeformat, 0));
        }
        // the home half's date shows whole, on every day of the week
        TextView date = home.findViewById(R.id.widget_city_date);
        String shown = date.getText().toString();
        assertEquals(shown, 0, date.getLayout().getEllipsisCount(0));
        View temperatures = home.findViewById(R.id.widget_app_temperature_icon);
        View container = home.findViewById(R.id.widget_container);
        int end = date.getTop() < temperatures.getBottom() ? temperatures.getLeft()
                : container.getWidth() - container.getPaddingEnd();
        String today = null;
        for (String day : DateFormatSymbols.getInstance().getWeekdays()) {
            today = !day.isEmpty() && shown.contains(day) ? day : today;
        }
        assertTrue(shown, today != null);
        for (String day : DateFormatSymbols.getInstance().getWeekdays()) {
            String text = shown.replace(today, day);
            assertTrue(text, date.getLeft() + date.getTotalPaddingLeft() + date.getTotalPaddingRight()
                    + date.getPaint().measureText(text) <= end);
        }
    }

    /** The left (0) or right (1) edge of that view of the half, in the window. */
    private static int at(View half, int id, int edge) {
        View view = half.findViewById(id);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[0] + edge * view.getWidth();
    }

    @Test
    public void pickedCityBecomesTheCityThePlacedWidgetShows() throws Exception {
        HomeCityWeatherTest.storeCity(app, "101020100", "Shanghai", 10.0f, 1, false);
        // the launcher places the simple widget
        new SimpleWidgetWeatherProvider().onUpdate(app, AppWidgetManager.getInstance(app), new int[] {1});
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout cell = new FrameLayout(launcher);
        View widget = LayoutInflater.from(app).inflate(R.layout.widget_simple_initial_layout, cell, false);
        cell.addView(widget);
        launcher.setContentView(cell);
        TextView widgetCity = widget.findViewById(R.id.widget_city_name);
        SimpleWidgetUpdateTest.waitForCity(widgetCity);

        ShadowApplication.setProcessName(app.getPackageName());
        Activity page = Robolectric.buildActivity(WidgetSettingActivity.class,
                new Intent(app, WidgetSettingActivity.class).putExtra("isFromWidget", true)).setup().get();
        ListView cities = page.findViewById(R.id.list);
        View row = null;
        for (int i = 0; i < cities.getChildCount() && row == null; i++) {
            if (shows(cities.getChildAt(i), "Shanghai")) {
                row = cities.getChildAt(i);
            }
        }
        assertTrue("no Shanghai row", row != null);
        row.performClick();

        // the widget's own process (the page ran in the app's main process) takes the change
        ShadowApplication.setProcessName(app.getPackageName() + ":ui");
        long deadline = System.currentTimeMillis() + 60_000;
        while (!"Shanghai".contentEquals(widgetCity.getText()) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals("Shanghai", widgetCity.getText().toString());
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
