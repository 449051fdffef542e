/*
 * Binds the current air-quality card: a title row, the AQI number and description, a gradient bar
 * with the AQI marked on it, and six pollutant rows (co, no2, so2, o3, pm10, pm25). The bar's
 * stops come from AppUtils.getTemperatureColorStops, and one extra stop may be added so the marker
 * fits on the bar. Every pollutant row takes the same steps. A null value becomes -1, which shows
 * the placeholder string and clears the swatch tint. Otherwise the formatted value is shown and
 * the swatch is tinted from that pollutant's level array. Two private static helpers handle the
 * title span and the tint.
 */
package com.hihonor.android.totemweather.secondpage.viewholder;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.AirQualityItem;
import com.hihonor.android.totemweather.AppContext;
import com.hihonor.android.totemweather.SecondItemData;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WeatherUtils;
import com.hihonor.android.totemweather.view.second.GradientHorizontalBarView;

import java.util.ArrayList;

import kotlin.Pair;

public class AirQualityCurrentViewHolder extends BasicViewHolder {
    /**
     * Application context taken from AppContext when the holder is created; it is used below for
     * the placeholder string, the level arrays and the colour lookups.
     */
    private Context currentContext;

    public AirQualityCurrentViewHolder(View view) {
        super(view);
        this.currentContext = AppContext.getContext();
    }

