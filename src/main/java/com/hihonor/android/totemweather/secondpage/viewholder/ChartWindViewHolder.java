/*
 * Turns a wind chart model into a draggable line chart. It first finds the hourly item with the
 * highest wind power, which sets the y-axis height. It then walks the items from the start of the
 * current day, measured in the model's time zone, and gives each one a time label, a direction
 * icon, a curve point and caption text. Items dated before that day start are skipped and counted,
 * so the remaining items get x indexes that start at zero. All of these lists go into one
 * LineChartSecondInfo, which is passed to the chart with the current-time position. A null or
 * empty item list resets the chart instead.
 */
package com.hihonor.android.totemweather.secondpage.viewholder;

import com.hihonor.android.totemweather.PercentFormatter;
import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.LogUtils;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.icu.util.MeasureUnit;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.TextAppearanceSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.hihonor.android.totemweather.DateUtils2;
import com.hihonor.android.totemweather.BidiTextBuilder;
import com.hihonor.android.totemweather.CollectionUtils;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.SecondItemData;
import com.hihonor.android.totemweather.StringBuildLog;
import com.hihonor.android.totemweather.StringUtils2;
import com.hihonor.android.totemweather.WeatherInfoUtils;
import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.WindChartModel;
import com.hihonor.android.totemweather.entity.WeatherSecondHourlyInfo;
import com.hihonor.android.totemweather.entity.secondview.CurveData;
import com.hihonor.android.totemweather.entity.secondview.LineChartSecondInfo;
import com.hihonor.android.totemweather.view.second.SecondWindLineChartDraggableView;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 二级页风力图表卡片ViewHolder
 */
public final class ChartWindViewHolder extends BasicViewHolder {
    /**
     * Smallest y-axis top in wind levels: the axis shows labels 0 to 12 unless the strongest wind
     * power plus one is greater than 12.
     */
    private final int defaultYMax = 12;

