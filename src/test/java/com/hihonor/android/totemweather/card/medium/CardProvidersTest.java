package com.hihonor.android.totemweather.card.medium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

import com.hihonor.android.totemweather.CityDataFacade;
import com.hihonor.android.totemweather.CityManager;
import com.hihonor.android.totemweather.ConfigCache;
import com.hihonor.android.totemweather.HomeMenuTest;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WeatherDataManager;
import com.hihonor.android.totemweather.WeatherHome;
import com.hihonor.android.totemweather.WeatherSettings;
import com.hihonor.android.totemweather.WeatherTransitionManager;
import com.hihonor.android.totemweather.aidl.WeatherDataService;
import com.hihonor.android.totemweather.card.mini.MiniAllergyCardWeatherHomeView;
import com.hihonor.android.totemweather.card.small.SmallDesCardWeatherHomeView;
import com.hihonor.android.totemweather.card.small.SmallRadarCardWeatherHomeView;
import com.hihonor.android.totemweather.card.smallFolding.LyraCardWeatherHomeView;
import com.hihonor.android.totemweather.card.small.SmallTravelWeatherAssistHomeView;
import com.hihonor.android.totemweather.datamodel.data.ConfigItemBean;
import com.hihonor.android.totemweather.entity.AllergyYoyoCardInfo;
import com.hihonor.android.totemweather.entity.CardInfo;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherDayInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.WeatherMinuteForecast;
import com.hihonor.android.totemweather.entity.WeatherTyphoon;
import com.hihonor.android.totemweather.entity.allergy.AllergyInfo;
import com.hihonor.android.totemweather.WeatherExecutors;
import com.hihonor.android.totemweather.secondpage.activity.SecondPageActivity;
import com.hihonor.android.totemweather.widget.controller.WidgetDataManager;
import com.hihonor.android.totemweather.widget.simplewidget.SimpleWidgetUpdateTest;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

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
 * The launcher's cards: adding a card to the desktop stores its card record once, removing it
 * drops the record; each card family, inflated by the launcher and hosted in its widget view,
 * shows the stored city's weather (destination, tomorrow, car, radar, allergy, travel assistant, Lyra).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SimpleWidgetUpdateTest.PlainWallpaperManager.class)
public class CardProvidersTest {

