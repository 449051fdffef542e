/*
 * Renders the current-weather header: city name and GPS icon, current temperature, daily high and
 * low, weather status text and a pollution link. updateWeather drives it. A null weather or status
 * 0 only hides the status text. Otherwise it sets the pollution link and the city name, stores the
 * weather, converts temperatures to Fahrenheit when that preference is on, fills the views and
 * their talkback descriptions, applies the city time zone and sets the status text.
 * setCityNameText sizes the name from the screen width, padding and split or fold mode, and
 * updateCityNameWidth redoes just the width when the split mode changes. The static accessors give
 * other classes in the package access to the private state, and a flag keeps the heat-distort
 * animation from starting twice without a stop in between.
 */
package com.hihonor.android.totemweather.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import appcontext.AppContextHolder;

import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.android.totemweather.AppConfig;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherDayInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.parser.ParserCacheManager;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.dorbebex.mage.weather.runtimeshader.HeatDistort;

import location.AppConstants;

import com.hihonor.android.totemweather.Logger2;
import logging.TempUtils;
import logging.WeatherTextUtils;

import utils.CityUtils;
import utils.DeviceMode;
import utils.HomeCityPreference;

import java.util.TimeZone;

public class CurrentWeather extends BaseExposureRelativeLayout {
    /**
     * Set through setCityInfo. While it is null, the city name is not updated, no city time zone
     * is applied and the talkback name is empty.
     */
    private CityInfo cityInfo;

    /**
     * The last weather accepted by updateWeather. fetchData and updateTimeZone read it without a
     * null check, so updateWeather must have run first.
     */
    private WeatherInfo mWeatherInfo;

    private TempHighLowView mHighLowTemp;

    private CurrentTempView mCurrentTempView;

    private HwTextView mWeatherStatus;

    private HwTextView rocationLinkPollution;

    private HwTextView mCityName;

    private IconImageView mGpsIcon;

    /**
     * Stored by updateCityNameWidth and read again by later setCityNameText calls.
     */
    private boolean mIsSplitMode;

    private HeatDistort mHeatDistort;

    /**
     * True between a started heating animation and stopHeatDistort, so repeated start calls do
     * nothing.
     */
    private boolean mIsStartHeatDistort = false;

    private View.OnClickListener clickListener;

    /**
     * mScale is read and written only through the static helpers and getScaleValue, and mTempScale
     * only through setScale and getTempScale.
     */
    private float mScale = 1;

    private float mTempScale = 1;

    private long mLastClickTime = 0;

    public CurrentWeather(Context context, AttributeSet attrs) {
        super(context, attrs);
        TimeZone.getDefault();
        clickListener = null;
    }

    /**
     * These package-level static helpers read and write the private fields of a given instance for
     * collaborating classes such as listeners.
     */
    static View.OnClickListener getClickListener(CurrentWeather weather) {
        return weather.clickListener;
    }

    static float getScale(CurrentWeather weather) {
        return weather.mScale;
    }

    static CurrentTempView getCurrentTempView(CurrentWeather weather) {
        return weather.mCurrentTempView;
    }

    static long getLastClickTime(CurrentWeather weather) {
        return weather.mLastClickTime;
    }

    static TempHighLowView getHighLowTempView(CurrentWeather weather) {
        return weather.mHighLowTemp;
    }

    static float getTempScale(CurrentWeather weather) {
        return weather.mTempScale;
    }

    static WeatherInfo getWeatherInfo(CurrentWeather weather) {
        return weather.mWeatherInfo;
    }

    static HwTextView getWeatherStatusView(CurrentWeather weather) {
        return weather.mWeatherStatus;
    }

    static HwTextView getPollutionView(CurrentWeather weather) {
        return weather.rocationLinkPollution;
    }

    static void setScaleValue(CurrentWeather weather, float scale) {
        weather.mScale = scale;
    }

    static void setLastClickTime(CurrentWeather weather, long lastClickTime) {
        weather.mLastClickTime = lastClickTime;
    }

    public float getScaleValue() {
        return mScale;
    }

    /**
     * mWeatherStatus is assigned in onFinishInflate, so this must not run before inflation has
     * finished.
     */
    public void hideWeatherStatus() {
        mWeatherStatus.setVisibility(View.GONE);
    }

