package com.hihonor.android.totemweather.secondpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.hihonor.android.totemweather.CityDataFacade;
import com.hihonor.android.totemweather.ForecastData;
import com.hihonor.android.totemweather.PrivacyPolicyActivity;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WeatherDataManager;
import com.hihonor.android.totemweather.WeatherHome;
import com.hihonor.android.totemweather.WeatherValidator;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.secondpage.activity.SecondPageActivity;
import com.hihonor.android.totemweather.secondpage.viewmodel.SecondPageWeatherViewModel;

import androidx.lifecycle.ViewModelProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The weather detail page: a card of the home page opens it for its city, and it shows that city's stored weather.
 */
@RunWith(RobolectricTestRunner.class)
public class SecondPageActivityTest {

    @Test
    public void aHomeCardOpensTheDetailPageOfItsCity() {
        Application app = RuntimeEnvironment.getApplication();
        Intent homeIntent = agreeToPrivacy(app);
        CityInfo city = new CityInfo(CityInfo.CITY_TYPE_MONITOR_CITY);
        city.setCityCode("101010100");
        city.mCityName = "Beijing";
        city.mCityNativeName = "Beijing";
        long cityId = CityDataFacade.getInstance(app).addCityInfo(city);
        assertTrue(cityId > 0);
        WeatherDataManager store = WeatherDataManager.getInstance(app);
        WeatherInfo weather = store.queryWeatherInfo(city);
        weather.mVenderId = 10003;
        weather.mCityCode = "101010100";
        weather.mTemperature = 21;
        weather.mUpdateTime = System.currentTimeMillis();
        store.updateWeatherInfo(weather, weather.mWeatherId);
        WeatherInfo stored = store.queryWeatherInfo(city);

        // vendor 10003 is one whose detail pages the app shows itself (WeatherValidator.shouldNavigateSelf)
        Activity home = Robolectric.buildActivity(WeatherHome.class, homeIntent).setup().get();
        ShadowLooper.idleMainLooper();
        while (shadowOf(home).getNextStartedActivity() != null) {
            // only the page the card opens is looked at
        }
        WeatherValidator.navigate(3, home, new Bundle(), city, stored, "");
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertNotNull("no detail page started", detail);
        assertEquals(SecondPageActivity.class.getName(), detail.getComponent().getClassName());

        SecondPageActivity page = Robolectric.buildActivity(SecondPageActivity.class, detail).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(page.isFinishing());
        assertEquals("Beijing", String.valueOf(page.getActionBar().getTitle()));
        // the page loads the city and its weather from the store by the id the card handed over
        SecondPageWeatherViewModel model = new ViewModelProvider(page).get(SecondPageWeatherViewModel.class);
        CityInfo shown = model.getCityInfoLive().getValue();
        assertNotNull(shown);
        assertEquals(cityId, shown.getCityId());
        WeatherInfo weatherShown = (WeatherInfo) model.getWeatherInfoEventLive().getValue();
        assertNotNull(weatherShown);
        assertEquals("101010100", weatherShown.mCityCode);
        assertEquals(21f, weatherShown.mTemperature, 0f);
        // then the page's full data (ForecastData) for the fragments, built from the stored city and weather
        Object pageData = model.getNetworkErrorLive().getValue();
        for (long end = System.currentTimeMillis() + 10_000; !(pageData instanceof ForecastData)
                && System.currentTimeMillis() < end; pageData = model.getNetworkErrorLive().getValue()) {
            ShadowLooper.idleMainLooper();
            Thread.yield();
        }
        assertTrue("no page data: " + pageData, pageData instanceof ForecastData);
        assertEquals(cityId, ((ForecastData) pageData).getCityInfo().getCityId());
    }

    /** The user agrees on the privacy statement that the first start shows; returns the home screen it starts. */
    private static Intent agreeToPrivacy(Application app) {
        Robolectric.buildActivity(WeatherHome.class).setup();
        Intent privacy;
        do {
            privacy = shadowOf(app).getNextStartedActivity();
        } while (privacy != null && (privacy.getComponent() == null
                || !PrivacyPolicyActivity.class.getName().equals(privacy.getComponent().getClassName())));
        assertNotNull(privacy);
        Activity statement = Robolectric.buildActivity(PrivacyPolicyActivity.class, privacy).setup().get();
        statement.findViewById(R.id.hwprivacystatement_positive_button).performClick();
        ShadowLooper.idleMainLooper();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(WeatherHome.class.getName(), home.getComponent().getClassName());
        return home;
    }
}
