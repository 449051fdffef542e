/*
 * Builds a visible home over stored cities and checks the top bar once the card list settles. One
 * test scrolls the list down 400 pixels and back to offset 0, then expects the page indicator
 * fully opaque. The other recreates the activity in night mode and expects the title bar's
 * temperature line to be hidden or transparent while the list rests at the top. Both wait for
 * asynchronously loaded content before asserting, and the static data observer is cleared before
 * each test.
 */
package com.hihonor.android.totemweather;

import static com.hihonor.android.totemweather.HomeCityWeatherTest.storeCity;
import static com.hihonor.android.totemweather.HomeCityWeatherTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * Scrolling a city's card list: back at the top, the page indicator is shown again; at rest the title bar shows no
 * temperature line, also on a home made anew.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScrollTitleTest {

    @Before
    public void freshObserver() {
        // The observer is a process-wide singleton; clearing it keeps pages from earlier tests out
        // of this test's updates.
        ReflectionHelpers.setStaticField(WeatherDataObserver.class, "instance", null);
    }

    @Test
    public void scrollingBackToTheTopShowsThePageIndicatorAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putInt(app.getContentResolver(), "weather_secret_notify_remind", 0);
        WeatherSettings.setFirstTime(app, false);
        storeCity(app, "101010100", "Beijing", 23.0f, 18, true);
        storeCity(app, "101020100", "Shanghai", -4.4f, 1, false);
        // visible() attaches the window, so the list is laid out and can scroll.
        WeatherHome home = Robolectric.buildActivity(WeatherHome.class).setup().visible().get();
        TextView title = home.findViewById(R.id.tv_title_view);
        waitFor(() -> "Beijing".contentEquals(title.getText()));
        View indicator = home.findViewById(R.id.spot_bar);
        RecyclerView list = WeatherHome.getSelectFragment(home).getView().findViewById(R.id.recycler_view);

        list.scrollBy(0, 400);
        shadowOf(Looper.getMainLooper()).idle();
        // Scrolls back by exactly the current offset, whatever the first scroll reached, so the
        // list ends at 0.
        list.scrollBy(0, -list.computeVerticalScrollOffset());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.computeVerticalScrollOffset());
        // Zero tolerance, so any partial fade of the indicator fails.
        assertEquals(1.0f, indicator.getAlpha(), 0.0f);
    }

    @Test
    public void aHomeMadeAnewAtRestShowsNoTemperatureLineInTheTitleBar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putInt(app.getContentResolver(), "weather_secret_notify_remind", 0);
        WeatherSettings.setFirstTime(app, false);
        storeCity(app, "101010100", "Beijing", 23.0f, 18, true);
        ActivityController<WeatherHome> started = Robolectric.buildActivity(WeatherHome.class).setup().visible();
        waitFor(() -> HomeCardsTest.kinds(WeatherHome.getSelectFragment(started.get()).mRecyclerView).contains(3));

        // the home is made anew with its saved state (as when the system gives back a home it reclaimed), its cards
        // at once
        RuntimeEnvironment.setQualifiers("+night");
        // The night qualifier is set before recreate, so the new activity is built under it while
        // keeping its saved state.
        started.recreate();
        WeatherHome home = started.get();
        waitFor(() -> WeatherHome.getSelectFragment(home) != null && WeatherHome.getSelectFragment(home).mRecyclerView
                != null && HomeCardsTest.kinds(WeatherHome.getSelectFragment(home).mRecyclerView).contains(3));
        View line = home.findViewById(R.id.weather_temperature_text);
        // Waits until the line is hidden or fully transparent; either one counts as not shown.
        waitFor(() -> !(line.isShown() && line.getAlpha() > 0));
        assertEquals(0, WeatherHome.getSelectFragment(home).mRecyclerView.computeVerticalScrollOffset());
        // the big temperature is shown below: the title bar's small temperature line is not
        assertFalse(line.isShown() && line.getAlpha() > 0);
        assertEquals(1.0f, home.findViewById(R.id.spot_bar).getAlpha(), 0.0f);
    }
}
