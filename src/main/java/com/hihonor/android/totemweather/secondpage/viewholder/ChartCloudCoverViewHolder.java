/*
 * Binds an hourly cloud-cover item to a draggable line chart on a fixed y length of 120, with
 * percentage labels from resources on the y axis. Hours before the start of the current day, in
 * the item's time zone, are skipped. Each later hour adds an hour label, a weather icon, a weather
 * description and a curve point valued by cloud cover, with two styled value spans from
 * createLabelSpan. The chart then gets the LineChartSecondInfo, a four-step white background, the
 * first plotted hour's offset and the indicator position for now.
 */
package com.hihonor.android.totemweather.secondpage.viewholder;

import com.hihonor.android.totemweather.IconCodeMapper2;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.format.DateFormat;
import android.text.style.TextAppearanceSpan;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;

import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.ArrayUtils;
import com.hihonor.android.totemweather.SecondItemData;
import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.CloudCoverChartItem;
import com.hihonor.android.totemweather.CollectionUtils;
import com.hihonor.android.totemweather.DateUtils2;
import com.hihonor.android.totemweather.PercentFormatter;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.StringUtils;
import com.hihonor.android.totemweather.WeatherIconResolver;
import com.hihonor.android.totemweather.WeatherInfoUtils;
import com.hihonor.android.totemweather.entity.WeatherSecondHourlyInfo;
import com.hihonor.android.totemweather.entity.secondview.CurveData;
import com.hihonor.android.totemweather.entity.secondview.LineChartSecondInfo;
import com.hihonor.android.totemweather.view.second.SecondLineChartDraggableView;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.Triple;

public final class ChartCloudCoverViewHolder extends BasicViewHolder {
    public ChartCloudCoverViewHolder(View view) {
        super(view);
    }

