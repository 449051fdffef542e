package com.hihonor.android.totemweather.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.os.IBinder;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.AlertDialogFragment;
import com.hihonor.android.totemweather.ApiInfoCache;
import com.hihonor.android.totemweather.CityDataFacade;
import com.hihonor.android.totemweather.HomeMenuTest;
import com.hihonor.android.totemweather.LocalWeatherServer;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WeatherDataManager;
import com.hihonor.android.totemweather.WeatherDataObserver;
import com.hihonor.android.totemweather.WeatherExecutors;
import com.hihonor.android.totemweather.WeatherSettings;
import com.hihonor.android.totemweather.aidl.WeatherDataService;
import com.hihonor.android.totemweather.card.medium.CardProvidersTest;
import com.hihonor.android.totemweather.card.medium.MediumCardWeatherProvider;
import com.hihonor.android.totemweather.card.small.SmallCardWeatherProvider;
import com.hihonor.android.totemweather.edit.EditCardActivity;
import com.hihonor.android.totemweather.edit.EditCardActivityTest;
import com.hihonor.android.totemweather.edit.EditCityActivity;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherAlarm;
import com.hihonor.android.totemweather.entity.WeatherDayInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.receiver.BackgroundRefreshTest;
import com.hihonor.android.totemweather.widget.controller.WidgetDataManager;
import com.hihonor.android.totemweather.widget.simplewidget.SimpleWidgetUpdateTest;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;
import org.xmlpull.v1.XmlPullParser;

