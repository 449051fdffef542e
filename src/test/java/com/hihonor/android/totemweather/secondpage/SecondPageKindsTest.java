/*
 * Drives the weather detail page end to end under Robolectric. Before each test, one home city is
 * stored with 8 days and 24 hours of forecast through the app's own data managers. Each test then
 * opens SecondPageActivity on one tab and checks the items and bound rows that tab's list shows.
 * The open helper builds the intent bundle and runs the main looper long enough for loading and
 * the delayed list bind, and visible, shown, shownItems and visibleList find the resumed fragment
 * by its "tab_tag" argument. Extra detail hours, allergy data, server config or an ad file must be
 * stored before open is called, or the page will not read them.
 */
package com.hihonor.android.totemweather.secondpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.hihonor.android.totemweather.AdSettings;
import com.hihonor.android.totemweather.AirQualityItem;
import com.hihonor.android.totemweather.AllergyHelper;
import com.hihonor.android.totemweather.ApiInfoCache;
import com.hihonor.android.totemweather.ChartCurrentWeatherItem;
import com.hihonor.android.totemweather.CityManager;
import com.hihonor.android.totemweather.DeviceEnv;
import com.hihonor.android.totemweather.ConfigCache;
import com.hihonor.android.totemweather.DailyWeatherForecastItem;
import com.hihonor.android.totemweather.ForecastModel;
import com.hihonor.android.totemweather.HomeMenuTest;
import com.hihonor.android.totemweather.HumidityChartModel;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.SecondItemData;
import com.hihonor.android.totemweather.SecondaryAdsItem;
import com.hihonor.android.totemweather.SunChartItem;
import com.hihonor.android.totemweather.UvRaysItem;
import com.hihonor.android.totemweather.WeatherCacheManager;
import com.hihonor.android.totemweather.WindChartModel;
import com.hihonor.android.totemweather.WeatherDataManager;
import com.hihonor.android.totemweather.datamodel.data.ConfigItemBean;
import com.hihonor.android.totemweather.entity.ApiInfo;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.allergy.AllergyInfo;
import com.hihonor.android.totemweather.entity.allergy.AllergyInfoBaseBean;
import com.hihonor.android.totemweather.entity.allergy.AllergyTypeInfo;
import com.hihonor.android.totemweather.entity.LifeIndexInfo;
import com.hihonor.android.totemweather.entity.WeatherDayInfo;
import com.hihonor.android.totemweather.entity.WeatherHourForecast;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.WeatherSecondHourlyInfo;
import com.hihonor.android.totemweather.hnsubtab.HnSubTabWidget;
import com.hihonor.android.totemweather.secondpage.activity.SecondPageActivity;
import com.hihonor.android.totemweather.secondpage.adapter.ContentFragmentAdapter;
import com.hihonor.android.totemweather.secondpage.bean.LifeIndexStyle2Bean;
import com.hihonor.android.totemweather.secondpage.fragment.BaseContentFragment;
import com.hihonor.android.totemweather.secondpage.viewmodel.SecondaryAdsManager;
import com.hihonor.android.totemweather.secondpage.viewholder.BasicViewHolder;
import com.hihonor.android.totemweather.view.second.DataComparator;
import com.hihonor.android.totemweather.view.second.LineChartSecondView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * The detail page's kinds (its tabs), each opened for a stored city with the tab a home-page card hands over
 * ("tabTag" in SECOND_PAGE_PARAM), showing that city's stored forecast, and the page's ad slot.
 */
@RunWith(RobolectricTestRunner.class)
public class SecondPageKindsTest {
    /**
     * Milliseconds in one hour (60 × 60 × 1000): the step between stored hours, and times 24 the
     * step between stored days.
     */
    private static final long HOUR = 3_600_000L;

    /**
     * The Robolectric application that every store, config write and resource lookup in these
     * tests goes through.
     */
    private Application app;
    /**
     * Kept as a field so a test can change the record and store it again, and so open can pass its
     * current icon to the page.
     */
    private WeatherInfo weather;
    /**
     * Id that addCityInfo returned; open passes it as "cityId" so the page loads this city.
     */
    private long cityId;
    /**
     * Id from addWeatherInfo; the detail-hour, life-index and allergy caches are saved under it so
     * the page finds them for this city.
     */
    private long weatherId;
    /**
     * Wall-clock time at setup; every stored day and hour is offset from it, so today and now's
     * hour match the clock the app reads.
     */
    private long now;

