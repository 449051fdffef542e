/*
 * Turns a list of hourly forecasts into a draggable line chart of felt temperature, with actual
 * temperature as a second curve, weather icons above the points and hour labels below. bindItem
 * keeps only entries from midnight of the current day in the item's time zone and builds the
 * curves, icons and texts in one pass. It then derives a y-axis in steps of 5 from the felt
 * temperatures and stores its ends in minY and maxY. Those ends are converted to Celsius if needed
 * and passed to findColorStop, which blends the shared temperature color stops into the background
 * gradient. Finally the chart receives its offsets and the fractional point that marks the current
 * time.
 */
package com.hihonor.android.totemweather.secondpage.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;

import com.hihonor.android.totemweather.IconCodeMapper2;
import com.hihonor.android.totemweather.WeatherIconResolver;
import com.hihonor.android.totemweather.SecondItemData;
import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.CollectionUtils;
import com.hihonor.android.totemweather.BuildersKt;
import java.util.Collections;
import com.hihonor.android.totemweather.FeelingTempChartItem;
import com.hihonor.android.totemweather.LogUtils;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.StringUtils;
import com.hihonor.android.totemweather.FloatFormatter;
import com.hihonor.android.totemweather.DateUtils2;
import com.hihonor.android.totemweather.WeatherSettings;
import com.hihonor.android.totemweather.WeatherInfoUtils;
import com.hihonor.android.totemweather.entity.WeatherSecondHourlyInfo;
import com.hihonor.android.totemweather.entity.secondview.CurveData;
import com.hihonor.android.totemweather.entity.secondview.LineChartSecondInfo;
import com.hihonor.android.totemweather.view.second.SecondLineChartDraggableView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.Triple;

public final class ChartFeelingTempViewHolder extends BasicViewHolder {

    private final String logTag;

    /**
     * Lowest y-axis label value from the last bind that had at least one point. An empty point
     * list leaves the previous value in place. It also serves as the gradient minimum and as the
     * chart's top offset.
     */
    private int minY;

    /**
     * Highest y-axis label value, set in the same pass as minY. It is passed to the chart as its y
     * length and used as the gradient maximum.
     */
    private int maxY;

    public ChartFeelingTempViewHolder(View view) {
        super(view);
        this.logTag = "ChartFeelingTempViewHolder";
    }

    /**
     * Returns the temperature paired with its color, interpolated between the surrounding color stops.
     */
    private final Pair findColorStop(float targetTemperature) {
        // A target below the first stop or above the last takes that end stop's color unchanged.
        // Anything in between is matched to the first segment whose two stop temperatures enclose
        // it.
        ArrayList stops = AppUtils.getTemperatureColorStops();
        if (targetTemperature < ((Number) ((Pair) CollectionUtils.first(stops)).getFirst()).floatValue()) {
            return new Pair<>(targetTemperature, ((Pair) CollectionUtils.first(stops)).getSecond());
        }
        if (targetTemperature > ((Number) ((Pair) CollectionUtils.last(stops)).getFirst()).floatValue()) {
            return new Pair<>(targetTemperature, ((Pair) CollectionUtils.last(stops)).getSecond());
        }
        int index = 0;
        for (Object item : stops) {
            int nextIndex = index + 1;
            Pair pair = (Pair) item;
            // The last stop has no successor, so it never starts a segment.
            if (index < stops.size() - 1) {
                Pair nextPair = (Pair) stops.get(nextIndex);
                float start = ((Number) pair.getFirst()).floatValue();
                float end = ((Number) nextPair.getFirst()).floatValue();
                if (targetTemperature <= end && start <= targetTemperature) {
                    // Each RGB channel is blended linearly. With stops at 0 and 10 and a target of
                    // 2.5, fraction is 0.25, so a red channel going from 0 to 200 becomes 50. The
                    // (int) casts truncate fractional channel values.
                    float fraction = (targetTemperature - start) / (end - start);
                    int red = Color.red(((Number) pair.getSecond()).intValue());
                    int green = Color.green(((Number) pair.getSecond()).intValue());
                    int blue = Color.blue(((Number) pair.getSecond()).intValue());
                    int red2 = Color.red(((Number) nextPair.getSecond()).intValue());
                    int green2 = Color.green(((Number) nextPair.getSecond()).intValue());
                    int blue2 = Color.blue(((Number) nextPair.getSecond()).intValue());
                    int mixedRed = (int) ((red2 - red) * fraction + red);
                    int mixedGreen = (int) ((green2 - green) * fraction + green);
                    int mixedBlue = (int) ((blue2 - blue) * fraction + blue);
                    try {
                        // Color.rgb builds an opaque color, so any alpha in the stop colors is
                        // dropped. A failure is only logged, and the loop goes on to later
                        // segments.
                        int rgb = Color.rgb(mixedRed, mixedGreen, mixedBlue);
                        return new Pair<>(targetTemperature, rgb);
                    } catch (Exception e) {
                        String str = "total addLineItem error:" + e;
                        LogUtils.e(this.logTag, str);
                    }
                }
            }
            index = nextIndex;
        }
        // Reached only if no segment enclosed the target, for example when the target is NaN. The
        // callers skip a null result, so the gradient loses that end.
        return null;
    }

