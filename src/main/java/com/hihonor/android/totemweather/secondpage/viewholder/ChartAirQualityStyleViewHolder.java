/*
 * Binds an hourly air-quality item to a draggable line chart. Hours before the start of the
 * current day, in the item's time zone, are dropped. Each remaining hour becomes a curve point
 * with its AQI, an hour label and, when the AQI is non-negative, a pollution label and icon. The
 * y-axis top is rounded up in steps of 25 from the highest plotted AQI and kept in maxYAxisValue,
 * which also scales the background gradient built from AppUtils' colour stops through
 * interpolateColorStop. The chart view then receives the assembled LineChartSecondInfo with the y
 * length, the time offset and the indicator position for the current moment.
 */
package com.hihonor.android.totemweather.secondpage.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.EmptyLists;
import com.hihonor.android.totemweather.CollectionUtils;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.SecondItemData;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.ChartAirQualityItem;
import com.hihonor.android.totemweather.DateUtils2;
import com.hihonor.android.totemweather.WeatherInfoUtils;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.entity.WeatherSecondHourlyInfo;
import com.hihonor.android.totemweather.entity.secondview.CurveData;
import com.hihonor.android.totemweather.entity.secondview.LineChartSecondInfo;
import com.hihonor.android.totemweather.view.second.SecondLineChartDraggableView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.Pair;
import kotlin.Triple;

public final class ChartAirQualityStyleViewHolder extends BasicViewHolder {
    /**
     * Top of the y axis, a multiple of 25. It is reassigned only when the chart has points, so a
     * bind where every item is before today reuses the previous bind's value, or 0 on a fresh
     * holder.
     */
    private int maxYAxisValue;

    /**
     * Maps a value to a colour from the stop list: below the first stop or above the last it takes
     * that end stop's colour, and inside it takes a linear RGB blend of the two bracketing stops.
     * The pair holds the input value and the colour, and Color.rgb makes the colour opaque. Null
     * comes back when no adjacent pair yields a colour, as with a NaN input.
     */
    private static Pair interpolateColorStop(float value) {
        ArrayList<Pair<Float, Integer>> stops = AppUtils.getTemperatureColorStops();
        // The first and last entries act as range limits only if the stops are in ascending order
        // of value.
        if (value < ((Number) ((Pair) CollectionUtils.first(stops)).getFirst()).floatValue()) {
            return new Pair<>(Float.valueOf(value), ((Pair) CollectionUtils.first(stops)).getSecond());
        } else if (value > ((Number) ((Pair) CollectionUtils.last(stops)).getFirst()).floatValue()) {
            return new Pair<>(Float.valueOf(value), ((Pair) CollectionUtils.last(stops)).getSecond());
        }
        int index = 0;
        for (Pair<Float, Integer> pair : stops) {
            int nextIndex = index + 1;
            if (index < 0) {
                CollectionUtils.throwCountOverflow();
                throw null;
            }
            // The last stop has no right neighbour, so only adjacent pairs are tested; a value
            // equal to a shared stop matches the lower pair first.
            if (index < stops.size() - 1) {
                Pair<Float, Integer> pair2 = stops.get(nextIndex);
                Float value2 = pair.getFirst();
                Preconditions.checkNotNullExpressionValue(value2, "<get-first>(...)");
                Float value3 = pair2.getFirst();
                Preconditions.checkNotNullExpressionValue(value3, "<get-first>(...)");
                boolean inRange = value <= value3.floatValue() && value2.floatValue() <= value;
                if (inRange) {
                    // blend the two neighbouring stop colours linearly
                    float proportion = (value - value2.floatValue()) / (value3.floatValue() - value2.floatValue());
                    // Example: stops (0, black) and (100, pure red) with value 25 give proportion
                    // 0.25, so red = (255 - 0) * 0.25 + 0 = 63 after truncation, and green and
                    // blue stay 0.
                    int startColor = pair.getSecond().intValue();
                    int endColor = pair2.getSecond().intValue();
                    int red = (int) ((Color.red(endColor) - Color.red(startColor)) * proportion + Color.red(startColor));
                    int green = (int) ((Color.green(endColor) - Color.green(startColor)) * proportion + Color.green(startColor));
                    int blue = (int) ((Color.blue(endColor) - Color.blue(startColor)) * proportion + Color.blue(startColor));
                    try {
                        return new Pair<>(Float.valueOf(value), Integer.valueOf(Color.rgb(red, green, blue)));
                    } catch (Exception e) {
                        // The failure is only logged; the loop moves on to the next pair and falls
                        // through to null if none succeeds.
                        Logger2.e("MagicUtil", "total addLineItem error:" + e);
                    }
                }
            }
            index = nextIndex;
        }
        return null;
    }

