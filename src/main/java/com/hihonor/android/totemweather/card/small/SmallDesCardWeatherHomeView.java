/*
 * Drives a small weather card that shows conditions for the date in cityInfo.mDesDate instead of
 * only the current weather. Each loader turns that date into a day index from 0 to 2 with
 * dayIndexFromDate. Index 0 hands off to the superclass for current conditions. Other indexes read
 * the forecast entry at dayIndex + 2 in weatherInfo. loadBackground picks and fetches a drawable
 * and returns its resource id; updateBackground then applies that drawable and caches it. Both
 * share lastWeatherIcon to skip redraws when the icon code is unchanged. updateCustomViews builds
 * the spoken description from the text that updateWeatherStatus last wrote into des_date and
 * life_suggest.
 */
package com.hihonor.android.totemweather.card.small;

import com.hihonor.android.totemweather.IconCodeMapper2;
import com.hihonor.android.totemweather.AppUtils;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.hihonor.android.totemweather.CardBgCache;
import com.hihonor.android.totemweather.DateUtils2;
import com.hihonor.android.totemweather.DeviceEnv;
import com.hihonor.android.totemweather.LifeIndexHelper2;
import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.LruDrawableCache;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.CommonHelper;
import com.hihonor.android.totemweather.WeatherIconResolver;
import com.hihonor.android.totemweather.WeatherInfoUtils;
import com.hihonor.android.totemweather.ViewClickForwarder;
import com.hihonor.android.totemweather.WidgetUtils;
import com.hihonor.android.totemweather.card.base.WeatherCardDataModel;
import com.hihonor.android.totemweather.card.medium.MediumDesCardWeatherHomeView;
import com.hihonor.android.totemweather.card.view.DesDayForecastWeather;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherDayInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

public class SmallDesCardWeatherHomeView extends SmallCardWeatherHomeView {
    private static final String TAG = "SmallDesCardWeatherHomeView";

    public static final int DAY_INDEX_TODAY = 0;

    public SmallDesCardWeatherHomeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SmallDesCardWeatherHomeView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Days from today to the given ISO date; past or far dates are clamped to 2.
    protected static int dayIndexFromDate(String dateString) {
        // A null or empty date yields 0, so the card falls back to today. Text that is not an ISO
        // date makes LocalDate.parse throw, and nothing here catches it. Examples: one day ahead
        // gives 1, five days ahead gives 2, and yesterday gives -1, which is also clamped to 2.
        int dayIndex = 0;
        if (!TextUtils.isEmpty(dateString)) {
            LocalDate now = LocalDate.now();
            LocalDate date = LocalDate.parse(dateString);
            dayIndex = (int) ChronoUnit.DAYS.between(now, date);
            if (dayIndex > 2 || dayIndex < 0) {
                dayIndex = 2;
            }
        }
        return dayIndex;
    }

    @Override
    protected final void loadWeatherIcon(WeatherCardDataModel modelData, WeatherInfo weatherInfo, CityInfo cityInfo) {
        if (weatherInfo == null || cityInfo == null) {
            return;
        }
        int dayIndex = dayIndexFromDate(cityInfo.mDesDate);
        if (dayIndex == DAY_INDEX_TODAY) {
            super.loadWeatherIcon(modelData, weatherInfo, cityInfo);
        } else {
            // Forecast entries are read at dayIndex + 2, so destination day 1 reads entry 3. Every
            // method in this class uses the same offset, so they must change together. When the
            // entry or its daytime part is missing, the model's icon is left as it was.
            WeatherDayInfo dayInfo = weatherInfo.getWeatherDayInfoByDayIndex(dayIndex + 2);
            if (dayInfo != null && dayInfo.mDayTimeInfo != null) {
                // The forecast's daytime icon is normalised through
                // getCurrentWeatherIconWithBaseIcon, mapped to a drawable resource and fetched
                // through the shared LRU drawable cache.
                int simpleIconValueNight = weatherInfo.getCurrentWeatherIconWithBaseIcon(dayInfo.mDayTimeInfo.getDayWeatherIcon());
                Drawable icon = LruDrawableCache.getInstance().getDrawable2(
                        WeatherIconResolver.getIconResource(simpleIconValueNight), getContext());
                Logger2.debug(TAG, "weatherIndex = " + simpleIconValueNight);
                modelData.setCurrentWeatherIcon(icon);
            }
        }
    }

