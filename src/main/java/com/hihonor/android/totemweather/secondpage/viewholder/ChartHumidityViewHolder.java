/*
 * Binds a humidity chart item into a draggable line chart, with one point per hourly entry from
 * today's local midnight. Each point shows percent text above it, an hour label below it and the
 * dew point as secondary text. Entries are filtered, numbered and matched to the current time by
 * the same rules as the felt-temperature chart. Each percent string is split into three parts by
 * PercentFormatter and styled twice through buildStyledText, once for the chart and once for the
 * dragged indicator. The y-axis uses fixed percentage labels from resources, a fixed y length of
 * 120 and level colors from a resource array.
 */
package com.hihonor.android.totemweather.secondpage.viewholder;

import android.content.Context;
import android.text.SpannableString;
import android.text.format.DateFormat;
import android.text.style.TextAppearanceSpan;
import android.view.View;

import com.hihonor.android.totemweather.PercentFormatter;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.ArrayUtils;
import com.hihonor.android.totemweather.SecondItemData;
import com.hihonor.android.totemweather.CollectionUtils;
import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.HumidityChartModel;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.StringUtils;
import com.hihonor.android.totemweather.FloatFormatter;
import com.hihonor.android.totemweather.DateUtils2;
import com.hihonor.android.totemweather.entity.WeatherSecondHourlyInfo;
import com.hihonor.android.totemweather.entity.secondview.CurveData;
import com.hihonor.android.totemweather.entity.secondview.LineChartSecondInfo;
import com.hihonor.android.totemweather.view.second.SecondLineChartDraggableView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.Triple;

public final class ChartHumidityViewHolder extends BasicViewHolder {
    public ChartHumidityViewHolder(View view) {
        super(view);
    }

