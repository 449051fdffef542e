/*
 * Builds the second-page air-pressure line chart from an AirPressureChartModel. bindItem keeps the
 * hourly entries at or after the start of today in the model's time zone. For each one it makes an
 * hour label, a pressure-level text and arrow icon, and a CurveData point whose value text is
 * styled by buildMainInfo. It then takes the highest and lowest pressure to choose Y-axis labels,
 * using a fixed 975 to 1050 scale when both lie inside it. Finally it passes the assembled
 * LineChartSecondInfo to the chart view and selects the current time. yAxisMin and yAxisMax keep
 * the last custom range between binds.
 */
package com.hihonor.android.totemweather.secondpage.viewholder;

import com.hihonor.android.totemweather.AppUtils;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.icu.util.MeasureUnit;
import android.text.SpannableString;
import android.text.format.DateFormat;
import android.text.style.TextAppearanceSpan;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;

import com.hihonor.android.totemweather.AirPressureChartModel;
import com.hihonor.android.totemweather.CollectionUtils;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.DateUtils2;
import com.hihonor.android.totemweather.NumberFormatUtil;
import com.hihonor.android.totemweather.PercentFormatter;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.SecondItemData;
import com.hihonor.android.totemweather.StringUtils;
import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.entity.WeatherSecondHourlyInfo;
import com.hihonor.android.totemweather.entity.secondview.CurveData;
import com.hihonor.android.totemweather.entity.secondview.LineChartSecondInfo;
import com.hihonor.android.totemweather.view.second.SecondLineChartDraggableView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.Triple;

/**
 * 2级页面气压视图holder
 */
public final class ChartAirPressureViewHolder extends BasicViewHolder {
    /**
     * Log tag for failures while loading the level icons.
     */
    private final String tag = "ChartAirPressureViewHolder";

    /**
     * Bottom of the default Y axis: six labels 15 apart read 975, 990, 1005, 1020, 1035, 1050.
     */
    private final int minPressure = 975;
    private final int pressureStep = 15;
    /**
     * Label step used instead of 15 when the custom axis is clamped to start at 800.
     */
    private final int largePressureStep = 30;
    /**
     * Written only when pressures leave the default range, then read back when setting the chart's
     * length and top offset.
     */
    private int yAxisMin;
    private int yAxisMax;

    public ChartAirPressureViewHolder(View view) {
        super(view);
    }