    /**
     * 功能描述：ChartWindViewHolder构造器
     *
     * @param itemView 参数：当前ViewHolder绑定的View
     */
    public ChartWindViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Applies primaryStyleId to the span whose start StringUtils2.indexOf2 reports for
     * substring inside linkText. The span end is that start plus the length of substring.
     */
    private static SpannableString highlightSpan(String substring, String linkText, Context context, int primaryStyleId) {
        SpannableString spannableString = new SpannableString(linkText);
        int spanStart = StringUtils2.indexOf2(linkText, substring, 0, false, 6);
        int spanEnd = substring.length() + spanStart;
        // The span is exclusive at both ends, so text inserted at its edges does not take the
        // style.
        spannableString.setSpan(new TextAppearanceSpan(context, primaryStyleId), spanStart, spanEnd,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 重写方法,进行UI数据绑定
     *
     * @param holder   指定的ViewHolder
     * @param position 如果指定的数据在数据集中移动，由其报告的更新位置position的数据
     * @param itemData 更新的数据
     */
    @Override
    public final void bindItem(BasicViewHolder holder, int position, SecondItemData itemData) {
        Preconditions.checkParameterIsNotNull(holder, "viewHolder");
        Preconditions.checkParameterIsNotNull(itemData, "itemData");
        // Other item types are ignored, and the views keep whatever an earlier bind put in them.
        if (!(itemData instanceof WindChartModel)) {
            return;
        }

        SecondWindLineChartDraggableView windChartView = (SecondWindLineChartDraggableView) holder.findCachedView(R.id.second_chart_wind);
        Context context = getRootView().getContext();
        LineChartSecondInfo chartInfo = new LineChartSecondInfo();
        WindChartModel chartModel = (WindChartModel) itemData;
        // An empty list clears the chart and returns before the card source, type and id are set,
        // so those keep their earlier values.
        if (chartModel.windItems == null || chartModel.windItems.isEmpty()) {
            windChartView.resetChart();//清除所有展示
            return;
        }
        // Hands the item's module name, tab tag and second tab tag to the chart view before any
        // data is drawn.
        windChartView.setCardSource(itemData.moduleName);
        windChartView.setCardType(itemData.tabTag);
        windChartView.setCardId(itemData.secondTabTag);

        WeatherSecondHourlyInfo maxInfo;

        // Linear scan for the item with the largest mWindPower. Only a strictly greater value
        // replaces the current best, so ties keep the earliest item: powers 3, 5, 5, 2 select the
        // first 5. A single item is taken as it is.
        Iterable max = chartModel.windItems;
        Preconditions.checkNotNull(max);
        Iterator it = max.iterator();
        if (!it.hasNext()) {
            maxInfo = null;
        } else {
            Object next = it.next();
            if (!it.hasNext()) {
                maxInfo = (WeatherSecondHourlyInfo) next;
            } else {
                int maxValue = ((WeatherSecondHourlyInfo) next).mWindPower;
                do {
                    Object next2 = it.next();
                    int next2Value = ((WeatherSecondHourlyInfo) next2).mWindPower;
                    if (maxValue < next2Value) {
                        next = next2;
                        maxValue = next2Value;
                    }
                } while (it.hasNext());
                maxInfo = (WeatherSecondHourlyInfo) next;
            }
        }

        // Wind level colours from resources; they are set as chart background colours only when
        // the array is not empty.
        int[] windColorArray = context.getResources().getIntArray(R.array.color_wind_level);
        Preconditions.checkNotNullExpressionValue(windColorArray, "getIntArray(...)");
        ArrayList<Integer> colorList = new ArrayList<>();
        for (int colorItem : windColorArray) {
            colorList.add(colorItem);
        }
        long currentMillis = System.currentTimeMillis();
        Long dayBeginTime = DateUtils2.getDayStartMillis(currentMillis, chartModel.timeZone);
        Preconditions.checkNotNull(dayBeginTime);
        // Whole hours elapsed since the start of today in the model's time zone, for example 14 at
        // 14:40.
        long currentHourIndex = (currentMillis - dayBeginTime) / (long) 3600000;
        // 列表中是否存在晚于当前小时的数据
        boolean isCurrentInList = false;
        // itemIndex is the raw position of each element; beforeTodayPos counts the elements that
        // fall before the day start.
        int itemIndex = 0;
        int beforeTodayPos = 0;
        int firstHourOffset = 0;
        float currentHourPercentage = 0F;
        ArrayList<String> timeArray = new ArrayList<>();
        ArrayList<Bitmap> bitSourceList = new ArrayList<>();
        ArrayList<Integer> bitDrawedList = new ArrayList<>();
        ArrayList<CurveData> curveDataList = new ArrayList<>();
        ArrayList<String> xTopDescribeList = new ArrayList<>();
        Iterable windItems = chartModel.windItems;
        Preconditions.checkNotNull(windItems);
        for (Object element : windItems) {
            int nextIndex = itemIndex + 1;
            // The index can only go negative after int overflow, and then the loop stops with an
            // exception.
            if (itemIndex < 0) {
                CollectionUtils.throwIndexOverflow();
                throw null;
            }
            WeatherSecondHourlyInfo weatherSecondHourlyInfo = (WeatherSecondHourlyInfo) element;

            // Items before today get no label, icon or curve point; they only move later indexes
            // back.
            if (weatherSecondHourlyInfo.mDateTime < dayBeginTime) {
                beforeTodayPos++;
            } else {
                // Hours from today's start to this item; items on the next day give 24 or more.
                long currentHourIndexTemp = (weatherSecondHourlyInfo.mDateTime - dayBeginTime) / 3600000L;
                // Shifts the raw position so the first item of today plots at x = 0: with two
                // skipped items, the third element's index 2 becomes 0. The shift is applied again
                // on each element because itemIndex is reset to the raw position at the end of the
                // loop.
                itemIndex -= beforeTodayPos;
                if (itemIndex == 0) {
                    // Hour of the first plotted item, later passed to setXOffset so the chart can
                    // align its x axis.
                    firstHourOffset = (int) currentHourIndexTemp;
                }
                String mTime;
                // Only hour 24 exactly (next midnight) gets the "tomorrow" label with hour 0.
                // Hours 25 and later fall to the plain formatting below, taken modulo 24.
                if ((int) currentHourIndexTemp == 24) {
                    String strTemp = context.getResources().getString(R.string.tomorrow_date);
                    Preconditions.checkNotNullExpressionValue(strTemp, "getString(...)");
                    int hours = (int) (currentHourIndexTemp % 24);
                    mTime = DateUtils2.formatLabeledHour(context, hours, strTemp);
                } else {
                    // Rebuilds a timestamp on today's date from the hour modulo 24, so hour 26
                    // formats as 02:00. It is used only when the device is not in 24-hour mode.
                    long millis = (((int) currentHourIndexTemp) % 24) * 3600000L + dayBeginTime;
                    if (DateFormat.is24HourFormat(context)) {
                        mTime = DateUtils2.formatHourTime(context, (int) (currentHourIndexTemp % 24));
                    } else {
                        mTime = DateUtils2.formatDateTimeText(millis, context, chartModel.timeZone);
                    }
                }
                if (currentHourIndex == currentHourIndexTemp) {
                    // Fractional x position of now. With itemIndex 3, item hour 14 and now 14.5
                    // hours after day start, the result is 3 + 14.5 − 14 = 3.5.
                    currentHourPercentage = (float) itemIndex + (float) ((currentMillis - dayBeginTime) / 3.6E06) - (float) currentHourIndexTemp;
                }
                // Set when any item lies after the current hour. The chart is then positioned by
                // the fraction above, otherwise by the raw hour index.
                if (currentHourIndexTemp > currentHourIndex) {
                    isCurrentInList = true;
                }
                timeArray.add(mTime);

                // mWindDirection holds degrees as text; null counts as 0, and non-numeric text
                // makes Integer.parseInt throw NumberFormatException.
                int windDegree = weatherSecondHourlyInfo.mWindDirection != null ? Integer.parseInt(weatherSecondHourlyInfo.mWindDirection) : 0;
                String windDirection = WeatherInfoUtils.getSecondWindDirectionText(windDegree, context);
                String windSpeed;
                // A zero speed with a positive power leaves the speed text blank, so it is left
                // out of the caption below.
                if (weatherSecondHourlyInfo.mWindSpeed == 0 && weatherSecondHourlyInfo.mWindPower > 0) {
                    windSpeed = "";//计算风速属于小风,获取的风速却是0
                } else {
                    // Speed text is built from the numeric speed, the table_wind_degree suffix and
                    // the km/h unit.
                    PercentFormatter speedBuilder = new PercentFormatter();
                    speedBuilder.setValue(weatherSecondHourlyInfo.mWindSpeed);
                    speedBuilder.setSuffix(context.getString(R.string.table_wind_degree));
                    MeasureUnit unit = MeasureUnit.KILOMETER_PER_HOUR;
                    Preconditions.checkNotNullExpressionValue(unit, "KILOMETER_PER_HOUR");
                    speedBuilder.setUnit(unit);
                    windSpeed = speedBuilder.format();
                }

                String windPower = BuildersKt.formatIntegerBidi(weatherSecondHourlyInfo.mWindPower);
                String windPardUnitStr = context.getString(R.string.wind_power_unit, windPower);
                Preconditions.checkNotNullExpressionValue(windPardUnitStr, "getString(...)");
                boolean isChinese = BuildersKt.isChinese();

                // The main info is the wind power text, followed by a space and the direction only
                // in Chinese.
                String dragAreaMainInfo = windPardUnitStr + (isChinese ? LogUtils.concat(" ", windDirection) : "");
                Preconditions.checkNotNull(windPower);
                // Same text with two styles: one for the chart's main info, one for the drag area.
                // In both, only the power number is highlighted.
                SpannableString mainInfo = highlightSpan(windPower, dragAreaMainInfo, context, R.style.SecondPageChartMainInfo);
                SpannableString dragAreaMainInfoStr = highlightSpan(windPower, dragAreaMainInfo, context, R.style.SecondPageDraggableChartMainInfo);
                // The icon depends on the direction and on whether the item's time has already
                // passed.
                int windDrawableId = WeatherInfoUtils.getWindIcon(windDegree, (currentMillis > weatherSecondHourlyInfo.mDateTime));
                Drawable d = ContextCompat.getDrawable(context, windDrawableId);
                // Bitmap and resource id lists stay index-aligned with timeArray, one entry for
                // each plotted item.
                bitSourceList.add(AppUtils.drawableToBitmap(d));
                bitDrawedList.add(windDrawableId);

                String xTopDescribe = windDirection;
                xTopDescribeList.add(xTopDescribe);
                BidiTextBuilder bidiTextBuilder = new BidiTextBuilder();
                // The direction goes into the caption only outside Chinese, because the Chinese
                // main info already contains it. The speed is appended when not empty, and the
                // parts are joined with a space.
                if (!isChinese) {
                    if (windDirection != null && !TextUtils.isEmpty(windDirection)) {
                        String[] strArr = new String[1];
                        strArr[0] = windDirection;
                        bidiTextBuilder.addParts(new ArrayList(CollectionUtils.listOf((Object[]) strArr)));
                    }
                }
                if (windSpeed != null && !TextUtils.isEmpty(windSpeed)) {
                    String[] strArr2 = new String[1];
                    strArr2[0] = windSpeed;
                    bidiTextBuilder.addParts(new ArrayList(CollectionUtils.listOf((Object[]) strArr2)));
                }
                bidiTextBuilder.useSpaceSeparator();
                String completeStr = bidiTextBuilder.wrapText();
                // x is the shifted index and y is the raw wind power. completeStr is passed in two
                // slots of CurveData.
                CurveData curveData = new CurveData(itemIndex, weatherSecondHourlyInfo.mWindPower, "", mainInfo, completeStr, null,
                        completeStr, dragAreaMainInfoStr, null);
                curveDataList.add(curveData);
            }
            // Restores the raw position for the next element, undoing the shift applied above.
            itemIndex = nextIndex;
        }
        chartInfo.setCurveDataList(curveDataList);

        // The axis top is the maximum power plus one. Above 12, the axis grows to fit it and odd
        // labels are blanked: a maximum of 14 gives top 15 and labels 0, "", 2, … 14, "" (16
        // entries). Otherwise the top stays 12 with labels 0 to 12.
        int topValue = maxInfo != null ? maxInfo.mWindPower : 0;
        topValue += 1;
        boolean maxOverflow = false;
        ArrayList<String> leftAxisList = new ArrayList<>();
        if (topValue > defaultYMax) {
            maxOverflow = true;
        } else {
            topValue = defaultYMax;
        }
        for (int index = 0; index <= topValue; index++) {
            String leftTxt;
            if (maxOverflow && index % 2 != 0) {
                leftTxt = "";
            } else {
                leftTxt = BuildersKt.formatIntegerBidi(index);
            }
            leftAxisList.add(leftTxt);//左侧Y坐标
        }
        chartInfo.setYLeftData(leftAxisList);
        chartInfo.setXBottomData(timeArray);//底部时间
        chartInfo.setXTopBitmapData(bitSourceList);
        chartInfo.setXTopBitmapDrawnId(bitDrawedList);
        chartInfo.setBgColorAlphaProportion(30);
        // Direction texts above the chart are set only when isZh is true, which is checked
        // separately from the isChinese flag used for the captions.
        if (BuildersKt.isZh()) {
            chartInfo.setDescribeTopData(xTopDescribeList);
        }
        if (colorList.size() > 0) {
            chartInfo.setBgColorArray(CollectionUtils.toIntArray(colorList));
        }

        // topValue is already at least defaultYMax here, so the max keeps it unchanged.
        windChartView.setYLength(Math.max(topValue, defaultYMax));
        windChartView.setXOffset(firstHourOffset);
        // Passes the fractional current position when a later hour exists, otherwise the
        // whole-hour index since day start.
        windChartView.updateForIndex(chartInfo, isCurrentInList ? currentHourPercentage : currentHourIndex);
    }
}
