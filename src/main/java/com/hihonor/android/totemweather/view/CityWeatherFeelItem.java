/*
 * Renders a "feels like" weather card whose first line is the real-feel temperature and second
 * line is the UV index with a text band, plus a humidity dial and a grid of life-index entries.
 * bindWeatherInfo is the entry point and needs onFinishInflate to have found the views first. It
 * stores the data, wires the card and sub-header, calls the inherited bindInfo (which pulls the
 * getFirst/getSecond hooks below), updates the dial, then fills the grid. isFeelInvalid decides
 * whether the first line shows at all. requestWeatherData reports exposure only when cache key 6
 * does not already hold the city code.
 */
package com.hihonor.android.totemweather.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.entity.WeatherDayInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.parser.ParserCacheManager;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

import java.text.NumberFormat;
import java.util.List;

import config.OneWordConfig;
import location.AppConstants;
import logging.CommonUtil;
import com.hihonor.android.totemweather.Logger2;
import logging.TempUtils;
import utils.DeviceMode;
import utils.HomeCityPreference;
import utils.LifeIndexHelper;
import utils.OneWordTouchListener;

public class CityWeatherFeelItem extends CityWeatherItem {

    /**
     * Minimum length the position arrays must have before index 0 and index 1 are read in
     * setLifeIndexInfo.
     */
    private static final int INTEGER_MAX_TWO = 2;

    /**
     * Captured from OneWordConfig on each bind and passed to the dial and the grid adapter, so a
     * later config change shows only after the next bind.
     */
    private boolean valueVisible;

    /**
     * Created on the first successful setLifeIndexInfo and reused afterwards, so the grid's span
     * count is fixed by the data of that first bind.
     */
    private FeelAdapter feelAdapter;

    private HwRecyclerView recyclerView;

    private View cardView;

    /**
     * Read at field initialization; getSecondValue indexes it with bands 0 to 4.
     */
    private String[] uvDescriptions = getContext()
        .getResources()
        .getStringArray(R.array.totemweather_uvindex_description);

    public CityWeatherFeelItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns true for null input, a realFeel within 1e-7 of -99, a day index outside
     * 1..getDayCount, missing day data, or a real feel more than 36 degrees outside the day's
     * low/high range.
     */
    public static boolean isFeelInvalid(WeatherInfo weatherInfo) {
        if (weatherInfo == null) {
            return true;
        }
        if (Math.abs(-99.0F - weatherInfo.realFeel) < 1e-07) {
            return true;
        }
        int dayIndex = weatherInfo.getDayIndex(System.currentTimeMillis());
        if (dayIndex <= 0 || dayIndex > weatherInfo.getDayCount()) {
            androidx.activity.result.d_2.t("dayIndex is error return, dayIndex: ", dayIndex, "CityWeatherFeel");
            return true;
        }
        WeatherDayInfo.WeatherDayDataInfo weatherDayInfo = weatherInfo.getDayDataInfo(dayIndex, false);
        if (weatherDayInfo == null) {
            Logger2.info("CityWeatherFeel", "weatherDayInfo is null return");
            return true;
        }
        // Strictly greater than 36, so a gap of exactly 36 passes. Example: low 10 and realFeel
        // -27 gives 37, which is an error; high 30 and realFeel 66 gives 36, which is accepted.
        boolean isError =
            weatherDayInfo.lowTemperature - weatherInfo.realFeel > 36f
                || weatherInfo.realFeel - weatherDayInfo.highTemperature > 36f;
        if (isError) {
            Logger2.error("CityWeatherFeel",
                "ReelFeelData out of range. weatherInfo.mRealfeel: "
                    + weatherInfo.realFeel
                    + " mLowTemperature: "
                    + weatherDayInfo.lowTemperature
                    + " mHighTemperature: "
                    + weatherDayInfo.highTemperature);
        }
        return isError;
    }

    @Override
    protected final void requestWeatherData() {
        String cityCode;
        // Location type 2 reports under the parent code instead of the city's own code.
        if (weatherInfo.getLocationType() == 2) {
            cityCode = weatherInfo.getParentCode();
        } else {
            cityCode = weatherInfo.getCityCode();
        }
        int mode = AppConstants.mode;
        // The cache acts as a seen-set keyed by type 6 plus city code, so exposure is reported
        // once for each city code present in it.
        if (!ParserCacheManager.getInstance().contains(6, cityCode)) {
            ParserCacheManager.getInstance().add(6, cityCode);
            exposureHelper.report();
        }
    }