    @Override
    public final void bindItem(BasicViewHolder viewHolder, int position, SecondItemData itemData) {
        // z is true when the model has no hourly entries; the chart is then reset and nothing else
        // is set.
        boolean z;
        if (!(itemData instanceof AirPressureChartModel)) {
            return;
        } else {
            SecondLineChartDraggableView secondAirPressureChart = (SecondLineChartDraggableView) viewHolder.findCachedView(R.id.second_chart_air_pressure);
            HwTextView textView = (HwTextView) viewHolder.findCachedView(R.id.second_chart_air_pressure_title);
            AirPressureChartModel mChartModel = (AirPressureChartModel) itemData;
            // The title is shown only when the model is loaded.
            if (mChartModel.loaded) {
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }

            List<WeatherSecondHourlyInfo> mList = mChartModel.items;
            if (mList != null && !mList.isEmpty()) {
                z = false;
            } else {
                z = true;
            }
            if (z) {
                secondAirPressureChart.resetData();
            } else {
                secondAirPressureChart.setExtraInfo(itemData.moduleName);
                secondAirPressureChart.setCardType(itemData.tabTag);
                secondAirPressureChart.setSubType(itemData.secondTabTag);
                Context context = getRootView().getContext();
                LineChartSecondInfo mlineChartSecondInfo = new LineChartSecondInfo();
                ArrayList colorList = new ArrayList();
                colorList.add(context.getResources().getColor(R.color.color_pressure_bg_10));
                colorList.add(context.getResources().getColor(R.color.color_pressure_bg_30));
                colorList.add(context.getResources().getColor(R.color.color_pressure_bg_30));
                long currentTimeMillis = System.currentTimeMillis();
                // Start of today in the model's time zone; every hour offset below is measured
                // from it.
                Long l = DateUtils2.getDayStartMillis(currentTimeMillis, mChartModel.timeZone);
                Long dayStart = l;
                // Whole hours elapsed today, truncated: at 14:30 this is 14.
                long j = (currentTimeMillis - l) / 3600000L;
                ArrayList<String> arrayList5 = new ArrayList<>();
                ArrayList<CurveData> arrayList6 = new ArrayList<>();
                ArrayList<Bitmap> topImgs = new ArrayList<>();
                ArrayList<Integer> imgValueList = new ArrayList<>();
                ArrayList<String> topDesc = new ArrayList<>();
                List<WeatherSecondHourlyInfo> mList2 = mChartModel.items;
                float d = 0.0F;
                // i counts entries before the day start that are skipped, so localIndex numbers
                // the plotted points consecutively from 0. j4 keeps the hour offset of the first
                // plotted point and stays 0 if none is plotted.
                int i = 0;
                int j4 = 0;
                boolean isTodayData = true;
                int size = mList2.size();
                for (int i2 = 0; i2 < size; i2++) {
                    WeatherSecondHourlyInfo hourlyInfo = (WeatherSecondHourlyInfo) mChartModel.items.get(i2);
                    if (hourlyInfo.mDateTime < dayStart) {
                        i = i + 1;
                    } else {
                        long j2 = (hourlyInfo.mDateTime - dayStart) / 3600000L;
                        int localIndex = i2 - i;
                        if (localIndex == 0) {
                            j4 = Long.valueOf(j2).intValue();
                        }
                        String localDate2;
                        // An offset of exactly 24 is midnight tomorrow and gets the tomorrow label
                        // with hour 0. Other offsets wrap with % 24, so an offset of 26 is
                        // labelled as hour 2, formatted in the 12-hour branch from dayStart plus 2
                        // hours.
                        if (24 == Long.valueOf(j2).intValue()) {
                            String string = context.getResources().getString(R.string.tomorrow_date);
                            localDate2 = DateUtils2.formatLabeledHour(context, Long.valueOf(j2 % 24).intValue(), string);
                        } else {
                            localDate2 = (DateFormat.is24HourFormat(context)) ? DateUtils2.formatHourTime(context, Long.valueOf(j2 % 24).intValue()) : DateUtils2.formatDateTimeText(dayStart + (Long.valueOf(j2 % 24).intValue() * 3600000L), context, mChartModel.timeZone);
                        }
                        // For the point in the current hour, d is its index plus the part of the
                        // hour already passed: at 14:30 with that point at index 5, d = 5 + 14.5 -
                        // 14 = 5.5.
                        if (j == j2) {
                            d = (float) localIndex + (float) ((currentTimeMillis - dayStart) / 3.6E06) - j2;
                        }
                        // Any point after the current hour clears isTodayData, which switches the
                        // final selection from j to d.
                        if (j2 > j) {
                            isTodayData = false;
                        }

                        arrayList5.add(localDate2);
                        String string2;
                        int drawId = R.drawable.icon_second_arrow_white_top;
                        // Pressure levels are 1030 and above very high, above 1013 high, 990 and
                        // above medium, 980 and above low, otherwise very low. Up arrows, the
                        // alike icon or down arrows follow the level. Icons are grey for hours the
                        // current time has reached and white for later ones.
                        if (hourlyInfo.mPressure >= 1030.0f) {
                            string2 = context.getResources().getString(R.string.secondary_air_pressure_very_high);
                            drawId = currentTimeMillis >= hourlyInfo.mDateTime ? R.drawable.icon_second_arrow_grey_top : R.drawable.icon_second_arrow_white_top;
                        } else if (hourlyInfo.mPressure > 1013.0f) {
                            string2 = context.getResources().getString(R.string.secondary_air_pressure_high);
                            drawId = currentTimeMillis >= hourlyInfo.mDateTime ? R.drawable.icon_second_arrow_grey_top : R.drawable.icon_second_arrow_white_top;
                        } else if (hourlyInfo.mPressure >= 990.0f) {
                            string2 = context.getResources().getString(R.string.secondary_air_pressure_medium);
                            drawId = currentTimeMillis < hourlyInfo.mDateTime ? R.drawable.icon_second_white_alike : R.drawable.icon_second_grey_alike;
                        } else if (hourlyInfo.mPressure >= 980.0f) {
                            drawId = R.drawable.icon_second_arrow_grey_bottom;
                            string2 = context.getResources().getString(R.string.secondary_air_pressure_low);
                            drawId = currentTimeMillis >= hourlyInfo.mDateTime ? R.drawable.icon_second_arrow_grey_bottom : R.drawable.icon_second_arrow_white_bottom;
                        } else {
                            string2 = context.getResources().getString(R.string.secondary_air_pressure_very_low);
                            drawId = currentTimeMillis >= hourlyInfo.mDateTime ? R.drawable.icon_second_arrow_grey_bottom : R.drawable.icon_second_arrow_white_bottom;
                        }
                        // topTip wraps the level text in a formatted string and is used for both
                        // tip texts of the curve point.
                        String topTip = context.getResources().getString(R.string.air_pressure_top_tip, string2);

                        topDesc.add(string2);
                        Drawable drawable = AppCompatResources.getDrawable(getRootView().getContext(), drawId);
                        // If the drawable or its bitmap is missing, the error is logged and no
                        // icon or id is added for this hour. topImgs and imgValueList can then be
                        // shorter than the label and curve lists, while topDesc still gets an
                        // entry.
                        if (drawable != null) {
                            Bitmap bitmap = AppUtils.drawableToBitmap(drawable);
                            if (bitmap != null) {
                                topImgs.add(bitmap);
                                imgValueList.add(drawId);
                            } else {
                                Logger2.e(tag, "Failed to convert drawable to bitmap for resource: " + drawId);
                            }
                        } else {
                            Logger2.e(tag, "Drawable not found for resource: " + drawId);
                        }
                        int scale = NumberFormatUtil.ZERO;
                        PercentFormatter percentFormatter = new PercentFormatter();
                        // The shown value is the pressure truncated to an int, with a hectopascal
                        // unit and the resource suffix. The split Triple is styled twice, once for
                        // the normal chart text and once for the draggable text.
                        percentFormatter.setValue((int) hourlyInfo.mPressure);
                        MeasureUnit measureUnit;
                        measureUnit = MeasureUnit.HECTOPASCAL;
                        percentFormatter.setUnit(measureUnit);
                        percentFormatter.setSuffix(context.getString(R.string.second_pressure_unit));
                        Triple trble3 = percentFormatter.buildResult().splitAtToken();
                        SpannableString buildMainInfo = buildMainInfo(trble3, context, R.style.SecondPageChartMainInfo);
                        SpannableString buildMainInfo2 = buildMainInfo(trble3, context, R.style.SecondPageDraggableChartMainInfo);
                        // Each point carries its plotted index and the truncated pressure.
                        arrayList6.add(new CurveData(localIndex, (int) hourlyInfo.mPressure, "", buildMainInfo, topTip, null, topTip, buildMainInfo2, null));
                    }
                }

                // Highest pressure over all entries, including those skipped above for being
                // before the day start. Ties keep the earlier entry, because only a strictly
                // greater value replaces it.
                Iterator it2 = mChartModel.items.iterator();
                WeatherSecondHourlyInfo weatherSecondHourlyInfo2;
                if (!it2.hasNext()) {
                    weatherSecondHourlyInfo2 = null;
                } else {
                    WeatherSecondHourlyInfo weatherSecondHourlyInfo = (WeatherSecondHourlyInfo) it2.next();
                    if (!it2.hasNext()) {
                        weatherSecondHourlyInfo2 = weatherSecondHourlyInfo;
                    } else {
                        float f = weatherSecondHourlyInfo.mPressure;
                        do {
                            WeatherSecondHourlyInfo next = (WeatherSecondHourlyInfo) it2.next();
                            float f2 = next.mPressure;
                            if (Float.compare(f, f2) < 0) {
                                weatherSecondHourlyInfo = next;
                                f = f2;
                            }
                        } while (it2.hasNext());
                        weatherSecondHourlyInfo2 = weatherSecondHourlyInfo;
                    }
                }
                // Lowest pressure, found the same way; only a strictly smaller value replaces it.
                Iterator it3 = mChartModel.items.iterator();
                Object obj;
                if (!it3.hasNext()) {
                    obj = null;
                } else {
                    Object obj5 = it3.next();
                    if (!it3.hasNext()) {
                        obj = obj5;
                    } else {
                        float f3 = ((WeatherSecondHourlyInfo) obj5).mPressure;
                        do {
                            Object obj6 = it3.next();
                            float f4 = ((WeatherSecondHourlyInfo) obj6).mPressure;
                            if (Float.compare(f3, f4) > 0) {
                                obj5 = obj6;
                                f3 = f4;
                            }
                        } while (it3.hasNext());
                        obj = obj5;
                    }
                }

                // Both stay 975 when no entry is found. The int casts drop decimals, so 1050.8
                // counts as 1050 and stays inside the default range.
                int pressureMin = minPressure;
                int pressureMax = minPressure;
                if (weatherSecondHourlyInfo2 != null) {
                    pressureMax = (int) weatherSecondHourlyInfo2.mPressure;
                }
                WeatherSecondHourlyInfo next2 = (WeatherSecondHourlyInfo) obj;
                if (next2 != null) {
                    pressureMin = (int) next2.mPressure;
                }
                mlineChartSecondInfo.setCurveDataList(arrayList6);
                ArrayList<String> arrayList7 = new ArrayList<>(6);

                // Default labels: 975 to 1050 in steps of 15.
                for (int i4 = 0; i4 < 6; i4++) {
                    arrayList7.add(BuildersKt.formatIntegerBidi((i4 * pressureStep) + minPressure));
                }
                // 气压超出默认范围时，按步长向下取整重新计算Y轴起点和刻度
                if (pressureMax >= pressureMin && (pressureMin < minPressure || pressureMax > 1050)) {
                    // The axis starts one step below the minimum, rounded down to a multiple of
                    // 15: a minimum of 962 gives 947, then 945.
                    int start = pressureMin - pressureStep;
                    Integer roundDownValue = start % pressureStep != 0 ? start / pressureStep * pressureStep : start;
                    int roundDown = roundDownValue.intValue();
                    // A start between 1 and 799 is replaced by 800, which also switches to the 30
                    // step. For example, a minimum of 815 gives 800, which rounds to 795 and is
                    // clamped back to 800.
                    if (roundDown < 800 && roundDown > 0) {
                        roundDownValue = null;
                    }
                    int axisMin;
                    if (roundDownValue != null) {
                        axisMin = roundDownValue;
                    } else {
                        axisMin = 800;
                    }
                    this.yAxisMin = axisMin;
                    Pair<Integer, Integer> stepAndCount;
                    if (axisMin == 800) {
                        // The count reaches past the maximum by one extra label: a minimum of 962
                        // and maximum of 1010 give (1010 - 945) / 15 + 2 = 6 labels, from 945 to
                        // 1020, so yAxisMax is 1020.
                        stepAndCount = new Pair<>(largePressureStep, (pressureMax - axisMin) / largePressureStep + 2);
                    } else {
                        stepAndCount = new Pair<>(pressureStep, (pressureMax - axisMin) / pressureStep + 2);
                    }
                    int num2 = stepAndCount.component1();
                    int num3 = stepAndCount.component2();
                    // If the count is not positive, the default labels stay and yAxisMax keeps
                    // whatever an earlier bind left.
                    if (num3 > 0) {
                        this.yAxisMax = ((num3 - 1) * num2) + axisMin;
                        ArrayList<String> arrayList9 = new ArrayList<>(num3);
                        for (int i6 = 0; i6 < num3; i6++) {
                            arrayList9.add(BuildersKt.formatIntegerBidi((i6 * num2) + axisMin));
                        }
                        arrayList7 = arrayList9;
                    }
                }
                // 设置Y轴数据
                mlineChartSecondInfo.setYLeftData(arrayList7);
                if (colorList.size() > 0) {
                    mlineChartSecondInfo.setBgColorArray(CollectionUtils.toIntArray(colorList));
                }

                // 设置显示数据
                mlineChartSecondInfo.setXBottomData(arrayList5);
                mlineChartSecondInfo.setXTopBitmapData(topImgs);
                mlineChartSecondInfo.setXTopBitmapDrawnId(imgValueList);
                // The level texts above the icons are set only when BuildersKt.isZh() returns
                // true.
                if (BuildersKt.isZh()) {
                    mlineChartSecondInfo.setDescribeTopData(topDesc);
                }
                mlineChartSecondInfo.setMPaintColor(context.getResources().getColor(R.color.color_pressure_bg));
                int intValue;
                int topOffset = minPressure;
                // This test is the inverse of the one that builds custom labels. The default scale
                // therefore pairs with length 1050 and offset 975, and a custom scale with the
                // computed yAxisMax and yAxisMin.
                if (pressureMin >= minPressure && pressureMax <= 1050) {
                    intValue = 1050;
                } else {
                    intValue = this.yAxisMax;
                    topOffset = this.yAxisMin;
                }
                secondAirPressureChart.setYLength(intValue);
                secondAirPressureChart.setTopOffset(topOffset);
                // Hour offset of the first plotted point from the start of today.
                secondAirPressureChart.setTimeOffset(j4);
                SecondLineChartDraggableView secondLineChartDraggableView = secondAirPressureChart;
                LineChartSecondInfo lineChartSecondInfo = mlineChartSecondInfo;
                // Selects the fractional position d when future hours are present, otherwise the
                // whole hour count j. If no plotted entry lies in the current hour, d stays 0.
                secondLineChartDraggableView.selectIndex(lineChartSecondInfo, !isTodayData ? d : j);
            }
        }
    }

    /**
     * Joins the three parts of the triple and applies the given text appearance style to the
     * middle part only. Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text later inserted at the
     * span's edges is not styled.
     */
    public final SpannableString buildMainInfo(Triple triple, Context context, int i) {
        String str = (String) triple.component1();
        String str2 = (String) triple.component2();
        String join = StringUtils.concat(str, str2, (String) triple.component3());
        SpannableString spannableString = new SpannableString(join);
        int length = str.length();
        spannableString.setSpan(new TextAppearanceSpan(context, i), length, length + str2.length(), 33);
        return spannableString;
    }
}
