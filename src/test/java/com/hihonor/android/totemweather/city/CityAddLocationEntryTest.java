package com.hihonor.android.totemweather.city;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.provider.Settings;

import com.hihonor.android.totemweather.WeatherSettings;
import com.hihonor.android.totemweather.entity.CityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The add-city page's location entry, tapped on first use, when no location city is stored. */
@RunWith(RobolectricTestRunner.class)
public class CityAddLocationEntryTest {

    @Test
    public void theLocationEntryOnFirstUseHandsALocationCityToTheCaller() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putInt(app.getContentResolver(), "weather_secret_notify_remind", 0);
        WeatherSettings.setFirstTime(app, false);
        ActivityController<CityAddActivity> controller = Robolectric.buildActivity(CityAddActivity.class).setup();
        CityAddActivity page = controller.get();
        // opened for a result, as the city list opens it; the list stays open to add and locate the city
        shadowOf(page).setCallingActivity(new ComponentName(app, ManageCityActivity.class));
        page.onLocationClick();
        assertTrue(page.isFinishing());
        CityInfo picked = shadowOf(page).getResultIntent().getParcelableExtra("local_city_info");
        assertTrue(picked != null && picked.isLocationCity());
        controller.pause().stop().destroy();
    }
}