    @Override
    protected final void loadHighLowTemperature(WeatherCardDataModel modelData, WeatherInfo weatherInfo, CityInfo cityInfo) {
        if (weatherInfo == null || cityInfo == null) {
            return;
        }
        // Unlike the icon, today does not defer to the superclass here; index 0 also reads
        // forecast entry 2.
        WeatherDayInfo.WeatherDayDataInfo wdi =
                weatherInfo.getWeatherDayDataInfo(dayIndexFromDate(cityInfo.mDesDate) + 2);
        if (wdi != null) {
            int high = convertTemperature(wdi.mHighTemperature);
            int low = convertTemperature(wdi.mLowTemperature);
            // Under right-to-left layout the high and low arguments are passed in reverse order.
            String highLow = BuildersKt.isRtl() ? formatHighLowTemperature(low, high)
                    : formatHighLowTemperature(high, low);
            // Spaces are stripped from the formatted pair; a null or empty result is stored as it
            // is.
            highLow = TextUtils.isEmpty(highLow) ? highLow : highLow.replace(" ", "");
            modelData.setHighLowTemperature(highLow);
            // The selected day's forecast entry is stored as the model's tomorrow data, whatever
            // day the destination date names.
            modelData.setTomorrowWeatherInfo(wdi);
        }
    }

    @Override
    protected final int loadBackground(WeatherCardDataModel modelData, WeatherInfo weatherInfo) {
        // Reads the cityInfo field, since no city is passed in. Returns -1 when there is nothing
        // new to draw: missing data, or an icon code equal to lastWeatherIcon.
        if (weatherInfo != null && cityInfo != null) {
            int dayIndex = dayIndexFromDate(cityInfo.mDesDate);
            if (dayIndex == DAY_INDEX_TODAY) {
                return super.loadBackground(modelData, weatherInfo);
            }
            WeatherDayInfo dayInfo = weatherInfo.getWeatherDayInfoByDayIndex(dayIndex + 2);
            if (dayInfo == null || dayInfo.mDayTimeInfo == null || dayInfo.mNightTimeInfo == null) {
                return -1;
            }
            int simpleIconValue =
                    weatherInfo.getCurrentWeatherIconWithBaseIcon(dayInfo.mDayTimeInfo.getDayWeatherIcon());
            // Day or night is taken from the observation time, not from the target day, and it
            // selects both the icon variant and the background.
            boolean isDay = weatherInfo.isDayTimeAtObsTimeDay();
            int weatherIconCode = IconCodeMapper2.convertCodeWithFlag(simpleIconValue, isDay);
            // lastWeatherIcon is not updated here. It changes only in updateBackground, so this
            // keeps returning a fresh id until that method runs.
            if (lastWeatherIcon == -1 || lastWeatherIcon != weatherIconCode) {
                int bgResId = getBackgroundResId(false, isDay, weatherIconCode, weatherInfo);
                // A cached background is used first; the resource is loaded from the context only
                // on a cache miss.
                Drawable bg = CardBgCache.getInstance().getCardBg(bgResId);
                if (bg == null) {
                    bg = getContext().getDrawable(bgResId);
                }
                modelData.setWeatherBackgroundIcon(bg);
                return bgResId;
            }
        }
        return -1;
    }

    @Override
    public boolean isRadarCard() {
        return true;
    }

