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
import android.provider.Settings;
import android.view.View;

import com.hihonor.android.totemweather.CityDataFacade;
import com.hihonor.android.totemweather.ForecastData;
import com.hihonor.android.totemweather.HomeCityWeatherTest;
import com.hihonor.android.totemweather.PrivacyPolicyActivity;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WeatherDataManager;
import com.hihonor.android.totemweather.WeatherDataObserver;
import com.hihonor.android.totemweather.WeatherHome;
import com.hihonor.android.totemweather.WeatherSettings;
import com.hihonor.android.totemweather.WeatherValidator;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.secondpage.activity.SecondPageActivity;
import com.hihonor.android.totemweather.secondpage.viewmodel.SecondPageWeatherViewModel;
import com.hihonor.android.totemweather.weathermagic.viewholder.LifeIndexViewHolder;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * The weather detail page: a card of the home page opens it for its city, and it shows that city's stored weather.
 */
@RunWith(RobolectricTestRunner.class)
public class SecondPageActivityTest {

    /** The home pages of the class's tests share the process's data observer and city store. */
    @Before
    public void freshHome() {
        ReflectionHelpers.setStaticField(WeatherDataObserver.class, "instance", null);
        CityDataFacade.getInstance(RuntimeEnvironment.getApplication()).deleteAllCityInfo();
    }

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

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homeCardsOpenTheirOwnTabs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putInt(app.getContentResolver(), "weather_secret_notify_remind", 0);
        WeatherSettings.savePrivacyStatus(2, app);
        WeatherSettings.setFirstTime(app, false);
        // the cloud setting that lets the app show the detail pages of every vendor itself
        Settings.Secure.putInt(app.getContentResolver(), "navi_to_self", 2);
        HomeCityWeatherTest.storeCity(app, "101010100", "Beijing", 68.0f, 1, true);
        WeatherDataManager store = WeatherDataManager.getInstance(app);
        CityInfo city = store.queryMonitorCityInfoList().get(0);
        WeatherInfo weather = store.queryWeatherInfo(city);
        // today's dressing index, in China
        weather.mTimeZone = "Asia/Shanghai";
        weather.mDayForecastInfos.get(1).mLifeIndexList = "[{\"lifeId\":1,\"level\":3,\"lifeName\":\"Dressing\"}]";
        store.updateWeatherInfo(weather, city.mWeatherId);
        Activity home = Robolectric.buildActivity(WeatherHome.class).setup().get();
        for (long end = System.currentTimeMillis() + 10_000; home.findViewById(R.id.hourly_rv) == null
                && System.currentTimeMillis() < end;) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        while (shadowOf(app).getNextStartedActivity() != null) {
            // only the pages the cards open are looked at
        }

        card(home.findViewById(R.id.hourly_rv)).performClick();
        assertEquals("current_weather", openedTab(app));
        card(home.findViewById(R.id.daily_recyclerview)).performClick();
        assertEquals("daily_weather", openedTab(app));
        home.findViewById(R.id.click_more_layout).performClick();
        assertEquals("15d_weather", openedTab(app));
        RecyclerView cards = (RecyclerView) card(home.findViewById(R.id.daily_recyclerview)).getParent();
        RecyclerView lifeIndexes = null;
        for (int i = 0; lifeIndexes == null && i < cards.getAdapter().getItemCount(); i++) {
            cards.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
            for (int j = 0; j < cards.getChildCount(); j++) {
                if (cards.getChildViewHolder(cards.getChildAt(j)) instanceof LifeIndexViewHolder) {
                    lifeIndexes = cards.getChildAt(j).findViewById(R.id.card_content);
                }
            }
        }
        assertNotNull("no life index card", lifeIndexes);
        for (long end = System.currentTimeMillis() + 10_000; lifeIndexes.getChildCount() == 0
                && System.currentTimeMillis() < end;) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        lifeIndexes.getChildAt(0).performClick();
        assertEquals("life_index", openedTab(app));
    }

    /** The home list's card that holds the view. */
    private static View card(View inner) {
        View view = inner;
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The tab of the detail page that a tap started. */
    private static String openedTab(Application app) {
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertNotNull("no page started", detail);
        assertEquals(SecondPageActivity.class.getName(), detail.getComponent().getClassName());
        return detail.getBundleExtra("SECOND_PAGE_PARAM").getString("tabTag");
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