    /**
     * A launcher process starts with no widget data manager, and a fresh install with no cities; the test JVM keeps
     * the manager and the store of the test before. The cards show Celsius, as the unit dialog stores it (en-US
     * starts in Fahrenheit).
     */
    @Before
    public void freshDataManager() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(WidgetDataManager.class, "sWidgetDataManager", null);
        freshGlobalWorker();
        CityDataFacade.getInstance(app).deleteAllCityInfo();
        settledStart();
        WeatherSettings.setStringToSharedPrefs(app, "temperature_unit_DEFAULT", "1");
        WeatherSettings.setTempUnitAndNotify(0, app);
    }

    /**
     * The app's start stores the locale's temperature unit on a cached worker and announces it; the app's receiver
     * applies the announcement on a cached worker again. Lets both finish, so that a unit chosen next stays.
     */
    public static void settledStart() throws InterruptedException {
        ThreadPoolExecutor workers = (ThreadPoolExecutor) WeatherExecutors.getCachedExecutor();
        for (int round = 0; round < 2; round++) {
            long deadline = System.currentTimeMillis() + 60_000;
            while (workers.getActiveCount() > 0 && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The app's global worker thread outlives a test's application: a message an earlier test left there can run
     * against that torn-down application and end the thread, so each test starts a fresh one.
     */
    public static void freshGlobalWorker() {
        android.os.HandlerThread global = ReflectionHelpers.getStaticField(WeatherExecutors.class, "globalThread");
        if (global != null) {
            global.quitSafely();
        }
        ReflectionHelpers.setStaticField(WeatherExecutors.class, "globalThread", null);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 60_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static long storedRecords(CityDataFacade store, long widgetId) {
        return store.getAllCityInfo().stream().filter(card -> ((CardInfo) card).getWidgetId() == widgetId).count();
    }

    @Test
    public void addingACardStoresOneRecordAndRemovingItDropsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CityDataFacade store = CityDataFacade.getInstance(app);
        MediumCardWeatherProvider provider = new MediumCardWeatherProvider();
        Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {7, 8});

        provider.onReceive(app, update);
        waitFor(() -> store.getCardInfo(7) != null && store.getCardInfo(8) != null);
        assertEquals(7, store.getCardInfo(7).getWidgetId());
        // The launcher repeats the update: the cards keep one record each.
        provider.onReceive(app, update);
        Thread.sleep(500);
        assertEquals(1, storedRecords(store, 7));
        assertEquals(1, storedRecords(store, 8));

        provider.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7));
        waitFor(() -> store.getCardInfo(7) == null);
        assertNull(store.getCardInfo(7));
        assertEquals(8, store.getCardInfo(8).getWidgetId());
    }

    @Test
    public void aCardWhoseIdIsPartOfAnotherCardsIdIsFoundAsItsOwnSize() {
        // a mini card 12 and a small card 2, as their providers store them
        WeatherTransitionManager.saveWidgetIds("weather_card_key_mini", new int[] {12});
        WeatherTransitionManager.saveWidgetIds("weather_card_key_small", new int[] {2});
        assertEquals("weather_card_key_small", WeatherTransitionManager.findWidgetCardKey(2));
        assertEquals("weather_card_key_mini", WeatherTransitionManager.findWidgetCardKey(12));
    }

    /** Weather for the city code and its time zone, current temperature stored in Fahrenheit, with today's forecast day. */
    public static WeatherInfo weather(String cityCode, float temperature) {
        WeatherInfo weather = new WeatherInfo();
        weather.mCityCode = cityCode;
        weather.mStatus = WeatherInfo.STATUS_DATA_OK;
        weather.mTimeZone = "Asia/Shanghai";
        weather.mTemperature = temperature;
        weather.mObservationTime = System.currentTimeMillis();
        weather.mUpdateTime = System.currentTimeMillis();
        WeatherDayInfo today = new WeatherDayInfo();
        today.mObsDate = System.currentTimeMillis();
        weather.mDayForecastInfos = new SparseArray<>();
        weather.mDayForecastInfos.put(today.mDayIndex, today);
        return weather;
    }

    /**
     * Stores the city with its weather (the user has agreed to the privacy statement), then hosts
     * the card's layout as the launcher does: inflated into its widget view for the card's id, with
     * the data service bound.
     */
    private static View hostCard(CityInfo city, WeatherInfo weather, int layoutId, int widgetId) {
        store(city, weather);
        return hostCard(layoutId, widgetId);
    }

    /** Stores the city with its weather, the user having agreed to the privacy statement. */
    public static void store(CityInfo city, WeatherInfo weather) {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication.setProcessName(app.getPackageName() + ":ui");
        // What the privacy statement's Agree button stores.
        Settings.Secure.putInt(app.getContentResolver(), "weather_secret_notify_remind", 0);
        city.setCityCode(weather.mCityCode);
        city.mWeatherId = WeatherDataManager.getInstance(app).addWeatherInfo(weather);
        // Its typhoons, minute forecast and allergy cards go to their own tables, as a server reply's do.
        WeatherDataManager.getInstance(app).updateWeatherInfo(weather, city.mWeatherId);
        assertTrue(CityManager.getInstance().addCityInfo(app, city) > 0);
    }

    public static View hostCard(int layoutId, int widgetId) {
        Application app = RuntimeEnvironment.getApplication();
        // The system answers the bind of the data service with the binder the service returns.
        IBinder binder = Robolectric.setupService(WeatherDataService.class).onBind(new Intent());
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WeatherDataService.class),
                binder);
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        AppWidgetHostView host = new AppWidgetHostView(launcher);
        host.setAppWidget(widgetId, null);
        View card = LayoutInflater.from(app).inflate(layoutId, host, false);
        host.addView(card);
        launcher.setContentView(host);
        return card;
    }

    private static CityInfo city(int type, String name) {
        CityInfo city = new CityInfo(type);
        city.mCityName = name;
        return city;
    }

    private static String shown(TextView view) {
        // Numbers are wrapped in direction marks so that they read left to right in any language.
        return view.getText().toString().replaceAll("[\u202a-\u202e]", "");
    }

    @Test
    public void desCardShowsTheStoredDestinationCity() throws Exception {
        CityInfo destination = new CityInfo(CityInfo.CITY_TYPE_DES_CITY);
        destination.mCityName = "Shanghai";
        // Stored in Fahrenheit; the card shows it in Celsius.
        View card = hostCard(destination, weather("101020100", 77.0f),
                new MediumDesCardWeatherProvider().getLayoutId(), 21);
        assertTrue(card instanceof MediumDesCardWeatherHomeView);

        TextView cityName = card.findViewById(R.id.city_name);
        TextView temperature = card.findViewById(R.id.current_temprature);
        waitFor(() -> "Shanghai".contentEquals(cityName.getText()) && temperature.getText().length() > 0);
        assertEquals("Shanghai", cityName.getText().toString());
        assertEquals("25", shown(temperature));
    }

    /** Outside simplified Chinese a tap on the destination card opens the home page on the destination city. */
    @Test
    public void desCardTapOpensTheHomeOnTheDestination() throws Exception {
        View card = hostCard(city(CityInfo.CITY_TYPE_DES_CITY, "Shanghai"), weather("101020100", 77.0f),
                new MediumDesCardWeatherProvider().getLayoutId(), 32);
        TextView cityName = card.findViewById(R.id.city_name);
        View desView = card.findViewById(R.id.weather_des_card_view_42);
        waitFor(() -> "Shanghai".contentEquals(cityName.getText()) && ((View) desView.getParent()).hasOnClickListeners());

        assertTrue(((View) desView.getParent()).performClick());
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.hihonor.android.totemweather.WeatherHome", opened.getComponent().getClassName());
        // the one stored city
        CityInfo stored = (CityInfo) CityDataFacade.getInstance(RuntimeEnvironment.getApplication())
                .getCityInfoList(14).get(0);
        assertEquals(stored.getCityId(), opened.getLongExtra("goto_cityId", -1));
        assertTrue(opened.getBooleanExtra("isFromWidget", false));
    }

    /** In simplified Chinese a tap on the destination card opens the detail page on the travel assistant tab. */
    @Test
    @Config(qualifiers = "b+zh+Hans+CN")
    public void desCardTapInSimplifiedChineseOpensTheTravelAssistantTab() throws Exception {
        View card = hostCard(city(CityInfo.CITY_TYPE_DES_CITY, "Shanghai"), weather("101020100", 77.0f),
                new MediumDesCardWeatherProvider().getLayoutId(), 34);
        View desView = card.findViewById(R.id.weather_des_card_view_42);
        waitFor(() -> ((View) desView.getParent()).hasOnClickListeners());

        assertTrue(((View) desView.getParent()).performClick());
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SecondPageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("travel_assistant", opened.getBundleExtra("SECOND_PAGE_PARAM").getString("tabTag"));
    }

    /** Adds tomorrow's forecast (day 3): high 86 and low 68 (Fahrenheit), light rain, dress index 2. */
    private static WeatherInfo withTomorrow(WeatherInfo weather) {
        WeatherDayInfo tomorrow = new WeatherDayInfo();
        tomorrow.mDayIndex = 3;
        tomorrow.mObsDate = System.currentTimeMillis() + Duration.ofDays(1).toMillis();
        for (WeatherDayInfo.WeatherDayDataInfo half : new WeatherDayInfo.WeatherDayDataInfo[] {
                tomorrow.mDayTimeInfo, tomorrow.mNightTimeInfo}) {
            half.mHighTemperature = 86.0f;
            half.mLowTemperature = 68.0f;
            half.mWeatherIcon = 7;
        }
        tomorrow.mDressInfo = "2";
        weather.mDayForecastInfos.put(tomorrow.mDayIndex, tomorrow);
        return weather;
    }

    @Test
    public void tomorrowCardShowsTomorrowsForecastOfTheStoredCity() throws Exception {
        WeatherInfo weather = withTomorrow(weather("101010100", 77.0f));
        CityInfo city = new CityInfo(CityInfo.CITY_TYPE_MONITOR_CITY);
        city.mCityName = "Beijing";
        View card = hostCard(city, weather, R.layout.card_tomorrow_weather_2x2, 22);

        TextView cityName = card.findViewById(R.id.city_name);
        TextView high = card.findViewById(R.id.tv_high_temp);
        TextView low = card.findViewById(R.id.tv_low_temp);
        TextView status = card.findViewById(R.id.tomo_weather_status);
        waitFor(() -> "Beijing".contentEquals(cityName.getText()) && status.getText().length() > 0);
        // Tomorrow (day 3), stored in Fahrenheit, not today's current 25.
        assertEquals("30°", shown(high));
        assertEquals("20°", shown(low));
        assertEquals("Cloudy", status.getText().toString());
        assertEquals("Dress: Short sleeves",
                ((TextView) card.findViewById(R.id.tomo_suggest_dress)).getText().toString());
    }

    @Test
    public void carCardShowsTheStatusLineWithAirQuality() throws Exception {
        WeatherInfo weather = weather("101280101", 77.0f);
        weather.mWeatherIcon = 7;
        weather.mPnum = 40;
        CityInfo city = new CityInfo(CityInfo.CITY_TYPE_LOCATION_CITY);
        city.mCityName = "Guangzhou";
        View card = hostCard(city, weather, R.layout.card_car_min_weather, 23);

        TextView status = card.findViewById(R.id.weather_status_air_pollution);
        TextView temperature = card.findViewById(R.id.current_temprature);
        waitFor(() -> status.getText().length() > 0 && temperature.getText().length() > 0);
        // The car card follows the location city: today's condition, then the air quality.
        assertEquals("Guangzhou", ((TextView) card.findViewById(R.id.city_name)).getText().toString());
        assertEquals("Cloudy The air is clean.", status.getText().toString());
        assertEquals("25", shown(temperature));
    }

    /** With a screen reader's touch exploration on, the card speaks its whole content in one description. */
    @Test
    public void smallDesCardShowsAndSpeaksTheStoredDestinationCity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(AccessibilityManager.class)).setTouchExplorationEnabled(true);
        CityInfo destination = new CityInfo(CityInfo.CITY_TYPE_DES_CITY);
        destination.mCityName = "Shanghai";
        View card = hostCard(destination, weather("101020100", 77.0f), R.layout.card_des_weather_2x2, 28);
        assertTrue(card instanceof SmallDesCardWeatherHomeView);

        TextView temperature = card.findViewById(R.id.current_temprature);
        waitFor(() -> temperature.getText().length() > 0 && card.getContentDescription() != null);
        assertEquals("25", shown(temperature));
        assertTrue(String.valueOf(card.getContentDescription()).startsWith("Shanghai,Destination,"));
    }

    /**
     * The new-style card fits its status line to its city row (CardWeatherHomeView.adjustTextWidths); the small
     * tomorrow card's way, shrinking text until it fits, would never end under the legacy graphics.
     */
    @Test
    public void mediumTomorrowCardShowsTomorrowsForecastOfTheStoredCity() throws Exception {
        CityInfo city = new CityInfo(CityInfo.CITY_TYPE_MONITOR_CITY);
        city.mCityName = "Beijing";
        View card = hostCard(city, withTomorrow(weather("101010100", 77.0f)), R.layout.card_tomorrow_weather_4x2, 24);
        assertTrue(card instanceof MediumTomorrowCardWeatherHomeView);

        TextView cityName = card.findViewById(R.id.city_name);
        TextView status = card.findViewById(R.id.tomo_weather_status);
        TextView high = card.findViewById(R.id.tv_high_temp);
        // the high/low row is filled after the status line
        waitFor(() -> "Beijing".contentEquals(cityName.getText()) && status.getText().length() > 0
                && !"--".equals(shown(high)));
        assertEquals("30°", shown(high));
        assertEquals("20°", shown(card.findViewById(R.id.tv_low_temp)));
        assertEquals("Cloudy", status.getText().toString());
    }

    /** Minute forecast row as the weather table stores it: rain, with its summary. */
    private static WeatherMinuteForecast rainSoon(String summary) {
        MatrixCursor row = new MatrixCursor(new String[] {WeatherMinuteForecast.RADAR_TYPE,
                WeatherMinuteForecast.SUMMARY, WeatherMinuteForecast.EPOCH_TIME, WeatherMinuteForecast.INTENSITY});
        row.addRow(new Object[] {WeatherMinuteForecast.RADAR_TYPE_RAIN, summary,
                String.valueOf(System.currentTimeMillis() / 1000), "0.1,0.2,0.3"});
        row.moveToFirst();
        return new WeatherMinuteForecast(row);
    }

    @Test
    public void radarCardShowsTheStoredCityAndItsRainSummary() throws Exception {
        WeatherInfo weather = weather("101010100", 77.0f);
        weather.mMinuteForecastInfos = new ArrayList<>(List.of(rainSoon("Rain starts in 20 minutes")));
        CityInfo city = new CityInfo(CityInfo.CITY_TYPE_MONITOR_CITY);
        city.mCityName = "Beijing";
        View medium = hostCard(city, weather, R.layout.card_radar_weather_4x2, 25);
        assertTrue(medium instanceof MediumRadarCardWeatherHomeView);
        TextView summary = medium.findViewById(R.id.summarize_weather);
        TextView cityName = medium.findViewById(R.id.city_name);
        waitFor(() -> summary.getText().length() > 0 && cityName.getText().length() > 0);
        assertEquals("Beijing", cityName.getText().toString());
        assertEquals("25", shown(medium.findViewById(R.id.current_temprature)));
        assertEquals("Rain starts in 20 minutes", summary.getText().toString());
    }

    /** The card's own hooks (content, data and no-data views) are what the card base's update calls. */
    @Test
    public void typhoonCardShowsTheStoredCitysTyphoon() throws Exception {
        WeatherTyphoon typhoon = new WeatherTyphoon();
        typhoon.mWindLevel = "12";
        typhoon.mImpactDesc = "Strong winds";
        typhoon.mTyphoonDistance = "300km";
        typhoon.mMoveSpeed = "20km/h";
        typhoon.mOnlineStatus = "A";
        WeatherInfo weather = weather("101280101", 77.0f);
        weather.mWeatherTyphoons = new ArrayList<>(List.of(typhoon));
        View card = hostCard(city(CityInfo.CITY_TYPE_LOCATION_CITY, "Guangzhou"), weather,
                R.layout.card_typhoon_weather_4x2, 27);
        assertTrue(card instanceof MediumTyphoonCardWeatherHomeView);

        TextView description = card.findViewById(R.id.typhoon_des);
        waitFor(() -> description.getText().length() > 0);
        assertEquals("12级Strong winds", description.getText().toString());
        assertEquals("300km away", ((TextView) card.findViewById(R.id.typhoon_weather_distance)).getText().toString());
        assertEquals("Moving at 20km/h", ((TextView) card.findViewById(R.id.typhoon_weather_speed)).getText().toString());
        assertEquals(View.GONE, card.findViewById(R.id.typhoon_weather_more).getVisibility());
    }

    /** A card whose record names its own city (as the card's city picker stores it) shows that city, not the first one. */
    @Test
    public void smallRadarCardShowsTheCityOfItsRecord() throws Exception {
        store(city(CityInfo.CITY_TYPE_MONITOR_CITY, "Beijing"), weather("101010100", 77.0f));
        CityInfo shanghai = city(CityInfo.CITY_TYPE_MONITOR_CITY, "Shanghai");
        store(shanghai, weather("101020100", 59.0f));
        CardInfo record = new CardInfo();
        record.setWidgetId(26);
        record.setCityCode(shanghai.getCityCode());
        record.setCityType(shanghai.getCityType());
        record.setWeatherId(shanghai.getWeatherId());
        record.setCityId(shanghai.getCityId());
        assertTrue(CityDataFacade.getInstance(RuntimeEnvironment.getApplication()).addCardInfo(record) > 0);

        View card = hostCard(R.layout.card_radar_weather_2x2, 26);
        assertTrue(card instanceof SmallRadarCardWeatherHomeView);
        TextView cityName = card.findViewById(R.id.city_name);
        TextView temperature = card.findViewById(R.id.current_temprature);
        waitFor(() -> cityName.getText().length() > 0 && temperature.getText().length() > 0);
        assertEquals("Shanghai", cityName.getText().toString());
        assertEquals("15", shown(temperature));
    }

    /**
     * The card's click binding is the card base's click-tag hook; a tap opens the home on the city's allergy entry. Its
     * dark texts read on the level's background.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void allergyCardShowsTheAllergyLevelAndItsTapOpensTheAllergyPage() throws Exception {
        WeatherInfo weather = weather("101010100", 77.0f);
        weather.mAllergyCardInfo = new ArrayList<>(List.of(
                new AllergyYoyoCardInfo(4, "", "weather_pollen_allergy", System.currentTimeMillis())));
        AllergyInfo allergy = new AllergyInfo();
        allergy.setCityCodeDCM("101010100");
        weather.setAllergyInfo(allergy);
        CityInfo city = city(CityInfo.CITY_TYPE_LOCATION_CITY, "Guangzhou");
        View card = hostCard(city, weather, R.layout.card_allergy_weather_2x1, 29);
        assertTrue(card instanceof MiniAllergyCardWeatherHomeView);

        TextView level = card.findViewById(R.id.tv_allergy_level);
        waitFor(() -> level.getText().length() > 0);
        assertEquals("4", level.getText().toString());
        assertEquals("Very likely", ((TextView) card.findViewById(R.id.tv_allergy_subTitle)).getText().toString());
        assertEquals("Pollen", ((TextView) card.findViewById(R.id.tv_allergy_title)).getText().toString());
        assertTrue(HomeMenuTest.drawnContrast(card.getRootView(), card.findViewById(R.id.tv_allergy_subTitle)) >= 4.5);

        assertTrue(card.performClick());
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.hihonor.android.totemweather.WeatherHome", opened.getComponent().getClassName());
        assertEquals("yoyo_allergy", opened.getStringExtra("from_flag"));
        assertEquals("pollen", opened.getStringExtra("allergyType"));
        assertEquals(city.getCityId(), opened.getLongExtra("goto_cityId", -1));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void travelAssistCardShowsTheServersTravelLines() throws Exception {
        // What the server's config reply stores for the travel assistant card.
        ConfigItemBean config = new ConfigItemBean("TRAVEL_ASSISTANT_YOYO_CARD", "1");
        config.setEnabled(true);
        config.setConfigValue(Map.of("titleLine1", "Spring", "titleLine2", "outing", "startTime", 0,
                "endTime", Long.MAX_VALUE, "mainImageUrl", "", "yoyoSuggestionDisplaySwitch", 1));
        ConfigCache.saveConfigData("TRAVEL_ASSISTANT_YOYO_CARD", config);
        View card = hostCard(city(CityInfo.CITY_TYPE_LOCATION_CITY, "Guangzhou"), weather("101010100", 77.0f),
                R.layout.card_travel_assist_2x2, 30);
        assertTrue(card instanceof SmallTravelWeatherAssistHomeView);

        TextView line1 = card.findViewById(R.id.assist_text_context1);
        waitFor(() -> "Spring".contentEquals(line1.getText()));
        assertEquals("Spring", line1.getText().toString());
        assertEquals("outing", ((TextView) card.findViewById(R.id.assist_text_context2)).getText().toString());
        // the lines read on the card's picture
        assertTrue(HomeMenuTest.drawnContrast(card.getRootView(), line1) >= 4.5);
    }

    /** With the full service and the cloud's own-pages strategy, a tap opens the home and goes on to the travel page. */
    @Test
    public void travelAssistCardTapOpensTheHomeAndTheTravelAssistantPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CityInfo city = city(CityInfo.CITY_TYPE_LOCATION_CITY, "Guangzhou");
        View card = hostCard(city, weather("101010100", 77.0f), R.layout.card_travel_assist_2x2, 33);
        WeatherSettings.savePrivacyStatus(2, app);
        ConfigItemBean strategy = new ConfigItemBean("SELF_SECOND_PAGE_STRATEGY", "1");
        strategy.setEnabled(true);
        strategy.setConfigValue(Map.of("switchStatus", 1));
        ConfigCache.saveConfigData("SELF_SECOND_PAGE_STRATEGY", strategy);
        waitFor(card::hasOnClickListeners);

        assertTrue(card.performClick());
        Map<String, Intent> opened = new java.util.HashMap<>();
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            opened.put(intent.getComponent().getClassName(), intent);
        }
        assertTrue(opened.containsKey(WeatherHome.class.getName()));
        Bundle params = opened.get(SecondPageActivity.class.getName()).getBundleExtra("SECOND_PAGE_PARAM");
        assertEquals("travel_assistant", params.getString("tabTag"));
        assertEquals(city.getCityId(), params.getLong("cityId"));
    }

    @Test
    public void lyraCardShowsTheCityTemperatureAndTomorrow() throws Exception {
        WeatherInfo weather = withTomorrow(weather("101280101", 77.0f));
        // The outer-screen card lists days from the third stored one on (tomorrow) once more than 3 are stored.
        for (int index : new int[] {1, 2, 4}) {
            WeatherDayInfo day = new WeatherDayInfo();
            day.mDayIndex = index;
            day.mObsDate = System.currentTimeMillis() + Duration.ofDays(index - 2).toMillis();
            weather.mDayForecastInfos.put(index, day);
        }
        View card = hostCard(city(CityInfo.CITY_TYPE_LOCATION_CITY, "Guangzhou"), weather,
                R.layout.card_lyra_weather, 31);
        assertTrue(card instanceof LyraCardWeatherHomeView);

        TextView cityName = card.findViewById(R.id.lyra_city_name_view);
        View firstDay = ((ViewGroup) card.findViewById(R.id.first_line_days)).getChildAt(0);
        TextView dayName = firstDay.findViewById(R.id.day_of_week);
        TextView temperature = card.findViewById(R.id.current_temprature);
        waitFor(() -> "Guangzhou".contentEquals(cityName.getText()) && dayName.getText().length() > 0
                && temperature.getText().length() > 0);
        assertEquals("25", shown(temperature));
        assertEquals("Tomorrow", dayName.getText().toString());
        assertEquals("30 / 20", shown(firstDay.findViewById(R.id.day_weather_high_low)));
    }
}