    @Override
    public final void bindItem(BasicViewHolder viewHolder, int i, SecondItemData baseAdapterItem) {
        Preconditions.checkParameterNotNull(viewHolder, "viewHolder");
        Preconditions.checkParameterNotNull(baseAdapterItem, "itemData");
        if (baseAdapterItem instanceof CloudCoverChartItem) {
            Context context = getRootView().getContext();
            SecondLineChartDraggableView cloudCoverView = (SecondLineChartDraggableView) viewHolder.findCachedView(R.id.second_chart_cloud);
            LineChartSecondInfo secondInfo = new LineChartSecondInfo();
            ArrayList<CurveData> curveDataList = new ArrayList<>();
            CloudCoverChartItem chartItem = (CloudCoverChartItem) baseAdapterItem;
            Collection<WeatherSecondHourlyInfo> collection = chartItem.items;
            // z ends true when the list is null or empty; the chart is then cleared and nothing
            // else is set.
            boolean z = true;
            if (collection != null) {
                Collection<?> collection2 = collection;
                if (!collection2.isEmpty()) {
                    z = false;
                }
            }
            if (z) {
                cloudCoverView.resetData();
                return;
            }
            // Only a pending item touches the title, setting it to View.VISIBLE (0); a non-pending
            // bind leaves its visibility as it was.
            if (chartItem.pending) {
                viewHolder.findCachedView(R.id.cloud_title).setVisibility(0);
            }
            cloudCoverView.setExtraInfo(baseAdapterItem.moduleName);
            cloudCoverView.setCardType(baseAdapterItem.tabTag);
            cloudCoverView.setSubType(baseAdapterItem.secondTabTag);
            ArrayList<Bitmap> bitmapData = new ArrayList<>();
            ArrayList<Integer> bitmapIdData = new ArrayList<>();
            // Background colours from dim to bright white: always four entries, with the 30% shade
            // repeated in the middle.
            ArrayList<Integer> bgColorArray = new ArrayList<>();
            bgColorArray.add(Integer.valueOf(context.getResources().getColor(R.color.white_10_percent_color)));
            bgColorArray.add(Integer.valueOf(context.getResources().getColor(R.color.white_30_percent_color_static)));
            bgColorArray.add(Integer.valueOf(context.getResources().getColor(R.color.white_30_percent_color_static)));
            bgColorArray.add(Integer.valueOf(context.getResources().getColor(R.color.white_50_percent_color)));
            long now = System.currentTimeMillis();
            Long todayMillis2 = DateUtils2.getDayStartMillis(now, chartItem.timeZone);
            Preconditions.checkNotNull(todayMillis2);
            // Whole hours elapsed since the start of today in the item's time zone; item offsets
            // below use the same day start.
            long nowHour = (now - todayMillis2.longValue()) / 3600000L;
            int pastSize = 0;
            int timeOffSet = 0;
            float hourFloatDiffForIndicator = 0.0f;
            boolean isRateOne = true;
            ArrayList<String> xBottomData = new ArrayList<>();
            ArrayList<String> describeTopData = new ArrayList<>();
            Collection<WeatherSecondHourlyInfo> collection3 = chartItem.items;
            Preconditions.checkNotNull(collection3);
            int size = collection3.size();
            int index = 0;
            // pastSize counts items before today, so chartIndex is the position among plotted
            // hours; the fourth item after two past ones becomes point 1.
            while (index < size) {
                ArrayList<WeatherSecondHourlyInfo> arrayList = chartItem.items;
                Preconditions.checkNotNull(arrayList);
                WeatherSecondHourlyInfo cloudInfo = arrayList.get(index);
                Preconditions.checkNotNullExpressionValue(cloudInfo, "get(...)");
                WeatherSecondHourlyInfo weatherHourlyInfo = cloudInfo;
                if (weatherHourlyInfo.mDateTime < todayMillis2.longValue()) {
                    pastSize++;
                } else {
                    long apartNow = (weatherHourlyInfo.mDateTime - todayMillis2.longValue()) / 3600000L;
                    int chartIndex = index - pastSize;
                    if (chartIndex == 0) {
                        timeOffSet = (int) apartNow;
                    }
                    int apartNowInt = (int) apartNow;
                    // Offset 24 gets the tomorrow label; other offsets show the hour of day
                    // (offset mod 24) in 24-hour form or as date-time text for that hour today.
                    String dateStr = apartNowInt == 24 ? DateUtils2.formatLabeledHour(context, (int) (apartNow % 24), context.getResources().getString(R.string.tomorrow_date)) : DateFormat.is24HourFormat(context) ? DateUtils2.formatHourTime(context, (int) (apartNow % 24)) : DateUtils2.formatDateTimeText((apartNowInt % 24) * 3600000L + todayMillis2.longValue(), context, chartItem.timeZone);
                    // The current hour's point gets its chart index plus the elapsed fraction of
                    // the hour: 16:15 at chart index 2 gives 2.25.
                    if (nowHour == apartNow) {
                        hourFloatDiffForIndicator = (float) chartIndex + (float) ((now - todayMillis2.longValue()) / 3.6E06) - apartNow;
                    }
                    // Any hour after the current one switches the indicator from nowHour to this
                    // fractional position.
                    if (apartNow > nowHour) {
                        isRateOne = false;
                    }
                    xBottomData.add(dateStr);
                    String cloudData = "";
                    // Icon chosen from the icon code and whether the hour is daytime; when no
                    // bitmap results, neither list gets an entry, so icons can be fewer than
                    // plotted hours.
                    int iconCode = WeatherIconResolver.getIconResource(IconCodeMapper2.convertCode(weatherHourlyInfo.mWeatherIcon, weatherHourlyInfo.isDayTime()));
                    Drawable drawable = AppCompatResources.getDrawable(getRootView().getContext(), iconCode);
                    Bitmap bitmap = AppUtils.drawableToBitmap(drawable);
                    if (bitmap != null) {
                        bitmapData.add(bitmap);
                        bitmapIdData.add(Integer.valueOf(iconCode));
                    }
                    // The cloud percentage is split into integer, decimal and unit parts; the same
                    // triple yields a chart span and a draggable-label span that differ only in
                    // style.
                    PercentFormatter percentFormatter = new PercentFormatter();
                    percentFormatter.setValue(weatherHourlyInfo.mCloudCover);
                    percentFormatter.resetUnit();
                    Triple toTriple = percentFormatter.buildResult().splitAtToken();
                    SpannableString textSpan = createLabelSpan(toTriple, context, R.style.SecondPageChartMainInfo);
                    SpannableString draggableTextSpan = createLabelSpan(toTriple, context, R.style.SecondPageDraggableChartMainInfo);
                    Context recordContext = getRootView().getContext();
                    String weatherText = WeatherInfoUtils.getWeatherDescription(weatherHourlyInfo.mWeatherIcon, recordContext);
                    // cloudData stays empty, so the point's plain text is blank and the two spans
                    // carry the visible value.
                    curveDataList.add(new CurveData(chartIndex, weatherHourlyInfo.mCloudCover, cloudData, textSpan, weatherText, null, weatherText, draggableTextSpan, null));
                    Context recordContext2 = getRootView().getContext();
                    String weatherText2 = WeatherInfoUtils.getWeatherDescription(weatherHourlyInfo.mWeatherIcon, recordContext2);
                    describeTopData.add(weatherText2);
                }
                index++;
            }
            secondInfo.setCurveDataList(curveDataList);
            secondInfo.setXTopBitmapData(bitmapData);
            secondInfo.setXTopBitmapDrawnId(bitmapIdData);
            String[] stringArray = context.getResources().getStringArray(R.array.totemweather_second_percentage);
            Preconditions.checkNotNullExpressionValue(stringArray, "getStringArray(...)");
            // Y labels come from a resource string array, each passed through formatPercent in
            // order.
            ArrayList percentTexts = ArrayUtils.toArrayList(stringArray);
            ArrayList formattedTexts = new ArrayList<>(CollectionUtils.size(percentTexts));
            for (Object percentText : percentTexts) {
                String item = (String) percentText;
                formattedTexts.add(AppUtils.formatPercent(item));
            }
            Collection yLeftTexts = (Collection) CollectionUtils.toList(formattedTexts);
            ArrayList<String> yLeftData = new ArrayList<String>(yLeftTexts);
            secondInfo.setYLeftData(yLeftData);
            if (bgColorArray.size() > 0) {
                secondInfo.setBgColorArray(CollectionUtils.toIntArray(bgColorArray));
            }
            if (BuildersKt.isZh()) {
                secondInfo.setDescribeTopData(describeTopData);
            }
            secondInfo.setXBottomData(xBottomData);
            // -1 is opaque white as an ARGB int.
            secondInfo.setMPaintColor(-1);
            // When the first bidi mark is U+202A (left-to-right embedding), the chart view resets
            // its layout direction.
            if (Preconditions.equalsNullable("\u202a", BuildersKt.getBidiMarks().getFirst())) {
                cloudCoverView.resetLayoutDirection();
            }
            cloudCoverView.setTimeOffset(timeOffSet);
            cloudCoverView.setYLength(120);
            // Like the air-quality chart, the indicator uses nowHour unless a later hour was
            // plotted.
            cloudCoverView.selectIndex(secondInfo, isRateOne ^ true ? hourFloatDiffForIndicator : nowHour);
        }
    }

    /**
     * Joins integer, decimal and unit into one string and applies mainStyle to the decimal part
     * only. For ("12", ".5", "%") the text is 12.5% and the style covers indices 2 to 4, end
     * exclusive. An empty decimal leaves a zero-length span, and flag 33 is
     * Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
     */
    public final SpannableString createLabelSpan(Triple percent, Context recordContext, int mainStyle) {
        String integer = (String) percent.component1();
        String decimal = (String) percent.component2();
        String unit = (String) percent.component3();
        SpannableString spanItem = new SpannableString(StringUtils.concat(integer, decimal, unit));
        int start = integer.length();
        spanItem.setSpan(new TextAppearanceSpan(recordContext, mainStyle), start, decimal.length() + start, 33);
        return spanItem;
    }
}
