/*
 * Turns a rain-probability item into an hourly line chart on a draggable chart view. The bind step
 * drops entries earlier than the current hour of the item's time zone and builds several parallel
 * lists for each remaining hour: hour labels, icon bitmaps with their resource ids, weather
 * descriptions and curve points. It then adds fixed percentage Y-axis labels and background
 * colours to a LineChartSecondInfo. Finally it gives the view that info, the hour offset of the
 * first plotted point and a fractional selection position.
 */
package com.hihonor.android.totemweather.secondpage.viewholder;

import com.hihonor.android.totemweather.WeatherIconResolver;
import com.hihonor.android.totemweather.AppUtils;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.format.DateFormat;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;

import com.hihonor.android.totemweather.ArrayUtils;
import com.hihonor.android.totemweather.CollectionUtils;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.RainProbabilityItem;
import com.hihonor.android.totemweather.SecondItemData;
import com.hihonor.android.totemweather.StringUtils;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.WeatherInfoUtils;
import com.hihonor.android.totemweather.WeatherUtils2;
import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.DateUtils2;
import com.hihonor.android.totemweather.IconCodeMapper2;
import com.hihonor.android.totemweather.entity.WeatherSecondHourlyInfo;
import com.hihonor.android.totemweather.entity.secondview.CurveData;
import com.hihonor.android.totemweather.entity.secondview.LineChartSecondInfo;
import com.hihonor.android.totemweather.view.second.SecondLineChartDraggableView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class ChartRainProbabilityViewHolder extends BasicViewHolder {
    public ChartRainProbabilityViewHolder(View view) {
        super(view);
    }

    /**
     * Does nothing for items that are not RainProbabilityItem. An item with a null or empty list
     * only resets the chart and skips every other setter.
     */
    @Override
    public final void bindItem(BasicViewHolder viewHolder, int i, SecondItemData secondItemData) {
        Preconditions.checkParameterNotNull(viewHolder, "viewHolder");
        Preconditions.checkParameterNotNull(secondItemData, "itemData");
        if (secondItemData instanceof RainProbabilityItem) {
            SecondLineChartDraggableView secondLineChartDraggableView = (SecondLineChartDraggableView) viewHolder.findCachedView(R.id.second_chart_arin_probability);
            RainProbabilityItem rainProbabilityItem = (RainProbabilityItem) secondItemData;
            Collection collection = (Collection) rainProbabilityItem.getRainProbabilities();
            if (collection == null || collection.isEmpty()) {
                secondLineChartDraggableView.resetData();
                return;
            }
            secondLineChartDraggableView.setExtraInfo(secondItemData.moduleName);
            secondLineChartDraggableView.setCardType(secondItemData.tabTag);
            secondLineChartDraggableView.setSubType(secondItemData.secondTabTag);
            Context context = getRootView().getContext();
            LineChartSecondInfo lineChartSecondInfo = new LineChartSecondInfo();
            Number selectedValue = rainProbabilityItem.getSelectedValue();
            ArrayList arrayList = new ArrayList();
            // Five background colours are added, and the last three reuse the same resource. The
            // list is never empty, so the size check further down always passes.
            arrayList.add(Integer.valueOf(context.getResources().getColor(R.color.color_rain_probability_bg_0)));
            arrayList.add(Integer.valueOf(context.getResources().getColor(R.color.color_rain_probability_bg_1)));
            arrayList.add(Integer.valueOf(context.getResources().getColor(R.color.color_rain_probability_bg_2)));
            arrayList.add(Integer.valueOf(context.getResources().getColor(R.color.color_rain_probability_bg_2)));
            arrayList.add(Integer.valueOf(context.getResources().getColor(R.color.color_rain_probability_bg_2)));
            long currentTimeMillis = System.currentTimeMillis();
            // Day start is computed in the item's own time zone. longValue is the whole number of
            // hours elapsed since then, so 14:30 gives 14.
            Long l = DateUtils2.getDayStartMillis(currentTimeMillis, rainProbabilityItem.getTimeZone());
            Preconditions.checkNotNull(l);
            long longValue = (long) ((currentTimeMillis - l.longValue()) / ((long) 3600000));
            ArrayList<String> arrayList2 = new ArrayList<>();
            ArrayList<CurveData> arrayList3 = new ArrayList<>();
            ArrayList<Bitmap> arrayList4 = new ArrayList<>();
            ArrayList<Integer> arrayList5 = new ArrayList<>();
            ArrayList<String> arrayList6 = new ArrayList<>();
            ArrayList rainProbabilities = rainProbabilityItem.getRainProbabilities();
            Preconditions.checkNotNull(rainProbabilities);
            int size = rainProbabilities.size();
            // i2 counts skipped entries, i3 will hold the hour offset of the first plotted entry,
            // and f is the selection position. All three stay 0 if nothing is plotted.
            int i2 = 0;
            int i3 = 0;
            float f = 0.0f;
            for (int i4 = 0; i4 < size; i4++) {
                ArrayList rainProbabilities2 = rainProbabilityItem.getRainProbabilities();
                Preconditions.checkNotNull(rainProbabilities2);
                Object obj = rainProbabilities2.get(i4);
                Preconditions.checkNotNullParam(obj, "get(...)");
                WeatherSecondHourlyInfo weatherSecondHourlyInfo = (WeatherSecondHourlyInfo) obj;
                // An entry is plotted only if it is at or after day start and its hour offset is
                // not before the current hour. Every other entry falls through to the i2
                // increment.
                if (weatherSecondHourlyInfo.mDateTime >= l.longValue()) {
                    long longValue2 = (long) ((weatherSecondHourlyInfo.mDateTime - l.longValue()) / ((long) 3600000));
                    if (longValue <= longValue2) {
                        // i5 is the number of entries plotted before this one, which is its x
                        // index. For example, with entries 0 and 1 skipped, entry 2 gets index 0.
                        int i5 = i4 - i2;
                        if (i5 == 0) {
                            i3 = (int) longValue2;
                        }
                        // An offset of exactly 24 gets the "tomorrow" label. Any other offset is
                        // taken modulo 24: offset 26 shows as hour 2, and in 12-hour mode it is
                        // formatted from day start plus 2 hours.
                        String formatLabeledHour = ((int) longValue2) == 24 ? DateUtils2.formatLabeledHour(context, (int) (longValue2 % ((long) 24)), context.getResources().getString(R.string.tomorrow_date)) : DateFormat.is24HourFormat(context) ? DateUtils2.formatHourTime(context, (int) (longValue2 % ((long) 24))) : DateUtils2.formatDateTimeText((longValue2 % ((long) 24)) * ((long) 3600000) + l.longValue(), context, rainProbabilityItem.getTimeZone());
                        if (longValue == longValue2) {
                            // f is the x index plus the fraction of the current hour that has
                            // passed. At 14:30 with the 14:00 entry at index 0, f = 0 + 14.5 - 14
                            // = 0.5.
                            f = (i5 + ((float) ((currentTimeMillis - l.longValue()) / 3.6E06))) - ((float) longValue2);
                        }
                        arrayList2.add(formatLabeledHour);
                        int iconResource = WeatherIconResolver.getIconResource(IconCodeMapper2.convertCode(weatherSecondHourlyInfo.mWeatherIcon, weatherSecondHourlyInfo.isDayTime()));
                        Bitmap drawableToBitmap = AppUtils.drawableToBitmap(AppCompatResources.getDrawable(getRootView().getContext(), iconResource));
                        // Bitmaps and their resource ids are appended together and only when the
                        // conversion succeeds. These two lists can therefore be shorter than the
                        // labels and descriptions.
                        if (drawableToBitmap != null) {
                            arrayList4.add(drawableToBitmap);
                            arrayList5.add(Integer.valueOf(iconResource));
                        }
                        arrayList6.add(WeatherInfoUtils.getWeatherDescription(weatherSecondHourlyInfo.mWeatherIcon, getRootView().getContext()));
                        String concatWithSeparator;
                        // The tip text is the same for every point. It is empty when no selected
                        // value exists or the value is negative.
                        if (selectedValue != null && selectedValue.intValue() >= 0) {
                            concatWithSeparator = StringUtils.concat(context.getString(R.string.secondary_today_rain_probability_tip), " ", AppUtils.formatPercent(selectedValue.intValue() + "%"));
                            if (concatWithSeparator == null) {
                                concatWithSeparator = "";
                            }
                        } else {
                            concatWithSeparator = "";
                        }
                        int i6 = weatherSecondHourlyInfo.mRainProbability;
                        String numberFormat2 = BuildersKt.formatIntegerBidi(i6);
                        Preconditions.checkNotNullParam(numberFormat2, "numberFormat(...)");
                        // Each point carries its x index, the raw probability, the bidi-formatted
                        // number and the shared tip.
                        arrayList3.add(new CurveData(i5, i6, numberFormat2, "%", concatWithSeparator, null, null, "%", ""));
                        continue;
                    }
                }
                // entries before the current hour are not shown
                i2++;
            }
            lineChartSecondInfo.setCurveDataList(arrayList3);
            // Y-axis labels come from a string-array resource, and each entry is passed through
            // the percent formatter.
            String[] stringArray = context.getResources().getStringArray(R.array.totemweather_second_percentage);
            Preconditions.checkNotNullParam(stringArray, "getStringArray(...)");
            ArrayList arrayList7 = ArrayUtils.toArrayList(stringArray);
            int size2 = CollectionUtils.size(arrayList7);
            ArrayList arrayList8 = new ArrayList(size2);
            Iterator it = arrayList7.iterator();
            while (it.hasNext()) {
                arrayList8.add(AppUtils.formatPercent((String) it.next()));
            }
            Collection collection2 = (Collection) CollectionUtils.toCollection(arrayList8);
            lineChartSecondInfo.setYLeftData(new ArrayList(collection2));
            if (arrayList.size() > 0) {
                lineChartSecondInfo.setBgColorArray(CollectionUtils.toIntList(arrayList));
            }
            lineChartSecondInfo.setXBottomData(arrayList2);
            lineChartSecondInfo.setXTopBitmapData(arrayList4);
            lineChartSecondInfo.setXTopBitmapDrawnId(arrayList5);
            // Weather descriptions are drawn above the chart only for Chinese locales.
            if (BuildersKt.isZh()) {
                lineChartSecondInfo.setDescribeTopData(arrayList6);
            }
            lineChartSecondInfo.setMPaintColor(context.getResources().getColor(R.color.color_rain_probability_bg));
            secondLineChartDraggableView.setYLength(120);
            // The view receives the hour offset of the first plotted entry, or 0 when every entry
            // was skipped.
            secondLineChartDraggableView.setTimeOffset(i3);
            if (Preconditions.equalsNullable("\u202a", BuildersKt.getBidiMarks().getFirst())) {
                secondLineChartDraggableView.resetLayoutDirection();
            }
            // The chart info reaches the view only through selectIndex, together with f, and that
            // call comes after refreshChart.
            secondLineChartDraggableView.refreshChart();
            secondLineChartDraggableView.selectIndex(lineChartSecondInfo, f);
        }
    }
}
