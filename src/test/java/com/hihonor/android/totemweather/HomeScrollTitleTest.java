package com.hihonor.android.totemweather;

import static com.hihonor.android.totemweather.HomeCityWeatherTest.storeCity;
import static com.hihonor.android.totemweather.HomeCityWeatherTest.waitFor;
import static org.junit.Assert.assertEquals;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * Scrolling a city's card list: back at the top, the page indicator is shown again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScrollTitleTest {

    @Before
    public void freshObserver() {
        ReflectionHelpers.setStaticField(WeatherDataObserver.class, "instance", null);
    }

    @Test
    public void scrollingBackToTheTopShowsThePageIndicatorAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putInt(app.getContentResolver(), "weather_secret_notify_remind", 0);
        WeatherSettings.setFirstTime(app, false);
        storeCity(app, "101010100", "Beijing", 23.0f, 18, true);
        storeCity(app, "101020100", "Shanghai", -4.4f, 1, false);
        WeatherHome home = Robolectric.buildActivity(WeatherHome.class).setup().visible().get();
        TextView title = home.findViewById(R.id.tv_title_view);
        waitFor(() -> "Beijing".contentEquals(title.getText()));
        View indicator = home.findViewById(R.id.spot_bar);
        RecyclerView list = WeatherHome.getSelectFragment(home).getView().findViewById(R.id.recycler_view);

        list.scrollBy(0, 400);
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollBy(0, -list.computeVerticalScrollOffset());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.computeVerticalScrollOffset());
        assertEquals(1.0f, indicator.getAlpha(), 0.0f);
    }
}