    @Override
    protected void fetchData() {
        String cityCode;
        // Same rule as the wind item: location type 2 uses the parent code, and exposure is
        // reported once per code, here under key 14.
        if (mWeatherInfo.getLocationType() == 2) {
            cityCode = mWeatherInfo.getParentCode();
        } else {
            cityCode = mWeatherInfo.getCityCode();
        }
        int type = AppConstants.typeCode;
        if (!ParserCacheManager.getInstance().contains(14, cityCode)) {
            ParserCacheManager.getInstance().add(14, cityCode);
            mExposureReporter.report();
        }
    }

    protected void updateTimeZone() {
        if (cityInfo == null) {
            return;
        }
        // For the current-location city no city time zone is applied. Any other city applies its
        // own through CityInfo.
        if (mWeatherInfo.isCurrentLocation()) {
            TimeZone.getDefault();
        } else {
            cityInfo.applyTimeZone();
        }
    }

    public void setScale(float scale) {
        mTempScale = scale;
    }


    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mWeatherStatus = (HwTextView) findViewById(R.id.WeatherStatus);
        mCityName = (HwTextView) findViewById(R.id.city_Name);
        View gpsTag = findViewById(R.id.city_gps_tag);
        // The GPS tag is kept only when it is an IconImageView. Otherwise mGpsIcon stays null and
        // the icon updates below are skipped.
        if (gpsTag instanceof IconImageView) {
            mGpsIcon = (IconImageView) gpsTag;
        }
        rocationLinkPollution = (HwTextView) findViewById(R.id.accu_link_pollution);
        if (rocationLinkPollution != null) {
            rocationLinkPollution.setOnClickListener(this.pollutionClickListener);
            rocationLinkPollution.setOnTouchListener(this.onTouchListener);
        }
        mHighLowTemp = (TempHighLowView) findViewById(R.id.weather_high_low_temp);
        mCurrentTempView = (CurrentTempView) findViewById(R.id.current_temprature);
        mCurrentTempView.setOnTouchListener(this.onTouchListener);
        mHighLowTemp.setOnTouchListener(this.onTouchListener);
        mWeatherStatus.setOnTouchListener(this.onTouchListener);
        if (CityUtils.isAccessibilityEnabled(getContext())) {
            mWeatherStatus.setAccessibilityDelegate(CityUtils.createAccessibilityDelegate(""));
            mCurrentTempView.setAccessibilityDelegate(CityUtils.createAccessibilityDelegate(""));
            mHighLowTemp.setAccessibilityDelegate(CityUtils.createAccessibilityDelegate(""));
        }
        // Created once per inflation. The heat-distort methods check it for null, so calls made
        // before inflation are ignored.
        mHeatDistort = new HeatDistort(getContext());
    }

    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    public void setCityInfo(CityInfo cityInfo) {
        this.cityInfo = cityInfo;
    }

    /**
     * Field initializers run before the constructor body, so both listeners already exist when
     * onFinishInflate attaches them.
     */
    private View.OnClickListener pollutionClickListener = new PollutionClickListener(this);

    private View.OnTouchListener onTouchListener = new TouchHandler(this, 0);

    private void setCityNameText(WeatherInfo weatherInfo) {
        if (cityInfo != null && mCityName != null) {
            Logger2.debug("CurrentWeather", "updateCityName cityInfo");
            String cityName = cityInfo.getDisplayName(getContext());
            // An empty display name, or the device's current location, shows the generic
            // current-city label instead.
            if (TextUtils.isEmpty(cityName) || weatherInfo.isCurrentLocation()) {
                cityName = getContext().getString(R.string.current_city);
            }
            mCityName.setText(Html.fromHtml(cityName));
            mCityName.setContentDescription(Html.fromHtml(cityName));
            mCityName.setFocusable(true);
            // Width and text size are set only when the name text is not empty.
            if (!TextUtils.isEmpty(mCityName.getText().toString())) {
                float padding;
                // A location city reserves extra room for the GPS icon: its padding is the
                // location padding plus the name-to-GPS margin. In split fold mode the safe
                // padding is used instead, plus the same margin and the icon padding.
                if (cityInfo.isLocationCity()) {
                    padding = (getResources().getDimension(R.dimen.city_name_location_padding) +
                            getResources().getDimension(R.dimen.city_name_and_gps_margin));
                } else {
                    padding = getResources().getDimension(R.dimen.city_name_padding);
                }
                if (mIsSplitMode && isFoldScreenMode()) {
                    if (cityInfo.isLocationCity()) {
                        padding = (getResources().getDimension(R.dimen.city_name_safe_padding) +
                                getResources().getDimension(
                                        R.dimen.city_name_and_gps_margin) +
                                getResources().getDimension(R.dimen.gps_icon_padding));
                    } else {
                        padding = getResources().getDimension(R.dimen.city_name_safe_padding);
                    }
                }
                int screenWidth;
                if (mIsSplitMode && isFoldScreenMode()) {
                    // In split fold mode the action bar width is taken off the screen width before
                    // the name gets its share.
                    screenWidth = CityUtils.getScreenWidth() - getResources().getDimensionPixelOffset(R.dimen.custom_actionbar_width);
                } else {
                    screenWidth = CityUtils.getScreenWidth();
                }
                // The cast applies to (padding + 0.5f) before the doubling, so each side is
                // rounded first. For example, padding 15.6 gives 16, so 32 pixels are reserved,
                // and a 1080 screen gives a maxWidth of 1048.
                int paddingWidth = (int) (padding + 0.5f) * 2;
                int maxWidth = screenWidth - paddingWidth;
                Context context = getContext();
                // On a wide split screen the name only gets a third of the width
                if (CityUtils.isSplitScreenEnabled() &&
                        CityUtils.isWideScreen(context) &&
                        !CityUtils.isSmallScreen()) {
                    // Continuing the example, 1080 / 3 - 32 = 328.
                    maxWidth = screenWidth / 3 - paddingWidth;
                }
                // A width of zero or less leaves the current maximum width in place.
                if (maxWidth > 0) {
                    mCityName.setMaxWidth(maxWidth);
                }
                // Text shrinks from the theme headline7 size down to the minimum size to fit.
                // Simple mode caps it at the smaller subtitle1 size.
                float maxTextSize = getResources().getDimension(
                        CityUtils.resolveThemeAttr(R.dimen.androidhnext_attr_text_size_headline7, getContext())
                );
                float minTextSize = getResources().getDimension(
                        R.dimen.city_name_min_text_size
                );
                if (DeviceMode.getInstance().isSimpleMode()) {
                    maxTextSize = getResources().getDimension(
                            CityUtils.resolveThemeAttr(R.dimen.androidhnext_attr_text_size_subtitle1, getContext())
                    );
                }
                CityUtils.autoSizeText(mCityName, maxTextSize, minTextSize);
            }
            if (mGpsIcon != null) {
                mGpsIcon.setVisibility(cityInfo.isLocationCity() ? View.VISIBLE : View.GONE);
                // The GPS icon is visible only for the location city. The drawable is chosen by
                // CityUtils.shouldShowGpsIcon.
                int icon = CityUtils.shouldShowGpsIcon(AppContextHolder.getAppContext()) ? R.drawable.ic_weather_gps_translucent : R.drawable.ic_location_filled_translucent;
                mGpsIcon.setBackground(getResources().getDrawable(icon));
                // The icon's visibility and background affect the layout, so a new layout pass is
                // requested.
                requestLayout();
            }
        } else {
            Logger2.warn("CurrentWeather", "setCityNameText mCityInfo or mCityName is null");
        }
    }

    /**
     * Repeats the width part of setCityNameText without touching text size. Here split fold mode
     * uses the split padding and adds no GPS margin.
     */
    public void updateCityNameWidth(boolean isSplitMode) {
        this.mIsSplitMode = isSplitMode;
        if (cityInfo != null && mCityName != null) {
            float padding;
            if (cityInfo.isLocationCity()) {
                padding = getResources().getDimension(R.dimen.city_name_location_padding);
            } else {
                padding = getResources().getDimension(R.dimen.city_name_padding);
            }
            if (mIsSplitMode && isFoldScreenMode()) {
                padding = getResources().getDimension(R.dimen.city_name_split_padding);
            }
            int screenWidth;
            if (mIsSplitMode && isFoldScreenMode()) {
                screenWidth = CityUtils.getScreenWidth() - getResources().getDimensionPixelOffset(R.dimen.custom_actionbar_width);
            } else {
                screenWidth = CityUtils.getScreenWidth();
            }
            int paddingWidth = (int) (padding + 0.5f) * 2;
            int maxWidth = screenWidth - paddingWidth;
            Context context = getContext();
            if (CityUtils.isSplitScreenEnabled() &&
                    CityUtils.isWideScreen(context) &&
                    !CityUtils.isSmallScreen()) {
                maxWidth = screenWidth / 3 - paddingWidth;
            }
            if (maxWidth > 0) {
                mCityName.setMaxWidth(maxWidth);
            }
        }
    }

    /**
     * && binds tighter than ||, so this is true when the area flag is set on any device, or on a
     * foldable device that is not a pad and whose fold state is not 2.
     */
    private static boolean isFoldScreenMode() {
        return !DeviceMode.getInstance().isPad()
                && HwFoldScreenManagerEx.isFoldable() &&
                HwFoldScreenManagerEx.getFoldableState() != 2 ||
                AppConfig.isAreaForNetPlusBdtaos;
    }

    public void updateWeather(WeatherInfo currentWeather) {
        // Status 0 counts as no data. Only the status text is hidden, and mWeatherInfo and the
        // other views keep their previous values.
        if (currentWeather == null || currentWeather.getStatus() == 0) {
            hideWeatherStatus();
            return;
        }
        String pollution = null;
        int index = currentWeather.pollutionIndex;
        // A pollution index of zero or less produces no text, which hides the pollution link.
        if (index > 0) {
            pollution = HomeCityPreference.getPollutionText(index, getContext());
        }
        if (TextUtils.isEmpty(pollution)) {
            rocationLinkPollution.setVisibility(View.GONE);
        } else {
            rocationLinkPollution.setVisibility(View.VISIBLE);
            rocationLinkPollution.setText(pollution);
        }
        // Uses the argument directly, because mWeatherInfo is updated only on the next line.
        setCityNameText(currentWeather);

        mWeatherInfo = currentWeather;
        mWeatherStatus.setVisibility(View.VISIBLE);
        float currentTemp = mWeatherInfo.currentTemp;
        WeatherDayInfo.WeatherDayDataInfo dayInfo = mWeatherInfo.getDayInfo();
        // Without day info, the temperature views and their descriptions keep their old values,
        // and only the time zone and status text are updated.
        if (dayInfo != null) {
            float low = dayInfo.low;
            float high = dayInfo.high;
            // Low, high and current temperatures are converted together, so all displayed values
            // share one unit.
            if (HomeCityPreference.isFahrenheit()) {
                low = TempUtils.convertTemperature(low);
                high = TempUtils.convertTemperature(high);
                currentTemp = TempUtils.convertTemperature(currentTemp);
            }
            boolean isCelsius = TempUtils.isCelsius;
            mCurrentTempView.setTemperature(TempUtils.toDisplayValue(TempUtils.roundTemperature(currentTemp)));
            String cityName = cityInfo != null ? cityInfo.getDisplayName(getContext()) : "";
            String lowTemp = TempUtils.roundTemperature(low) +
                    TempUtils.getTempUnit(getContext());
            String highTemp = TempUtils.roundTemperature(high) +
                    TempUtils.getTempUnit(getContext());
            String currentTempStr = TempUtils.roundTemperature(
                    currentTemp) + TempUtils.getTempUnit(getContext());
            String weatherStatus = "";
            if (null != mWeatherInfo) {
                // Describe the day or night variant of the current icon
                boolean isDay = mWeatherInfo.isDay();
                int iconCode = mWeatherInfo.iconCode;
                // Maps the icon code to its day or night variant for the talkback text. By day 33
                // becomes 1 and 34 becomes 2. By night 1 becomes 33, and 2 or 3 becomes 34.
                if (isDay) {
                    if (iconCode == 33) {
                        iconCode = 1;
                    } else if (iconCode == 34) {
                        iconCode = 2;
                    }
                } else if (iconCode == 1) {
                    iconCode = 33;
                } else if (iconCode == 2 || iconCode == 3) {
                    iconCode = 34;
                }
                weatherStatus = WeatherTextUtils.getWeatherText(iconCode,
                        getContext());
            }
            WeatherInfo weatherInfo = mWeatherInfo;
            String pollutionDesc = null;
            if (null != weatherInfo) {
                int pollutionIndex = weatherInfo.pollutionIndex;
                if (pollutionIndex > 0) {
                    pollutionDesc = HomeCityPreference.getPollutionText(pollutionIndex, getContext());
                }
            }
            // Combines city, current, high and low temperatures, status and pollution into the
            // header's description. pollutionDesc is null when the index is zero or less.
            setContentDescription(getResources().getString(
                    R.string.current_weather_talkback,
                    cityName, currentTempStr, highTemp, lowTemp, weatherStatus,
                    pollutionDesc));
            mHighLowTemp.setTemperatures(false,
                    TempUtils.roundTemperature(high),
                    TempUtils.roundTemperature(low),
                    TempUtils.getHighLowUnit(getContext()));

            String descHighLow = getResources()
                    .getString(R.string.weather_high_low_temp_talkback,
                            String.valueOf(TempUtils.roundTemperature(high)),
                            TempUtils.getTempUnit(getContext()),
                            String.valueOf(TempUtils.roundTemperature(low)),
                            TempUtils.getTempUnit(getContext()));
            // Only the temperature argument of this shared talkback template is filled, so the
            // view announces just the current temperature.
            String tempContentDescription = getResources().getString(
                    R.string.dual_widget_single_city_view_talkback, "",
                    "", "", "",
                    TempUtils.roundTemperature(currentTemp) +
                            TempUtils.getTempUnit(getContext()), "");
            mCurrentTempView.setContentDescription(tempContentDescription);
            mCurrentTempView.setFocusable(true);
            mHighLowTemp.setContentDescription(descHighLow);
            mHighLowTemp.setFocusable(true);
        }
        updateTimeZone();
        // The visible status uses the unmapped icon code. If that text is empty, the text for code
        // -1 is used instead.
        String weatherStatus = WeatherTextUtils
                .getWeatherText(mWeatherInfo.iconCode, getContext());
        if (weatherStatus == null || weatherStatus.length() == 0) {
            weatherStatus = WeatherTextUtils.getWeatherText(-1, getContext());
        }
        mWeatherStatus.setText(weatherStatus);
        // If the fallback text is also empty, the status view is hidden.
        if (TextUtils.isEmpty(weatherStatus)) {
            mWeatherStatus.setVisibility(View.GONE);
        }
    }

    public void startHeatDistort(float currentTemp, int currentWeatherIcon) {
        if (HomeCityPreference.isFahrenheit()) {
            currentTemp = TempUtils.convertTemperature(currentTemp);
        }
        // The threshold below compares against this rounded value in the display unit, after any
        // Fahrenheit conversion.
        float currentTemperature = TempUtils.roundTemperature(currentTemp);
        androidx.activity.result.d_2.z(new StringBuilder("stopHeatDistort mHeatDistort is null  ")
                .append(mHeatDistort == null).append(",currentWeatherIcon = ").append(currentWeatherIcon)
                .append(",currentTemperature = ").append(currentTemperature)
                .append(",isStartHeatDistort = "), mIsStartHeatDistort, "CurrentWeather");
        // Starts only for the icon codes listed, with a rounded temperature of at least 30 and no
        // animation already running. Setting the flag makes repeat calls do nothing until
        // stopHeatDistort.
        if (mHeatDistort != null &&
                (currentWeatherIcon == -1 || currentWeatherIcon == 0 || currentWeatherIcon == 1
                        || currentWeatherIcon == 2 || currentWeatherIcon == 3 || currentWeatherIcon == 4
                        || currentWeatherIcon == 6 || currentWeatherIcon == 7)
                && currentTemperature >= 30.0f &&
                !mIsStartHeatDistort) {
            mHeatDistort.startHeatingAnimation(mCurrentTempView);
            mIsStartHeatDistort = true;
        }
    }

    public void stopHeatDistort() {
        androidx.activity.result.d_2.z(new StringBuilder("stopHeatDistort mHeatDistort is null  ")
                .append(mHeatDistort == null).append(",isStartHeatDistort = "), mIsStartHeatDistort, "CurrentWeather");
        // Stops only an animation that was started, then clears the flag so a later start can run
        // again.
        if (mHeatDistort != null && mIsStartHeatDistort) {
            mHeatDistort.stopHeatingAnimation();
            mIsStartHeatDistort = false;
        }
    }
}
