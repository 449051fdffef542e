/*
 * Builds per-day forecast models from daily weather data, then binds hourly and daily forecast
 * models onto this row, with one child view per column. Call addDayForecast once per day, in
 * order. Each call appends a DayForecastModel to the caller's list and returns a flag. The caller
 * passes that flag into the next call, so relative labels stop replacing weekday names once the
 * tomorrow entry has been labelled. updateItems reads those models from a WeatherCardDataModel and
 * sets each column's text, icons, alpha, placeholders and accessibility. It then hands the data to
 * a DayCardChartView and reports line positions through a ChartLineCallback. The timeZone field
 * decides which days count as passed, and onMeasure limits each column's text to an equal share of
 * the row width.
 */
package com.hihonor.android.totemweather.card.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RemoteViews;

import com.hihonor.android.totemweather.WeatherInfoUtils;
import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.ChartLineCallback;
import com.hihonor.android.totemweather.DateUtils2;
import com.hihonor.android.totemweather.DispatchingCallback;
import com.hihonor.android.totemweather.FloatFormatter;
import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.LruDrawableCache;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WeatherIconResolver;
import com.hihonor.android.totemweather.WidgetUtils;
import com.hihonor.android.totemweather.card.base.DayForecastModel;
import com.hihonor.android.totemweather.card.base.HourForecastModel;
import com.hihonor.android.totemweather.card.base.WeatherCardDataModel;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherDayInfo;
import com.hihonor.android.totemweather.widget.controller.WidgetDataManager;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * RemoteViews only inflates view classes that carry this annotation, so it is needed for this row
 * to appear inside widget layouts.
 */
@RemoteViews.RemoteView
public class DayForecastWeather extends LinearLayout {
    private static final String TAG = "DayForecastWeather";

    /**
     * Primary text color, read once at construction and applied to every time, temperature and
     * date label that updateItems fills.
     */
    private final int textColor;

    /**
     * Alpha from 0 to 1 used to dim text in columns whose time has passed.
     */
    private final float secondaryAlpha;

    /**
     * The same dimming expressed on the 0–255 scale that ImageView.setImageAlpha expects. For
     * example, an alpha of 0.6 gives Math.round(153.0) = 153.
     */
    private final int secondaryAlphaValue;

    /**
     * Zone used only for the day difference in addDayForecast, not for the date strings. It starts
     * as the device default and is replaced through setTimeZone.
     */
    private TimeZone timeZone;