    @Override
    public final void bindItem(BasicViewHolder viewHolder, int position, SecondItemData itemData) {
        // Items of other types are ignored, and the chart keeps its previous content.
        if (!(itemData instanceof HumidityChartModel)) {
            return;
        }
        SecondLineChartDraggableView chartView = (SecondLineChartDraggableView) viewHolder.findCachedView(R.id.second_chart_humidity);
        HwTextView titleView = (HwTextView) viewHolder.findCachedView(R.id.second_chart_humidity_title);
        HumidityChartModel data = (HumidityChartModel) itemData;
        // The title is only made visible here and never hidden.
        if (data.isLoaded) {
            titleView.setVisibility(0);
        }
        Context context = getRootView().getContext();
        LineChartSecondInfo lineChartSecondInfo = new LineChartSecondInfo();
        ArrayList hourlyList = data.items;
        // Without hourly data the chart is cleared before any module, tab or color settings are
        // applied.
        if (hourlyList == null || hourlyList.isEmpty()) {
            chartView.resetData();
            return;
        }
        chartView.setExtraInfo(itemData.moduleName);
        chartView.setCardType(itemData.tabTag);
        chartView.setSubType(itemData.secondTabTag);
        ArrayList<String> humidityTexts = new ArrayList<>();
        // The level colors are copied into a list so that an empty resource array can be detected
        // before they are set as the background.
        int[] intArray = context.getResources().getIntArray(R.array.color_humidity_level);
        ArrayList<Integer> levelColors = new ArrayList<>();
        for (int color : intArray) {
            levelColors.add(Integer.valueOf(color));
        }
        long currentTimeMillis = System.currentTimeMillis();
        long hourStart = DateUtils2.getDayStartMillis(currentTimeMillis, data.timeZone);
        // Whole hours since midnight in the item's time zone: 9 at 09:50.
        long currentHour = (currentTimeMillis - hourStart) / 3600000L;
        ArrayList<String> timeLabels = new ArrayList<>();
        ArrayList<CurveData> curve = new ArrayList<>();
        ArrayList<String> levelTexts = new ArrayList<>();
        int size = data.items.size();
        float currentPosition = 0.0f;
        int skipped = 0;
        boolean noLaterHour = true;
        int startHour = 0;
        for (int index = 0; index < size; index++) {
            WeatherSecondHourlyInfo weatherSecondHourlyInfo = (WeatherSecondHourlyInfo) data.items.get(index);
            // Entries before midnight are skipped, and skipped keeps pointIndex counting only the
            // kept entries from 0.
            if (weatherSecondHourlyInfo.mDateTime < hourStart) {
                skipped++;
            } else {
                long hoursFromStart = (weatherSecondHourlyInfo.mDateTime - hourStart) / 3600000L;
                int pointIndex = index - skipped;
                if (pointIndex == 0) {
                    startHour = (int) hoursFromStart;
                }
                int hour = (int) hoursFromStart;
                String timeLabel;
                // Only an entry exactly 24 hours after midnight is labeled as tomorrow. Other
                // hours wrap modulo 24 into today's labels.
                if (hour == 24) {
                    String tomorrow = context.getResources().getString(R.string.tomorrow_date);
                    timeLabel = DateUtils2.formatLabeledHour(context, (int) (hoursFromStart % 24), tomorrow);
                } else {
                    long hourTime = hour % 24 * 3600000L + hourStart;
                    timeLabel = DateFormat.is24HourFormat(context) ? DateUtils2.formatHourTime(context, (int) (hoursFromStart % 24))
                            : DateUtils2.formatDateTimeText(hourTime, context, data.timeZone);
                }
                if (currentHour == hoursFromStart) {
                    // The fraction of the current hour is added to the point's index, so index 2
                    // at 09:15 becomes 2.25.
                    currentPosition = (float) pointIndex + (float) ((currentTimeMillis - hourStart) / 3.6E06) - hoursFromStart;
                }
                // A later hour clears noLaterHour, which makes the fractional position the
                // selection at the end.
                if (hoursFromStart > currentHour) {
                    noLaterHour = false;
                }
                timeLabels.add(timeLabel);
                Float dewPoint = weatherSecondHourlyInfo.mDewPoint;
                String dewPointText;
                // -212 marks a missing dew point
                if (dewPoint == null || (int) dewPoint.floatValue() == -212) {
                    dewPointText = "";
                } else {
                    dewPointText = context.getString(R.string.dew_point_temperature,
                            (dewPoint != null ? FloatFormatter.toDisplayTemp(dewPoint.floatValue()) : 0) + context.getString(R.string.temperature_unit));
                }
                int humidity = weatherSecondHourlyInfo.mHumidity;
                // -1 is plotted as 0%, so it also gets the lowest level text.
                if (humidity == -1) {
                    humidity = 0;
                }
                PercentFormatter builder = new PercentFormatter();
                builder.setValue(humidity);
                builder.resetUnit();
                // The three parts from splitAtToken go to buildStyledText, which styles only the
                // middle part.
                Triple textParts = builder.buildResult().splitAtToken();
                SpannableString mainText = buildStyledText(textParts, context, R.style.SecondPageChartMainInfo);
                SpannableString draggableText = buildStyledText(textParts, context, R.style.SecondPageDraggableChartMainInfo);
                // The plotted value is the integer humidity. The dew point text fills both
                // secondary text slots, and the label slot is empty.
                CurveData curveData = new CurveData(pointIndex, humidity, "", mainText, dewPointText, null, dewPointText, draggableText, null);
                humidityTexts.add(StringUtils.wrapBidi(humidity + "%"));
                curve.add(curveData);
                // Each full 10 percent band below 80 picks its own level text, so 45 gives level
                // 5. Every value from 80 up shares level 9.
                levelTexts.add(humidity < 10 ? context.getResources().getString(R.string.table_about_humidity_level_1)
                        : humidity < 20 ? context.getResources().getString(R.string.table_about_humidity_level_2)
                        : humidity < 30 ? context.getResources().getString(R.string.table_about_humidity_level_3)
                        : humidity < 40 ? context.getResources().getString(R.string.table_about_humidity_level_4)
                        : humidity < 50 ? context.getResources().getString(R.string.table_about_humidity_level_5)
                        : humidity < 60 ? context.getResources().getString(R.string.table_about_humidity_level_6)
                        : humidity < 70 ? context.getResources().getString(R.string.table_about_humidity_level_7)
                        : humidity < 80 ? context.getResources().getString(R.string.table_about_humidity_level_8)
                        : context.getResources().getString(R.string.table_about_humidity_level_9));
            }
        }
        lineChartSecondInfo.setCurveDataList(curve);
        String[] stringArray = context.getResources().getStringArray(R.array.totemweather_second_percentage);
        // The y-axis labels are fixed percentages from resources, each wrapped with bidi marks,
        // and do not depend on the data.
        ArrayList percentages = ArrayUtils.toArrayList(stringArray);
        ArrayList<String> yLabels = new ArrayList<>(CollectionUtils.sizeOrDefault(percentages));
        for (String percentage : (ArrayList<String>) percentages) {
            yLabels.add(StringUtils.wrapBidi(percentage));
        }
        Collection collection = (Collection) CollectionUtils.toList(yLabels);
        lineChartSecondInfo.setYLeftData(new ArrayList<>(collection));
        lineChartSecondInfo.setXTopData(humidityTexts);
        lineChartSecondInfo.setXBottomData(timeLabels);
        // The background alpha proportion of 30 and the y length of 120 are constants that do not
        // depend on the hourly values.
        lineChartSecondInfo.setBgColorAlphaProportion(30);
        chartView.setYLength(120);
        // With an empty color array the background colors are left unset.
        if (levelColors.size() > 0) {
            lineChartSecondInfo.setBgColorArray(CollectionUtils.toIntArray(levelColors));
        }
        if (BuildersKt.isZh()) {
            lineChartSecondInfo.setDescribeTopData(levelTexts);
        }
        // When the first bidi mark from BuildersKt is U+202A, the left-to-right embedding
        // character, the chart's layout direction is reset.
        if (Preconditions.equalsNullable("\u202a", BuildersKt.getBidiMarks().getFirst())) {
            chartView.resetLayoutDirection();
        }
        chartView.setTimeOffset(startHour);
        // The selection uses currentPosition when some entry lies after the current hour, and
        // otherwise the whole current hour.
        chartView.selectIndex(lineChartSecondInfo, !noLaterHour ? currentPosition : currentHour);
    }

    /**
     * Concatenates the three parts and applies the given text appearance only to the middle one.
     * With parts of lengths 2, 3 and 1, the span covers characters 2 to 5, end exclusive. Flag 33
     * is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge is not styled.
     */
    public final SpannableString buildStyledText(Triple<String, String, String> triple, Context context, int style) {
        String component1 = triple.component1();
        String component2 = triple.component2();
        SpannableString spannableString = new SpannableString(StringUtils.concat(component1, component2, triple.component3()));
        int length = component1.length();
        spannableString.setSpan(new TextAppearanceSpan(context, style), length, component2.length() + length, 33);
        return spannableString;
    }
}
