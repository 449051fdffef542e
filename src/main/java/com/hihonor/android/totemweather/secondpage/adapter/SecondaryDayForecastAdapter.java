/*
 * Binds one column per forecast day in a horizontally laid out daily forecast: week and date, day
 * and night weather text, icons and temperatures, wind, air quality and a chart view. The
 * constructor copies the day list and the temperature list and finds the longest day text, night
 * text and wind direction. The first bind measures those strings with the row's text paint and
 * caches the widths. Each later bind compares the cached widths with the item width to pick a
 * taller or shorter height pair, which setTextViewHeight resolves using a compact flag set once
 * from the locale. With touch exploration on, each column is read out as one combined content
 * description.
 */
package com.hihonor.android.totemweather.secondpage.adapter;

import com.hihonor.android.totemweather.WeatherApplication;
import com.hihonor.android.totemweather.LifeIndexHelper;
import com.hihonor.android.totemweather.WeatherIconResolver;
import com.hihonor.android.totemweather.AppUtils;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.AppContextHolder;
import com.hihonor.android.totemweather.DayForecastItem;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.DateUtils2;
import com.hihonor.android.totemweather.FloatFormatter;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.IconCodeMapper2;
import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.view.second.SecondDayForecastChartLineView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SecondaryDayForecastAdapter extends RecyclerView.Adapter {
    private static final String TAG = "SecondaryDayForecastAdapter";

    /**
     * Fixed column width in pixels, applied to every row's item layout and also the basis for the
     * text-fit threshold, which is this width minus 4dp.
     */
    private int mItemWidth;

    /**
     * Passed unchanged to the row's chart view on every bind; the adapter does no arithmetic with
     * it.
     */
    private int mTotalLineHeight;

    /**
     * Passed twice to setData on each bind, filling two separate arguments with the same value.
     */
    private int mLineViewHandleHeight;

    /**
     * The adapter's own copy of the DayForecastItem list; its size is the item count, and a null
     * entry leaves its row unbound.
     */
    private ArrayList mDayWeatherList = new ArrayList();

    /**
     * Copied from the constructor argument and handed whole to every row's chart view, never
     * indexed by position here.
     */
    private ArrayList mDayWeatherTmpList = new ArrayList();

    private Context mContext;

    /**
     * Kept by reference from the constructor's lineTopPadding array and passed to every chart
     * view, so later writes by the caller into that array are seen on the next bind.
     */
    private float[] mChartLineValues;

    /**
     * 是否使用紧凑布局
     */
    private boolean mIsCompactLayout = false;

    /**
     * Longest day weather text by character count across the list; its pixel width decides whether
     * day texts get the taller height.
     */
    private String mMaxDayWordWeather = "";

    /**
     * Night-text counterpart, used the same way for nightWeatherDescView.
     */
    private String mMaxNightWordWeather = "";

    /**
     * Longest wind direction string, measured later with windDirectionView's paint.
     */
    private String mMaxWordWindDirection = "";

    /**
     * Pixel width of the longest string, or -1 until a bind measures it. A negative value is the
     * only trigger for measuring, so each width is measured once and then reused for every row.
     */
    float mDayWeatherDescViewWidth = -1;

    float mNightWeatherDescViewWidth = -1;

    float mWindDirectionViewWidth = -1;

    /**
     * 构造方法
     *
     * @param weatherBeanList weatherBeanList
     * @param weatherBeanTmpList  weatherBeanTmpList
     * @param itemWidth       itemWidth
     * @param totalLineHeight totalLineHeight
     * @param lineViewHandleHeight    lineViewHandleHeight
     * @param lineTopPadding  lineTopPadding
     */
    public SecondaryDayForecastAdapter(List weatherBeanList,
            ArrayList weatherBeanTmpList, int itemWidth, int totalLineHeight,
            int lineViewHandleHeight, float[] lineTopPadding) {
        // Sizes and the padding array are kept as given, while both lists are copied into the
        // adapter's own lists so adding or removing on the caller's lists does not change the row
        // count.
        mItemWidth = itemWidth;
        mTotalLineHeight = totalLineHeight;
        mLineViewHandleHeight = lineViewHandleHeight;
        mDayWeatherList.clear();
        mDayWeatherList.addAll(weatherBeanList);
        mDayWeatherTmpList.clear();
        mDayWeatherTmpList.addAll(weatherBeanTmpList);
        mChartLineValues = lineTopPadding;
        mContext = AppContextHolder.getContext();
        // Decided once here from BuildersKt.isTibetanLocale; setTextViewHeight reads it to choose
        // between each height pair.
        mIsCompactLayout = BuildersKt.isTibetanLocale(mContext);
        // Null items are skipped, but each text of a non-null item goes through
        // Objects.requireNonNull, so a null day text, night text or wind direction throws
        // NullPointerException and the adapter is not created. The strict less-than keeps the
        // first of several equally long strings: with "晴", then "多云", then "小雨", "多云" wins because
        // "小雨" is not longer.
        for (DayForecastItem weatherBean : (ArrayList<DayForecastItem>) mDayWeatherList) {
            if (weatherBean != null) {
                if (mMaxDayWordWeather.length()
                        < Objects.requireNonNull(weatherBean.getDayWeatherText()).length()) {
                    mMaxDayWordWeather = weatherBean.getDayWeatherText();
                    // Set back to -1 whenever a longer string is found, so the next bind measures
                    // the new string instead of keeping an older width.
                    mDayWeatherDescViewWidth = -1;
                    Logger2.debug(TAG, "maxWordDayWeather: " + mMaxDayWordWeather );
                }
                if (mMaxNightWordWeather.length()
                        < Objects.requireNonNull(weatherBean.getNightWeatherText()).length()) {
                    mMaxNightWordWeather = weatherBean.getNightWeatherText();
                    mNightWeatherDescViewWidth = -1;
                    Logger2.debug(TAG, "maxWordNightWeather: " + mMaxNightWordWeather );
                }
                if (mMaxWordWindDirection.length()
                        < Objects.requireNonNull(weatherBean.getWindDirection()).length()) {
                    mMaxWordWindDirection = weatherBean.getWindDirection();
                    mWindDirectionViewWidth = -1;
                    Logger2.debug(TAG, "maxWordWindDirection: " + mMaxWordWindDirection);
                }
            }
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
            int viewType) {
        // Inflates with the application context from AppContextHolder rather than the parent's
        // context, and with attachToRoot false as RecyclerView requires.
        return new PerDayForecastViewHolder(
                LayoutInflater.from(AppContextHolder.getContext()).inflate(
                        R.layout.secondary_item_per_day_forecast, parent,
                        false));
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder,
            int position) {
        // Cast without a check; it holds because onCreateViewHolder only creates
        // PerDayForecastViewHolder.
        PerDayForecastViewHolder holder = (PerDayForecastViewHolder) viewHolder;
        DayForecastItem daySecView = (DayForecastItem) mDayWeatherList.get(position);
        // For a null day nothing below runs, so a recycled holder keeps whatever it last
        // displayed.
        if (daySecView == null) {
            return;
        }
        // Sets the item layout to exactly mItemWidth wide and full parent height, replacing the
        // params from the inflated layout.
        holder.itemLayout.setLayoutParams(
                new LinearLayout.LayoutParams(mItemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        if (position >= mDayWeatherList.size()) {
            Logger2.warn(TAG, "index is out of mWeatherBeans, return");
            return;
        }
        Context mContext = this.mContext;
        // The widths are measured with the paint of the holder being bound, so they reflect that
        // view's text size and typeface, and the results are shared by all later rows.
        if (mDayWeatherDescViewWidth < 0) {
            mDayWeatherDescViewWidth = holder.dayWeatherDescView.getPaint().measureText(mMaxDayWordWeather);
        }
        if (mNightWeatherDescViewWidth < 0) {
            mNightWeatherDescViewWidth = holder.nightWeatherDescView.getPaint().measureText(mMaxNightWordWeather);
        }
        if (mWindDirectionViewWidth < 0) {
            mWindDirectionViewWidth = holder.windDirectionView.getPaint().measureText(mMaxWordWindDirection);
        }

        // A text fits when its cached width is at most the column width minus 4dp. For a 200px
        // column where 4dp converts to 12px, the threshold is 188px: a measured width of 190px
        // selects the taller pair and 180px the shorter.
        float descWidth = (float) mItemWidth - AppUtils.dpToPxInt(mContext, 4f);
        Logger2.debug(TAG, "dayWeatherDescWidth: " + mDayWeatherDescViewWidth + ", nightWeatherDescWidth: "
                + mNightWeatherDescViewWidth +", windDirectionWidth: "+ mWindDirectionViewWidth);
        // Receives the row position together with the whole temperature list and the padding
        // array, plus the 89dp dimension in pixels as the last argument.
        holder.chartView.setData(position, mTotalLineHeight, mLineViewHandleHeight,
                mLineViewHandleHeight, mDayWeatherTmpList, mItemWidth, mChartLineValues,
                mContext.getResources().getDimensionPixelSize(R.dimen.dimen_89dp));
        // 显示weekly数据
        holder.dayOfWeekView.setText(daySecView.getWeek()); // 星期几
        // The first value applies in the compact layout and the second otherwise; the same order
        // holds for every setTextViewHeight call below.
        setTextViewHeight(holder.dayOfWeekView,
                mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_24dp),
                mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_18dp));

        holder.dateTimeView.setText(daySecView.getDate());

        // When the language is not Chinese, the day text view is hidden and its height is not set.
        if (!AppUtils.isChineseLanguage()) {
            holder.dayWeatherDescView.setVisibility(View.GONE);
        } else {
            holder.dayWeatherDescView.setText(daySecView.getDayWeatherText());
            // Fit is judged by the longest day text of the whole list, not by this row's text, so
            // every column gets the same height pair.
            if (mDayWeatherDescViewWidth > descWidth) {
                setTextViewHeight(holder.dayWeatherDescView,
                        mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_44dp),
                        mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_32dp));
            } else {
                setTextViewHeight(holder.dayWeatherDescView,
                        mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_22dp),
                        mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_16dp));
            }
        }
        // The day icon converts the day weather id with true and the night icon below uses false;
        // the converted code is then mapped to a drawable.
        holder.dayWeatherIconView.setImageResource(WeatherIconResolver.getIconResource(
                IconCodeMapper2.convertCode(daySecView.getDayWeatherId(), true)));
        holder.dayWeatherTempView.setText(
                formatTemperature(daySecView.getHighTemp()));
        holder.nightWeatherTempView.setText(
                formatTemperature(daySecView.getLowTemp()));
        holder.nightWeatherIconView.setImageResource(WeatherIconResolver.getIconResource(
                IconCodeMapper2.convertCode(daySecView.getNightWeatherId(), false)));
        if (!AppUtils.isChineseLanguage()) {
            holder.nightWeatherDescView.setVisibility(View.GONE);
        } else {
            holder.nightWeatherDescView.setText(daySecView.getNightWeatherText());
            if (mNightWeatherDescViewWidth > descWidth) {
                setTextViewHeight(holder.nightWeatherDescView,
                        mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_44dp),
                        mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_32dp));
            } else {
                setTextViewHeight(holder.nightWeatherDescView,
                        mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_22dp),
                        mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_16dp));
            }
        }
        holder.windDirectionView.setText(daySecView.getWindDirection());
        // Wind direction is shown in every language, unlike the two weather texts, and has its own
        // pair of heights for each case.
        if (mWindDirectionViewWidth > descWidth) {
            setTextViewHeight(holder.windDirectionView,
                    mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_40dp),
                    mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_24dp));
        } else {
            setTextViewHeight(holder.windDirectionView,
                    mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_20dp),
                    mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_12dp));
        }
        // Null and -1 both mean no wind level. The other branch sets VISIBLE again because a
        // recycled holder may have been hidden while bound to an earlier row.
        if (daySecView.getWindPower() == null || daySecView.getWindPower() == -1) {
            holder.windLevelView.setVisibility(View.GONE);
        } else {
            holder.windLevelView.setVisibility(View.VISIBLE);
            // The shown value goes through BuildersKt.formatIntegerBidi, while the spoken
            // description below uses the plain integer string.
            holder.windLevelView.setText(AppContextHolder.getContext().getString(
                    R.string.wind_power_unit,
                    BuildersKt.formatIntegerBidi(daySecView.getWindPower())));
        }
        // The height is set even when the view is GONE.
        setTextViewHeight(holder.windLevelView,
                mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_20dp),
                mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_12dp));

        // Air quality is only shown for a China time zone in Chinese. A null AQI clears the view's
        // text.
        if (AppUtils.isChinaTimeZone(daySecView.getTimeZoneId()) && BuildersKt.isChinese()) {
            if (daySecView.getAqi() != null) {
                int aqiIndex = daySecView.getAqi();
                String airQualityString = LifeIndexHelper.getAqiLevelText(aqiIndex, WeatherApplication.getInstance());
                holder.airQualityView.setText(airQualityString);
            } else {
                holder.airQualityView.setText("");
            }
        } else {
            holder.airQualityView.setVisibility(View.GONE);
        }

        // With touch exploration on, each child is excluded from accessibility and the column gets
        // one content description, so it is announced as a single item.
        if (AppUtils.isTouchExplorationEnabled2(mContext)) {
            holder.dayOfWeekView.setImportantForAccessibility(
                    View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            holder.dateTimeView.setImportantForAccessibility(
                    View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            holder.dayWeatherDescView.setImportantForAccessibility(
                    View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            holder.dayWeatherTempView.setImportantForAccessibility(
                    View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            holder.nightWeatherTempView.setImportantForAccessibility(
                    View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            holder.nightWeatherDescView.setImportantForAccessibility(
                    View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            holder.windDirectionView.setImportantForAccessibility(
                    View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            holder.windLevelView.setImportantForAccessibility(
                    View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            holder.airQualityView.setImportantForAccessibility(
                    View.IMPORTANT_FOR_ACCESSIBILITY_NO);

            // Empty when there is no wind level, matching the visibility rule above; otherwise the
            // unformatted integer goes into the wind_power_unit string.
            String windLevelDesc = daySecView.getWindPower() == null || daySecView.getWindPower() == -1
                    ? "" : AppContextHolder.getContext().getString(
                    R.string.wind_power_unit, daySecView.getWindPower() + "");
            // Only the China time zone branch appends the AQI level text, passing getAqi()
            // directly, so a null AQI here is handled inside LifeIndexHelper. The other branch
            // instead puts a space between the night text and the wind direction.
            if (AppUtils.isChinaTimeZone(daySecView.getTimeZoneId())) {
                holder.itemLayout.setContentDescription(daySecView.getWeek()
                        + DateUtils2.formatDateLocalized(daySecView.getObsDate(),
                        mContext, daySecView.getTimeZone())
                        + " " + mContext.getString(R.string.day) + daySecView.getDayWeatherText()
                        + AppUtils.formatTemperatureRange(mContext, mContext.getString(R.string.highest_temperature,
                        formatTemperature(daySecView.getHighTemp())))
                        + AppUtils.formatTemperatureRange(mContext, mContext.getString(R.string.lowest_temperature,
                        formatTemperature(daySecView.getLowTemp()))) + mContext.getString(R.string.evening)
                        + daySecView.getNightWeatherText() + daySecView.getWindDirection()
                        + windLevelDesc + " "
                        + LifeIndexHelper.getAqiLevelText(daySecView.getAqi(), WeatherApplication.getInstance()));
            } else {
                holder.itemLayout.setContentDescription(daySecView.getWeek()
                        + DateUtils2.formatDateLocalized(daySecView.getObsDate(), mContext,
                        daySecView.getTimeZone())
                        + " " + mContext.getString(R.string.day) + daySecView.getDayWeatherText()
                        + AppUtils.formatTemperatureRange(mContext, mContext.getString(R.string.highest_temperature,
                        formatTemperature(daySecView.getHighTemp())))
                        + AppUtils.formatTemperatureRange(mContext, mContext.getString(R.string.lowest_temperature,
                        formatTemperature(daySecView.getLowTemp())))
                        + mContext.getString(R.string.evening) + daySecView.getNightWeatherText() + " "
                        + daySecView.getWindDirection() + windLevelDesc);
            }
        }
        // Runs for every non-null row, so alphas left by a previously bound row are overwritten.
        setViewsVisbility(holder, daySecView);
    }

    @Override
    public final int getItemCount() {
        return mDayWeatherList.size();
    }

    /**
     * Formats the stored Fahrenheit value in the chosen unit with the temperature_unit pattern.
     */
    private static String formatTemperature(int tempInt) {
        String res;
        Context context = AppContextHolder.getContext();
        String formatString = context.getString(R.string.temperature_unit);
        // FloatFormatter.toDisplayTemp converts the stored value and BuildersKt.formatWithUnit
        // places it into the pattern; the pattern string is looked up again on every call.
        res = BuildersKt.formatWithUnit(FloatFormatter.toDisplayTemp(tempInt), formatString);
        return res;
    }

    // Past days are drawn semi-transparent
    private void setViewsVisbility(PerDayForecastViewHolder holder, DayForecastItem daySecView) {
        // Each view gets an alpha in both cases, so a recycled holder that showed a past day
        // returns to 1 for a current one. Date, weather text and wind views are not touched here.
        boolean isPastDay = daySecView.isPast();
        holder.dayOfWeekView.setAlpha(isPastDay ? 0.6f : 1f);
        holder.dayWeatherIconView.setAlpha(isPastDay ? 0.6f : 1f);
        holder.dayWeatherTempView.setAlpha(isPastDay ? 0.6f : 1f);
        holder.nightWeatherTempView.setAlpha(isPastDay ? 0.6f : 1f);
        holder.nightWeatherIconView.setAlpha(isPastDay ? 0.6f : 1f);
        holder.airQualityView.setAlpha(!isPastDay ? 1f : 0.6f);
    }

    /**
     * Mutates the view's existing LayoutParams in place, so the view must already have params from
     * inflation, and sets them back so a new layout is requested. compactHeight applies when
     * mIsCompactLayout is true, originHeight otherwise.
     */
    private void setTextViewHeight(TextView textView, int compactHeight, int originHeight) {
        ViewGroup.LayoutParams params = textView.getLayoutParams();
        params.height = mIsCompactLayout ? compactHeight : originHeight;
        textView.setLayoutParams(params);
    }

    /**
     * PerDayForecastViewHolder
     */
    public static class PerDayForecastViewHolder extends RecyclerView.ViewHolder {
        TextView dayOfWeekView;


        TextView dateTimeView;

        TextView dayWeatherDescView;

        ImageView dayWeatherIconView;

        TextView dayWeatherTempView;

        SecondDayForecastChartLineView chartView;

        TextView nightWeatherTempView;

        ImageView nightWeatherIconView;

        TextView nightWeatherDescView;

        TextView windDirectionView;

        TextView windLevelView;

        TextView airQualityView;

        LinearLayout itemLayout;


        /**
         * 构造函数
         *
         * @param itemView view
         */
        public PerDayForecastViewHolder(@NonNull View itemView) {
            super(itemView);
            // Each child is looked up once per holder so binding does no lookups; an id missing
            // from the inflated layout would leave its field null.
            dayOfWeekView = itemView.findViewById(R.id.tv_day_of_week);
            dateTimeView = itemView.findViewById(R.id.tv_date_time);
            dayWeatherDescView = itemView.findViewById(R.id.tv_day_weather_desc);
            dayWeatherIconView = itemView.findViewById(R.id.iv_day_weather_icon);
            dayWeatherTempView = itemView.findViewById(R.id.tv_day_weather_temp);
            nightWeatherTempView = itemView.findViewById(R.id.iv_night_weather_temp);
            nightWeatherIconView = itemView.findViewById(R.id.iv_night_weather_icon);
            nightWeatherDescView = itemView.findViewById(R.id.tv_night_weather_desc);
            windDirectionView = itemView.findViewById(R.id.tv_wind_direction);
            windLevelView = itemView.findViewById(R.id.tv_wind_level);
            airQualityView = itemView.findViewById(R.id.tv_air_quality);
            chartView = itemView.findViewById(R.id.chart_path_view);
            itemLayout = itemView.findViewById(R.id.recycle_layout);
        }
    }
}