    public DayForecastWeather(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DayForecastWeather(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        timeZone = TimeZone.getDefault();
        textColor = context.getColor(R.color.magic_color_text_primary_translucent);
        secondaryAlpha =
                AppUtils.getFloatResource(R.dimen.magic_secondary_content_alpha, context);
        secondaryAlphaValue = Math.round(255 * secondaryAlpha);
    }

    /**
     * get dayForeCast weather by day weatherInfo
     *
     * @param weatherDayInfo WeatherDayInfo
     * @param today time of today
     * @param hasReplaceToday hasReplaceToday
     * @param cityInfo CityInfo
     * @param dayForecastModels DayForecastModels
     * @return  hasReplaceToday
     */
    public final boolean addDayForecast(WeatherDayInfo.WeatherDayDataInfo weatherDayInfo,
            long today, boolean hasReplaceToday, CityInfo cityInfo, ArrayList dayForecastModels) {
        // Returns false when data is missing and adds nothing. This also resets the caller's flag,
        // so the next day can be relabelled again.
        if (cityInfo == null || weatherDayInfo == null) {
            Logger2.d(TAG, "getDayForeCastWeather weather info is null");
            return false;
        }
        boolean hasReplaceFlag = hasReplaceToday;
        DayForecastModel dayForecastModel = new DayForecastModel();
        int dayWeatherIconCode = weatherDayInfo.mWeatherIcon;
        LruDrawableCache lruDrawableCache = LruDrawableCache.getInstance();
        Context context = this.getContext();
        // Icons come from the shared LRU cache keyed by the resolved resource, so repeated days
        // with the same icon code reuse one drawable.
        Drawable dayWeatherDrawable =
                lruDrawableCache.getDrawable2(WeatherIconResolver.getIconResource(dayWeatherIconCode), context);
        String description = WeatherInfoUtils.getWeatherDescription(dayWeatherIconCode,
                this.getContext());
        dayForecastModel.setWeatherIconDescription(description);
        dayForecastModel.setDayWeatherIcon(dayWeatherDrawable);

        float readHightTemp = weatherDayInfo.mHighTemperature;
        float readLowTemp = weatherDayInfo.mLowTemperature;
        // In default mode the stored value is passed through fahrenheitToCelsius before rounding.
        // Otherwise the stored value is rounded as it is.
        float highTemperature =
                WidgetUtils.isDefaultMode() ? FloatFormatter.fahrenheitToCelsius(readHightTemp) : readHightTemp;
        float lowTemperature =
                WidgetUtils.isDefaultMode() ? FloatFormatter.fahrenheitToCelsius(readLowTemp) : readLowTemp;
        int highTemp = FloatFormatter.roundHalfAwayFromZero(highTemperature);
        int lowTemp = FloatFormatter.roundHalfAwayFromZero(lowTemperature);

        // The model's RTL flag is false for Arabic even when the layout is RTL. The combined
        // string below still uses the plain isRtl check.
        boolean isRtlLocale = BuildersKt.isRtl() && !BuildersKt.isArabic();

        dayForecastModel.setRtlLocale(isRtlLocale);

        String highTempStr = FloatFormatter.formatNumber(highTemp, 0);
        String lowTempStr = FloatFormatter.formatNumber(lowTemp, 0);
        // Only the argument order changes with direction. For a high of 25 and a low of 18, LTR
        // passes (25, 18) and RTL passes (18, 25) to the same format string.
        String combinedTemp =
                BuildersKt.isRtl()
                        ? this.getContext().getResources().getString(R.string.weather_high_low_temp,
                                lowTempStr, highTempStr)
                        : this.getContext().getResources().getString(R.string.weather_high_low_temp,
                                highTempStr, lowTempStr);

        dayForecastModel.setHighLowTemp(combinedTemp);
        dayForecastModel.setHighTemp(highTemp);
        dayForecastModel.setLowTemp(lowTemp);
        // Both strings use the city's time zone, while the day difference further down uses the
        // view's timeZone field.
        String weekformat =
                DateUtils2.formatDateTimeCapitalized(this.getResources()
                        .getInteger(R.integer.forecast_weekformat), today, this.getContext(), cityInfo.getTimeZone());
        String dateformat =
                DateUtils2.formatDateTimeCapitalized(this.getResources()
                        .getInteger(R.integer.forecast_dateformat), today, this.getContext(), cityInfo.getTimeZone());
        // The weekday text is removed from the full date string so that the date label shows only
        // the date part. The commas are stripped first so that the remaining text no longer
        // carries the separator.
        if (!TextUtils.isEmpty(dateformat)) {
            dateformat = dateformat.replace(",", "");
            // 兼容阿拉伯语，去掉阿拉伯语分隔号 (，)
            dateformat = dateformat.replace("\u060c", "");
            dayForecastModel.setWeatherDate(dateformat.replace(weekformat, ""));
        }

        final long millisecond = System.currentTimeMillis();
        // The code maps a difference of -1 to yesterday, 0 to today and 1 to tomorrow. Any
        // negative value marks the entry as passed.
        int diffDays = AppUtils.getDaysBetween(today, millisecond, timeZone);
        boolean isLastDay = diffDays > -1;
        dayForecastModel.setTimeHasPasted(!isLastDay);
        // For a current or future day, the label is substituted only until a tomorrow entry has
        // been labelled. For example, calls with differences 0, 1, 2 give today, tomorrow and the
        // plain weekday; after 1 the returned flag is true, so later calls skip substitution. A
        // difference of 2 or more keeps the weekday, because getReplaceDate returns its input
        // unchanged.
        if (isLastDay) {
            if (!hasReplaceFlag) {
                weekformat = getReplaceDate(diffDays, weekformat);
                if (diffDays == 1) {
                    hasReplaceFlag = true;
                }
            }
        } else {
            // Among passed days only the one just before today is relabelled. Older passed days
            // keep their weekday name.
            if (diffDays == -1) {
                weekformat = getReplaceDate(diffDays, weekformat);
            }
        }
        dayForecastModel.setWeekDateText(weekformat);
        // The spoken description combines the final week label, the weather description and the
        // high and low temperatures, each followed by the unit string. The unit is empty when no
        // context is available.
        dayForecastModel.setDayContentDescription(this.getResources().getString(
                R.string.forecast_weather_talkback, weekformat, description,
                this.getResources().getString(R.string.weather_high_low_temp_talkback,
                        dayForecastModel.getHighTemp() + "",
                        context == null ? "" : context.getString(R.string.temperature_unit),
                        dayForecastModel.getLowTemp() + "",
                        context == null ? "" : context.getString(R.string.temperature_unit))));
        // The model is added even when the date string is empty; in that case only the weather
        // date stays unset.
        dayForecastModels.add(dayForecastModel);
        return hasReplaceFlag;
    }

    /**
     * Returns the localized yesterday, today or tomorrow string for differences of -1, 0 and 1,
     * and the given weekday text for any other value.
     */
    private String getReplaceDate(int diffDays, String weekformat) {
        String sreplaceDate = weekformat;
        if (diffDays == -1) {
            sreplaceDate = getResources().getString(R.string.yesterday);
        } else if (diffDays == 0) {
            sreplaceDate = getResources().getString(R.string.today);
        } else if (diffDays == 1) {
            sreplaceDate = getResources().getString(R.string.tomorrow);
        }
        return sreplaceDate;
    }

    /**
     * setTimeZone
     *
     * @param timeZone TimeZone
     */
    public final void setTimeZone(TimeZone timeZone) {
        // Takes effect only for later addDayForecast calls; models already built keep their passed
        // state.
        this.timeZone = timeZone;
    }

    /**
     * UpdateItems
     *
     * @param model WeatherCardDataModel
     * @param chartView DayCardChartView
     * @param callback ChartLineCallback
     * @param hwDaySize  hwDaySize
     */
    protected void updateItems(WeatherCardDataModel model, DayCardChartView chartView,
            ChartLineCallback callback,
            int hwDaySize) {
        // Null and empty lists both count as size 0, so the index checks below give null models
        // instead of reading past the end.
        List<HourForecastModel> hourForecastModels = model.getHourForecastModels();
        List<DayForecastModel> dayForecastModels = model.getDayForecastModels();
        final int defaultSize = 0;
        int hourSize =
                (hourForecastModels != null && !hourForecastModels.isEmpty()) ? hourForecastModels
                        .size() : defaultSize;
        int daySize = (dayForecastModels != null && !dayForecastModels.isEmpty())
                ? dayForecastModels.size() : defaultSize;
        final boolean hasChartView = chartView != null;
        // When this flag is on, every hour column and every day column shows its real icon and no
        // placeholders are used.
        boolean wholeCity = WidgetDataManager.getInstance().isWeatherSecretOn();
        int showFormattedSize = daySize;
        if (!wholeCity) {
            // Days after the last passed day plus this offset keep their icons; later ones get placeholders
            int counts = defaultSize;
            // The offset is 2 when no day has passed and 3 once one has. counts ends at the index
            // of the last passed day, because the loop keeps overwriting it. For example, with 7
            // days and day 0 passed: min(0 + 3, 7) = 3. With days 0 and 1 passed: min(1 + 3, 7) =
            // 4. With none passed: min(0 + 2, 7) = 2.
            showFormattedSize = 2;
            int dayIndex = defaultSize;
            for (; dayIndex < daySize; dayIndex++) {
                DayForecastModel tempModel = dayForecastModels.get(dayIndex);
                if (tempModel != null && tempModel.isTimeHasPasted()) {
                    counts = dayIndex;
                    showFormattedSize = 3;
                }
            }
            showFormattedSize = Math.min(counts + showFormattedSize, daySize);
        }
        boolean isDaySizeZero = false;
        // A missing child returns at once, which also skips the chart update at the end.
        for (int i = defaultSize; i < hwDaySize; i++) {
            View child = getChildAt(i);
            if (child == null) {
                return;
            }

            HourForecastModel hourForecastModel =
                    i < hourSize ? hourForecastModels.get(i) : null;
            HwTextView hourTime = (HwTextView) child.findViewById(R.id.hour_time);
            HwImageView strTimeNa = (HwImageView) child.findViewById(R.id.hour_time_no_data);
            HwImageView hourWeatherIcon =
                    (HwImageView) child.findViewById(R.id.hour_weather_icon);
            HwTextView hourWeatherTemp =
                    (HwTextView) child.findViewById(R.id.hour_weather_temp);
            HwTextView hourHolderIcon =
                    (HwTextView) child.findViewById(R.id.hour_weather_icon_replace_holder);
            // Fixed for this pass, so every column uses the same color and dimming.
            final int mTextColor = textColor;
            final float mSecondaryAlpha = secondaryAlpha;
            final int mSecondaryAlphaValue = secondaryAlphaValue;

            if (hourTime != null && strTimeNa != null && hourWeatherIcon != null
                    && hourWeatherTemp != null) {
                // Columns beyond the hour list get a dash placeholder, the no-data image and a
                // default sunny icon.
                if (hourForecastModel == null) {
                    WidgetUtils.setTextIfChanged(hourTime, "-\u00b0");
                    hourTime.setVisibility(View.GONE);
                    strTimeNa.setVisibility(View.VISIBLE);
                    hourWeatherIcon.setImageDrawable(getResources().getDrawable(
                            R.drawable.ic_weather_sunny, null));
                    WidgetUtils.setTextIfChanged(hourWeatherTemp, "-\u00b0");
                } else {
                    if (hourHolderIcon != null) {
                        // When the flag is off, only the first hour column shows its icon and
                        // temperature. Later columns show the holder view, and the temperature
                        // stays INVISIBLE so the column keeps its space.
                        if (wholeCity || i < 1) {
                            hourWeatherIcon.setVisibility(View.VISIBLE);
                            hourWeatherTemp.setVisibility(View.VISIBLE);
                            hourHolderIcon.setVisibility(View.GONE);
                        } else {
                            hourWeatherIcon.setVisibility(View.GONE);
                            hourWeatherTemp.setVisibility(View.INVISIBLE);
                            hourHolderIcon.setVisibility(View.VISIBLE);
                        }
                    }
                    if (!TextUtils.isEmpty(hourForecastModel.getHourForecastTime())) {
                        hourTime.setVisibility(View.VISIBLE);
                        strTimeNa.setVisibility(View.GONE);
                        WidgetUtils.setTextIfChanged(hourTime, hourForecastModel.getHourForecastTime());
                    } else {
                        hourTime.setVisibility(View.GONE);
                        strTimeNa.setVisibility(View.VISIBLE);
                    }
                    // Both branches set the alpha. A column that was dimmed in an earlier update
                    // is therefore brought back to full opacity when its hour is no longer earlier
                    // than the current time.
                    if (hourForecastModel.isLessCurrentTime()) {
                        hourWeatherIcon.setImageAlpha(mSecondaryAlphaValue);
                        hourTime.setAlpha(mSecondaryAlpha);
                        hourWeatherTemp.setAlpha(mSecondaryAlpha);
                    } else {
                        hourWeatherIcon.setImageAlpha(255);
                        hourTime.setAlpha(1.0F);
                        hourWeatherTemp.setAlpha(1.0F);
                    }

                    hourTime.setTextColor(mTextColor);
                    hourWeatherTemp.setTextColor(mTextColor);
                    WidgetUtils.setTextIfChanged(hourWeatherTemp, hourForecastModel.getHourWeatherTemp());
                    hourWeatherIcon.setImageDrawable(hourForecastModel.getHourWeatherIcon());
                    child.setContentDescription(hourForecastModel.getHourContentDescription());

                    LinearLayout hourWeatherLayout =
                            (LinearLayout) child.findViewById(R.id.hour_weather_layout);
                    if (hourWeatherLayout != null) {
                        // A custom delegate is installed only while touch exploration is on. Type
                        // 2 marks an hour entry, and type 3 further down marks a day entry.
                        if (AppUtils.isTouchExplorationEnabled2(getContext())) {
                            hourWeatherLayout.setAccessibilityDelegate(new AlarmDelegate(this, 2, hourForecastModel));
                        }
                    }
                }
            }

            if (hasChartView) {
                DayForecastModel dateForecastModel = (i < daySize) ? dayForecastModels.get(i) : null;
                // Columns whose index is greater than showFormattedSize show the placeholder text
                // instead of the icon. With showFormattedSize 3, columns 4 onward are replaced.
                boolean unAuthItem = !wholeCity && i > showFormattedSize;
                HwTextView dayWeatherDate =
                        (HwTextView) child.findViewById(R.id.day_weather_date);
                HwImageView strDayNa = (HwImageView) child.findViewById(R.id.day_weather_no_date);
                HwImageView dayWeatherIcon =
                        (HwImageView) child.findViewById(R.id.day_weather_icon);
                HwTextView dayHolderIcon =
                        (HwTextView) child.findViewById(R.id.day_weather_icon_replace_holder);
                if (dayWeatherDate != null && strDayNa != null && dayWeatherIcon != null) {
                    // Columns beyond the day list are reset to full opacity with an empty date and
                    // the no-data image, so nothing from an earlier update remains.
                    if (dateForecastModel == null) {
                        WidgetUtils.setTextIfChanged(dayWeatherDate, "");
                        dayWeatherDate.setAlpha(1.0F);
                        dayWeatherIcon.setImageDrawable(getResources().getDrawable(
                                R.drawable.ic_weather_sunny, null));
                        dayWeatherIcon.setImageAlpha(255);
                        dayWeatherDate.setVisibility(View.GONE);
                        strDayNa.setVisibility(View.VISIBLE);
                    } else {
                        dayWeatherDate.setVisibility(View.VISIBLE);
                        strDayNa.setVisibility(View.GONE);
                        String date = dateForecastModel.getWeekDateText();
                        final String language = Locale.getDefault().getLanguage();

                        // For Chinese only, every occurrence of the first weekend string in the
                        // date label is replaced with the second.
                        if (language.equalsIgnoreCase(Locale.CHINESE.getLanguage())) {
                            final String dateReplaceHolder = getContext().getString(
                                    R.string.weekends_day_01);
                            final String weekendsDayHolder = getContext().getString(
                                    R.string.weekends_day_02);
                            date = date.replace(dateReplaceHolder, weekendsDayHolder);
                        }

                        dayWeatherDate.setText(date);
                        dayWeatherDate.setTextColor(mTextColor);
                        // A passed day is dimmed and its column disabled. Otherwise the column is
                        // re-enabled, because views persist across updates.
                        if (dateForecastModel.isTimeHasPasted()) {
                            dayWeatherDate.setAlpha(mSecondaryAlpha);
                            dayWeatherIcon.setImageAlpha(mSecondaryAlphaValue);
                            child.setEnabled(false);
                        } else {
                            dayWeatherDate.setAlpha(1.0F);
                            dayWeatherIcon.setImageAlpha(255);
                            child.setEnabled(true);
                        }

                        dayWeatherIcon.setImageDrawable(dateForecastModel.getDayWeatherIcon());
                        if (dayHolderIcon != null) {
                            if (unAuthItem) {
                                dayHolderIcon.setVisibility(View.VISIBLE);
                                dayHolderIcon.setText(R.string.weather_data_replace_holder);
                                dayWeatherIcon.setVisibility(View.GONE);
                            } else {
                                dayHolderIcon.setVisibility(View.GONE);
                                dayWeatherIcon.setVisibility(View.VISIBLE);
                            }
                        }
                        LinearLayout dayWeatherLayout =
                                (LinearLayout) child.findViewById(R.id.day_weather_layout);
                        if (dayWeatherLayout != null) {
                            // The day layout is focusable and clickable only while touch
                            // exploration is on. Otherwise it is removed from accessibility, so
                            // that the column's own description is used.
                            if (AppUtils.isTouchExplorationEnabled2(getContext())) {
                                dayWeatherLayout.setFocusable(true);
                                dayWeatherLayout.setImportantForAccessibility(
                                        View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                                dayWeatherLayout.setClickable(true);
                                dayWeatherLayout.setAccessibilityDelegate(new AlarmDelegate(this, 3, dateForecastModel));
                            } else {
                                dayWeatherLayout.setFocusable(false);
                                dayWeatherLayout.setImportantForAccessibility(
                                        View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                                dayWeatherLayout.setClickable(false);
                            }
                        }
                    }
                }

                // Any column without a day model switches the chart to the fallback path below,
                // even if other columns have data.
                if (dateForecastModel == null) {
                    isDaySizeZero = true;
                }
            }
        }

        if (hasChartView) {
            // The placeholder cutoff computed above is passed on as the chart's size argument.
            updateChartAndCenterLine(chartView, model, isDaySizeZero, showFormattedSize, callback);
        }
    }

    /**
     * Sends an empty model with the no-data flag set, so the chart takes its fallback path and the
     * line positions are still reported.
     */
    public final void refreshChart(DayCardChartView chartView, DispatchingCallback dispatching) {
        if (chartView != null) {
            updateChartAndCenterLine(chartView, new WeatherCardDataModel(), true, 0, dispatching);
        }
    }

    private void updateChartAndCenterLine(DayCardChartView centerLineView,
            WeatherCardDataModel model, boolean isDaySizeZero, int hwDaySize, ChartLineCallback callback) {
        if (centerLineView == null) {
            Logger2.d(TAG, "updateChartAndCenterLine centerLineView is null");
            return;
        }
        // The first column's layout alone determines both reported line positions.
        View hourLayout = getChildAt(0);
        // Real data is passed only when every column had a day model. Otherwise the chart receives
        // this view alone.
        if (!isDaySizeZero && model != null) {
            centerLineView.setWeatherData(model.isDayTime(), model.getDayForecastModels(), this, hwDaySize);
        } else {
            centerLineView.setForecastWeather(this);
        }
        if (hourLayout != null) {
            View hourTempBottomLineViewLayout = hourLayout.findViewById(R.id.hour_line_layout);
            View dayTempBottomLineViewLayout = hourLayout.findViewById(R.id.day_line_layout);
            if (dayTempBottomLineViewLayout != null && hourTempBottomLineViewLayout != null) {
                int hourTempTop = hourTempBottomLineViewLayout.getTop();
                int hourTempBottom = hourTempBottomLineViewLayout.getBottom();
                final int twoFormattedSize = 2;
                // Each line sits at the middle of its layout: half the height plus the top offset.
                // For example, a top of 40 and a bottom of 100 give 30 + 40 = 70.
                int hourTempY = (hourTempBottom - hourTempTop) / twoFormattedSize;

                int dayTempTop = dayTempBottomLineViewLayout.getTop();
                int dayTempBottom = dayTempBottomLineViewLayout.getBottom();
                final int twoTempY = 2;
                int dayTempY = (dayTempBottom - dayTempTop) / twoTempY;

                // Both values are in the coordinates of each line layout's parent, so the callback
                // receives the middle of each line area.
                callback.setLinePositions(hourTempY + hourTempTop, dayTempY + dayTempTop);
            }
        }
    }

    /**
     * The width is split evenly after the normal measure pass. For example, 700 px over 7 children
     * caps each label at 100 px. TextView.setMaxWidth requests a new layout, so it is called only
     * when the value differs, which avoids a new layout pass on every measure.
     */
    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childCount = getChildCount();
        if (getMeasuredWidth() == 0 || childCount == 0) {
            return;
        }
        int childWidth = getMeasuredWidth() / childCount;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child == null) {
                return;
            }
            HwTextView hourTimeTextView = child.findViewById(R.id.hour_time);
            if (hourTimeTextView != null) {
                if (hourTimeTextView.getMaxWidth() != childWidth) {
                    hourTimeTextView.setMaxWidth(childWidth);
                }
            }
            HwTextView dayDateTextView = child.findViewById(R.id.day_weather_date);
            if (dayDateTextView != null) {
                if (dayDateTextView.getMaxWidth() != childWidth) {
                    dayDateTextView.setMaxWidth(childWidth);
                }
            }
        }
    }
}
