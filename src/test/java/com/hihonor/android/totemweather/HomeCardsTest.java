/*
 * Robolectric tests that store one city with a full weather record, open the home activity and
 * inspect the card list of its selected page. openCityWithFullWeather stores the city and adds
 * extra weather fields. It then lets each test's Consumer change the record before it is written
 * back, builds the activity, and waits until kind 3 is listed. kinds reads the adapter's current
 * list in order, so a card's index there is also its adapter position; card, scrolling and
 * findViewHolderForAdapterPosition all rely on that. The @Before step empties the observer
 * singleton and the city store, so every test starts with no stored cities.
 */
package com.hihonor.android.totemweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.hihonor.android.totemweather.city.search.SearchCityActivityTest;
import com.hihonor.android.totemweather.datamodel.data.ConfigItemBean;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherDayInfo;
import com.hihonor.android.totemweather.entity.WeatherHourForecast;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.allergy.AllergyInfo;
import com.hihonor.android.totemweather.entity.allergy.AllergyInfoBaseBean;
import com.hihonor.android.totemweather.entity.allergy.AllergyTypeInfo;
import com.hihonor.android.totemweather.weathermagic.MagicWeatherAdapter;
import com.hihonor.android.totemweather.weathermagic.adapter.DailyVerticalStyleAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.function.Consumer;