    @Override
    protected final String getFirstTitle() {
        String nameText = getContext().getString(R.string.totemweather_item_feel_like).trim();
        return nameText;
    }

    @Override
    protected final String getFirstValue(WeatherInfo weatherInfo) {
        String feelValue;
        String temperature;
        // A null return makes bindInfo hide the whole first line.
        if (isFeelInvalid(weatherInfo)) {
            feelValue = null;
            Logger2.info("CityWeatherFeel", "illegal params return!");
        } else {
            temperature = TempUtils.getTemperatureUnit(getContext());
            float realFeel = weatherInfo.realFeel;
            // Converts to Fahrenheit when that preference is set, then rounds and formats. The
            // unit goes first only when the locale puts units before values and the layout is not
            // right-to-left.
            String temp = TempUtils.formatTemperature(TempUtils.roundTemperature(
                    HomeCityPreference.isFahrenheit() ? TempUtils.toFahrenheit(realFeel) : realFeel));
            if (CommonUtil.isUnitBeforeValue() && !isRightToLeft) {
                feelValue = androidx.constraintlayout.motion.widget.a0_2.b(temperature, temp);
            } else {
                feelValue = androidx.constraintlayout.motion.widget.a0_2.b(temp, temperature);
            }
        }
        return feelValue;
    }

    @Override
    protected final String getSecondTitle() {
        String uvText = getContext().getString(R.string.totemweather_air_uv_index).trim();
        return uvText;
    }

    @Override
    protected final String getSecondValue(WeatherInfo weatherInfo) {
        // Null when the info is missing or uvIndex is -1. hasSecondValue applies the same test, so
        // bindInfo only reaches this method when a value exists.
        String index = (weatherInfo != null && weatherInfo.uvIndex != -1)
            ? NumberFormat.getInstance().format(weatherInfo.uvIndex)
            : null;
        StringBuilder builder = new StringBuilder().append(index).append("  ");

        // Bands: 0-2 gives 0, 3-4 gives 1, 5-6 gives 2, 7-9 gives 3, and 10 and up gives 4. For
        // example, uvIndex 8 selects uvDescriptions[3]. Negative values other than -1 fall to band
        // 0 and are logged.
        int descIndex;
        if (weatherInfo.uvIndex >= 0 && weatherInfo.uvIndex <= 2) {
            descIndex = 0;
        } else if (weatherInfo.uvIndex == 3 || weatherInfo.uvIndex == 4) {
            descIndex = 1;
        } else if (weatherInfo.uvIndex == 5 || weatherInfo.uvIndex == 6) {
            descIndex = 2;
        } else if (weatherInfo.uvIndex >= 7 && weatherInfo.uvIndex <= 9) {
            descIndex = 3;
        } else if (weatherInfo.uvIndex >= 10) {
            descIndex = 4;
        } else {
            descIndex = 0;
            Logger2.info("CityWeatherFeel", "index is unavailable");
        }
        // Guards against a resource array with fewer than five entries.
        String uvIndexDesc = descIndex <= (uvDescriptions.length - 1) ? uvDescriptions[descIndex] : null;
        return builder.append(uvIndexDesc).toString();
    }

    @Override
    protected final boolean hasSecondValue(WeatherInfo weatherInfo) {
        // True exactly when the info is non-null and uvIndex is not -1.
        String index = (weatherInfo != null && weatherInfo.uvIndex != -1)
            ? NumberFormat.getInstance().format(weatherInfo.uvIndex)
            : null;
        if (index == null) {
            return false;
        }
        return true;
    }

    /**
     * Picks the day or night translucent background. weatherInfo must be non-null once cardView
     * exists.
     */
    public final void updateCardBackground(WeatherInfo weatherInfo) {
        if (cardView == null) {
            Logger2.error("CityWeatherFeel", "mCardView is null");
        } else {
            if (weatherInfo.isDayTime()) {
                cardView.setBackgroundResource(
                        R.drawable.card_layout_single_background_translucent_day_disableselect);
            } else {
                cardView.setBackgroundResource(
                        R.drawable.card_layout_single_background_translucent_night_disableselect);
            }
        }
    }

