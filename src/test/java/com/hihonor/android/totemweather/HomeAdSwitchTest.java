package com.hihonor.android.totemweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.hihonor.android.totemweather.datamodel.data.ConfigItemBean;
import com.hihonor.android.totemweather.edit.EditCardActivityTest;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.File;
import java.util.Collections;

/**
 * The home ad switch (Settings -> Personalised content) turned off while the home shows a city's card ad: a city page
 * made anew afterwards shows no ad card, as a new home does.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeAdSwitchTest {
    private static final String[] CITIES = {"Shanghai", "Beijing", "Guangzhou", "Shenzhen", "Chengdu"};

    private File ads;

    @Before
    public void setUp() throws Exception {
        // a device issued for China, where the home page carries ads; the ad stand-in serves one
        ShadowSystemProperties.override("msc.config.optb", "156");
        ads = CloudSettingsTest.putAds("{\"pictureText\":[{\"id\":\"ad-1\",\"title\":\"Umbrella sale\","
                + "\"text\":\"Stay dry\",\"brand\":\"Rainy Co\"}]}");
        AdSettings.initAds(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        ads.delete();
        RxJavaPlugins.reset();
    }

    @Test
    public void aCityPageMadeAnewAfterTheHomeAdSwitchIsTurnedOffShowsNoAdCard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("com.hihonor.android.totemweather_preferences", 0).edit()
                .putInt("config_form_cloud", 1).commit();
        // the cloud's home ad slot and the switch rows it shows on the settings page
        ConfigItemBean slot = new ConfigItemBean("HOME_PAGE_AD", "1");
        slot.setEnabled(true);
        slot.setConfigValue(Collections.singletonMap("position", "belowMultiDaysWeather"));
        ConfigCache.saveConfigData("HOME_PAGE_AD", slot);
        ConfigItemBean rows = new ConfigItemBean("AD_SWITCH_SHOW", "1");
        rows.setEnabled(true);
        rows.setConfigValue(Collections.singletonMap("showItem", Collections.singletonList("homePageAdSwitch")));
        ConfigCache.saveConfigData("AD_SWITCH_SHOW", rows);
        Settings.Secure.putInt(app.getContentResolver(), "weather_secret_notify_remind", 0);
        WeatherSettings.setFirstTime(app, false);
        for (int i = 0; i < CITIES.length; i++) {
            HomeCityWeatherTest.storeCity(app, "10102010" + i, CITIES[i], 20.0f, 1, i == 0);
        }
        // the ad load's 2 s timeout keeps the device's clock, as in AdSlotsTest
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> AndroidSchedulers.mainThread());
        WeatherHome home = Robolectric.buildActivity(WeatherHome.class).setup().get();
        HomeCityWeatherTest.waitFor(() -> shownAdTitle(home) != null);
        assertEquals("Umbrella sale", shownAdTitle(home).getText().toString());
        Fragment firstPage = WeatherHome.getSelectFragment(home);

        // Settings -> Personalised content off, confirmed
        PersonalRecommendActivity settings = Robolectric.buildActivity(PersonalRecommendActivity.class).setup().get();
        CompoundButton adSwitch = settings.findViewById(R.id.personal_ad_switch);
        assertTrue(adSwitch.isShown() && adSwitch.isChecked());
        EditCardActivityTest.tap(settings, adSwitch);
        PrivacyChoicesTest.tapLatestDialogButton(android.R.string.ok);
        assertEquals(2, EventTracker.INSTANCE.getInt("mmkv_home_ad_switch_status", 1));

        // back on the home, through to the last city and back to the first: its page is made anew
        TextView title = home.findViewById(R.id.tv_title_view);
        ViewPager2 pager = home.findViewById(R.id.home_view_pager);
        for (int i = 1; i < CITIES.length; i++) {
            String page = "f" + i;
            pager.setCurrentItem(i, false);
            HomeCityWeatherTest.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag(page) != null
                    && home.getSupportFragmentManager().findFragmentByTag(page).isResumed());
        }
        pager.setCurrentItem(0, false);
        HomeCityWeatherTest.waitFor(() -> CITIES[0].contentEquals(title.getText())
                && WeatherHome.getSelectFragment(home) != firstPage && cardsLaidOut(home));
        assertNotSame(firstPage, WeatherHome.getSelectFragment(home));
        assertTrue(cardsLaidOut(home));
        View close = WeatherHome.getSelectFragment(home).getView().findViewById(R.id.ads_tag);
        assertTrue(close == null || !close.isShown());
    }

    /** The shown page's shown ad title, null when none is shown. */
    private static TextView shownAdTitle(WeatherHome home) {
        Fragment page = WeatherHome.getSelectFragment(home);
        TextView title = page == null || page.getView() == null ? null : page.getView().findViewById(R.id.tv_ads_title);
        return title != null && title.isShown() ? title : null;
    }

    /** Whether the shown page's list holds its weather cards and has laid them out. */
    private static boolean cardsLaidOut(WeatherHome home) {
        Fragment page = WeatherHome.getSelectFragment(home);
        RecyclerView list = page == null || page.getView() == null ? null : page.getView().findViewById(R.id.recycler_view);
        return list != null && list.getAdapter().getItemCount() > 2 && list.getChildCount() > 1 && !list.isLayoutRequested();
    }
}