    @Override
    protected final void updateCustomViews(WeatherCardDataModel modelData) {
        // The spoken text joins the city name, the destination label, the date line, the high/low
        // description and the life suggestion with the locale comma separator. It reads the text
        // views as they stand, so it reflects the last updateWeatherStatus.
        HwTextView desDateTextView = findViewById(R.id.des_date);
        String desDateInfo = desDateTextView != null ? desDateTextView.getText().toString() : "";
        String highLowTemp = WidgetUtils.getHighLowTempDescription(getContext(), modelData.getHighLowTemperature());
        HwTextView lifeSuggestTextView = findViewById(R.id.life_suggest);
        String lifeSuggestInfo = lifeSuggestTextView != null ? lifeSuggestTextView.getText().toString() : "";
        StringBuilder allInfoBuilder = new StringBuilder();
        allInfoBuilder.append(getCityDisplayName(getContext()))
                .append(DeviceEnv.commaSeparator)
                .append(getContext().getString(R.string.destination))
                .append(DeviceEnv.commaSeparator);
        CommonHelper.appendFourStrings(allInfoBuilder, desDateInfo, DeviceEnv.commaSeparator,
                highLowTemp, DeviceEnv.commaSeparator);
        allInfoBuilder.append(lifeSuggestInfo);
        String entireCardAllInfoString = allInfoBuilder.toString();
        View weatherTop = findViewById(R.id.current_weather_layout);
        View cityNameLayout = findViewById(R.id.lyt_city_name);
        View weatherHighLowTextView = findViewById(R.id.high_low_temp);
        View weatherIconView = findViewById(R.id.weather_icon);
        View backGroundView = findViewById(R.id.weather_background);
        View lytTemperature = findViewById(R.id.weather_temp_layout);
        // The child views are hidden from accessibility so the combined description is read once
        // instead of piece by piece.
        if (cityNameLayout != null) {
            cityNameLayout.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
        if (weatherHighLowTextView != null) {
            weatherHighLowTextView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
        if (weatherIconView != null) {
            weatherIconView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
        if (backGroundView != null) {
            backGroundView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
        if (lytTemperature != null) {
            lytTemperature.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
        // The medium subclass puts the description and a click forwarder with code 0 on the top
        // layout, and a forwarder with code 1 on each forecast child. The small card puts the
        // description on itself.
        if (this instanceof MediumDesCardWeatherHomeView) {
            if (weatherTop != null) {
                weatherTop.setContentDescription(entireCardAllInfoString);
                weatherTop.setOnClickListener(new ViewClickForwarder(this, 0));
            }
            DesDayForecastWeather desDayForecastWeather = findViewById(R.id.constraint_layout);
            if (desDayForecastWeather != null) {
                for (int i = 0; i < desDayForecastWeather.getChildCount(); i++) {
                    desDayForecastWeather.getChildAt(i).setOnClickListener(
                            new ViewClickForwarder(this, 1));
                }
            }
        } else {
            setContentDescription(entireCardAllInfoString);
        }
    }

    @Override
    protected void updateCityName(WeatherCardDataModel modeData) {
        // The text comes from getCityDisplayName rather than the model, and the view is only
        // rewritten when the text differs.
        HwTextView cityNameTextView = findViewById(R.id.city_name);
        if (cityNameTextView != null) {
            WidgetUtils.setTextIfChanged(cityNameTextView, getCityDisplayName(getContext()));
        }
    }

    @Override
    protected final void updateBackground(WeatherCardDataModel modelData, int bgResId) {
        // The background view is looked up once and kept in the field for later calls.
        if (backgroundImage == null) {
            backgroundImage = findViewById(R.id.weather_background);
        }
        if (weatherInfo == null || cityInfo == null) {
            return;
        }
        int dayIndex = dayIndexFromDate(cityInfo.mDesDate);
        if (dayIndex == DAY_INDEX_TODAY) {
            super.updateBackground(modelData, bgResId);
        } else {
            WeatherDayInfo dayInfo = weatherInfo.getWeatherDayInfoByDayIndex(dayIndex + 2);
            if (dayInfo == null || dayInfo.mDayTimeInfo == null || dayInfo.mNightTimeInfo == null) {
                return;
            }
            int simpleIcon =
                    weatherInfo.getCurrentWeatherIconWithBaseIcon(dayInfo.mDayTimeInfo.getDayWeatherIcon());
            // Recomputes the same icon code as loadBackground so the comparison with
            // lastWeatherIcon matches the drawable prepared there.
            int weatherIcon = IconCodeMapper2.convertCodeWithFlag(simpleIcon, weatherInfo.isDayTimeAtObsTimeDay());
            // Applies the drawable prepared by loadBackground and caches it under bgResId
            // for reuse there.
            if (lastWeatherIcon == -1 || lastWeatherIcon != weatherIcon) {
                // Recording the code makes the next loadBackground with the same weather return -1
                // and skip the reload.
                lastWeatherIcon = weatherIcon;
                backgroundImage.setImageDrawable(modelData.getWeatherBackgroundIcon());
                CardBgCache.getInstance().putCardBg(modelData.getWeatherBackgroundIcon(), bgResId);
            }
        }
    }

    @Override
    protected final void updateWeatherStatus() {
        // Missing weather or city data is replaced by empty objects so the texts and the name
        // background are still written. With no forecast entry, des_date ends up holding a single
        // space.
        WeatherInfo info = weatherInfo == null ? new WeatherInfo() : weatherInfo;
        CityInfo ci = (cityInfo == null ? new CityInfo() : cityInfo);
        HwTextView desDateTextView = findViewById(R.id.des_date);
        String desDate = "";
        String desWeatherDesc = "";
        int dayIndex = dayIndexFromDate(ci.mDesDate);
        // Today also reads forecast entry 2 here, for its date and dress index.
        WeatherDayInfo wdi = info.getWeatherDayInfoByDayIndex(dayIndex + 2);
        if (wdi != null && wdi.mDayTimeInfo != null && wdi.mNightTimeInfo != null) {
            int simpleIcon = info.getCurrentWeatherIconWithBaseIcon(wdi.mDayTimeInfo.getDayWeatherIcon());
            // Today describes the current icon; other days describe the forecast's daytime icon.
            if (dayIndex == DAY_INDEX_TODAY) {
                desWeatherDesc = WeatherInfoUtils.getWeatherDescription(info.mWeatherIcon, getContext());
            } else {
                desWeatherDesc = WeatherInfoUtils.getWeatherDescription(simpleIcon, getContext());
            }
            // An empty description falls back to the text for icon -1.
            if (desWeatherDesc == null || desWeatherDesc.length() == 0) {
                desWeatherDesc = WeatherInfoUtils.getWeatherDescription(-1, getContext());
            }
            int dateFormat = getResources().getInteger(R.integer.forecast_dateformat);
            String dateString = DateUtils2.formatDateTimeCapitalized(dateFormat, wdi.mObsDate, getContext(),
                    info.getTimeZone());
            if (!TextUtils.isEmpty(dateString)) {
                // Commas, both Latin and Arabic, are removed. Then the weekday string from the
                // week format is cut out, leaving only the date part.
                desDate = dateString.replace(",", "").replace("\u060c", "");
                String week = DateUtils2.formatDateTimeCapitalized(
                        getResources().getInteger(R.integer.forecast_weekformat),
                        wdi.mObsDate, getContext(), info.getTimeZone());
                desDate = desDate.replace(week, "").trim();
            }
            HwTextView textView = findViewById(R.id.life_suggest);
            String dress = wdi.mDressInfo;
            // Holds the not-available text until a valid dress index replaces it.
            String dressSuggestion = LifeIndexHelper2.getTextOrNotAvailable(getContext(), "");
            if (!TextUtils.isEmpty(dress)) {
                try {
                    int dressIndex = Integer.parseInt(dress);
                    // The dress value is a 1-based index into the dressing array, so "3" picks
                    // item 2. Non-numeric text is logged and the default is kept.
                    dressSuggestion = LifeIndexHelper2.getTextOrNotAvailable(
                            getContext(), LifeIndexHelper2.getStringArrayItem(getContext(), R.array.weather_life_index_dressing, dressIndex - 1));
                } catch (NumberFormatException e) {
                    Logger2.error(TAG, "getDressSug categoryValue is not int");
                }
            }
            textView.setText(getContext().getResources().getString(R.string.dress_suggestion, dressSuggestion));
        }
        WidgetUtils.setTextIfChanged(desDateTextView, desDate + " " + desWeatherDesc);
        HwTextView desName = findViewById(R.id.des_name);
        // Transparent mode takes precedence; otherwise the observation-time day/night flag picks
        // the destination name's background.
        if (AppUtils.isInTransparentMode()) {
            desName.setBackgroundResource(R.drawable.background_des_transparent_text);
        } else if (info.isDayTimeAtObsTimeDay()) {
            desName.setBackgroundResource(R.drawable.background_des_text);
        } else {
            desName.setBackgroundResource(R.drawable.background_des_text_night);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