    /**
     * Shrinks only the last character of str, leaving the rest at the view's size. str must be
     * non-empty, because the span starts at length - 1.
     */
    private static void setUnitSpan(TextView textView, String str, float textsize) {
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        // The int cast truncates toward zero: 40px gives 26px and 42px gives 28px.
        // AbsoluteSizeSpan with an int size reads it as pixels, which matches getTextSize().
        int newSize = (int) (textsize * 2.0f / 3.0f);

        int length = builder.length();
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(newSize);
        builder.setSpan(absoluteSizeSpan, length - 1, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(builder);
    }

    /**
     * A resource id of 0 means no colour was found, so the view's current background tint is kept.
     */
    private static void applyTint(Context context, View view, int colorResId) {
        if (colorResId != 0) {
            ViewCompat.setBackgroundTintList(view, ContextCompat.getColorStateList(context, colorResId));
        }
    }

    /**
     * Does nothing unless the item is an AirQualityItem. Views come from findCachedView on the
     * passed holder, not on this instance.
     */
    @Override // com.hihonor.android.totemweather.secondpage.viewholder.BasicViewHolder
    public final void bindItem(@NonNull BasicViewHolder basicViewHolder, int i, @NonNull SecondItemData baseAdapterItem) {
        if (baseAdapterItem instanceof AirQualityItem) {
            AirQualityItem airQualityItem = (AirQualityItem) baseAdapterItem;

            TextView textViewAqi = (TextView) basicViewHolder.findCachedView(R.id.current_aqi);
            GradientHorizontalBarView gradientHorizontalBarView =
                    (GradientHorizontalBarView) basicViewHolder.findCachedView(R.id.current_aqi_bar);
            TextView textViewAqiDes = (TextView) basicViewHolder.findCachedView(R.id.current_aqi_desc);
            View titleLayout = basicViewHolder.findCachedView(R.id.air_quality_title_layout);
            // Boolean.TRUE.equals keeps a null isTitleVisible from being unboxed; null and false
            // both hide the title row.
            titleLayout.setVisibility(Boolean.TRUE.equals(airQualityItem.isTitleVisible()) ? View.VISIBLE : View.GONE);
            TextView airQualityTitle = (TextView) basicViewHolder.findCachedView(R.id.air_quality_title);
            airQualityTitle.setText(airQualityItem.getTitle());
            ImageView airQualityIcon = (ImageView) basicViewHolder.findCachedView(R.id.air_quality_icon);
            // Aligns the icon against the title using the body2 text size and the dimen_16dp
            // value, both read as pixel offsets.
            AppUtils.alignIconToText(
                    airQualityIcon,
                    airQualityItem.getTitle(),
                    AppContext.getContext().getResources().getDimensionPixelOffset(R.dimen.androidhnext_attr_text_size_body2),
                    AppContext.getContext().getResources().getDimensionPixelOffset(R.dimen.dimen_16dp));
            // Passes the icon's current drawable through WeatherUtils.mirrorDrawable and sets the
            // result back on the same view.
            airQualityIcon.setImageDrawable(WeatherUtils.mirrorDrawable(currentContext, airQualityIcon.getDrawable()));
            textViewAqi.setText(airQualityItem.getAqiText());
            textViewAqiDes.setText(airQualityItem.getAqiDesc());

            ArrayList<Pair<Float, Integer>> temperatureColorList = AppUtils.getTemperatureColorStops();
            // Extend the bar past the last stop when the current AQI is beyond it
            if (airQualityItem.getAqiValue() != null
                    && airQualityItem.getAqiValue() + 30f > temperatureColorList.get(temperatureColorList.size() - 1).getFirst()) {
                // The new stop sits 30 above the AQI and reuses the last stop's colour, so the
                // marker is not pinned to the right end. For example, if the last stop were 300
                // and the AQI 290, then 320 > 300 and a stop (320, last colour) is appended. A
                // null AQI leaves the list unchanged.
                temperatureColorList.add(new Pair<>(
                        airQualityItem.getAqiValue() + (30f * 1.0f),
                        temperatureColorList.get(temperatureColorList.size() - 1).getSecond()));
            }
            // The range runs from the first stop to the last one after any extension, so this must
            // come after the add above. The list must be non-empty and its stops ordered by value.
            gradientHorizontalBarView.setRange(
                    temperatureColorList.get(0).getFirst(),
                    temperatureColorList.get(temperatureColorList.size() - 1).getFirst());
            gradientHorizontalBarView.setItems(temperatureColorList);
            // With a null AQI, no selected value is set on the bar here.
            if (airQualityItem.getAqiValue() != null) {
                gradientHorizontalBarView.setSelectedValue(airQualityItem.getAqiValue());
            }

            TextView titleCo = (TextView) basicViewHolder.findCachedView(R.id.co_title);
            TextView valueCo = (TextView) basicViewHolder.findCachedView(R.id.co_value);
            View colorViewCo = basicViewHolder.findCachedView(R.id.co_color_view);
            // The co, pm10 and pm25 titles are set as plain text; only no2, so2 and o3 go through
            // setUnitSpan.
            titleCo.setText(AppContext.getContext().getString(R.string.co));
            // -1 marks a missing reading, so a reported value of exactly -1 is also shown as
            // missing.
            float coValue = airQualityItem.getCo() == null ? -1f : airQualityItem.getCo();
            if (coValue == -1f) {
                valueCo.setText(currentContext.getString(R.string.weather_data_replace_holder));
                // Clearing the tint matters on a reused holder, where the swatch could still carry
                // a colour from an earlier bind.
                ViewCompat.setBackgroundTintList(colorViewCo, null);
            } else {
                valueCo.setText(AppUtils.formatNumber(airQualityItem.getCo()));
                // The reading is rounded up before the level lookup: 0.4 becomes 1 and 4.0 stays
                // 4. The result is then matched against the co level array.
                int coColorRes = WeatherUtils.getAqiLevelColorRes(
                        currentContext,
                        (int) Math.ceil(coValue),
                        currentContext.getResources().getIntArray(R.array.secondary_co_level_array));
                applyTint(currentContext, colorViewCo, coColorRes);
            }

            TextView titleNo2 = (TextView) basicViewHolder.findCachedView(R.id.no2_title);
            TextView valueNo2 = (TextView) basicViewHolder.findCachedView(R.id.no2_value);
            View colorViewNo2 = basicViewHolder.findCachedView(R.id.no2_color_view);
            String no2 = AppContext.getContext().getString(R.string.no2);
            // Only the last character of the no2 title is drawn smaller.
            setUnitSpan(titleNo2, no2, titleNo2.getTextSize());
            float no2Value = airQualityItem.getNo2() == null ? -1f : airQualityItem.getNo2();
            if (no2Value == -1f) {
                valueNo2.setText(currentContext.getString(R.string.weather_data_replace_holder));
                ViewCompat.setBackgroundTintList(colorViewNo2, null);
            } else {
                valueNo2.setText(AppUtils.formatNumber(airQualityItem.getNo2()));
                int no2ColorRes = WeatherUtils.getAqiLevelColorRes(
                        currentContext,
                        (int) Math.ceil(no2Value),
                        currentContext.getResources().getIntArray(R.array.secondary_no2_level_array));
                applyTint(currentContext, colorViewNo2, no2ColorRes);
            }

            TextView titleSo2 = (TextView) basicViewHolder.findCachedView(R.id.so2_title);
            TextView valuetSo2 = (TextView) basicViewHolder.findCachedView(R.id.so2_value);
            View colorViewSo2 = basicViewHolder.findCachedView(R.id.so2_color_view);
            String so2 = AppContext.getContext().getString(R.string.so2);
            setUnitSpan(titleSo2, so2, titleSo2.getTextSize());
            float so2Value = airQualityItem.getSo2() == null ? -1f : airQualityItem.getSo2();
            if (so2Value == -1f) {
                valuetSo2.setText(currentContext.getString(R.string.weather_data_replace_holder));
                ViewCompat.setBackgroundTintList(colorViewSo2, null);
            } else {
                valuetSo2.setText(AppUtils.formatNumber(airQualityItem.getSo2()));
                int no2ColorRes = WeatherUtils.getAqiLevelColorRes(
                        currentContext,
                        (int) Math.ceil(so2Value),
                        currentContext.getResources().getIntArray(R.array.secondary_so2_level_array));
                applyTint(currentContext, colorViewSo2, no2ColorRes);
            }

            TextView titleO3 = (TextView) basicViewHolder.findCachedView(R.id.o3_title);
            TextView valueO3 = (TextView) basicViewHolder.findCachedView(R.id.o3_value);
            View colorViewO3 = basicViewHolder.findCachedView(R.id.o3_color_view);
            String o3 = AppContext.getContext().getString(R.string.o3);
            setUnitSpan(titleO3, o3, titleO3.getTextSize());
            float o3Value = airQualityItem.getO3() == null ? -1f : airQualityItem.getO3();
            if (o3Value == -1f) {
                valueO3.setText(currentContext.getString(R.string.weather_data_replace_holder));
                ViewCompat.setBackgroundTintList(colorViewO3, null);
            } else {
                valueO3.setText(AppUtils.formatNumber(airQualityItem.getO3()));
                int no2ColorRes = WeatherUtils.getAqiLevelColorRes(
                        currentContext,
                        (int) Math.ceil(o3Value),
                        currentContext.getResources().getIntArray(R.array.secondary_o3_level_array));
                applyTint(currentContext, colorViewO3, no2ColorRes);
            }

            // The pm10 and pm25 rows repeat the co row's steps, each with its own level array.
            TextView titlePm10 = (TextView) basicViewHolder.findCachedView(R.id.pm10_title);
            TextView valuePm10 = (TextView) basicViewHolder.findCachedView(R.id.pm10_value);
            View colorViewPm10 = basicViewHolder.findCachedView(R.id.pm10_color_view);
            titlePm10.setText(AppContext.getContext().getString(R.string.pm10));
            float pm10Value = airQualityItem.getPm10() == null ? -1f : airQualityItem.getPm10();
            if (pm10Value == -1f) {
                valuePm10.setText(currentContext.getString(R.string.weather_data_replace_holder));
                ViewCompat.setBackgroundTintList(colorViewPm10, null);
            } else {
                valuePm10.setText(AppUtils.formatNumber(airQualityItem.getPm10()));
                int pm10ColorRes = WeatherUtils.getAqiLevelColorRes(
                        currentContext,
                        (int) Math.ceil(pm10Value),
                        currentContext.getResources().getIntArray(R.array.secondary_pm10_level_array));
                applyTint(currentContext, colorViewPm10, pm10ColorRes);
            }

            TextView titlePm25 = (TextView) basicViewHolder.findCachedView(R.id.pm25_title);
            TextView valuePm25 = (TextView) basicViewHolder.findCachedView(R.id.pm25_value);
            View colorViewPm25 = basicViewHolder.findCachedView(R.id.pm25_color_view);
            titlePm25.setText(AppContext.getContext().getString(R.string.pm25));
            float pm25Value = airQualityItem.getPm25() == null ? -1f : airQualityItem.getPm25();
            if (pm25Value == -1f) {
                valuePm25.setText(currentContext.getString(R.string.weather_data_replace_holder));
                ViewCompat.setBackgroundTintList(colorViewPm25, null);
            } else {
                valuePm25.setText(AppUtils.formatNumber(airQualityItem.getPm25()));
                int pm25ColorRes = WeatherUtils.getAqiLevelColorRes(
                        currentContext,
                        (int) Math.ceil(pm25Value),
                        currentContext.getResources().getIntArray(R.array.secondary_pm2_5_level_array));
                applyTint(currentContext, colorViewPm25, pm25ColorRes);
            }
        }
    }
}