    /**
     * Runs before every test, so each test starts from one stored home city linked to one weather
     * record.
     */
    @Before
    public void storeCity() {
        app = RuntimeEnvironment.getApplication();
        // the user has agreed to the privacy statement (what its Agree button stores)
        Settings.Secure.putInt(app.getContentResolver(), "weather_secret_notify_remind", 0);
        now = System.currentTimeMillis();
        weather = new WeatherInfo();
        weather.mCityCode = "101010100";
        weather.mVenderId = 10003;
        weather.mStatus = WeatherInfo.STATUS_DATA_OK;
        weather.mTemperature = 21;
        weather.mWeatherIcon = 1;
        weather.mObservationTime = now;
        weather.mUpdateTime = now;
        weather.mHumidity = "40";
        // The air quality test reads mPnum 57 back as the AQI and mPCO 0.6 as the CO value.
        weather.mPnum = 57;
        weather.mPPM10 = 60;
        weather.mPPM2_5 = 35;
        weather.mPNO2 = 20;
        weather.mPSO2 = 5;
        weather.mPO3 = 80;
        weather.mPCO = 0.6f;
        weather.mTimeZone = "Asia/Shanghai";
        // The live wind (speed 30, direction "90") and UV index 3 are what now's hour takes over
        // on the wind and UV tabs.
        weather.mWindSpeed = 30;
        weather.mWindSpeedValue = 30;
        weather.mWindDirection = "90";
        weather.mUVIndex = 3;
        weather.mDayForecastInfos = new SparseArray<>();
        // Days 0 to 7 have obs date now + (day − 1) days, so day 0 is yesterday and days 1 to 7
        // run from today on. That gives the 7 days the daily tab expects.
        for (int day = 0; day < 8; day++) {
            WeatherDayInfo info = new WeatherDayInfo();
            info.mDayIndex = day;
            info.mObsDate = now + (day - 1) * 24 * HOUR;
            // Sunrise is two hours before each obs time and sunset two hours after it, so at now
            // today's stored sun (day 1) is up.
            info.mSunRise = info.mObsDate - 2 * HOUR;
            info.mSunSet = info.mObsDate + 2 * HOUR;
            // Highs and lows rise by one degree a day (day 3: 28 and 15), with the same values by
            // day and by night.
            info.mDayTimeInfo.mHighTemperature = 25 + day;
            info.mDayTimeInfo.mLowTemperature = 12 + day;
            info.mNightTimeInfo.mHighTemperature = 25 + day;
            info.mNightTimeInfo.mLowTemperature = 12 + day;
            // a reply names each day's wind direction (the day list shows its text)
            info.mDayTimeInfo.mWindDirection = "2";
            weather.mDayForecastInfos.put(day, info);
        }
        weather.mHourForecastInfos = new ArrayList<>();
        // Hours 0 to 23 from now. Temperature cycles 15..22 (hour 0 gives 15, which the hourly
        // test reads), humidity runs 40..63, one per hour, and UV cycles 2..7.
        for (int hour = 0; hour < 24; hour++) {
            WeatherHourForecast info = new WeatherHourForecast();
            info.mForecastDateTime = now + hour * HOUR;
            info.mTemperature = 15 + hour % 8;
            info.mWeatherIcon = 1;
            info.mHumidity = 40 + hour;
            info.mWindSpeed = 30;
            info.mWindPower = 5;
            info.mWindDirection = "180";
            info.mUvIndex = 2 + hour % 6;
            weather.mHourForecastInfos.add(info);
        }
        // as the app stores a server's reply: the record first, then its hours and days
        WeatherDataManager store = WeatherDataManager.getInstance(app);
        // addWeatherInfo returns the new row's id, which the city below and every later cache
        // write refer to.
        weatherId = store.addWeatherInfo(weather);
        store.updateWeatherInfo(weather, weatherId);
        CityInfo city = new CityInfo(CityInfo.CITY_TYPE_MONITOR_CITY);
        city.setCityCode("101010100");
        city.mCityName = "Beijing";
        city.mWeatherId = weatherId;
        city.setAsHomeCity(true);
        // The city reaches its forecast through mWeatherId. A positive id shows the city row was
        // written, and the page lookups depend on it.
        cityId = CityManager.getInstance().addCityInfo(app, city);
        assertTrue(cityId > 0);
    }

    @Test
    public void dayPagesShowTheStoredDays() throws Exception {
        // The daily tab's first item holds the day list built from the stored days.
        List<SecondItemData> daily = shownItems(open("daily_weather"), "daily_weather");
        DailyWeatherForecastItem days = (DailyWeatherForecastItem) daily.get(0);
        // the stored days from today on (past days are left out)
        assertEquals(7, days.getDailyForecasts().size());

        // The 15-day tab only has the 8 stored days to work with, so the test checks just that
        // some days reach its model.
        List<SecondItemData> fifteen = shownItems(open("15d_weather"), "15d_weather");
        ForecastModel forecast = (ForecastModel) fifteen.get(0);
        assertFalse(forecast.getDays().isEmpty());
    }