/**
 * The home page's card list for a stored city with full weather: hourly, air, life index, UV,
 * pressure, humidity and visibility cards (news only with feeds, allergy only with allergy data), each bound by
 * its own holder; the daily card's vertical style.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeCardsTest {
    /**
     * One hour in milliseconds, used to space the stored hours; 24 * HOUR is one day.
     */
    private static final long HOUR = 3_600_000L;

    /** The data observer and the city store are process singletons: a fresh start for each test. */
    @Before
    public void freshObserver() {
        // Nulling the static field by reflection drops the observer an earlier test left behind,
        // with the pages it still held.
        ReflectionHelpers.setStaticField(WeatherDataObserver.class, "instance", null);
        // Without this the store keeps cities from earlier tests in the same process, and the
        // get(0) in openCityWithFullWeather could pick one of them.
        CityDataFacade.getInstance(RuntimeEnvironment.getApplication()).deleteAllCityInfo();
    }

    /**
     * Kinds 3, 4, 6, 7, 24, 25, 26 and 28 must all be listed and 405 must be absent. Each small
     * card's text must match what the level helpers or strings give for the value stored by
     * openCityWithFullWeather, and the list must reach its last card.
     */
    @Test
    public void storedCityWithFullWeatherShowsItsDetailCards() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RecyclerView list = openCityWithFullWeather(app, weather -> { });
        List<Integer> kinds = kinds(list);
        // kinds holds boxed Integers, so contains(kind) compares by value; the message prints the
        // whole list so a failure shows which kinds were present.
        for (int kind : new int[] {3, 4, 6, 7, 24, 25, 26, 28}) {
            assertTrue(kind + " in " + kinds, kinds.contains(kind));
        }
        // no allergy card without allergy data (a China city's allergy indices)
        assertFalse(kinds.contains(405));

        // the hourly card holds the stored hours; the small cards the level of the stored value (what their
        // holders show) and take half a row
        assertEquals(4, ((ForecastCardFactory) card(list, kinds, 3)).getHourlyItems().size());
        // The air card must show the same text LifeIndexHelper gives for the stored mPnum of 40;
        // the cast assumes the test application is a WeatherApplication.
        assertEquals(LifeIndexHelper.getAqiLevelText(40, (WeatherApplication) app),
                ((AirQualityItem2) card(list, kinds, 6)).getValueText());
        // UV index 5 is stored in openCityWithFullWeather, so the card's level must equal
        // getUvIndexText(5).
        assertEquals(LifeIndexHelper.getUvIndexText(5, app), ((HomeUVIndexBean) card(list, kinds, 24)).getLevel6());
        // The stored pressure of 1020.0 is expected to give the pressure_main_level_2 title.
        assertEquals(app.getString(R.string.pressure_main_level_2), ((HomePressureBean) card(list, kinds, 25)).getTitle());
        // The stored humidity string "65%" is expected to give the humidity_main_level_3 text.
        assertEquals(app.getString(R.string.humidity_main_level_3),
                ((HumidityCardData) card(list, kinds, 26)).getLevelText());
        // The only visibility stored is 15.0 on each of the four hours, and it is expected to give
        // the level-1 description.
        assertEquals(app.getString(R.string.visibility_main_level_1_desc),
                ((HomeVisibilityBean) card(list, kinds, 28)).getLabel());
        // Only the UV card's priority is checked; 3 is the value expected for a card that takes
        // half a row.
        assertEquals(3, card(list, kinds, 24).priority);

        // the pressure dial's reading (drawn in its ink on the card) reads on the card drawn behind it
        int pressure = kinds.indexOf(25);
        // scrollToPosition makes the layout bind the pressure card, and waitFor idles the main
        // looper until a holder exists at that position.
        list.scrollToPosition(pressure);
        HomeCityWeatherTest.waitFor(() -> list.findViewHolderForAdapterPosition(pressure) != null);
        View dial = list.findViewHolderForAdapterPosition(pressure).itemView.findViewById(R.id.pressure_dial_view);
        // The whole window is drawn into a bitmap the size of the root view, so pixel coordinates
        // line up with getLocationInWindow.
        Bitmap drawn = Bitmap.createBitmap(list.getRootView().getWidth(), list.getRootView().getHeight(),
                Bitmap.Config.ARGB_8888);
        list.getRootView().draw(new Canvas(drawn));
        int[] at = new int[2];
        dial.getLocationInWindow(at);
        // The pixel 2 px inside the dial's top-left corner is taken as what is drawn behind the
        // dial. The dial's ink colour is read from its private color field, and the contrast
        // between the two must be at least 4.5.
        int behind = drawn.getPixel(at[0] + 2, at[1] + 2);
        assertTrue(SearchCityActivityTest.contrast((int) ReflectionHelpers.getField(dial, "color"), behind) >= 4.5);

        // the user scrolls down to the last card
        int last = kinds.size() - 1;
        // The last index is kinds.size() - 1, which is also the adapter's last position because
        // kinds mirrors the current list.
        list.scrollToPosition(last);
        HomeCityWeatherTest.waitFor(() -> list.findViewHolderForAdapterPosition(last) != null);
        // isShown is true only when the view and all its ancestors are visible and attached to a
        // window.
        assertTrue(list.findViewHolderForAdapterPosition(last).itemView.isShown());
    }

    /**
     * Runs under zh-rCN; it clicks the daily card's style toggle and waits for the card to be
     * bound again with a DailyVerticalStyleAdapter.
     */
    @Test
    @Config(qualifiers = "zh-rCN")
    public void theDailyCardSwitchesToTheVerticalStyle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RecyclerView list = openCityWithFullWeather(app, weather -> { });
        // The daily card is kind 4; indexOf gives -1 if it is missing, which the first test rules
        // out.
        int daily = kinds(list).indexOf(4);
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(daily, 0);
        // Waits until the daily card's holder exists and its top sits at the list's top edge, so
        // its rows are laid out before they are read.
        HomeCityWeatherTest.waitFor(() -> list.findViewHolderForAdapterPosition(daily) != null
                && list.findViewHolderForAdapterPosition(daily).itemView.getTop() == 0);
        // today's date and weather read on the card as drawn
        View today = days(list, daily).getChildAt(0);
        // The date and the day's weather text of the first row are each checked for contrast
        // against the drawn page.
        for (int id : new int[] {R.id.tv_date_time, R.id.tv_day_weather_desc}) {
            TextView text = today.findViewById(id);
            double contrast = HomeMenuTest.drawnContrast(list.getRootView(), text);
            assertTrue(text.getText() + " " + contrast, contrast >= 4.5);
        }
        // The click on this layout switches the card to the vertical style; the new adapter
        // arrives only after the looper runs.
        list.findViewHolderForAdapterPosition(daily).itemView.findViewById(R.id.style_vertical_click_Layout).performClick();
        // the card is bound again in the vertical style: a day with its temperature bar
        HomeCityWeatherTest.waitFor(() -> days(list, daily) != null
                && days(list, daily).getAdapter() instanceof DailyVerticalStyleAdapter && days(list, daily).getChildCount() > 0);
        // waitFor gives up after 60 s without failing, so each condition it waited for is asserted
        // again afterwards.
        assertTrue(days(list, daily).getAdapter() instanceof DailyVerticalStyleAdapter);
        // In the vertical style, each day row carries a horizontal temperature bar that must be
        // visible.
        assertEquals(View.VISIBLE,
                days(list, daily).getChildAt(0).findViewById(R.id.horizontal_bar_view).getVisibility());
    }

    /**
     * Three days stored from yesterday on: the row after today must fit inside the list, be dimmed
     * to 0.6 alpha and still reach 4.5 contrast.
     */
    @Test
    @Config(qualifiers = "zh-rCN")
    public void theHorizontalDailyCardShowsSeveralDaysAndAPastDayReads() throws Exception {
        RecyclerView list = openCityWithFullWeather(RuntimeEnvironment.getApplication(), weather -> {
            // the days as a reply numbers them, from yesterday on
            weather.mDayForecastInfos = new SparseArray<>();
            // Days 1 to 3 get dates of (day - 2) * 24 h from now, that is -24 h, 0 and +24 h, so
            // key 1 is yesterday.
            for (int day = 1; day <= 3; day++) {
                WeatherDayInfo info = new WeatherDayInfo();
                info.mDayIndex = day;
                info.mObsDate = System.currentTimeMillis() + (day - 2) * 24 * HOUR;
                weather.mDayForecastInfos.put(day, info);
            }
        });
        // Kind 4 is the daily card, scrolled to the top so that its days strip is fully laid out.
        int daily = kinds(list).indexOf(4);
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(daily, 0);
        HomeCityWeatherTest.waitFor(() -> list.findViewHolderForAdapterPosition(daily) != null
                && list.findViewHolderForAdapterPosition(daily).itemView.getTop() == 0);
        // today, then the forecast from yesterday on: yesterday lies in the home's width too, dimmed, and reads
        View yesterday = days(list, daily).getChildAt(1);
        // Child 1 of the strip is yesterday, and its right edge must not pass the list's width.
        assertTrue(yesterday != null && yesterday.getRight() <= list.getWidth());
        TextView date = yesterday.findViewById(R.id.tv_date_time);
        // 0.6 is the alpha expected for a past day's date, with a tolerance of 0.001.
        assertEquals(0.6f, date.getAlpha(), 0.001f);
        double contrast = HomeMenuTest.drawnContrast(list.getRootView(), date);
        // Dimming must not bring the date below a 4.5 contrast against the drawn background.
        assertTrue(date.getText() + " " + contrast, contrast >= 4.5);
        // between a day's high and low runs the temperature chart, at the height the adapter draws it for
        View chart = yesterday.findViewById(R.id.chart_path_view);
        // The chart must be shown and have a nonzero height, not merely exist in the row.
        assertTrue(chart.isShown() && chart.getHeight() > 0);
    }

    /**
     * This test has no locale qualifier, so the last item's text is compared with its English
     * wording.
     */
    @Test
    public void theHorizontalDailyCardEndsWithMoreWeather() throws Exception {
        RecyclerView list = openCityWithFullWeather(RuntimeEnvironment.getApplication(), weather -> { });
        int daily = kinds(list).indexOf(4);
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(daily, 0);
        HomeCityWeatherTest.waitFor(() -> list.findViewHolderForAdapterPosition(daily) != null
                && list.findViewHolderForAdapterPosition(daily).itemView.getTop() == 0);
        // the user swipes to the end of the days
        RecyclerView days = days(list, daily);
        // The adapter's last position is expected to be the More entry rather than a day.
        int more = days.getAdapter().getItemCount() - 1;
        days.smoothScrollToPosition(more);
        // smoothScrollToPosition animates, so the holder appears only after waitFor has idled the
        // looper for a while.
        HomeCityWeatherTest.waitFor(() -> days.findViewHolderForAdapterPosition(more) != null);
        View item = days.findViewHolderForAdapterPosition(more).itemView;
        TextView text = item.findViewById(R.id.more_text);
        assertEquals("More weather", text.getText().toString());
        // The More item must be narrower than the strip, and both its text and its icon must be
        // laid out with a height.
        assertTrue(item.getWidth() < days.getWidth() && text.isShown() && text.getHeight() > 0
                && item.findViewById(R.id.more_icon).getHeight() > 0);
        // The More text must also reach 4.5 contrast against what is drawn behind it.
        double contrast = HomeMenuTest.drawnContrast(list.getRootView(), text);
        assertTrue(String.valueOf(contrast), contrast >= 4.5);
    }

    /**
     * The chart views of the on-screen days must all start at one window y, while rainy and dry
     * days are mixed among them.
     */
    @Test
    @Config(qualifiers = "zh-rCN")
    public void theHorizontalDailyCardsTrendLinesRunOnAcrossRainyAndDryDays() throws Exception {
        RecyclerView list = openCityWithFullWeather(RuntimeEnvironment.getApplication(), weather -> {
            // from yesterday on, every other day a showery one with its rain chance
            weather.mDayForecastInfos = new SparseArray<>();
            // Five days: days 2 and 4 get icon 12 with a 60% rain chance, and days 1, 3 and 5 get
            // icon 1 with 0%. Highs run from 61 to 65 and lows from 41 to 45, rising by one each
            // day.
            for (int day = 1; day <= 5; day++) {
                WeatherDayInfo info = new WeatherDayInfo();
                info.mDayIndex = day;
                info.mObsDate = System.currentTimeMillis() + (day - 2) * 24 * HOUR;
                for (WeatherDayInfo.WeatherDayDataInfo part
                        : new WeatherDayInfo.WeatherDayDataInfo[] {info.mDayTimeInfo, info.mNightTimeInfo}) {
                    // The day and night parts of each day get the same icon, rain chance and
                    // temperatures.
                    part.mWeatherIcon = day % 2 == 0 ? 12 : 1;
                    part.mRainProb = day % 2 == 0 ? 60 : 0;
                    part.mHighTemperature = 60f + day;
                    part.mLowTemperature = 40f + day;
                }
                weather.mDayForecastInfos.put(day, info);
            }
        });
        int daily = kinds(list).indexOf(4);
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(daily, 0);
        HomeCityWeatherTest.waitFor(() -> list.findViewHolderForAdapterPosition(daily) != null
                && list.findViewHolderForAdapterPosition(daily).itemView.getTop() == 0);
        // each day draws its slice of the high and low curves: the slices join where every chart starts level
        RecyclerView days = days(list, daily);
        // One entry per day with a shown chart: the window y of that chart's top.
        List<Integer> tops = new ArrayList<>();
        int rainy = 0;
        // Only the strip's attached children are visited, so the check covers the days on screen,
        // not every item in the adapter.
        for (int i = 0; i < days.getChildCount(); i++) {
            View chart = days.getChildAt(i).findViewById(R.id.chart_path_view);
            // Rows without a shown chart are skipped and count toward neither tops nor rainy.
            if (chart != null && chart.isShown()) {
                int[] at = new int[2];
                chart.getLocationInWindow(at);
                tops.add(at[1]);
                // A day counts as rainy when its rain-probability view is shown.
                rainy += days.getChildAt(i).findViewById(R.id.day_rain_probability).isShown() ? 1 : 0;
            }
        }
        // At least one checked day must show a rain chance and at least one must not.
        assertTrue(tops + " " + rainy, rainy > 0 && rainy < tops.size());
        // The set of tops has one element only if every chart starts at the same y.
        assertEquals(tops.toString(), 1, new HashSet<>(tops).size());
    }

    /**
     * Needs the China system property, the allergy switch in the config cache, and allergy data on
     * the record; only then is card 405 listed, and it must show its title.
     */
    @Test
    public void aChinaCitysAllergyCardShowsItsTitleAsTheListScrollsPastIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a China device, with the allergy service switched on in the server's config
        ShadowSystemProperties.override("msc.config.optb", "156");
        // The config JSON is parsed by Gson into a ConfigItemBean: enabled, with one list entry
        // whose switchStatus is 1.
        ConfigCache.saveConfigData("ALLERGY_CONFIG", new Gson().fromJson("{\"configCategory\":\"ALLERGY_CONFIG\","
                + "\"enabled\":true,\"configValue\":{\"configList\":[{\"switchStatus\":1}]}}", ConfigItemBean.class));
        RecyclerView list = openCityWithFullWeather(app, weather -> {
            // a Moji (10003) reply for a city in China, with today's pollen level as the app stores an allergy reply
            weather.mVenderId = 10003;
            weather.mTimeZone = "Asia/Shanghai";
            AllergyInfoBaseBean today = new AllergyInfoBaseBean();
            today.setAllergyType("pollen");
            // The forecast time is the second component of what AllergyHelper.getHourAndDayKeys
            // returns for now, stored next to the same instant in millis.
            today.setFcTime((String) AllergyHelper.getHourAndDayKeys(System.currentTimeMillis()).component2());
            today.setFcTimeMillis(System.currentTimeMillis());
            today.setAllergyLevel(3);
            AllergyTypeInfo pollen = new AllergyTypeInfo();
            pollen.setAllergyType("pollen");
            // List.of gives an unmodifiable list; the ArrayList copy is a modifiable one.
            pollen.setDays(new ArrayList<>(List.of(today)));
            AllergyInfo allergies = new AllergyInfo();
            allergies.setCityCodeDCM("101010100");
            allergies.setPollenAllergyInfo(pollen);
            weather.setAllergyInfo(allergies);
        });
        List<Integer> kinds = kinds(list);
        int allergy = kinds.indexOf(405);
        // indexOf is -1 when no allergy card was built; the message prints the kinds that were
        // built.
        assertTrue(kinds.toString(), allergy >= 0);
        list.scrollToPosition(allergy);
        HomeCityWeatherTest.waitFor(() -> list.findViewHolderForAdapterPosition(allergy) != null);
        // The title is read from the holder's view after it has been bound, not from the card
        // data.
        TextView title = list.findViewHolderForAdapterPosition(allergy).itemView.findViewById(R.id.life_title);
        assertEquals(app.getString(R.string.allergy_title), title.getText().toString());
        // and on to the last card
        int last = kinds.size() - 1;
        // Scrolling on to the end checks that the allergy card does not stop the list from
        // reaching its last card.
        list.scrollToPosition(last);
        HomeCityWeatherTest.waitFor(() -> list.findViewHolderForAdapterPosition(last) != null);
        assertTrue(list.findViewHolderForAdapterPosition(last).itemView.isShown());
    }

    /**
     * All felt temperatures are made equal to the actual ones, and the feels-like card (kind 27)
     * must then show the same number and the matching tip.
     */
    @Test
    public void theFeelsLikeCardOfACityFeelingItsActualTemperatureSaysSo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RecyclerView list = openCityWithFullWeather(app, weather -> {
            // the felt temperatures a reply gives, the same as the actual ones
            weather.mRealfeel = weather.mTemperature;
            for (WeatherHourForecast hour : weather.mHourForecastInfos) {
                // The cast truncates toward zero, so the stored hours 68.0 to 71.0 become 68 to
                // 71.
                hour.mFeelingTemperature = (int) hour.mTemperature;
            }
            // The SparseArray is walked with valueAt from 0 to size() - 1, which visits every
            // stored day whatever its key.
            for (int i = 0; i < weather.mDayForecastInfos.size(); i++) {
                weather.mDayForecastInfos.valueAt(i).mFeelTempMax = weather.mTemperature;
                weather.mDayForecastInfos.valueAt(i).mFeelTempMin = weather.mTemperature;
            }
        });
        int feelsLike = kinds(list).indexOf(27);
        assertTrue(kinds(list).toString(), feelsLike >= 0);
        list.scrollToPosition(feelsLike);
        HomeCityWeatherTest.waitFor(() -> list.findViewHolderForAdapterPosition(feelsLike) != null);
        View card = list.findViewHolderForAdapterPosition(feelsLike).itemView;
        TextView felt = card.findViewById(R.id.tv_temperature_or_humidity);
        TextView actual = card.findViewById(R.id.tv_actual_temperature);
        // endsWith rather than equals lets the actual-temperature line carry other text before the
        // number that must match the felt one.
        assertTrue(actual.getText() + " / " + felt.getText(), actual.getText().toString().endsWith(felt.getText().toString()));
        assertEquals("Feels about the same", ((TextView) card.findViewById(R.id.tv_bottom_tips)).getText().toString());
    }

    /**
     * The home page of a stored city with full weather (with what {@code more} adds to it); its card list once the
     * hourly card is in it.
     */
    static RecyclerView openCityWithFullWeather(Application app, Consumer<WeatherInfo> more) throws Exception {
        // Stores 0 under this key and ends the first run, so the home opens on the stored city
        // instead of the first-start flow.
        Settings.Secure.putInt(app.getContentResolver(), "weather_secret_notify_remind", 0);
        WeatherSettings.setFirstTime(app, false);
        // storeCity stores days under keys 0 (yesterday) and 1 (today), so get(1) below is today's
        // entry.
        HomeCityWeatherTest.storeCity(app, "101010100", "Beijing", 68.0f, 1, true);
        // the rest of a full reply, stored as a refresh stores it
        CityInfo city = WeatherDataManager.getInstance(app).queryMonitorCityInfoList().get(0);
        WeatherInfo weather = WeatherDataManager.getInstance(app).queryWeatherInfo(city);
        weather.mPnum = 40;
        weather.mUVIndex = 5;
        weather.mPressure = 1020.0f;
        weather.mHumidity = "65%";
        // Two life-index entries are stored as a JSON string on today's entry.
        weather.mDayForecastInfos.get(1).mLifeIndexList =
                "[{\"lifeId\":1,\"level\":3,\"lifeName\":\"Dressing\"},{\"lifeId\":2,\"level\":1,\"lifeName\":\"Sport\"}]";
        // The single hour from storeCity is replaced by four: now and the next three hours, at 68
        // to 71 degrees, each with visibility 15.0 and pressure 1020.0.
        weather.mHourForecastInfos = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (int i = 0; i < 4; i++) {
            WeatherHourForecast hour = new WeatherHourForecast();
            hour.mForecastDateTime = now + i * HOUR;
            hour.mTemperature = 68.0f + i;
            hour.mWeatherIcon = 1;
            hour.mVisibility = 15.0f;
            hour.mPressure = 1020.0f;
            weather.mHourForecastInfos.add(hour);
        }
        // The consumer runs before the write, so whatever a test changes is part of the stored
        // record.
        more.accept(weather);
        WeatherDataManager.getInstance(app).updateWeatherInfo(weather, city.mWeatherId);

        // setup() takes the activity through create, start and resume.
        WeatherHome home = Robolectric.buildActivity(WeatherHome.class).setup().get();
        RecyclerView list = WeatherHome.getSelectFragment(home).mRecyclerView;
        // A page can list cards before the hourly one is built, so callers get the list only once
        // kind 3 is in it.
        HomeCityWeatherTest.waitFor(() -> kinds(list).contains(3));
        return list;
    }

    /** The days of the daily card at that position (null while it is not laid out). */
    static RecyclerView days(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // findViewById searches the card's own view, so a null holder or a card without a strip
        // gives null.
        return holder == null ? null : holder.itemView.findViewById(R.id.daily_recyclerview);
    }

    private static BaseCard card(RecyclerView list, List<Integer> kinds, int kind) {
        // kinds must have been read from the same current list; an absent kind gives index -1 and
        // get throws.
        return adapter(list).getCurrentList().get(kinds.indexOf(kind));
    }

    private static MagicWeatherAdapter adapter(RecyclerView list) {
        return (MagicWeatherAdapter) list.getAdapter();
    }

    static List<Integer> kinds(RecyclerView list) {
        List<Integer> kinds = new ArrayList<>();
        // With no list or no adapter yet this returns an empty list, so waitFor conditions can
        // poll before the page is ready.
        if (list != null && list.getAdapter() != null) {
            for (BaseCard card : adapter(list).getCurrentList()) {
                kinds.add(card.kind);
            }
        }
        return kinds;
    }
}
