package com.hihonor.android.totemweather.secondpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.hihonor.android.totemweather.CityDataFacade;
import com.hihonor.android.totemweather.ForecastData;
import com.hihonor.android.totemweather.HomeCityWeatherTest;
import com.hihonor.android.totemweather.HomeMenuTest;
import com.hihonor.android.totemweather.LocalWeatherServer;
import com.hihonor.android.totemweather.PageProcessTest;
import com.hihonor.android.totemweather.PrivacyPolicyActivity;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WeatherDataManager;
import com.hihonor.android.totemweather.WeatherDataObserver;
import com.hihonor.android.totemweather.WeatherHome;
import com.hihonor.android.totemweather.WeatherSettings;
import com.hihonor.android.totemweather.WeatherValidator;
import com.hihonor.android.totemweather.dao.WeatherRequestCachePool;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.hnsubtab.HnSubTabWidget;
import com.hihonor.android.totemweather.location.HwLocationManager;
import com.hihonor.android.totemweather.push.PushUtilInstance;
import com.hihonor.android.totemweather.push.impl.WeatherMsgService;
import com.hihonor.android.totemweather.secondpage.activity.SecondPageActivity;
import com.hihonor.android.totemweather.secondpage.viewmodel.SecondPageWeatherViewModel;
import com.hihonor.android.totemweather.view.second.LineChartSecondView;
import com.hihonor.android.totemweather.weathermagic.viewholder.LifeIndexViewHolder;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.push.sdk.HonorPushClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSystemProperties;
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
        for (long end = System.currentTimeMillis() + 60_000; !(pageData instanceof ForecastData)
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
        for (long end = System.currentTimeMillis() + 60_000; home.findViewById(R.id.hourly_rv) == null
                && System.currentTimeMillis() < end;) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        while (shadowOf(app).getNextStartedActivity() != null) {
            // only the pages the cards open are looked at
        }

        card(home.findViewById(R.id.hourly_rv)).performClick();
        assertEquals("current_weather", openedTab(app));
        // the daily card may lie below the first screen: the home list is scrolled to it
        PageProcessTest.days((WeatherHome) home);
        ShadowLooper.idleMainLooper();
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
        for (long end = System.currentTimeMillis() + 60_000; lifeIndexes.getChildCount() == 0
                && System.currentTimeMillis() < end;) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        lifeIndexes.getChildAt(0).performClick();
        assertEquals("life_index", openedTab(app));
    }

    /**
     * The located city's detail page, opened from the home page, shows each tab's rows: the 15-day forecast a column
     * per day, the travel assistant's rows (the city by its name) and labelled button, the typhoon and news web rows on
     * their links (offline, the typhoon row's retry), the feels-like tab's comparison with yesterday, its actual
     * temperature named once and the drag block shown while a finger drags its chart; the chart tabs it went through
     * leave the home page's weather icons drawable.
     */
    @Test
    @Config(qualifiers = "b+zh+Hans+CN")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theLocatedCitysTabsFromTheHomePageShowTheirRowsAndTheHomePageDrawsAfter() throws Exception {
        Process server = LocalWeatherServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            ShadowSystemProperties.override("msc.config.optb", "156");
            // process singletons that keep an earlier test's application
            ReflectionHelpers.setStaticField(WeatherDataManager.class, "sInstance", null);
            ReflectionHelpers.setStaticField(WeatherRequestCachePool.class, "instance", null);
            ReflectionHelpers.setStaticField(HwLocationManager.class, "sInstance", null);
            Settings.Secure.putInt(app.getContentResolver(), "navi_to_self", 2);
            WeatherHome home = HomeCityWeatherTest.firstStartInChengdu(app);
            waitFor(() -> home.findViewById(R.id.hourly_rv) != null
                    && ((RecyclerView) home.findViewById(R.id.hourly_rv)).getChildCount() > 2);
            WeatherDataManager store = WeatherDataManager.getInstance(app);
            CityInfo city = store.queryLocationCityInfo();
            // a weather request reads the city's weather before the push and writes it after (a busy machine's timing)
            WeatherInfo readBeforeThePush = store.queryWeatherInfo(city);

            // the weather server pushes a feed for the located city (the detail page's news tab)
            PushUtilInstance.getInstance().initPushToken(app);
            long now = System.currentTimeMillis();
            assertTrue(HonorPushClient.getInstance().post("{\"messageId\":7008,\"category\":2,\"categoryLevel1\":0,"
                    + "\"showType\":\"0,1\",\"cityCode\":\"" + city.getCityCode() + "\",\"expiredTime\":\""
                    + (now + 86_400_000L) + "\",\"mobileLink\":\"http://127.0.0.1/rain\",\"originalUrl\":"
                    + "\"http://127.0.0.1/rain-full\",\"card\":{\"feed\":{\"title\":\"Rain tonight\",\"content\":"
                    + "\"Take an umbrella\",\"beginTime\":" + now + ",\"endTime\":" + (now + 86_400_000L) + "}}}"));
            Intent push;
            do {
                push = shadowOf(app).getNextStartedService();
            } while (!WeatherMsgService.class.getName().equals(push.getComponent().getClassName()));
            Robolectric.buildService(WeatherMsgService.class, push).create().startCommand(0, 1);
            waitFor(() -> store.queryWeatherInfo(city).getCommonFeedInfoList() != null);
            store.updateWeatherInfo(readBeforeThePush, city.getCityId());

            // the home page's hourly card opens the detail page; the user taps each tab in turn
            card(home.findViewById(R.id.hourly_rv)).performClick();
            Intent detail = shadowOf(app).getNextStartedActivity();
            assertEquals(SecondPageActivity.class.getName(), detail.getComponent().getClassName());
            ActivityController<SecondPageActivity> opened = Robolectric.buildActivity(SecondPageActivity.class, detail)
                    .setup();
            SecondPageActivity page = opened.get();
            idle(30);
            HnSubTabWidget tabs = page.findViewById(R.id.tab_layout);
            List<String> seen = new ArrayList<>();
            for (int i = 0; i < tabs.getTabCount(); i++) {
                tabs.getTabTextView(i).performClick();
                idle(20);
                String tag = SecondPageActivity.getCurrentTag(page);
                seen.add(tag);
                // the selected tab's label stands out from its highlight
                assertStandsOut(page, tabs.getTabTextView(i));
                // so does the label of the tab before it (or after the first), dimmed on its own placeholder
                TextView unselected = tabs.getTabTextView(i == 0 ? 1 : i - 1);
                double dimmed = HomeMenuTest.drawnContrast(page.getWindow().getDecorView(), unselected);
                assertTrue(unselected.getText() + " at " + dimmed, dimmed >= 4.5);
                View shown = shownPage(page, tag);
                if ("15d_weather".equals(tag)) {
                    RecyclerView columns = shown.findViewById(R.id.secondary_day_forecast_recyclerview);
                    assertTrue(columns.getChildCount() > 2);
                    assertTrue(columns.getChildAt(0).getWidth() * 3 <= columns.getWidth());
                    // a column's day, date, weather and temperature stand out from the page
                    for (int id : new int[] {R.id.tv_day_of_week, R.id.tv_date_time, R.id.tv_day_weather_desc,
                            R.id.tv_day_weather_temp}) {
                        assertStandsOut(page, columns.getChildAt(1).findViewById(id));
                    }
                } else if ("travel_assistant".equals(tag)) {
                    assertTrue(shown.findViewById(R.id.loading_btn).isShown());
                    assertEquals(app.getString(R.string.travel_assist_search),
                            ((TextView) shown.findViewById(R.id.loading_btn_text)).getText().toString());
                    assertStandsOut(page, shown.findViewById(R.id.loading_btn_text));
                    // the located city is the origin, named by its own name, not by its province's (四川)
                    assertEquals("成都", ((TextView) shown.findViewById(R.id.start_city_name)).getText().toString());
                    // the row's From label and date stand out from the dark page
                    assertStandsOut(page, shown.findViewById(R.id.start_city_desc));
                    assertStandsOut(page, shown.findViewById(R.id.start_city_time));
                } else if ("typhoon".equals(tag) || "news".equals(tag)) {
                    String link = "typhoon".equals(tag) ? app.getString(R.string.zm_typhoon_normal_link)
                            : "http://127.0.0.1/rain-full";
                    WebView web = find(shown.findViewById(R.id.weather_webview), WebView.class);
                    assertTrue(tag + " " + web.getUrl(), web.getUrl().startsWith(link));
                    if ("typhoon".equals(tag)) {
                        // offline, the map fails to load: the card offers a retry
                        ConnectivityManager network = app.getSystemService(ConnectivityManager.class);
                        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(),
                                ShadowNetworkCapabilities.newInstance());
                        shadowOf(web).getWebViewClient().onReceivedHttpError(web, null, null);
                        TextView retry = shown.findViewById(R.id.refresh_button_ver);
                        assertTrue(retry.isShown());
                        assertEquals(app.getString(R.string.web_refresh), retry.getText().toString());
                        LocalWeatherServer.goOnline(app);
                    }
                } else if ("humidity".equals(tag)) {
                    // compared with yesterday: each day's label on its bar, the day's humidity beside it
                    View compared = shown.findViewById(R.id.dc_comparator_view);
                    for (int[] row : new int[][] {{R.string.today, R.id.htv_today, R.id.htv_today_value},
                            {R.string.yesterday, R.id.htv_yesterday, R.id.htv_yesterday_value}}) {
                        TextView label = compared.findViewById(row[1]);
                        TextView value = compared.findViewById(row[2]);
                        assertEquals(app.getString(row[0]), label.getText().toString());
                        assertTrue(value.getText().toString(), value.getText().toString().matches("\\d+%")
                                && value.getWidth() > 0 && value.getHeight() > 0 && value.getLeft() >= label.getRight());
                    }
                    // the big reading (e.g. 75%), each of its characters in a colour that stands out from the page
                    TextView reading = shown.findViewById(R.id.tv_info_right_tip);
                    assertTrue(reading.getText().toString(), reading.getText().toString().matches("\\d+%"));
                    int ground = behind(page, reading);
                    for (int c = 0; c < reading.getText().length(); c++) {
                        int colour = reading.getCurrentTextColor();
                        for (TextAppearanceSpan span : ((Spanned) reading.getText()).getSpans(c, c + 1,
                                TextAppearanceSpan.class)) {
                            colour = span.getTextColor() == null ? colour : span.getTextColor().getDefaultColor();
                        }
                        assertTrue(reading.getText() + " at " + c, contrast(colour, ground) >= 4.5);
                    }
                } else if ("moon_phase".equals(tag)) {
                    // the moon calendar names the picked day's phase below its days
                    TextView phase = shown.findViewById(R.id.tv_weather_high_low);
                    assertTrue(phase.getText() + " " + phase.getHeight(), phase.isShown() && phase.getHeight() > 0);
                } else if ("feeling_temp".equals(tag)) {
                    View compared = shown.findViewById(R.id.temperature_container);
                    assertEquals(app.getString(R.string.yesterday),
                            ((TextView) compared.findViewById(R.id.htv_yesterday)).getText().toString());
                    assertTrue(((TextView) compared.findViewById(R.id.htv_high_temp_yesterday)).getText().toString()
                            .matches(".*\\d.*"));
                    // the chart's header names the actual temperature once (tv_info_tip), not again beside it
                    assertFalse(shown.findViewById(R.id.tv_right_tip).isShown());
                    // a finger dragged along the chart: the drag block shows the point's values in the header's place
                    LineChartSecondView chart = find(shown, LineChartSecondView.class);
                    View header = ((View) chart.getParent()).findViewById(R.id.rl_top_view);
                    View block = ((View) chart.getParent()).findViewById(R.id.ll_draggable);
                    draw(page);
                    long down = SystemClock.uptimeMillis();
                    touch(page, chart, MotionEvent.ACTION_DOWN, down, 0.75f);
                    touch(page, chart, MotionEvent.ACTION_MOVE, down, 0.625f);
                    touch(page, chart, MotionEvent.ACTION_MOVE, down, 0.5f);
                    assertFalse(header.isShown());
                    assertTrue(block.isShown() && block.getHeight() > 0);
                    touch(page, chart, MotionEvent.ACTION_UP, down, 0.5f);
                }
                draw(page);
            }
            assertTrue(seen.toString(), seen.containsAll(List.of("15d_weather", "travel_assistant", "typhoon", "news",
                    "feeling_temp", "humidity")));

            // back on the home page, which draws its weather icons again
            page.onBackPressed();
            opened.pause().stop().destroy();
            idle(5);
            draw(home);
        } finally {
            if (server != null) {
                server.destroy();
                server.waitFor();
            }
        }
    }

    /** The view of the detail page's shown tab. */
    private static View shownPage(SecondPageActivity page, String tab) {
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment.isResumed() && fragment.getUserVisibleHint()
                    && tab.equals(fragment.getArguments().getString("tab_tag"))) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + tab + " page shown");
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The colour the page shows most within the view's bounds, as drawn: what is behind its text. */
    private static int behind(Activity activity, View view) {
        View root = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        Map<Integer, Integer> counts = new HashMap<>();
        for (int x = at[0]; x < at[0] + view.getWidth(); x++) {
            for (int y = at[1]; y < at[1] + view.getHeight(); y++) {
                counts.merge(picture.getPixel(x, y), 1, Integer::sum);
            }
        }
        return Collections.max(counts.entrySet(), Map.Entry.comparingByValue()).getKey();
    }

    /** The text's colour has a contrast of at least 4.5 against the colour drawn behind it. */
    private static void assertStandsOut(Activity activity, TextView text) {
        assertTrue(text.getText() + " " + Integer.toHexString(text.getCurrentTextColor()),
                contrast(text.getCurrentTextColor(), behind(activity, text)) >= 4.5);
    }

    /** The contrast ratio (WCAG) of a text colour, laid over the background, against that background. */
    private static double contrast(int text, int background) {
        float alpha = Color.alpha(text) / 255f;
        int shown = Color.rgb(Math.round(Color.red(text) * alpha + Color.red(background) * (1 - alpha)),
                Math.round(Color.green(text) * alpha + Color.green(background) * (1 - alpha)),
                Math.round(Color.blue(text) * alpha + Color.blue(background) * (1 - alpha)));
        double lighter = Math.max(Color.luminance(shown), Color.luminance(background));
        double darker = Math.min(Color.luminance(shown), Color.luminance(background));
        return (lighter + 0.05) / (darker + 0.05);
    }

    /** A finger's touch event at that fraction of the view's width, halfway down, where it is laid out. */
    private static void touch(Activity activity, View view, int action, long down, float across)
            throws InterruptedException {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action,
                at[0] + view.getWidth() * across, at[1] + view.getHeight() / 2f, 0);
        activity.getWindow().getDecorView().dispatchTouchEvent(event);
        event.recycle();
        idle(1);
    }

    /** Draws the activity's window as the screen does. */
    private static void draw(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private static void waitFor(BooleanSupplier shown) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 60_000; !shown.getAsBoolean() && System.currentTimeMillis() < end;) {
            idle(1);
        }
    }

    private static void idle(int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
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