    @Override
    public final void bindItem(BasicViewHolder viewHolder, int position, SecondItemData itemData) {
        // Other item types are ignored, and the chart keeps its previous content.
        if (!(itemData instanceof FeelingTempChartItem)) {
            return;
        }
        SecondLineChartDraggableView chartView = (SecondLineChartDraggableView) viewHolder.findCachedView(R.id.second_chart_feeling);
        HwTextView titleView = (HwTextView) viewHolder.findCachedView(R.id.second_chart_feeling_title);
        FeelingTempChartItem data = (FeelingTempChartItem) itemData;
        // The title is only made visible here and never hidden, so a reused holder bound to an
        // unloaded item keeps its earlier visibility.
        if (data.isLoaded) {
            titleView.setVisibility(0);
        }
        Context context = getRootView().getContext();
        LineChartSecondInfo lineChartSecondInfo = new LineChartSecondInfo();
        ArrayList<CurveData> feelingCurve = new ArrayList<>();
        ArrayList hourlyList = data.items;
        // With no hourly data the chart is cleared, and none of the module, tab, axis or gradient
        // settings below are applied.
        if (hourlyList == null || hourlyList.isEmpty()) {
            chartView.resetData();
            return;
        }
        chartView.setExtraInfo(data.moduleName);
        chartView.setCardType(data.tabTag);
        chartView.setSubType(data.secondTabTag);
        ArrayList<CurveData> temperatureCurve = new ArrayList<>();
        ArrayList<Bitmap> iconBitmaps = new ArrayList<>();
        ArrayList<Integer> iconResIds = new ArrayList<>();
        long currentTimeMillis = System.currentTimeMillis();
        // hourStart holds midnight of the current day in the item's time zone, and every hour
        // count below is measured from it.
        long hourStart = DateUtils2.getDayStartMillis(currentTimeMillis, data.timeZone);
        // Whole hours since that midnight, truncated: at 14:40 local time this is 14.
        long currentHour = (currentTimeMillis - hourStart) / 3600000L;
        ArrayList<String> weatherTexts = new ArrayList<>();
        ArrayList<String> timeLabels = new ArrayList<>();
        int size = data.items.size();
        // skipped counts the entries dated before midnight, so pointIndex numbers only the kept
        // entries, starting from 0.
        int skipped = 0;
        boolean noLaterHour = true;
        float currentPosition = 0.0f;
        int startHour = 0;
        for (int index = 0; index < size; index++) {
            WeatherSecondHourlyInfo weatherSecondHourlyInfo = (WeatherSecondHourlyInfo) data.items.get(index);
            // Entries before today's midnight produce no point, label, icon or text.
            if (weatherSecondHourlyInfo.mDateTime < hourStart) {
                skipped++;
            } else {
                long hoursFromStart = (weatherSecondHourlyInfo.mDateTime - hourStart) / 3600000L;
                int pointIndex = index - skipped;
                // startHour records the hour of the first kept entry and later becomes the chart's
                // time offset.
                if (pointIndex == 0) {
                    startHour = (int) hoursFromStart;
                }
                int hour = (int) hoursFromStart;
                String timeLabel;
                // Only an entry exactly 24 hours after midnight gets the tomorrow label, shown as
                // hour 0. Later hours fall through and are labeled by hour modulo 24 alone.
                if (hour == 24) {
                    String tomorrow = context.getResources().getString(R.string.tomorrow_date);
                    timeLabel = DateUtils2.formatLabeledHour(context, (int) (hoursFromStart % 24), tomorrow);
                } else {
                    int hourOfDay = hour % 24;
                    // In 12-hour mode the label is formatted from a timestamp rebuilt within
                    // today, so hour 26 is formatted as 02:00 of the current day.
                    timeLabel = DateFormat.is24HourFormat(context) ? DateUtils2.formatHourTime(context, (int) (hoursFromStart % 24))
                            : DateUtils2.formatDateTimeText(hourOfDay * 3600000L + hourStart, context, data.timeZone);
                }
                // Fractional x position of the current time. With pointIndex 3 at hour 14 and the
                // clock at 14:30, this gives 3 + 14.5 - 14 = 3.5.
                if (currentHour == hoursFromStart) {
                    currentPosition = (float) pointIndex + (float) ((currentTimeMillis - hourStart) / 3.6E06) - hoursFromStart;
                }
                // Any entry after the current hour clears noLaterHour. That flag decides at the
                // end whether currentPosition or currentHour is selected.
                if (hoursFromStart > currentHour) {
                    noLaterHour = false;
                }
                timeLabels.add(timeLabel);
                String rainText;
                // Rain text is null for entries at or before now. For later entries it is empty
                // unless the weather code counts as rain and the probability is above zero.
                // Because the value is a float, 60 prints as "60.0%".
                if (currentTimeMillis < weatherSecondHourlyInfo.mDateTime) {
                    float rainProbability = weatherSecondHourlyInfo.mRainProbability;
                    if (!FloatFormatter.isRainWeatherCode(weatherSecondHourlyInfo.mWeatherIcon)) {
                        rainProbability = 0.0f;
                    }
                    rainText = Float.compare(rainProbability, 0.0f) > 0 ? StringUtils.wrapBidi(rainProbability + "%") : "";
                } else {
                    rainText = null;
                }
                int iconResId = WeatherIconResolver.getIconResource(IconCodeMapper2.convertCode(weatherSecondHourlyInfo.mWeatherIcon, weatherSecondHourlyInfo.isDayTime()));
                int feelingTemperature = FloatFormatter.toDisplayTemp(weatherSecondHourlyInfo.mFeelingTemperature);
                Drawable drawable = AppCompatResources.getDrawable(getRootView().getContext(), iconResId);
                String logTag = this.logTag;
                // The bitmap and id lists grow together only when both the drawable and its bitmap
                // exist, so they can hold fewer entries than the curves.
                if (drawable != null) {
                    Bitmap bitmap = AppUtils.drawableToBitmap(drawable);
                    if (bitmap != null) {
                        iconBitmaps.add(bitmap);
                        iconResIds.add(Integer.valueOf(iconResId));
                    } else {
                        LogUtils.e(logTag, "Failed to convert drawable to bitmap for resource: " + iconResId);
                    }
                } else {
                    LogUtils.e(logTag, "Drawable not found for resource: " + iconResId);
                }
                int temperature = FloatFormatter.toDisplayTemp(weatherSecondHourlyInfo.mTemp);
                String actualText = StringUtils.concat(context.getString(R.string.actual_temperature, String.valueOf(temperature)), context.getResources().getString(R.string.temperature_unit));
                // The felt-temperature point carries the actual-temperature text in two slots,
                // plus the icon id and the rain text. The second curve carries only the actual
                // temperature and its label.
                feelingCurve.add(new CurveData(pointIndex, feelingTemperature, feelingTemperature + context.getResources().getString(R.string.temperature_unit), null, actualText, Integer.valueOf(iconResId), actualText, null, rainText));
                temperatureCurve.add(new CurveData(pointIndex, temperature, temperature + context.getResources().getString(R.string.temperature_unit), null, null, null, null, null, null));
                // Descriptions are collected for every point but are only handed to the chart when
                // BuildersKt.isZh() is true.
                weatherTexts.add(WeatherInfoUtils.getWeatherDescription(weatherSecondHourlyInfo.mWeatherIcon, getRootView().getContext()));
            }
        }
        lineChartSecondInfo.setCurveDataList(feelingCurve);
        lineChartSecondInfo.setCurveDataList2(temperatureCurve);
        lineChartSecondInfo.setXTopBitmapData(iconBitmaps);
        lineChartSecondInfo.setXTopBitmapDrawnId(iconResIds);
        lineChartSecondInfo.setShowBgColor(false);
        List yLabels;
        // With no kept points the axis gets no labels, and minY and maxY keep their earlier
        // values.
        if (feelingCurve.isEmpty()) {
            yLabels = Collections.EMPTY_LIST;
        } else {
            int itemY = feelingCurve.get(0).getItemY();
            for (CurveData curveData : feelingCurve) {
                int itemY2 = curveData.getItemY();
                if (itemY > itemY2) {
                    itemY = itemY2;
                }
            }
            // Leave a margin below the lowest point and align it to a multiple of 5
            itemY -= 15;
            if (itemY % 5 != 0) {
                // Integer division truncates toward zero. A lowest point of 22 gives 7 and then 5,
                // while a lowest point of -3 gives -18 and then -15.
                itemY = itemY / 5 * 5;
            }
            this.minY = itemY;
            int itemY3 = feelingCurve.get(0).getItemY();
            for (CurveData curveData2 : feelingCurve) {
                int itemY4 = curveData2.getItemY();
                if (itemY3 < itemY4) {
                    itemY3 = itemY4;
                }
            }
            // Labels step by 5 from the axis minimum. With an axis minimum of 5 and a highest
            // point of 30, this gives 25 / 5 + 5 = 10 labels from 5° to 50°, and maxY becomes 50.
            int labelCount = (itemY3 - itemY) / 5 + 5;
            if (labelCount > 0) {
                this.maxY = (labelCount - 1) * 5 + itemY;
            }
            ArrayList<String> labels = new ArrayList<>(labelCount);
            for (int labelIndex = 0; labelIndex < labelCount; labelIndex++) {
                labels.add(labelIndex * 5 + itemY + "\u00b0");
            }
            yLabels = labels;
        }
        lineChartSecondInfo.setYLeftData(yLabels);
        float minValue = this.minY;
        float maxValue = this.maxY;
        ArrayList stops = AppUtils.getTemperatureColorStops();
        // When the setting is not Celsius, the axis ends are converted to Celsius before being
        // compared with the color stops.
        if (!WeatherSettings.isCelsius()) {
            minValue = FloatFormatter.fahrenheitToCelsius(minValue);
        }
        if (!WeatherSettings.isCelsius()) {
            maxValue = FloatFormatter.fahrenheitToCelsius(maxValue);
        }
        // Each gradient entry is (temperature, color, position in 0..1 across the range).
        // With a range of 5 to 50, a stop at 20 sits at (20 - 5) / 45 ≈ 0.33.
        ArrayList<Triple> gradientStops = new ArrayList<>();
        Pair minStop = findColorStop(minValue);
        if (minStop != null) {
            // The color at the range minimum is pinned to position 0.
            gradientStops.add(new Triple(minStop.getFirst(), minStop.getSecond(), Float.valueOf(0.0f)));
        }
        for (Pair pair : (ArrayList<Pair>) stops) {
            // Only stops strictly inside the range are added here. The range ends are handled
            // before and after this loop.
            if (((Number) pair.getFirst()).floatValue() > minValue && ((Number) pair.getFirst()).floatValue() < maxValue) {
                gradientStops.add(new Triple(pair.getFirst(), pair.getSecond(), Float.valueOf((((Number) pair.getFirst()).floatValue() - minValue) / (maxValue - minValue))));
            }
        }
        Pair maxStop = findColorStop(maxValue);
        if (maxStop != null) {
            // The color at the range maximum is pinned to position 1.
            gradientStops.add(new Triple(maxStop.getFirst(), maxStop.getSecond(), Float.valueOf(1.0f)));
        }
        // Colors and proportions are read from gradientStops in the same order, so index i of each
        // array describes the same stop.
        ArrayList<Integer> colors = new ArrayList<>(CollectionUtils.sizeOrDefault(gradientStops));
        for (Triple triple : gradientStops) {
            colors.add(Integer.valueOf(((Number) triple.getSecond()).intValue()));
        }
        lineChartSecondInfo.setBgColorArray(CollectionUtils.toIntArray(colors));
        ArrayList<Float> proportions = new ArrayList<>(CollectionUtils.sizeOrDefault(gradientStops));
        for (Triple triple : gradientStops) {
            proportions.add(Float.valueOf(((Number) triple.getThird()).floatValue()));
        }
        lineChartSecondInfo.setBgColorProportion(proportions);
        lineChartSecondInfo.setXBottomData(timeLabels);
        if (BuildersKt.isZh()) {
            lineChartSecondInfo.setDescribeTopData(weatherTexts);
        }
        // minY and maxY set the chart's vertical range, and startHour aligns its time axis with
        // the first kept entry.
        chartView.setTopOffset(this.minY);
        chartView.setYLength(this.maxY);
        chartView.setTimeOffset(startHour);
        // If some entry lies after the current hour, the fractional currentPosition is selected.
        // Otherwise the whole currentHour is passed as a float.
        chartView.selectIndex(lineChartSecondInfo, !noLaterHour ? currentPosition : currentHour);
    }
}