    public ChartAirQualityStyleViewHolder(View view) {
        super(view);
    }

    @Override
    public final void bindItem(BasicViewHolder viewHolder, int i, SecondItemData baseAdapterItem) {
        Preconditions.checkParameterNotNull(viewHolder, "viewHolder");
        if (baseAdapterItem instanceof ChartAirQualityItem) {
            SecondLineChartDraggableView airQualityView = (SecondLineChartDraggableView) viewHolder.findCachedView(R.id.second_chart_air_quality);
            ChartAirQualityItem chartItem = (ChartAirQualityItem) baseAdapterItem;
            // The item keeps its hourly entries in an untyped list; they are WeatherSecondHourlyInfo.
            Collection<WeatherSecondHourlyInfo> collection = (ArrayList) chartItem.getItems();
            // An absent or empty list clears the chart before any other setup, so the later
            // non-null checks on the item list only see a non-empty list.
            if (collection == null || collection.isEmpty()) {
                airQualityView.resetData();
                return;
            }
            airQualityView.setExtraInfo(chartItem.moduleName);
            airQualityView.setCardType(chartItem.tabTag);
            airQualityView.setSubType(chartItem.secondTabTag);
            Context context = getRootView().getContext();
            LineChartSecondInfo secondInfo = new LineChartSecondInfo();
            Collection<WeatherSecondHourlyInfo> collection3 = (ArrayList) chartItem.getItems();
            WeatherSecondHourlyInfo maxItem = null;
            if (collection3 != null) {
                // item with the highest AQI
                Iterator<WeatherSecondHourlyInfo> iterator = collection3.iterator();
                if (!iterator.hasNext()) {
                    throw new NoSuchElementException();
                }
                maxItem = iterator.next();
                int maxItemAqi = maxItem.mAqi;
                while (iterator.hasNext()) {
                    WeatherSecondHourlyInfo nextItem = iterator.next();
                    if (maxItemAqi < nextItem.mAqi) {
                        maxItem = nextItem;
                        maxItemAqi = nextItem.mAqi;
                    }
                }
            }
            int maxAqi = 0;
            if (maxItem != null) {
                maxAqi = maxItem.mAqi;
            }
            // The level minus one indexes the level colour array, clamped at 0 so that a level of
            // 0 or below never goes negative.
            int levelIndex = AppUtils.getAqiLevel(maxAqi) - 1;
            if (levelIndex < 0) {
                levelIndex = 0;
            }
            Resources resources = context.getResources();
            int[] levelColors = resources.getIntArray(R.array.color_air_quality_level);
            Preconditions.checkNotNullExpressionValue(levelColors, "getIntArray(...)");
            ArrayList<Integer> originalBgColorArray = new ArrayList<>();
            new ArrayList<Integer>().add(-1);
            int index = 0;
            int length = levelColors.length;
            while (index < length) {
                int color = levelColors[index];
                // Keeps the colours up to and including the peak AQI's level; levelIndex 2 keeps
                // the first three.
                if (index <= levelIndex) {
                    originalBgColorArray.add(Integer.valueOf(color));
                }
                index++;
            }
            long now = System.currentTimeMillis();
            // Start of today in the item's time zone; every hour offset below is measured from it,
            // so 01:00 tomorrow is offset 25.
            Long todayMillis = DateUtils2.getDayStartMillis(now, chartItem.getTimeZone());
            Preconditions.checkNotNull(todayMillis);
            // Whole hours elapsed today, truncated: at 14:40 this is 14.
            long nowHour = (now - todayMillis.longValue()) / 3600000L;
            int count = 0;
            int timeOffset = 0;
            float time = 0.0f;
            boolean isRateOne = true;
            ArrayList<String> xBottomData = new ArrayList<>();
            ArrayList<CurveData> curveData = new ArrayList<>();
            ArrayList<String> describeTopData = new ArrayList<>();
            ArrayList<Bitmap> bitmapData = new ArrayList<>();
            ArrayList<Integer> bitmapIdData = new ArrayList<>();
            Collection<WeatherSecondHourlyInfo> collection4 = (ArrayList) chartItem.getItems();
            Preconditions.checkNotNull(collection4);
            int size = collection4.size();
            int pastItems = 0;
            // count tracks the items before today, so chartIndex is the zero-based position among
            // plotted hours; with 3 earlier items, list index 5 becomes chart point 2.
            while (pastItems < size) {
                ArrayList<WeatherSecondHourlyInfo> items = (ArrayList) chartItem.getItems();
                Preconditions.checkNotNull(items);
                WeatherSecondHourlyInfo item = items.get(pastItems);
                Preconditions.checkNotNullExpressionValue(item, "get(...)");
                WeatherSecondHourlyInfo weatherHourlyInfo = item;
                if (weatherHourlyInfo.mDateTime < todayMillis.longValue()) {
                    count++;
                } else {
                    long apartNow = (weatherHourlyInfo.mDateTime - todayMillis.longValue()) / 3600000L;
                    int chartIndex = pastItems - count;
                    if (chartIndex == 0) {
                        timeOffset = (int) apartNow;
                    }
                    // Offset 24 is midnight tomorrow and gets the tomorrow label; other offsets
                    // show the hour of day (offset mod 24) as 24-hour time or as date-time text
                    // for that hour on today's date.
                    String dateStr = (int) apartNow == 24 ? DateUtils2.formatLabeledHour(context, (int) (apartNow % 24), resources.getString(R.string.tomorrow_date)) : DateFormat.is24HourFormat(context) ? DateUtils2.formatHourTime(context, (int) (apartNow % 24)) : DateUtils2.formatDateTimeText((((int) apartNow) % 24) * 3600000L + todayMillis.longValue(), context, chartItem.getTimeZone());
                    // The current hour's item adds the elapsed fraction of the hour to its chart
                    // index: at 14:30 with that item at chart index 5, time = 5 + 14.5 - 14 = 5.5.
                    if (nowHour == apartNow) {
                        time = (float) chartIndex + (float) ((now - todayMillis.longValue()) / 3.6E06) - apartNow;
                    }
                    // Any item after the current hour clears isRateOne, which later switches the
                    // indicator to the fractional time.
                    if (apartNow > nowHour) {
                        isRateOne = false;
                    }
                    xBottomData.add(dateStr);
                    String pollutionLevel = "";
                    // A negative AQI gets an empty label and no icon, so the bitmap lists can be
                    // shorter than the x labels, while describeTopData and curveData keep one
                    // entry per plotted hour.
                    if (weatherHourlyInfo.mAqi >= 0) {
                        pollutionLevel = Preconditions.getPollutionStatus(weatherHourlyInfo.mAqi, context);
                        int airQualityIconId = WeatherInfoUtils.getAirQualityIcon(AppUtils.getAqiLevel(weatherHourlyInfo.mAqi));
                        bitmapData.add(AppUtils.drawableToBitmap(ContextCompat.getDrawable(context, airQualityIconId)));
                        bitmapIdData.add(Integer.valueOf(airQualityIconId));
                    }
                    describeTopData.add(pollutionLevel);
                    String formatItemValue = BuildersKt.formatIntegerBidi(weatherHourlyInfo.mAqi);
                    Preconditions.checkNotNullExpressionValue(formatItemValue, "numberFormat(...)");
                    curveData.add(new CurveData(chartIndex, weatherHourlyInfo.mAqi, formatItemValue, null, pollutionLevel, null, pollutionLevel, null, null));
                }
                pastItems++;
            }
            secondInfo.setCurveDataList(curveData);
            List yLeftData;
            // With no plotted points the y labels are empty and maxYAxisValue is left as it was.
            if (curveData.isEmpty()) {
                yLeftData = EmptyLists.EMPTY;
            } else {
                Iterator<CurveData> it = curveData.iterator();
                if (!it.hasNext()) {
                    throw new NoSuchElementException();
                }
                int maxItemY = it.next().getItemY();
                while (it.hasNext()) {
                    CurveData nextCurveData = it.next();
                    maxItemY = maxItemY < nextCurveData.getItemY() ? nextCurveData.getItemY() : maxItemY;
                }
                // Label count is peak / 25, raised to 3 when below 5, plus 2, then rounded up to
                // even, and only even slots get text. Peak 180: 7, then 9, then 10 labels, top
                // 225, shown 0, 50, 100, 150 and 200. Peak 60: 2, then 3, 5 and 6, top 125, shown
                // 0, 50 and 100.
                int labelNum = maxItemY / 25;
                if (labelNum < 5) {
                    labelNum = 3;
                }
                labelNum += 2;
                if (labelNum % 2 == 1) {
                    labelNum++;
                }
                this.maxYAxisValue = (labelNum - 1) * 25;
                yLeftData = new ArrayList<String>(labelNum);
                for (int j = 0; j < labelNum; j++) {
                    yLeftData.add(j % 2 == 0 ? BuildersKt.formatIntegerBidi(j * 25) : "");
                }
            }
            secondInfo.setYLeftData(yLeftData);
            secondInfo.setXBottomData(xBottomData);
            secondInfo.setXTopBitmapData(bitmapData);
            secondInfo.setXTopBitmapDrawnId(bitmapIdData);
            secondInfo.setMBitmapPadding(resources.getDimensionPixelSize(R.dimen.dimen_3dp));
            if (BuildersKt.isZh()) {
                secondInfo.setDescribeTopData(describeTopData);
            }
            secondInfo.setBgColorAlphaProportion(30);
            // The y length and the gradient proportions below both use maxYAxisValue, so the
            // colours line up with the axis scale.
            airQualityView.setYLength(this.maxYAxisValue);
            airQualityView.setTimeOffset(timeOffset);
            float max = this.maxYAxisValue;
            ArrayList<Pair<Float, Integer>> temperatureColorList = AppUtils.getTemperatureColorStops();
            ArrayList<Triple<Float, Integer, Float>> tempColorList = new ArrayList<>();
            // A first stop below 0 is replaced by the colour interpolated at 0, pinned to
            // proportion 0.
            Pair<Float, Integer> zeroStop = (Pair<Float, Integer>) interpolateColorStop(0.0f);
            if (zeroStop != null) {
                Pair<Float, Integer> firstStop = (Pair<Float, Integer>) CollectionUtils.first(temperatureColorList);
                if (((Number) firstStop.getFirst()).floatValue() < 0.0f) {
                    tempColorList.add(new Triple<>(zeroStop.getFirst(), zeroStop.getSecond(), Float.valueOf(0.0f)));
                } else {
                    // A first stop at 0 or above opens the gradient at proportion first / max;
                    // with max 225 and a first stop at 50 that is about 0.22. A max of 0 is only
                    // logged and adds no stop.
                    float total = max - 0.0f;
                    if (total != 0.0f) {
                        float currentProportion = (((Number) firstStop.getFirst()).floatValue() - 0.0f) / total;
                        tempColorList.add(new Triple<>(firstStop.getFirst(), firstStop.getSecond(), Float.valueOf(currentProportion)));
                    } else {
                        Logger2.e("MagicUtil", "total is zero when total = 0");
                    }
                }
            }
            // Only stops strictly inside (0, max) are placed here, at value / max; with max 125 a
            // stop at 100 sits at 0.8 and a stop at 150 is skipped.
            for (Pair<Float, Integer> pair : temperatureColorList) {
                if (((Number) pair.getFirst()).floatValue() > 0.0f && ((Number) pair.getFirst()).floatValue() < max) {
                    float total = max - 0.0f;
                    if (total != 0.0f) {
                        float currentProportion2 = (((Number) pair.getFirst()).floatValue() - 0.0f) / total;
                        tempColorList.add(new Triple<>(pair.getFirst(), pair.getSecond(), Float.valueOf(currentProportion2)));
                    } else {
                        Logger2.e("MagicUtil", "total is zero when total = 0");
                    }
                }
            }
            // The closing stop: a last stop below max is stretched to proportion 1, otherwise it
            // is placed at last / max, which is above 1 when the last stop exceeds max.
            if (interpolateColorStop(max) != null) {
                Pair<Float, Integer> lastStop = (Pair<Float, Integer>) CollectionUtils.last(temperatureColorList);
                if (((Number) lastStop.getFirst()).floatValue() < max) {
                    tempColorList.add(new Triple<>(lastStop.getFirst(), lastStop.getSecond(), Float.valueOf(1.0f)));
                } else {
                    float total = max - 0.0f;
                    if (total != 0.0f) {
                        float currentProportion3 = (((Number) lastStop.getFirst()).floatValue() - 0.0f) / total;
                        tempColorList.add(new Triple<>(lastStop.getFirst(), lastStop.getSecond(), Float.valueOf(currentProportion3)));
                    } else {
                        Logger2.e("MagicUtil", "total is zero when total = 0");
                    }
                }
            }
            // Colours and proportions are split from the triples into two parallel lists in the
            // same order, so entry k of each describes one gradient stop.
            ArrayList<Integer> bgColors = new ArrayList<>(CollectionUtils.size(tempColorList));
            for (Triple<Float, Integer, Float> colorStop : tempColorList) {
                bgColors.add(Integer.valueOf(((Number) colorStop.getSecond()).intValue()));
            }
            secondInfo.setBgColorArray(CollectionUtils.toIntArray(bgColors));
            ArrayList<Float> bgProportions = new ArrayList<>(CollectionUtils.size(tempColorList));
            for (Triple<Float, Integer, Float> colorStop : tempColorList) {
                bgProportions.add(Float.valueOf(((Number) colorStop.getThird()).floatValue()));
            }
            secondInfo.setBgColorProportion(bgProportions);
            // The indicator sits at nowHour unless some plotted hour lies after the current one,
            // in which case it uses the fractional time from the loop.
            airQualityView.selectIndex(secondInfo, isRateOne ^ true ? time : nowHour);
        }
    }
}