    /**
     * The field falls back to an empty WeatherInfo when the input is null. bindInfo still receives
     * the original argument, which isFeelInvalid and hasSecondValue both treat null-safely.
     */
    public final void bindWeatherInfo(WeatherInfo weatherInfo) {
        this.weatherInfo = weatherInfo;
        this.valueVisible = OneWordConfig.getInstance().isDataVisible();
        if (this.weatherInfo == null) {
            this.weatherInfo = new WeatherInfo();
        }
        // In basic mode the card gets no click or touch handling.
        if (!DeviceMode.getInstance().isBasicMode() && cardView != null) {
            cardView.setOnClickListener(new CardClickListener(0, this));
            cardView.setOnTouchListener(new OneWordTouchListener());
        }
        // The sub-header click carries location type 56, sub type 6, and the comfort info as its
        // id.
        setupSubHeader(
            56,
            this.weatherInfo.comfortInfo,
            R.string.totemweather_air_comfort_level,
            6);
        bindInfo(weatherInfo);
        // The humidity and its accessibility description are set only when the inflated dial is
        // the humidity variant.
        if (dialView instanceof DialHumidityView) {
            DialHumidityView humidityView = (DialHumidityView) dialView;
            humidityView.setHumidity(valueVisible, this.weatherInfo.humidity);
            ((DialHumidityView) dialView).setContentDescription(this.weatherInfo.humidity);
        }
        dialView.setAnimationEnabled(true);
        setLifeIndexInfo(this.weatherInfo);
    }

    private void setLifeIndexInfo(WeatherInfo weatherInfo) {
        if (weatherInfo == null) {
            Logger2.info("CityWeatherFeel", "setLifeIndexInfo weatherInfo is null");
            return;
        }
        Context context = getContext();
        if (context == null || recyclerView == null || !TempUtils.isLifeIndexSupported) {
            return;
        }
        // An empty or missing list returns early and leaves any earlier grid contents in place.
        List indexInfos = LifeIndexHelper.getLifeIndexList(context, weatherInfo.getLifeIndexInfo());
        if (indexInfos == null || indexInfos.size() == 0) {
            return;
        }
        int[] positions = HomeCityPreference.getPositions(context, indexInfos);
        int[] wayPositions = HomeCityPreference.getWayPositions(context, indexInfos);
        // Both values default to 0 unless positions has at least two entries.
        int position = (positions.length >= INTEGER_MAX_TWO) ? positions[0] : 0;
        int wayPosition = (positions.length >= INTEGER_MAX_TWO) ? wayPositions[0] : 0;
        if (feelAdapter == null) {
            // make 2 column, when the item contain two column
            boolean isColumnTwo = (positions.length >= INTEGER_MAX_TWO)
                && (wayPositions.length >= INTEGER_MAX_TWO)
                && (positions[1] == 2 || wayPositions[1] == 2);
            int spanCount = (isColumnTwo) ? 2 : 4;
            GridLayoutManager layoutManager = new GridLayoutManager(context, spanCount);
            recyclerView.setLayoutManager(layoutManager);
            feelAdapter = new FeelAdapter(context);
            feelAdapter.setData(indexInfos, position, wayPosition, weatherInfo, valueVisible);
            recyclerView.setAdapter(feelAdapter);
        } else {
            feelAdapter.setData(indexInfos, position, wayPosition, weatherInfo, valueVisible);
            feelAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected final void onFinishInflate() {
        super.onFinishInflate();
        firstLineView = findViewById(R.id.item_feel);
        secondLineView = findViewById(R.id.item_uv);
        // The life-index grid turns off nested scrolling, overscroll and physical fling, so it
        // does not scroll on its own.
        recyclerView = findViewById(R.id.weather_scroll_view);
        cardView = findViewById(R.id.weather_feel_card_layout);
        if (recyclerView != null) {
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.enableOverScroll(false);
            recyclerView.enablePhysicalFling(false);
        }
    }
}