    @Test
    public void hourlyAndSunPagesShowTheStoredHours() throws Exception {
        // The hourly tab's first item is a chart built from the stored hours.
        ChartCurrentWeatherItem chart = (ChartCurrentWeatherItem) shownItems(open("current_weather"),
                "current_weather").get(0);
        WeatherSecondHourlyInfo first = (WeatherSecondHourlyInfo) chart.getItems().get(0);
        // Hour 0 was stored at exactly now with temperature 15 + 0 % 8 = 15.
        assertEquals(now, first.mDateTime);
        assertEquals(15f, first.mTemp, 0f);
        // All 24 stored hours reach the chart.
        assertEquals(24, chart.getItems().size());

        // The sunrise tab's first item is the sun chart.
        assertTrue(shownItems(open("sunrise_sunset"), "sunrise_sunset").get(0) instanceof SunChartItem);
    }

    @Test
    public void airQualityPageShowsTheStoredIndex() throws Exception {
        List<SecondItemData> items = shownItems(open("air_quality"), "air_quality");
        AirQualityItem current = (AirQualityItem) items.get(0);
        // 57 comes from mPnum and 0.6 from mPCO; the 0.001 tolerance absorbs float rounding.
        assertEquals(57f, current.getAqiValue(), 0f);
        assertEquals(0.6f, current.getCo(), 0.001f);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void humidityChartShowsThePointTouched() throws Exception {
        // Runs with native graphics so the drawn pixels can be sampled for contrast.
        SecondPageActivity page = open("humidity");
        BaseContentFragment fragment = shown(page, "humidity");
        // by day (the stored sun is up) the index's explanation reads on the page's art
        TextView about = fragment.getView().findViewById(R.id.about_life_index_content);
        // 4.5 is the least text-to-background contrast ratio the test accepts.
        double contrast = HomeMenuTest.drawnContrast(page.getWindow().getDecorView(), about);
        assertTrue(about.getText() + " at " + contrast, contrast >= 4.5);
        HumidityChartModel model = (HumidityChartModel) fragment.getDataList().get(0);
        // One chart point per stored hour.
        assertEquals(24, model.items.size());
        // the chart row as the list binds it
        View item = boundRow(fragment, 0);
        // now's humidity: the live 40%, or the next stored hour's 41% once the app counts now in the next hour
        String current = ((TextView) item.findViewById(R.id.tv_info_right_tip)).getText().toString()
                .replaceAll("[\\u200e\\u200f\\u202a-\\u202e]", "");
        // The regex strips Unicode direction marks (U+200E, U+200F, U+202A–U+202E) that
        // right-to-left number formatting can wrap around the text, so a plain "40%" can be
        // compared.
        assertTrue(current, current.equals("40%") || current.equals("41%"));
        // Draws the row once so the chart computes its point positions. createBitmap needs a
        // nonzero width and height, which boundRow's layout provides.
        item.draw(new Canvas(Bitmap.createBitmap(item.getWidth(), item.getHeight(), Bitmap.Config.ARGB_8888)));
        LineChartSecondView chart = find(item, LineChartSecondView.class);
        assertNotNull(chart);
        // the user drags along the chart
        long t = SystemClock.uptimeMillis();
        // The touches run along the chart's vertical middle.
        float y = chart.getHeight() / 2f;
        // The finger goes down at x 600, moves left to 500 and 450 at 50 ms steps, and lifts at
        // 450. The obtain arguments are down time, event time, action, x, y and meta state.
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 500, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 450, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 450, y, 0));
        // 500 ms of looper time, so the chart's posted updates to the tip run.
        idle(5);
        // the tip shows the humidity stored for a later hour than now (now's is 40%)
        String shown = ((TextView) item.findViewById(R.id.tv_draggable_info_right)).getText().toString()
                .replaceAll("[\\u200e\\u200f\\u202a-\\u202e]", "");
        assertTrue(shown, shown.matches("\\d+%"));
        int humidity = Integer.parseInt(shown.replace("%", ""));
        // Later stored hours hold 40 + hour, so hours 1 to 23 give 41..63 and any of them lies
        // strictly between 40 and 64.
        assertTrue(shown, humidity > 40 && humidity < 64);
        // Run last, after the row's own texts have been read.
        assertDivisionsStayDoubledOnRebind(fragment);
    }

    @Test
    public void windChartShowsTheStoredHours() throws Exception {
        // Must come before open, which loads the detail hours when the page starts.
        storeSecondHours();
        BaseContentFragment fragment = shown(open("wind"), "wind");
        WindChartModel model = (WindChartModel) fragment.getDataList().get(0);
        // 25 points, one per stored detail hour, 0 to 24 inclusive.
        assertEquals(25, model.windItems.size());
        // now's hour takes the live wind (from the east), the next hour keeps its stored one
        assertEquals("90", ((WeatherSecondHourlyInfo) model.windItems.get(0)).mWindDirection);
        assertEquals("180", ((WeatherSecondHourlyInfo) model.windItems.get(1)).mWindDirection);
        // the chart row shows the wind level (30 km/h: level 5) of the point nearest now
        View item = boundRow(fragment, 0);
        String shown = ((TextView) item.findViewById(R.id.tv_info_right_tip)).getText().toString();
        // The row shows level 5 for the 30 km/h wind.
        assertTrue(shown, shown.contains("5"));
        assertNotNull(find(item, LineChartSecondView.class));
        assertDivisionsStayDoubledOnRebind(fragment);
        // a refresh without data keeps the rows shown
        ContentFragmentAdapter<SecondItemData> adapter = fragment.getAdapter();
        // setDataAndRefreshView(null) must leave the adapter's count unchanged.
        int rows = adapter.getItemCount();
        adapter.setDataAndRefreshView(null);
        assertEquals(rows, adapter.getItemCount());
    }

    /** On an enabled device the chart's divisions stay twice the default however often its row is bound. */
    private static void assertDivisionsStayDoubledOnRebind(BaseContentFragment fragment) {
        // The static flag is saved and restored in finally, so later tests see its old value even
        // if the assertion fails.
        boolean before = DeviceEnv.enabled;
        DeviceEnv.enabled = true;
        try {
            ContentFragmentAdapter<SecondItemData> adapter = fragment.getAdapter();
            ViewGroup list = fragment.getView().findViewById(R.id.second_page_recyclerview);
            // Makes a new holder directly from the adapter, so the list's own recycling plays no
            // part.
            BasicViewHolder row = adapter.onCreateViewHolder(list, adapter.getItemViewType(0));
            adapter.onBindViewHolder(row, 0);
            // Binds the same holder a second time. If each bind doubled again the value would be
            // 20, not 10.
            adapter.onBindViewHolder(row, 0);
            // 10 is twice the default of 5 that the javadoc's "twice the default" implies.
            assertEquals(10, find(row.itemView, LineChartSecondView.class).getXDivisions());
        } finally {
            DeviceEnv.enabled = before;
        }
    }

    @Test
    public void visibilityComparisonShowsYesterdaysTenthsAfterTodaysWholeKilometres() {
        // the day comparison card (DataComparator) of the pressure tab, then of the visibility tab
        new DataComparator(app, null).setValues(1013f, 1012f, 4);
        DataComparator visibility = new DataComparator(app, null);
        // Today 10 and yesterday 7.5 kilometres.
        visibility.setValues(10f, 7.5f, 2);
        // 10f shows as whole kilometres, with no ".0".
        assertEquals("10km", ((TextView) visibility.findViewById(R.id.htv_today_value)).getText().toString());
        // Yesterday's value keeps its tenth.
        assertEquals("7.5km", ((TextView) visibility.findViewById(R.id.htv_yesterday_value)).getText().toString());
    }

    @Test
    public void uvPageShowsTheStoredIndex() throws Exception {
        storeSecondHours();
        // The UV tab's first item holds the hourly UV points.
        UvRaysItem uv = (UvRaysItem) shownItems(open("uv_rays"), "uv_rays").get(0);
        // One point per stored detail hour, 0 to 24.
        assertEquals(25, uv.items.size());
        // now's hour takes the live index, later hours keep the stored ones
        assertEquals(3, ((WeatherSecondHourlyInfo) uv.items.get(0)).mUvIndex);
        // Hour 5 keeps its stored index, 2 + 5 % 6 = 7. Hour 0 above shows the live 3 instead of
        // the stored 2.
        assertEquals(7, ((WeatherSecondHourlyInfo) uv.items.get(5)).mUvIndex);
    }

    @Test
    public void aboutIconOpensATableOfTheTabsLevels() throws Exception {
        storeSecondHours();
        // and today's pollen on a China device with the allergy service on (the allergy tab's first sub tab)
        ShadowSystemProperties.override("msc.config.optb", "156");
        ConfigCache.saveConfigData("ALLERGY_CONFIG", new Gson().fromJson("{\"configCategory\":\"ALLERGY_CONFIG\","
                + "\"enabled\":true,\"configValue\":{\"configList\":[{\"switchStatus\":1}]}}", ConfigItemBean.class));
        AllergyInfo allergies = new AllergyInfo();
        // Pollen at level 3, keyed by the second component of the hour-and-day keys for now, the
        // day key the allergy page matches.
        allergies.setPollenAllergyInfo(allergyDays("pollen", (String) AllergyHelper.getHourAndDayKeys(now).component2(), 3));
        WeatherCacheManager.saveAllergyInfo(app, weatherId, "101010100", allergies);
        // The six AQI level names in order; the air table's row r must show entry r − 1.
        int[] aqiLevels = {R.string.aqi_level_1, R.string.aqi_level_2, R.string.aqi_level_3, R.string.aqi_level_4,
                R.string.aqi_level_5, R.string.aqi_level_6};
        // air quality's rows have two columns (its levels by name), wind's and pollen's three
        for (String tab : new String[] {"air_quality", "wind", "allergy"}) {
            FragmentManager pages = open(tab).getSupportFragmentManager();
            // The allergy page holds its sub-tab lists in its child fragment manager, each also
            // tagged "allergy", so the shown list is looked up inside the host.
            Fragment fragment = visible(tab.equals("allergy") ? visible(pages, tab).getChildFragmentManager() : pages, tab);
            // the "About" row closes the tab's list: the user scrolls to it and taps its icon
            RecyclerView list = fragment.getView().findViewById(R.id.second_page_recyclerview);
            // The last adapter position is the About row.
            int last = list.getAdapter().getItemCount() - 1;
            // Scrolls and then idles so the About row gets a laid-out holder;
            // findViewHolderForAdapterPosition returns null for rows not laid out.
            list.scrollToPosition(last);
            idle(5);
            View icon = list.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.about_life_index_icon);
            assertTrue(icon.isShown());
            // Clicks the icon the same way a tap would.
            icon.performClick();
            idle(5);
            // The About table sits in the dialog the click opened.
            RecyclerView table = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_about_recyclerview);
            // a header and a row per entry of the tab's array, rows on screen
            assertEquals(tab, app.getResources().getStringArray(tab.equals("wind") ? R.array.secondary_about_wind_level
                    : tab.equals("allergy") ? R.array.allergy_level_description
                    : R.array.secondary_about_air_quality_level).length + 1, table.getAdapter().getItemCount());
            // More than two children means the header and at least two rows are on screen.
            assertTrue(table.getChildCount() > 2);
            // Child 0 is the header, so rows start at 1 and row r pairs with array entry r − 1.
            for (int row = 1; row < table.getChildCount(); row++) {
                View item = table.getChildAt(row);
                int[] previous = null;
                // the row's columns side by side, each showing its text
                for (int id : new int[] {R.id.tv_level, R.id.tv_desc, R.id.tv_content}) {
                    TextView column = item.findViewById(id);
                    // Skips column ids a row doesn't have, since air quality rows have two columns
                    // and the others three.
                    if (column != null) {
                        assertTrue(tab + " row " + row, column.isShown() && column.length() > 0);
                        int[] at = new int[2];
                        column.getLocationInWindow(at);
                        // Moves the point to the column's vertical centre, so columns of different
                        // heights can be compared.
                        at[1] += column.getHeight() / 2;
                        // Each present column must lie to the right of the one before, with
                        // centres no more than 1 px apart, so the row is side by side and not
                        // stacked.
                        assertTrue(tab + " row " + row, previous == null
                                || at[0] > previous[0] && Math.abs(at[1] - previous[1]) <= 1);
                        previous = at;
                    }
                }
                if (tab.equals("air_quality")) {
                    // Air quality's level column shows the level's name from the six strings
                    // above.
                    assertEquals(app.getString(aqiLevels[row - 1]),
                            ((TextView) item.findViewById(R.id.tv_level)).getText().toString());
                }
                if (tab.equals("allergy")) {
                    // each pollen level named by its level number
                    assertEquals(app.getResources().getStringArray(R.array.allergy_level_description)[row - 1],
                            ((TextView) item.findViewById(R.id.tv_content)).getText().toString());
                }
            }
        }
    }

    @Test
    public void switchingTabsShowsTheOtherKind() throws Exception {
        SecondPageActivity page = open("daily_weather");
        // The page opened on the tab the bundle named.
        assertEquals("daily_weather", SecondPageActivity.getCurrentTag(page));
        ViewPager pager = page.findViewById(R.id.view_pager);
        // Picks the next page, wrapping to 0 from the last one, so some other tab is always
        // chosen.
        int next = (pager.getCurrentItem() + 1) % pager.getAdapter().getCount();
        pager.setCurrentItem(next);
        // 3 s of looper time for the new tab's load and its delayed bind.
        idle(30);
        String tag = SecondPageActivity.getCurrentTag(page);
        assertFalse("daily_weather".equals(tag));
        // The newly shown tab has bound items of its own.
        assertFalse(shownItems(page, tag).isEmpty());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void lifeIndexTabShowsTheStoredIndexesPerSubTab() throws Exception {
        // a snow day (the page's snow art); today's indexes as a server's reply lists them on the day (the home card's
        // list)...
        weather.mWeatherIcon = 22;
        // The list goes on day 1 because day 1's obs date is now, i.e. today.
        weather.mDayForecastInfos.get(1).mLifeIndexList =
                "[{\"lifeId\":1,\"level\":3,\"lifeName\":\"Dressing\"},{\"lifeId\":2,\"level\":1,\"lifeName\":\"Sport\"}]";
        // Stores the record again so the new icon and index list are saved.
        WeatherDataManager.getInstance(app).updateWeatherInfo(weather, weatherId);
        // ...and the detail rows a vendor parser stores: dressing and sport for today and the next two days
        ArrayList<LifeIndexInfo> rows = new ArrayList<>();
        for (int type = 1; type <= 2; type++) {
            for (int day = 0; day < 3; day++) {
                LifeIndexInfo row = new LifeIndexInfo();
                row.setTypeId(type);
                // Dressing gets levels 3, 4, 5 and sport gets 1, 2, 3 for today and the next two
                // days.
                row.setLevel(type == 1 ? 3 + day : 1 + day);
                row.setLifeIndexDay(now + day * 24 * HOUR);
                rows.add(row);
            }
        }
        // Saved under the same source value that open passes as "weather_source".
        WeatherCacheManager.saveWeatherLifeIndexInfo(app, weatherId, rows, 10003);

        SecondPageActivity page = open("life_index");
        Fragment host = visible(page.getSupportFragmentManager(), "life_index");
        HnSubTabWidget subTabs = host.getView().findViewById(R.id.sub_tab_layout);
        // One sub tab for each stored type, dressing and sport.
        assertEquals(2, subTabs.getSubTabCount());
        // the unselected sub tab's label (sport) reads on the page
        TextView sportTab = subTabs.getTabTextView(1);
        double contrast = HomeMenuTest.drawnContrast(page.getWindow().getDecorView(), sportTab);
        assertTrue(sportTab.getText() + " at " + contrast, contrast >= 4.5);
        // the first sub tab (dressing) shows today's stored level and the next days'
        LifeIndexStyle2Bean dressing = (LifeIndexStyle2Bean) visibleList(host).getDataList().get(0);
        assertEquals(1, dressing.getLifeIndexType());
        // Today, tomorrow and the day after read back the stored dressing levels 3, 4 and 5.
        assertEquals(3, dressing.getTodayLifeIndexLevel());
        assertEquals(4, dressing.getTomorrowLifeIndexLevel());
        assertEquals(5, dressing.getDayAfterTomorrowLifeIndexLevel());
        String shown = ((TextView) boundRow(visibleList(host), 0).findViewById(R.id.life_index_title)).getText()
                .toString();
        // Entry 2 of the dressing texts, which the test pairs with today's level 3.
        assertTrue(shown, shown.contains(app.getResources().getStringArray(R.array.weather_life_index_dressing)[2]));

        // the user picks the sport sub tab
        ((ViewPager) host.getView().findViewById(R.id.sub_viewpager)).setCurrentItem(1);
        idle(30);
        LifeIndexStyle2Bean sport = (LifeIndexStyle2Bean) visibleList(host).getDataList().get(0);
        assertEquals(2, sport.getLifeIndexType());
        assertEquals(1, sport.getTodayLifeIndexLevel());
        shown = ((TextView) boundRow(visibleList(host), 0).findViewById(R.id.life_index_title)).getText().toString();
        // Sport's level 1 is described with the "ideal" wording.
        assertEquals(app.getString(R.string.secondary_sport_recommend, app.getString(R.string.ideal)), shown);
    }

    @Test
    public void allergyPageShowsTheStoredAllergiesPerSubTab() throws Exception {
        // a China device, with the allergy service switched on in the server's config
        ShadowSystemProperties.override("msc.config.optb", "156");
        ConfigCache.saveConfigData("ALLERGY_CONFIG", new Gson().fromJson("{\"configCategory\":\"ALLERGY_CONFIG\","
                + "\"enabled\":true,\"configValue\":{\"configList\":[{\"switchStatus\":1}]}}", ConfigItemBean.class));
        // today's pollen and dust-mite levels as the app stores an allergy reply
        String today = (String) AllergyHelper.getHourAndDayKeys(now).component2();
        AllergyInfo allergies = new AllergyInfo();
        allergies.setPollenAllergyInfo(allergyDays("pollen", today, 3));
        // Dust mite at level 1, so the mite sub tab has data too.
        allergies.setMiteAllergyInfo(allergyDays("mite", today, 1));
        WeatherCacheManager.saveAllergyInfo(app, weatherId, "101010100", allergies);

        SecondPageActivity page = open("allergy");
        Fragment host = visible(page.getSupportFragmentManager(), "allergy");
        HnSubTabWidget subTabs = host.getView().findViewById(R.id.sub_tab_layout);
        assertEquals(2, subTabs.getSubTabCount());
        // The sub tab bar shows only when both allergy kinds are available.
        assertEquals(View.VISIBLE, subTabs.getVisibility());
        // the first sub tab lists the pollen page's cards
        Fragment pollen = visible(host.getChildFragmentManager(), "allergy");
        // The first sub page is pollen, named by its "second_tab_tag" argument.
        assertEquals("pollen", pollen.getArguments().getString("second_tab_tag"));
        RecyclerView list = pollen.getView().findViewById(R.id.second_page_recyclerview);
        assertTrue(list.getAdapter().getItemCount() > 0);

        ((ViewPager) host.getView().findViewById(R.id.sub_viewpager)).setCurrentItem(1);
        idle(30);
        Fragment mite = visible(host.getChildFragmentManager(), "allergy");
        // After switching, the shown list is the mite page.
        assertEquals("mite", mite.getArguments().getString("second_tab_tag"));
        list = mite.getView().findViewById(R.id.second_page_recyclerview);
        assertTrue(list.getAdapter().getItemCount() > 0);
    }

    @Test
    public void detailPageShowsTheAdFromTheAdSlot() throws Exception {
        // a China device whose server config puts an ad in the daily tab's second row, with the vendor's cp id
        ShadowSystemProperties.override("msc.config.optb", "156");
        // adPos "1" asks for the ad in list position 1, the second row.
        ConfigCache.saveConfigData("SECONDARY_PAGE_AD", new Gson().fromJson("{\"configCategory\":"
                + "\"SECONDARY_PAGE_AD\",\"enabled\":true,\"configValue\":{\"configList\":[{\"tabTag\":"
                + "\"daily_weather\",\"adPos\":\"1\",\"adType\":\"3\"}]}}", ConfigItemBean.class));
        ApiInfo vendor = new ApiInfo();
        vendor.setCpId("cp-1");
        // The vendor info the ad setup reads, with its cp id.
        ApiInfoCache.saveApiInfo(vendor);
        // the ad the ad SDK serves (its stand-in reads ads/ads.json from the class path)
        File ads = new File(new File(getClass().getClassLoader().getResource("robolectric.properties").toURI())
                .getParentFile(), "ads/ads.json");
        // Creates the ads directory if it isn't there yet.
        ads.getParentFile().mkdirs();
        Files.write(ads.toPath(), ("{\"pictureText\":[{\"id\":\"ad-2\",\"title\":\"Umbrella sale\","
                + "\"text\":\"Stay dry\",\"click\":\"http://127.0.0.1:8080/ad-2\"}]}").getBytes(StandardCharsets.UTF_8));
        try {
            // the detail pages' ad pool (a singleton) outlives a page: drop the tab bindings an earlier page left
            SecondaryAdsManager.instance.clearCache();
            // Ads are set up after the file is written and the pool cleared, so the ad served is
            // this file's.
            AdSettings.initAds(app);
            BaseContentFragment fragment = shown(open("daily_weather"), "daily_weather");
            List<SecondItemData> items = fragment.getDataList();
            // Every data item, the ad included, has a row in the list.
            assertEquals(items.size(), fragment.getAdapter().getItemCount());
            assertTrue(items.toString(), items.get(1) instanceof SecondaryAdsItem);
            // the row binds the served ad: its title is shown (it and every view up to the row visible)
            View row = boundRow(fragment, 1);
            TextView title = row.findViewById(R.id.tv_ads_title);
            // Walks from the title up through each parent to the row, and each must be visible for
            // the title to be seen.
            for (View view = title; view != row; view = (View) view.getParent()) {
                assertEquals(View.VISIBLE, view.getVisibility());
            }
            assertEquals("Umbrella sale", title.getText().toString());
            // a tap opens the ad's page
            row.findViewById(R.id.ad_root).performClick();
            // The click starts an activity whose data is the ad's click address.
            assertEquals("http://127.0.0.1:8080/ad-2", shadowOf(app).getNextStartedActivity().getDataString());
        } finally {
            // Deletes the file in finally, so later tests don't get this ad.
            ads.delete();
        }
    }

    /**
     * Builds one allergy kind with a single day, today, at the given level. The day is copied into
     * an ArrayList because List.of gives an unmodifiable list.
     */
    private AllergyTypeInfo allergyDays(String type, String today, int level) {
        AllergyInfoBaseBean day = new AllergyInfoBaseBean();
        day.setAllergyType(type);
        day.setFcTime(today);
        day.setFcTimeMillis(now);
        day.setAllergyLevel(level);
        AllergyTypeInfo info = new AllergyTypeInfo();
        info.setAllergyType(type);
        info.setDays(new ArrayList<>(List.of(day)));
        return info;
    }

    /** Stores the detail hours (wind, UV) as a vendor parser does with a server's reply: 25 hours from now. */
    private void storeSecondHours() {
        // One record per hour, 0 through 24 inclusive, so 25 in all. The wind and UV tabs expect
        // that count.
        ArrayList<WeatherSecondHourlyInfo> hours = new ArrayList<>();
        for (int hour = 0; hour <= 24; hour++) {
            WeatherSecondHourlyInfo info = new WeatherSecondHourlyInfo();
            info.mDateTime = now + hour * HOUR;
            info.mTemp = 15 + hour % 8;
            info.mWindSpeed = 30;
            info.mWindPower = 5;
            info.mWindDirection = "180";
            // Stored UV cycles 2..7 (hour 5 gives 7); the live index replaces hour 0's on the
            // page.
            info.mUvIndex = 2 + hour % 6;
            hours.add(info);
        }
        // Saved under the weather id and the same source value open passes.
        WeatherCacheManager.saveSecondHourlyInfo(app, weatherId, hours, 10003);
    }

    /**
     * Creates and binds a fresh holder for one position, outside the list's own layout, then lays
     * it out so texts, sizes and the chart can be read or drawn.
     */
    private static View boundRow(BaseContentFragment fragment, int position) {
        ContentFragmentAdapter<SecondItemData> adapter = fragment.getAdapter();
        ViewGroup list = fragment.getView().findViewById(R.id.second_page_recyclerview);
        BasicViewHolder row = adapter.onCreateViewHolder(list, adapter.getItemViewType(position));
        adapter.onBindViewHolder(row, position);
        View item = row.itemView;
        // Width exactly 1080 px, height unspecified so the row takes its natural height.
        item.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        item.layout(0, 0, item.getMeasuredWidth(), item.getMeasuredHeight());
        return item;
    }

    /**
     * Opens the detail page the way a home-page card does, for the stored city and the given tab.
     */
    private SecondPageActivity open(String tab) throws Exception {
        Bundle param = new Bundle();
        param.putString("tabTag", tab);
        param.putLong("cityId", cityId);
        param.putInt("weather_source", 10003);
        // as the home page hands it over (WeatherNavigateHandler): the page's art follows it
        param.putInt("weather_icon", weather.getCurrentWeatherIcon());
        Intent intent = new Intent(app, SecondPageActivity.class).putExtra("SECOND_PAGE_PARAM", param);
        // setup() runs create, start, resume and visible, so the fragments get attached.
        SecondPageActivity page = Robolectric.buildActivity(SecondPageActivity.class, intent).setup().get();
        // the page data, then the list's bind after its 600 ms wait for an ads config
        idle(30);
        // A page that finished during startup would mean it had rejected the bundle.
        assertFalse(page.isFinishing());
        return page;
    }

    private static BaseContentFragment shown(SecondPageActivity page, String tab) {
        // Tab pages are BaseContentFragment lists, so the found fragment is cast to one.
        return (BaseContentFragment) visible(page.getSupportFragmentManager(), tab);
    }

    /** The list page a multi-tab page (life index, allergy) shows under its selected sub tab. */
    private static BaseContentFragment visibleList(Fragment host) {
        // Looks in the host's child manager for a list carrying the host's own "tab_tag".
        return (BaseContentFragment) visible(host.getChildFragmentManager(),
                host.getArguments().getString("tab_tag"));
    }

    /**
     * Returns the first fragment that is resumed, marked visible to the user and tagged with the
     * tab, so an attached but off-screen pager page is not returned.
     */
    private static Fragment visible(FragmentManager manager, String tab) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment.isResumed() && fragment.getUserVisibleHint()
                    && tab.equals(fragment.getArguments().getString("tab_tag"))) {
                return fragment;
            }
        }
        // Fails the test with the tab's name if no page matches.
        throw new AssertionError("no " + tab + " page shown");
    }

    private static List<SecondItemData> shownItems(SecondPageActivity page, String tab) {
        BaseContentFragment fragment = shown(page, tab);
        // The adapter shows exactly the fragment's data list, so the list has been bound.
        assertEquals(fragment.getDataList().size(), fragment.getAdapter().getItemCount());
        return fragment.getDataList();
    }

    /**
     * Depth-first search from view, parent before children, returning the first view of the type,
     * or null if there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Each step moves the main looper 100 ms forward and then sleeps 20 ms, giving background
     * loads time before the next step runs their posted results.
     */
    private static void idle(int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            // Runs all main-looper tasks due within the next 100 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Real time for work on other threads, which the looper clock doesn't move.
            Thread.sleep(20);
        }
    }
}
