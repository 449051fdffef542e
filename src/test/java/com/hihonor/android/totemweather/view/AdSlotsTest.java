/*
 * Runs the app's ad slots against one picture-text ad and one splash ad, read from an ads.json
 * file on the test class path. Before each test, setUp writes that file into the test classes
 * directory and only then initialises ads. After each test, tearDown deletes the file and resets
 * RxJava's scheduler hooks. The home card test drives AdvertiseViewModel and binds the ad it
 * delivers into AdHomeViewHolder. The home page test launches WeatherHome whole and touches the
 * ad's close mark. The splash test and the switch test check when an ad shows and when a request
 * is made.
 */
package com.hihonor.android.totemweather.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.android.totemweather.AdSettings;
import com.hihonor.android.totemweather.AdState;
import com.hihonor.android.totemweather.ConfigCache;
import com.hihonor.android.totemweather.HomeCityWeatherTest;
import com.hihonor.android.totemweather.PreferenceStore;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WeatherHome;
import com.hihonor.android.totemweather.WeatherSettings;
import com.hihonor.android.totemweather.WeatherStateHelper;
import com.hihonor.android.totemweather.WeatherTileState;
import com.hihonor.android.totemweather.datamodel.data.ConfigItemBean;
import com.hihonor.android.totemweather.edit.EditCardActivityTest;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.splash.SplashActivity;
import com.hihonor.android.totemweather.viewmodel.AdvertiseViewModel;
import com.hihonor.android.totemweather.weathermagic.viewholder.AdHomeViewHolder;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The app's ad slots with an ad available (the ad stand-in reads ads/ads.json from the class path; each test puts
 * its own copy first on it): the home page's ad card shows the ad, opens it and its dislike stops the slot for the
 * configured days; the home page shows the stored city's card ad, a touch on its close mark asks why and a reason picked takes the ad off; the splash page shows the splash ad; the home ad switch stops home ad requests.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSlotsTest {
    /**
     * One picture-text ad, whose title the home tests assert, and one splash ad. Each has an id
     * and a click link.
     */
    private static final String ADS = "{\"pictureText\":[{\"id\":\"ad-1\",\"title\":\"Umbrella sale\","
            + "\"text\":\"Stay dry\",\"brand\":\"Rainy Co\",\"click\":\"http://127.0.0.1:8080/ad-1\"}],"
            + "\"splash\":[{\"id\":\"sp-1\",\"title\":\"Sunny days\",\"click\":\"http://127.0.0.1:8080/sp-1\"}]}";

    private Application app;

    private File adsFile;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The same region property the second-page tests set for a China device.
        ShadowSystemProperties.override("msc.config.optb", "156");
        // The test classes directory is found from the robolectric.properties resource, so the ads
        // file lands on the class path. Without that resource, getResource returns null and setup
        // fails.
        File testClasses = new File(getClass().getClassLoader().getResource("robolectric.properties").toURI())
                .getParentFile();
        adsFile = new File(testClasses, "ads/ads.json");
        adsFile.getParentFile().mkdirs();
        Files.write(adsFile.toPath(), ADS.getBytes(StandardCharsets.UTF_8));
        // Runs after the file is written, so the ads it initialises can find it.
        AdSettings.initAds(app);
    }

    @After
    public void tearDown() {
        adsFile.delete();
        // Removes the computation scheduler hook that the home page test installs, so later tests
        // get the default scheduler.
        RxJavaPlugins.reset();
    }

    @Test
    public void homeAdCardShowsTheAdOpensItAndItsDislikeStopsAdsForTheConfiguredDays() throws Exception {
        Map<String, Object> days = new HashMap<>();
        // Time strategy for the slot: the dislike action blocks ads for a duration of 3.
        days.put("triggerAction", "7,1");
        days.put("duration", 3);
        Map<String, Object> tactics = new HashMap<>();
        // Position "1" is the slot that canShowAds("1") checks below.
        tactics.put("adPosition", "1");
        tactics.put("frequencyType", 0);
        tactics.put("timeStrategy", days);
        ConfigItemBean restrict = new ConfigItemBean("AD_FREQUENCY_STRATREGY", "1");
        restrict.setEnabled(true);
        restrict.setConfigValue(tactics);
        ConfigCache.saveConfigData("AD_FREQUENCY_STRATREGY", restrict);
        app.getSharedPreferences("com.hihonor.android.totemweather_preferences", 0).edit()
                .putInt("config_form_cloud", 1).commit();
        CityInfo city = new CityInfo(CityInfo.CITY_TYPE_LOCATION_CITY);
        city.setCityCode("101010100");
        AdvertiseViewModel model = new AdvertiseViewModel();
        // Returns true only when a request is actually made for this city.
        assertTrue(model.tryRequestAd(app, city, null, true));
        List<AdState> ads = null;
        // Polls for up to 600 × 50 ms, about 30 s of real time. It idles the main looper each
        // round until the live data carries the ad list.
        for (int i = 0; i < 600 && ads == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            ads = (List<AdState>) model.getCardAdsLiveData().getValue();
        }
        assertNotNull(ads);
        assertEquals(1, ads.size());

        View card = LayoutInflater.from(app).inflate(R.layout.empty_ad_view, null);
        new AdHomeViewHolder(card).bindAd(card, new WeatherTileState(ads.get(0), 0, 0, 0, 33), null);
        AdView adView = card.findViewById(R.id.ad_view);
        assertEquals(View.VISIBLE, adView.getVisibility());
        assertEquals("Umbrella sale", ((TextView) adView.findViewById(R.id.tv_ads_title)).getText().toString());

        // A click on the card starts an activity whose data is the ad's click link.
        adView.findViewById(R.id.ad_root).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("http://127.0.0.1:8080/ad-1", opened.getDataString());

        // The ad's tag opens the dislike dialog. The slot stays allowed until a reason is picked.
        adView.findViewById(R.id.ads_tag).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dislike = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dislike.isShowing());
        assertTrue(WeatherStateHelper.canShowAds("1"));
        // Picking the first reason closes the dialog and turns on the slot's block.
        dislike.getListView().performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        assertFalse(dislike.isShowing());
        assertFalse(WeatherStateHelper.canShowAds("1"));
    }

    @Test
    public void homePageShowsTheCardAdForTheStoredCityAndAReasonPickedForItsCloseMarkTakesItOff() throws Exception {
        app.getSharedPreferences("com.hihonor.android.totemweather_preferences", 0).edit()
                .putInt("config_form_cloud", 1).commit();
        // Marks the privacy statement as agreed and the first start as done, then stores Shanghai
        // as the home city, so the home page goes straight to the city's cards.
        Settings.Secure.putInt(app.getContentResolver(), "weather_secret_notify_remind", 0);
        WeatherSettings.setFirstTime(app, false);
        HomeCityWeatherTest.storeCity(app, "101020100", "Shanghai", 20.0f, 1, true);
        // the ad load's 2 s timeout (an RxJava timer) keeps the device's clock, as the app's Android timers do: the
        // page's opening runs on the test's thread, which is slow on a busy machine
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> AndroidSchedulers.mainThread());

        WeatherHome home = Robolectric.buildActivity(WeatherHome.class).setup().get();
        TextView title = home.findViewById(R.id.tv_title_view);
        TextView adTitle = null;
        // Each round sleeps 50 ms and advances the looper 100 ms, so the ad load has real time to
        // return and the page then has looper time to show it. The loop stops once the title view
        // exists and is shown, or after 600 rounds.
        for (int i = 0; i < 600 && (adTitle == null || !adTitle.isShown()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            adTitle = home.findViewById(R.id.tv_ads_title);
        }
        assertEquals("Shanghai", title.getText().toString());
        assertNotNull(adTitle);
        assertTrue(adTitle.isShown());
        assertEquals("Umbrella sale", adTitle.getText().toString());

        // a touch on the ad's close mark (the list scrolled to show it) asks why
        View close = home.findViewById(R.id.ads_tag);
        close.requestRectangleOnScreen(new Rect(0, 0, close.getWidth(), close.getHeight()), true);
        ShadowLooper.idleMainLooper();
        // A tap dispatched through the window, rather than performClick, so the view's touch
        // handling runs.
        EditCardActivityTest.tap(home, close);
        AlertDialog why = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's title view is looked up by the platform's own "alertTitle" id.
        TextView question = why.findViewById(app.getResources().getIdentifier("alertTitle", "id", "android"));
        assertTrue(why.isShowing());
        assertEquals("Why close this ad?", question.getText().toString());

        // a touch on a reason closes the dialog and takes the ad off the home
        TextView reason = (TextView) why.getListView().getChildAt(0);
        assertEquals("Not interested", reason.getText().toString());
        int[] at = new int[2];
        reason.getLocationInWindow(at);
        // A down event and an up event at the reason's centre in window coordinates, sent to the
        // dialog itself, so the list's touch handling picks the item.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            long time = SystemClock.uptimeMillis();
            why.dispatchTouchEvent(MotionEvent.obtain(time, time, action, at[0] + reason.getWidth() / 2f,
                    at[1] + reason.getHeight() / 2f, 0));
        }
        // adTitle may become null if the card's view is removed, and the loop treats that the same
        // as hidden.
        for (int i = 0; i < 600 && adTitle != null && adTitle.isShown(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            adTitle = home.findViewById(R.id.tv_ads_title);
        }
        assertFalse(why.isShowing());
        assertTrue(adTitle == null || !adTitle.isShown());
    }

    @Test
    public void splashPageShowsTheSplashAdAndClosesOnSkip() {
        ConfigItemBean.SplashConfigValue value = new ConfigItemBean.SplashConfigValue();
        value.setAdId("splash-1");
        value.setShowChannel(new int[] {1});
        value.setStatus(1);
        ConfigItemBean config = new ConfigItemBean("SPLASH_SCREEN_AD", "3");
        config.setEnabled(true);
        config.setConfigValue(value);
        ConfigCache.saveConfigData("SPLASH_SCREEN_AD", config);

        Intent open = new Intent(app, SplashActivity.class).putExtra("key_startup_from", 1);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, open).setup().get();
        // 600 ms of looper time lets the page show the splash ad. The page is not yet closing at
        // that point.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        ViewGroup root = splash.findViewById(R.id.rl_root);
        // The root holds exactly one child, the shown ad view.
        assertEquals(1, root.getChildCount());
        assertEquals(View.VISIBLE, root.getChildAt(0).getVisibility());
        assertFalse(splash.isFinishing());
        // the SDK's skip button tells the ad's listener, which the page set
        ((BaseAd) SplashActivity.getSplashAd(splash)).getAdListener().onAdSkip(0);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeAdSwitchOffStopsHomeAdRequests() {
        app.getSharedPreferences("com.hihonor.android.totemweather_preferences", 0).edit()
                .putInt("config_form_cloud", 1).commit();
        CityInfo city = new CityInfo(CityInfo.CITY_TYPE_LOCATION_CITY);
        city.setCityCode("101010100");
        // Switch status 2 blocks home ad requests and status 1 allows them. Each call uses a new
        // view model, so there is no state carried over from the first call.
        PreferenceStore.putValue(PreferenceStore.INSTANCE, "mmkv_home_ad_switch_status", 2, null, 12);
        assertFalse(new AdvertiseViewModel().tryRequestAd(app, city, null, false));
        PreferenceStore.putValue(PreferenceStore.INSTANCE, "mmkv_home_ad_switch_status", 1, null, 12);
        assertTrue(new AdvertiseViewModel().tryRequestAd(app, city, null, false));
    }
}
