/*
 * Binds one hour-by-hour visibility item to a draggable line chart. bindItem finds the highest
 * visibility to size the y-axis. For each hour from today's midnight it builds a time label, a
 * rounded value for the top row and a level text from getVisibilityDescription. It also builds a
 * curve point whose styled labels come from buildStyledTitle, which styles the middle of a
 * three-part formatted string. It then fills y-axis labels every 5 units and moves the chart's
 * selection to the current time.
 */
package com.hihonor.android.totemweather.secondpage.viewholder;

import android.content.Context;
import android.icu.util.MeasureUnit;
import android.text.SpannableString;
import android.text.format.DateFormat;
import android.text.style.TextAppearanceSpan;
import android.view.View;

import com.hihonor.android.totemweather.PercentFormatter;
import com.hihonor.android.totemweather.CollectionUtils;
import com.hihonor.android.totemweather.MathUtils;
import com.hihonor.android.totemweather.NumberFormatUtil;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.StringUtils;
import com.hihonor.android.totemweather.SecondItemData;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.DateUtils2;
import com.hihonor.android.totemweather.ChartVisibilityItem;
import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.entity.WeatherSecondHourlyInfo;
import com.hihonor.android.totemweather.entity.secondview.CurveData;
import com.hihonor.android.totemweather.entity.secondview.LineChartSecondInfo;
import com.hihonor.android.totemweather.view.second.SecondLineChartDraggableView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import kotlin.Triple;

/**
 * 能见度
 */

public final class ChartVisibilityViewHolder extends BasicViewHolder {

    /**
     * Floor for the y-axis height: the chart always reaches at least 45, whatever the data.
     */
    private final int minYAxisValue = 45;

    public ChartVisibilityViewHolder(View view) {
        super(view);
    }

    /**
     * Thresholds on the same units as mVisibility, which bindItem treats as kilometres: below 0.05
     * → level 6, below 0.5 → 5, below 1 → 4, below 2 → 3, below 10 → 2, otherwise 1. E.g. 1.5 maps
     * to level 3; NaN fails the first test and gets level 6.
     */
    public static String getVisibilityDescription(Context context, float visibilityValue) {
        String description;
        if (visibilityValue >= 0.05d) {
            if (visibilityValue < 0.5d) {
                description = context.getResources().getString(R.string.visibility_level_5_desc);
            } else if (visibilityValue < 1.0f) {
                description = context.getResources().getString(R.string.visibility_level_4_desc);
            } else if (visibilityValue < 2.0f) {
                description = context.getResources().getString(R.string.visibility_level_3_desc);
            } else if (visibilityValue < 10.0f) {
                description = context.getResources().getString(R.string.visibility_level_2_desc);
            } else {
                description = context.getResources().getString(R.string.visibility_level_1_desc);
            }
        } else {
            description = context.getResources().getString(R.string.visibility_level_6_desc);
        }
        return description;
    }