/**
 * Cards as the launcher places them: a card id bound to a card provider, its APPWIDGET_UPDATE, and the layout its
 * card info names hosted for that id. The card shows the stored city's weather in the chosen unit, and the
 * configure activity its card info names is the card's city editor, whose city touched in its picker the card then
 * shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SimpleWidgetUpdateTest.PlainWallpaperManager.class)
public class LauncherCardTest {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private static Process server;

    private Application app;

    private Activity launcher;

    @BeforeClass
    public static void weatherServer() throws Exception {
        server = LocalWeatherServer.start();
    }

    @AfterClass
    public static void stopWeatherServer() throws InterruptedException {
        if (server != null) {
            server.destroy();
            server.waitFor();
        }
    }

    /**
     * A launcher process starts with no widget data manager; the app's process with no weather observer (an earlier
     * test's would still listen in that test's application); the app's start has stored its temperature unit.
     */
    @Before
    public void freshLauncher() throws InterruptedException {
        ReflectionHelpers.setStaticField(WidgetDataManager.class, "sWidgetDataManager", null);
        ReflectionHelpers.setStaticField(WeatherDataObserver.class, "instance", null);
        CardProvidersTest.freshGlobalWorker();
        CardProvidersTest.settledStart();
        app = RuntimeEnvironment.getApplication();
        CityDataFacade.getInstance(app).deleteAllCityInfo();
        launcher = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aPlacedCardShowsTheStoredCitysTemperatureInTheChosenUnit() throws Exception {
        BackgroundRefreshTest.freshListeners(app);
        WeatherSettings.savePrivacyStatus(2, app);
        CityInfo city = new CityInfo(CityInfo.CITY_TYPE_MONITOR_CITY);
        city.setCityCode("1002");
        city.mCityNativeName = "Shanghai";
        city.setAsHomeCity(true);
        assertTrue(CityDataFacade.getInstance(app).addCityInfo(city) > 0);
        LocalWeatherServer.goOnline(app);
        // the vendor list, which the app renews before a request only outside rush hour
        ApiInfoCache.requestApiFromCloud(app);
        // what the widgets' refresh timer sends
        app.sendBroadcast(new Intent("com.hihonor.android.totemweather.action.WIDGET_AUTO_REFRESH")
                .putExtra("state", 1), "com.hihonor.android.totemweather.permission.ACCESS_WEATHERCLOCK_PROVIDER");
        ShadowLooper.idleMainLooper();
        WeatherDataManager store = WeatherDataManager.getInstance(app);
        waitFor(() -> store.queryWeatherInfo(city).isWeatherDataOK());
        float fahrenheit = store.queryWeatherInfo(city).mTemperature;

        View card = place(new MediumCardWeatherProvider(), 41);
        TextView cityName = card.findViewById(R.id.city_name);
        TextView temperature = card.findViewById(R.id.current_temprature);
        chooseUnit(0);
        // the stored Fahrenheit in Celsius, in the app's float arithmetic
        String celsius = rounded((fahrenheit - 32.0F) * 0.5555556F);
        waitFor(() -> "Shanghai".contentEquals(cityName.getText()) && celsius.equals(shown(temperature)));
        assertEquals("Shanghai", cityName.getText().toString());
        assertEquals(celsius, shown(temperature));

        chooseUnit(1);
        waitFor(() -> rounded(fahrenheit).equals(shown(temperature)));
        assertEquals(rounded(fahrenheit), shown(temperature));
    }

    @Test
    public void theLaunchersConfigureIntentOpensTheCardsCityEditor() throws Exception {
        // Beijing, the home city, at 23 F (-5 C); the unit dialog's Celsius
        SimpleWidgetUpdateTest.storeCityAndServeWeather(app);
        CityInfo shanghai = new CityInfo(CityInfo.CITY_TYPE_MONITOR_CITY);
        shanghai.mCityName = "Shanghai";
        CardProvidersTest.store(shanghai, CardProvidersTest.weather("101020100", 59.0f));
        chooseUnit(0);
        AppWidgetProvider provider = new SmallCardWeatherProvider();
        View card = place(provider, 42);
        TextView cityName = card.findViewById(R.id.city_name);
        TextView temperature = card.findViewById(R.id.current_temprature);
        waitFor(() -> "Beijing".contentEquals(cityName.getText()));
        assertEquals("-5", shown(temperature));

        // what the launcher starts to reconfigure the card: the configure activity its info names
        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setComponent(new ComponentName(app, cardInfo(provider).getAttributeValue(ANDROID_NS, "configure")))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 42);
        ResolveInfo editor = app.getPackageManager().queryIntentActivities(
                new Intent(configure).setComponent(null).setPackage(app.getPackageName()), 0).get(0);
        assertEquals(EditCardActivity.class.getName(), editor.activityInfo.name);
        assertTrue(editor.activityInfo.exported);
        Activity page = Robolectric.buildActivity(EditCardActivity.class, configure).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("Beijing", ((TextView) page.findViewById(R.id.tv_city_name)).getText().toString());

        // the user taps the card's city row: the editor stays and opens the city picker
        EditCardActivityTest.tap(page, page.findViewById(R.id.lyt_city));
        assertFalse(page.isFinishing());
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(EditCityActivity.class, pick).setup().get();
        WeatherExecutors.submitSingle(() -> { }).get(5, TimeUnit.SECONDS); // the stored cities, read in the back
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the next frames lay the list out
        // then Shanghai's radio button: the picker closes and hands the city back to the editor
        RecyclerView cities = picker.findViewById(R.id.usual_citys_grid);
        View shanghaiRow = null;
        for (int i = 0; i < cities.getChildCount(); i++) {
            View row = cities.getChildAt(i);
            if ("Shanghai".contentEquals(((TextView) row.findViewById(R.id.cityName)).getText())) {
                shanghaiRow = row;
            }
        }
        EditCardActivityTest.tap(picker, shanghaiRow.findViewById(R.id.rb_check_button));
        assertTrue(picker.isFinishing());
        shadowOf(page).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitFor(() -> "Shanghai".contentEquals(cityName.getText()));
        assertEquals("Shanghai", cityName.getText().toString());
        assertEquals("15", shown(temperature));
    }

    @Test
    public void aLocatedCitysSmallCardShowsItsWeatherAndTomorrowsChange() throws Exception {
        // the located city at 50 F, today's high 50 F and tomorrow's 68 F (no TOMORROW_WEATHER_CARD setting: on)
        WeatherSettings.savePrivacyStatus(2, app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        WeatherInfo weather = CardProvidersTest.weather("101010100", 50.0f);
        weather.mDayForecastInfos.clear();
        for (int day = 0; day < 3; day++) {
            WeatherDayInfo info = new WeatherDayInfo();
            info.mDayIndex = day;
            info.mObsDate = System.currentTimeMillis() + (day - 1) * 86_400_000L;
            info.mDayTimeInfo.mHighTemperature = day < 2 ? 50.0f : 68.0f;
            info.mNightTimeInfo.mHighTemperature = info.mDayTimeInfo.mHighTemperature;
            info.mDressInfo = "3";
            weather.mDayForecastInfos.put(day, info);
        }
        CityInfo located = new CityInfo(CityInfo.CITY_TYPE_LOCATION_CITY);
        located.mCityName = "Beijing";
        CardProvidersTest.store(located, weather);
        chooseUnit(0);
        View card = place(new SmallCardWeatherProvider(), 43);
        TextView temperature = card.findViewById(R.id.current_temprature);
        TextView tomorrow = card.findViewById(R.id.temp_diff_text);
        waitFor(() -> temperature.getText().length() > 0 && tomorrow.getText().length() > 0);
        assertEquals("10", shown(temperature));
        assertEquals(app.getString(R.string.temp_raise_small_card, 10, 20), tomorrow.getText().toString());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void aLocatedCitysSmallCardWithAnActiveAlarmShowsItsTemperature() throws Exception {
        // a China device in Chinese; the located city at 50 F with a blue rainstorm warning in force
        ShadowSystemProperties.override("msc.config.optb", "156");
        WeatherSettings.savePrivacyStatus(2, app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        WeatherInfo weather = CardProvidersTest.weather("101010100", 50.0f);
        WeatherAlarm alarm = new WeatherAlarm();
        // every server alarm has its id (the parsers set it); a refresh stores the alarms again by it
        alarm.mAlarmId = "alarm-1";
        alarm.mAlarmTypeName = "暴雨";
        alarm.mAlarmContent = "预计未来六小时有暴雨";
        alarm.mLevel = 1;
        alarm.mObservationtime = System.currentTimeMillis();
        alarm.setEndTime(System.currentTimeMillis() + 6 * 3_600_000L);
        weather.mWeatherAlarms = new ArrayList<>(List.of(alarm));
        CityInfo located = new CityInfo(CityInfo.CITY_TYPE_LOCATION_CITY);
        located.mCityName = "Beijing";
        CardProvidersTest.store(located, weather);
        chooseUnit(0);
        View card = place(new SmallCardWeatherProvider(), 44);
        TextView temperature = card.findViewById(R.id.current_temprature);
        waitFor(() -> temperature.getText().length() > 0);
        assertEquals("10", shown(temperature));
        assertEquals("暴雨蓝色预警", ((TextView) card.findViewById(R.id.widget_alarm_text)).getText().toString());
    }

    @Test
    public void aCitySearchedInTheCardsPickerAndTouchedIsShownByTheCard() throws Exception {
        // Beijing, the home city, on a medium card; the device online with the local weather server
        SimpleWidgetUpdateTest.storeCityAndServeWeather(app);
        LocalWeatherServer.goOnline(app);
        View card = place(new MediumCardWeatherProvider(), 45);
        TextView cityName = card.findViewById(R.id.city_name);
        waitFor(() -> "Beijing".contentEquals(cityName.getText()));
        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setClass(app, EditCardActivity.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 45);
        Activity page = Robolectric.buildActivity(EditCardActivity.class, configure).setup().get();
        ShadowLooper.idleMainLooper();
        EditCardActivityTest.tap(page, page.findViewById(R.id.lyt_city));
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(EditCityActivity.class, pick).setup().get();
        WeatherExecutors.submitSingle(() -> { }).get(5, TimeUnit.SECONDS); // the stored cities, read in the back
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(app.getString(R.string.weather_card_add_city_tip), picker.getActionBar().getTitle().toString());

        // the user types "Paris" into the search box; the server's answer shows in the result list
        SearchView search = picker.findViewById(R.id.auto_complete_textview);
        ((TextView) search.findViewById(app.getResources().getIdentifier("search_src_text", "id", "android")))
                .setText("Paris");
        ListView results = picker.findViewById(R.id.city_history_list);
        waitFor(() -> results.isShown() && results.getChildCount() > 0);
        View paris = null;
        for (int i = 0; i < results.getChildCount(); i++) {
            if (((TextView) results.getChildAt(i).findViewById(android.R.id.text1)).getText().toString()
                    .startsWith("Paris")) {
                paris = results.getChildAt(i);
            }
        }
        assertTrue(paris != null && paris.isShown() && paris.getHeight() > 0);

        // a touch on it: the city is added, its weather fetched, and the picker hands it back to the editor
        EditCardActivityTest.tap(picker, paris);
        waitFor(picker::isFinishing);
        assertTrue(picker.isFinishing());
        shadowOf(page).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitFor(() -> "Paris".contentEquals(cityName.getText()));
        assertEquals("Paris", cityName.getText().toString());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aMediumCardShowsItsCitysAlertLevelAndText() throws Exception {
        // a China device in Chinese; Beijing with a yellow rainstorm warning in force
        ShadowSystemProperties.override("msc.config.optb", "156");
        WeatherSettings.savePrivacyStatus(2, app);
        WeatherInfo weather = CardProvidersTest.weather("101010100", 50.0f);
        WeatherAlarm alarm = new WeatherAlarm();
        // every server alarm has its id (the parsers set it); a refresh stores the alarms again by it
        alarm.mAlarmId = "alarm-1";
        alarm.mAlarmTypeName = "暴雨";
        alarm.mAlarmContent = "预计未来六小时有暴雨";
        alarm.mLevel = 2;
        alarm.mObservationtime = System.currentTimeMillis();
        alarm.setEndTime(System.currentTimeMillis() + 6 * 3_600_000L);
        weather.mWeatherAlarms = new ArrayList<>(List.of(alarm));
        CityInfo beijing = new CityInfo(CityInfo.CITY_TYPE_MONITOR_CITY);
        beijing.mCityName = "Beijing";
        CardProvidersTest.store(beijing, weather);
        View card = place(new MediumCardWeatherProvider(), 46);
        TextView text = card.findViewById(R.id.widget_alarm_text);
        waitFor(() -> text.isShown() && text.getWidth() > 0);
        assertEquals("暴雨黄色预警", text.getText().toString());
        assertTrue(text.isShown() && text.getHeight() > 0);
        // the text reads on the row's background
        assertTrue(HomeMenuTest.drawnContrast(card.getRootView(), text) >= 4.5);
        View level = card.findViewById(R.id.widget_alarm_level);
        assertTrue(level.isShown() && level.getWidth() > 0 && level.getHeight() > 0);
        assertEquals(R.drawable.widget_card_alarm_yellow_16, shadowOf(level.getBackground()).getCreatedFromResId());
    }

    /**
     * Places the provider's card as the launcher does: the id bound, the provider's APPWIDGET_UPDATE, and the
     * initial layout its card info names hosted in the widget view for that id.
     */
    private View place(AppWidgetProvider provider, int widgetId) throws Exception {
        ShadowApplication.setProcessName(app.getPackageName() + ":ui");
        // the system answers the bind of the data service with the binder the service returns
        IBinder binder = Robolectric.setupService(WeatherDataService.class).onBind(new Intent());
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WeatherDataService.class),
                binder);
        ComponentName component = new ComponentName(app, provider.getClass());
        shadowOf(AppWidgetManager.getInstance(app)).bindAppWidgetId(widgetId, component);
        provider.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(component)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {widgetId}));
        int layout = cardInfo(provider).getAttributeResourceValue(ANDROID_NS, "initialLayout", 0);
        AppWidgetHostView host = new AppWidgetHostView(launcher);
        host.setAppWidget(widgetId, null);
        View card = LayoutInflater.from(app).inflate(layout, host, false);
        host.addView(card);
        launcher.setContentView(host);
        return card;
    }

    /** The provider's card info (res/xml), at its root element. */
    private XmlResourceParser cardInfo(AppWidgetProvider provider) throws Exception {
        ActivityInfo receiver = app.getPackageManager().getReceiverInfo(
                new ComponentName(app, provider.getClass()), PackageManager.GET_META_DATA);
        XmlResourceParser parser = app.getResources().getXml(
                receiver.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER));
        while (parser.next() != XmlPullParser.START_TAG) {
            // skip to the root element
        }
        return parser;
    }

    /** Picks the unit in the app's temperature unit dialog: 0 Celsius, 1 Fahrenheit. */
    private void chooseUnit(int choice) {
        AlertDialogFragment.showDialogWithActivity(launcher.getFragmentManager(), launcher, 12);
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog).clickOnItem(choice);
        ShadowLooper.idleMainLooper();
    }

    private static String rounded(float value) {
        return BigDecimal.valueOf(value).setScale(0, RoundingMode.HALF_UP).toPlainString();
    }

    private static String shown(TextView view) {
        // numbers are wrapped in direction marks; a minus may be the typographic one
        return view.getText().toString().replaceAll("[\\u200e\\u200f\\u202a-\\u202e]", "").replace('\u2212', '-');
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 60_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }
}