    @Override
    public final void bindItem(BasicViewHolder basicViewHolder, int position, SecondItemData model) {
        boolean isEmpty;
        Preconditions.checkParameterNotNull(basicViewHolder, "viewHolder");
        Preconditions.checkParameterNotNull(model, "itemData");
        // Items of any other type are ignored and leave the chart as it was.
        if (!(model instanceof ChartVisibilityItem)) {
            return;
        }
        SecondLineChartDraggableView secondLineChartView = (SecondLineChartDraggableView) basicViewHolder.findCachedView(R.id.second_chart_visibility);
        Context context = getRootView().getContext();
        LineChartSecondInfo lineChartSecondInfo = new LineChartSecondInfo();
        ChartVisibilityItem visibilityItem = (ChartVisibilityItem)model;
        Collection<? extends WeatherSecondHourlyInfo> collection = visibilityItem.items;
        // A null or empty hour list clears the chart and stops before the title is touched.
        if (collection == null || collection.isEmpty()) {
            isEmpty = true;
        } else {
            isEmpty = false;
        }
        if (isEmpty) {
            secondLineChartView.resetData();
            return;
        }
        // The title is only ever made visible here, never hidden.
        if (visibilityItem.enabled) {
            basicViewHolder.findCachedView(R.id.chart_visibility_title).setVisibility(View.VISIBLE);
        }
        secondLineChartView.setExtraInfo(model.moduleName);
        secondLineChartView.setCardType(model.tabTag);
        secondLineChartView.setSubType(model.secondTabTag);

        // Linear scan for the hour with the highest mVisibility; Float.compare with a strict
        // result keeps the first of equal maxima.
        Object maxItem = null;
        Collection<? extends WeatherSecondHourlyInfo> itemCollection = visibilityItem.items;
        Preconditions.checkNotNull(itemCollection);
        Iterator iterator = itemCollection.iterator();

        if (iterator.hasNext()) {
            maxItem = iterator.next();
            if (iterator.hasNext()) {
                float maxVisibility = ((WeatherSecondHourlyInfo)maxItem).mVisibility;
                do {
                    Object next = iterator.next();
                    float visibility = ((WeatherSecondHourlyInfo)next).mVisibility;
                    if (Float.compare(maxVisibility, visibility) < 0) {
                        maxItem = next;
                        maxVisibility = visibility;
                    }
                } while (iterator.hasNext());
            }
        }
        WeatherSecondHourlyInfo maxVisibilityInfo = (WeatherSecondHourlyInfo)maxItem;
        // Four fixed background band colours for the chart.
        ArrayList<Integer> colorList = new ArrayList<>();

        colorList.add(context.getResources().getColor(R.color.white_10_percent_color));
        colorList.add(context.getResources().getColor(R.color.white_30_percent_color_static));
        colorList.add(context.getResources().getColor(R.color.white_30_percent_color_static));
        colorList.add(context.getResources().getColor(R.color.white_50_percent_color));

        long currentTime = System.currentTimeMillis();
        // Start of today in the item's time zone; x positions and labels are whole-hour offsets
        // from it, and currentHourOffsetFromStart is the current hour, e.g. 9 at 09:20.
        Long startTimeStamp = DateUtils2.getDayStartMillis(currentTime, visibilityItem.timeZone);
        Preconditions.checkNotNull(startTimeStamp);
        long startTime = startTimeStamp.longValue();

        long currentHourOffsetFromStart = (currentTime - startTime) / 3600000L;
        ArrayList<String> xBottomData = new ArrayList<>();

        ArrayList<String> xTopData = new ArrayList<>();
        ArrayList<CurveData> curveDataList = new ArrayList<>();
        ArrayList<String> describeTopData = new ArrayList<>();
        Collection<? extends WeatherSecondHourlyInfo> infoCollection = visibilityItem.items;
        Preconditions.checkNotNull(infoCollection);
        int collectionSize = infoCollection.size();
        // selectedIndexOffset is the fractional position of now, skippedCount counts hours before
        // midnight, allPastIndex stays true while no plotted hour is later than now, and
        // currentHourIndex is the first plotted hour's offset.
        float selectedIndexOffset = 0.0f;
        int skippedCount = 0;
        boolean allPastIndex = true;
        int currentHourIndex = 0;

        for (int itemIndex = 0; itemIndex < collectionSize; itemIndex++) {
            ArrayList<WeatherSecondHourlyInfo> itemList = visibilityItem.items;
            Preconditions.checkNotNull(itemList);
            Object item = itemList.get(itemIndex);
            Preconditions.checkNotNullParam(item, "get(...)");
            WeatherSecondHourlyInfo itemInfo = (WeatherSecondHourlyInfo)item;
            // Hours before today's midnight are not plotted; subtracting the count keeps chart
            // indices starting at 0.
            if (itemInfo.mDateTime < startTime) {
                skippedCount++;
            } else {
                long hourDiffFromStart = (itemInfo.mDateTime - startTime) / 3600000L;
                int filteredItemIndex = itemIndex - skippedCount;
                if (filteredItemIndex == 0) {
                    currentHourIndex = (int)hourDiffFromStart;
                }

                String dateTimeText;
                // An offset of exactly 24 is tomorrow's midnight and gets the tomorrow label;
                // other offsets use hour % 24 in 24-hour or locale time format.
                if ((int)hourDiffFromStart == 24) {
                    String tomorrow = context.getResources().getString(R.string.tomorrow_date);
                    Preconditions.checkNotNullParam(tomorrow, "getString(...)");
                    dateTimeText = DateUtils2.formatLabeledHour(context, (int)(hourDiffFromStart % 24), tomorrow);
                } else {
                    dateTimeText = DateFormat.is24HourFormat(context)
                        ? DateUtils2.formatHourTime(context, (int)(hourDiffFromStart % 24))
                        : DateUtils2.formatDateTimeText(startTime + ((int)((hourDiffFromStart % 24) * 3600000L)),
                                                           context,
                                                           visibilityItem.timeZone);
                }

                // For the hour containing now, the position is its index plus the elapsed
                // fraction, e.g. 09:30 at offset 9 with index 9 gives 9.5.
                if (currentHourOffsetFromStart == hourDiffFromStart) {
                    selectedIndexOffset = filteredItemIndex + ((float)((currentTime - startTime) / 3.6E06)) - hourDiffFromStart;
                }
                if (hourDiffFromStart > currentHourOffsetFromStart) {
                    allPastIndex = false;
                }

                xBottomData.add(dateTimeText);

                // The tip wraps the level text and becomes the curve name, while the top row
                // receives the bare level text.
                String visibilityDescription = context.getResources().getString(R.string.second_visibility_tip, getVisibilityDescription(context, itemInfo.mVisibility));
                Preconditions.checkNotNullParam(visibilityDescription, "getString(...)");

                describeTopData.add(getVisibilityDescription(context, itemInfo.mVisibility));
                // Below 1 km the value is shown in metres.
                int visibilityValue = itemInfo.mVisibility < 1.0f
                     ? Math.round(itemInfo.mVisibility * 1000.0f)
                     : Math.round(itemInfo.mVisibility);

                // Top-row value text, e.g. 0.35 becomes 350 and 12.6 becomes 13.
                String visibilityStr = BuildersKt.formatIntegerBidi(visibilityValue);

                // The label is built in kilometres, or in metres below 1 km, with the localized unit
                // suffix, then split into three parts for styling.
                int numberFormatType = NumberFormatUtil.ZERO;
                PercentFormatter formatter = new PercentFormatter();
                formatter.setValue(visibilityValue);

                MeasureUnit measureUnit = itemInfo.mVisibility < 1.0f ? MeasureUnit.METER : MeasureUnit.KILOMETER;
                Preconditions.checkNotNullParam(measureUnit, "KILOMETER");
                formatter.setUnit(measureUnit);
                formatter.setSuffix(context.getString(R.string.second_visibility_unit));
                // The formatted label is split into three parts for buildStyledTitle.
                Triple result = formatter.buildResult().splitAtToken();

                // Two styled versions of the same label: one for the highlighted point and one for
                // the drag readout.
                SpannableString highlightVisibility = buildStyledTitle(result, context, R.style.SecondPageChartMainInfo);
                SpannableString dragVisibility = buildStyledTitle(result, context, R.style.SecondPageDraggableChartMainInfo);

                // The y coordinate is mVisibility rounded to an integer in its own units, even
                // when the label shows metres.
                CurveData curveData = new CurveData(filteredItemIndex, MathUtils.roundToInt(itemInfo.mVisibility), "", highlightVisibility, visibilityDescription, null, visibilityDescription, dragVisibility, null);

                xTopData.add(visibilityStr);
                curveDataList.add(curveData);
            }
        }

        lineChartSecondInfo.setCurveDataList(curveDataList);

        // The maximum is truncated to an int, then rounded up to the next multiple of 5 above it
        // and floored at 45: 23.8 → 23 → 25 → 45, while 52 → 55 and exactly 50 → 55.
        int maxVisibilityValue = maxVisibilityInfo != null ? (int) maxVisibilityInfo.mVisibility : 0;
        int minYValue = Math.max(((maxVisibilityValue / 5) + 1) * 5, this.minYAxisValue);

        ArrayList<String> yLeftData = new ArrayList<>();
        // Labels appear only at multiples of 5 from 0 to minYValue inclusive, so 45 gives ten
        // labels 0, 5, …, 45.
        if (0 <= minYValue) {
            int rangeIndex = 0;
            while (true) {
                if (rangeIndex % 5 == 0) {
                    yLeftData.add(BuildersKt.formatIntegerBidi(rangeIndex));
                }
                if (rangeIndex == minYValue) {
                    break;
                }
                rangeIndex++;
            }
        }
        lineChartSecondInfo.setYLeftData(yLeftData);
        lineChartSecondInfo.setXTopData(xTopData);
        lineChartSecondInfo.setXBottomData(xBottomData);
        // -1 as a colour int is 0xFFFFFFFF, opaque white, for the curve.
        lineChartSecondInfo.setMPaintColor(-1);
        secondLineChartView.setYLength(minYValue);

        // colorList always holds four entries here, so the background colours are always set.
        if (colorList.size() > 0) {
            lineChartSecondInfo.setBgColorArray(CollectionUtils.immutableCopy(colorList));
        }
        if (BuildersKt.isZh()) {
            lineChartSecondInfo.setDescribeTopData(describeTopData);
        }
        secondLineChartView.setTimeOffset(currentHourIndex);
        // If no plotted hour is later than now, the whole current-hour count is selected;
        // otherwise the fractional position found in the loop is used.
        secondLineChartView.selectIndex(lineChartSecondInfo, allPastIndex ? currentHourOffsetFromStart : selectedIndexOffset);
    }

    /**
     * Joins the three parts and applies styleId only to the middle one; e.g. parts of lengths 2, 3
     * and 1 give a span over characters 2 to 5.
     */
    public final SpannableString buildStyledTitle(Triple triple, Context context, int styleId) {
        String first = (String) triple.getFirst();
        String second = (String) triple.getSecond();
        String third = (String) triple.getThird();

        String joined = StringUtils.concat(first, second, third);
        SpannableString spannable = new SpannableString(joined);

        int startIndex = first.length();
        int endIndex = startIndex + second.length();

        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so the style does not spread to text
        // inserted at either edge.
        spannable.setSpan(new TextAppearanceSpan(context, styleId), startIndex, endIndex, 33);
        return spannable;
    }
}
