/*
 * Binds one hour-by-hour UV-index item to a draggable line chart. bindItem reads the item's hours
 * and finds the highest UV value, which sets the chart's height. It loads the level texts into
 * uvDescriptions and turns each hour from today's midnight onward into a time label, a curve
 * point, an icon and a level text. It then fills the y-axis labels and moves the chart's selection
 * to the current time. getUvDescription reads uvDescriptions, so it only works after bindItem has
 * filled that field during the same bind.
 */
package com.hihonor.android.totemweather.secondpage.viewholder;

import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.LogUtils;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.hihonor.android.totemweather.CollectionUtils;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.StringBuildLog;
import com.hihonor.android.totemweather.SecondItemData;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.DateUtils2;
import com.hihonor.android.totemweather.UvRaysItem;
import com.hihonor.android.totemweather.WeatherInfoUtils;
import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.entity.WeatherSecondHourlyInfo;
import com.hihonor.android.totemweather.entity.secondview.CurveData;
import com.hihonor.android.totemweather.entity.secondview.LineChartSecondInfo;
import com.hihonor.android.totemweather.view.second.SecondLineChartDraggableView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * 紫外线指数
 *
 */

public final class ChartUVRaysViewHolder extends BasicViewHolder {

    /**
     * Log tag passed to Logger2 and LogUtils for this holder's messages.
     */
    private final String tag = "ChartUVRaysViewHolder";

    /**
     * Level texts indexed 0..4 by getUvDescription; replaced on every bindItem before any per-hour
     * lookup, and checked non-null on each read.
     */
    private String[] uvDescriptions;

    /**
     * Floor for the y-axis: the chart always spans at least 0..10, even when every hour's UV index
     * is lower.
     */
    private final int minYAxisValue = 10;

    public ChartUVRaysViewHolder(View view) {
        super(view);
    }

    // Maps a UV index to its description level (0..4) and returns that level's text.
    private final String getUvDescription(int index) {
        // Bands are 0-2 → 0, 3-4 → 1, 5-6 → 2, 7-9 → 3 and 10 or more → 4; a negative index
        // reaches the logged branch and also gets level 0. For example, index 8 is not in 0..2,
        // 3-4 or 5-6 but is in 7..9, so it maps to level 3.
        int level;

        if (index < 0 || index > 2) {
            if (index == 3 ||
                index == 4)
            {
                level = 1;
            } else if (index != 5 &&
                       index != 6) {
                if (index < 7 ||
                    index > 9) {
                    if (index >= 10) {
                        level = 4;
                    } else {
                        Logger2.debug(this.tag, "index is unavailable");
                        level = 0;
                    }
                } else {
                    level = 3;
                }
            } else {
                level = 2;
            }
        } else {
            level = 0;
        }

        String[] descriptions = this.uvDescriptions;
        Preconditions.checkNotNull(descriptions);
        // If fewer texts were loaded than the level needs, null is returned instead of indexing
        // past the array; bindItem turns that null into an empty top-row entry but passes it
        // unchanged as the curve name.
        if (level <= descriptions.length - 1) {
            String[] levelDescriptions = this.uvDescriptions;
            Preconditions.checkNotNull(levelDescriptions);
            return levelDescriptions[level];
        }
        return null;
    }

    @Override
    public final void bindItem(BasicViewHolder basicViewHolder, int position, SecondItemData model) {
        String descriptionText;
        Iterator it;
        boolean isEmpty;
        Preconditions.checkParameterNotNull(basicViewHolder, "viewHolder");
        // Items of any other type are ignored and leave the chart as it was.
        if (!(model instanceof UvRaysItem)) {
            return;
        }
        SecondLineChartDraggableView secondLineChartView = (SecondLineChartDraggableView) basicViewHolder.findCachedView(R.id.second_chart_uv);
        HwTextView findCachedView = (HwTextView)basicViewHolder.findCachedView(R.id.second_chart_uv_title);
        UvRaysItem uvRaysItem = (UvRaysItem)model;

        // The title is shown only when the item has data.
        if (uvRaysItem.hasData) {
            findCachedView.setVisibility(View.VISIBLE);
        } else {
            findCachedView.setVisibility(View.GONE);
        }
        Collection<? extends WeatherSecondHourlyInfo> collection = uvRaysItem.items;
        // A null or empty hour list clears the chart and stops; the title visibility set just
        // above still applies.
        if (collection == null || collection.isEmpty()) {
            isEmpty = true;
        } else {
            isEmpty = false;
        }
        if (isEmpty) {
            secondLineChartView.resetData();
            return;
        }
        secondLineChartView.setExtraInfo(uvRaysItem.moduleName);
        secondLineChartView.setCardType(uvRaysItem.tabTag);
        secondLineChartView.setSubType(uvRaysItem.secondTabTag);

        // Linear scan for the hour with the highest mUvIndex; the strict comparison keeps the
        // first of equal maxima, and the result only sizes the y-axis.
        Object maxElement = null;
        Iterable<WeatherSecondHourlyInfo> itemsIterable = uvRaysItem.items;
        Preconditions.checkNotNull(itemsIterable);
        it = itemsIterable.iterator();
        if (it.hasNext()) {
            maxElement = it.next();
            if (it.hasNext()) {
                int currentMaxUv = ((WeatherSecondHourlyInfo)maxElement).mUvIndex;
                do {
                    Object next = it.next();
                    int nextUv = ((WeatherSecondHourlyInfo)next).mUvIndex;
                    if (currentMaxUv < nextUv) {
                        maxElement = next;
                        currentMaxUv = nextUv;
                    }
                } while (it.hasNext());
            }
        }
        WeatherSecondHourlyInfo maxUvInfo = (WeatherSecondHourlyInfo)maxElement;
        Context context = getRootView().getContext();
        String[] levelDescriptions;
        if (context == null) {
            Logger2.warn(this.tag, "getUvIndexArrayList context = null ");
            levelDescriptions = new String[]{""};
        } else {
            // Each entry is a resource name resolved to text via AppUtils.getIdentifierString; the
            // loop stops at the first empty name and skips names that resolve to null, and an
            // exception keeps whatever was resolved before it.
            String[] stringArray = context.getResources().getStringArray(R.array.secondary_about_uv_rays_level_show);
            Preconditions.checkNotNullParam(stringArray, "getStringArray(...)");
            ArrayList levelNames = new ArrayList();
            try {
                for (String str : stringArray) {
                    if (TextUtils.isEmpty(str)) {
                        break;
                    }
                    String stringByName = AppUtils.getIdentifierString(context, str, false);
                    if (stringByName != null) {
                        levelNames.add(stringByName);
                    }
                }
            } catch (Exception e) {
                LogUtils.logInfoConcat("getUvIndexArrayList error: ", e.getMessage(), this.tag);
            }
            // When no name resolved, the default description array is used as-is.
            if (levelNames.size() == 0) {
                String[] defaultDescriptions = context.getResources().getStringArray(R.array.totemweather_uvindex_description);
                Preconditions.checkNotNullParam(defaultDescriptions, "getStringArray(...)");
                levelDescriptions = defaultDescriptions;
            } else {
                levelDescriptions = (String[])levelNames.toArray(new String[0]);
            }
        }
        // Must be stored before the loop below, because every getUvDescription call there reads
        // this field.
        this.uvDescriptions = levelDescriptions;

        LineChartSecondInfo lineChartSecondInfo = new LineChartSecondInfo();

        // One background colour per UV band, handed to the chart later as an immutable copy.
        int[] intArray = context.getResources().getIntArray(R.array.color_uv_level);
        Preconditions.checkNotNullParam(intArray, "getIntArray(...)");
        ArrayList colorList = new ArrayList();
        for (int color : intArray) {
            colorList.add(Integer.valueOf(color));
        }
        long currentTimeMillis = System.currentTimeMillis();
        // Start of today in the item's time zone; every x position and label below is an hour
        // offset from this instant.
        Long dayStartMillis = DateUtils2.getDayStartMillis(currentTimeMillis, uvRaysItem.timeZone);
        Preconditions.checkNotNull(dayStartMillis);
        long dayStart = dayStartMillis.longValue();

        // Whole hours elapsed today, e.g. 14:40 local time gives 14.
        long currentHourOffset = (currentTimeMillis - dayStart) / 3600000;

        ArrayList<String> xBottomData = new ArrayList<>();
        // In English the unit text attached to each curve point is empty; otherwise it is the
        // localized UVI label.
        if (BuildersKt.isEnglish()) {
            descriptionText = "";
        } else {
            descriptionText = context.getResources().getString(R.string.uvi);
            Preconditions.checkNotNull(descriptionText);
        }


        boolean noFutureHour = true;
        ArrayList<CurveData> curveDataList = new ArrayList<>();
        ArrayList<Integer> iconIdList = new ArrayList<>();
        ArrayList<Bitmap> bitmapList = new ArrayList<>();
        ArrayList<String> describeTopData = new ArrayList<>();
        Collection<? extends WeatherSecondHourlyInfo> itemCollection = uvRaysItem.items;
        Preconditions.checkNotNull(itemCollection);
        int size = itemCollection.size();

        // timeOffset is the hour offset of the first plotted hour, skippedCount counts hours
        // before midnight so chart indices start at 0, and selectOffset is the fractional position
        // of now.
        int timeOffset = 0;
        int skippedCount = 0;
        float selectOffset = 0.0f;

        float selectPosition;
        for (int index = 0; index < size; index++) {
            ArrayList<WeatherSecondHourlyInfo> itemList = uvRaysItem.items;
            Preconditions.checkNotNull(itemList);
            Object item = itemList.get(index);
            Preconditions.checkNotNullParam(item, "get(...)");
            WeatherSecondHourlyInfo hourlyInfo = (WeatherSecondHourlyInfo)item;
            // Hours before today's midnight are not plotted, only counted.
            if (hourlyInfo.mDateTime < dayStart) {
                skippedCount++;
            } else {
                long hourOffset = (hourlyInfo.mDateTime - dayStart) / 3600000;
                // E.g. hours at 23:00 yesterday, 00:00 and 01:00: the first is skipped, so 00:00
                // gets chartIndex 1 − 1 = 0.
                int chartIndex = index - skippedCount;
                if (chartIndex == 0) {
                    timeOffset = (int)hourOffset;
                }
                String formatDateTimeText;
                // An offset of exactly 24 is tomorrow's midnight and is labelled with the tomorrow
                // text; other offsets are formatted from hourOffset % 24 in either 24-hour or
                // locale time format.
                if ((int)hourOffset == 24) {
                    String tomorrow = context.getResources().getString(R.string.tomorrow_date);
                    Preconditions.checkNotNullParam(tomorrow, "getString(...)");
                    formatDateTimeText = DateUtils2.formatLabeledHour(context, (int)(hourOffset % 24), tomorrow);
                } else {
                    formatDateTimeText = DateFormat.is24HourFormat(context) ? DateUtils2.formatHourTime(context, (int)(hourOffset % 24))
                                                         : DateUtils2.formatDateTimeText(((int)((hourOffset % 24) * 3600000)) + dayStart, context, uvRaysItem.timeZone);
                }
                // For the hour that contains now, the position is its chartIndex plus the elapsed
                // fraction of that hour: at 14:30 with hourOffset 14 and chartIndex 14, 14 + 14.5
                // − 14 = 14.5.
                if (currentHourOffset == hourOffset) {
                    selectOffset = chartIndex + (float) ((currentTimeMillis - dayStart) / 3.6E06) - hourOffset;
                }
                // A single plotted hour later than the current one is enough to use the fractional
                // selection at the end.
                if (hourOffset > currentHourOffset) {
                    noFutureHour = false;
                }
                xBottomData.add(formatDateTimeText);
                String name;
                if (BuildersKt.isEnglish()) {
                    name = getUvDescription(hourlyInfo.mUvIndex);
                } else {
                    name = getUvDescription(hourlyInfo.mUvIndex);
                    // True only when the visible characters form a single run of digits.
                    boolean isNumberOnly = false;
                    if (!TextUtils.isEmpty(name)) {
                        boolean inDigits = false;
                        boolean digitsEnded = false;
                        int length = name.length();
                        for (int charIndex = 0; charIndex < length; charIndex++) {
                            char charAt = name.charAt(charIndex);
                            // Whitespace and control characters are skipped but close a digit run,
                            // so "12" counts as numeric while "1 2" and "12a" do not.
                            if (!Character.isWhitespace(charAt) && !Character.isISOControl(charAt)) {
                                if (!Character.isDigit(charAt) || digitsEnded) {
                                    isNumberOnly = false;
                                    break;
                                }
                                inDigits = true;
                                isNumberOnly = true;
                            } else if (inDigits) {
                                digitsEnded = true;
                                inDigits = false;
                            }
                        }
                    }
                    // A purely numeric level text is placed into the uvrays_name format string so
                    // it reads as a name rather than a bare number.
                    if (isNumberOnly) {
                        name = context.getResources().getString(R.string.uvrays_name, name);
                    }
                }
                int uvIndex = hourlyInfo.mUvIndex;
                String uvText = BuildersKt.formatIntegerBidi(uvIndex);
                Preconditions.checkNotNullParam(uvText, "numberFormat(...)");
                // Each point is plotted at x = chartIndex, y = the raw UV index, with the level
                // text as both its name and its drag label.
                curveDataList.add(new CurveData(chartIndex, uvIndex, uvText,
                                             descriptionText, name, null, name, descriptionText, null));
                // The icon for this hour's UV index is drawn above its point; the chart receives
                // both the bitmap and the resource id in the same order.
                int uvIcon = WeatherInfoUtils.getUvIcon(hourlyInfo.mUvIndex);
                // A null level text becomes empty so the top row keeps one entry per plotted hour.
                String description = getUvDescription(hourlyInfo.mUvIndex);
                if (description == null) {
                    description = "";
                }
                describeTopData.add(description);

                bitmapList.add(AppUtils.drawableToBitmap(ContextCompat.getDrawable(context, uvIcon)));
                iconIdList.add(Integer.valueOf(uvIcon));
            }
        }

        lineChartSecondInfo.setCurveDataList(curveDataList);
        // The hour list was checked non-empty above, so maxUvInfo holds the highest hour here;
        // yCount counts the values 0..maxUv.
        int maxUv = maxUvInfo != null ? maxUvInfo.mUvIndex : 0;
        int yCount = maxUv + 1;
        ArrayList<String> yLeftData = new ArrayList<>();
        // Above the 10 floor, odd labels are blanked to halve the density: max UV 12 gives yCount
        // 13, so labels 0..13 with 1, 3, …, 13 left empty.
        boolean skipOddLabels = yCount > this.minYAxisValue;


        // maxY is at least 10, so labels always run from 0 to maxY inclusive; max UV 4 gives 11
        // labels 0..10.
        int maxY = Math.max(yCount, this.minYAxisValue);
        if (0 <= maxY) {
            int value = 0;
            while (true) {
                yLeftData.add((skipOddLabels && value % 2 != 0) ? "" : BuildersKt.formatIntegerBidi(value));
                if (value == maxY) {
                    break;
                }
                value++;
            }
        }

        lineChartSecondInfo.setYLeftData(yLeftData);
        lineChartSecondInfo.setXTopBitmapData(bitmapList);
        lineChartSecondInfo.setXTopBitmapDrawnId(iconIdList);
        lineChartSecondInfo.setMBitmapPadding(context.getResources().getDimensionPixelSize(R.dimen.dimen_3dp));
        lineChartSecondInfo.setXBottomData(xBottomData);
        lineChartSecondInfo.setBgColorArray(CollectionUtils.immutableCopy(colorList));
        lineChartSecondInfo.setBgColorAlphaProportion(50);

        // The per-hour level text row is supplied only for Chinese locales.
        if (BuildersKt.isZh()) {
            lineChartSecondInfo.setDescribeTopData(describeTopData);
        }
        // Same height as the last y label, so axis length and labels agree.
        secondLineChartView.setYLength(Math.max(yCount, this.minYAxisValue));
        secondLineChartView.setTimeOffset(timeOffset);
        // When no plotted hour lies after the current one, the selection falls back to the whole
        // current-hour count instead of the fractional offset.
        if (!noFutureHour) {
            selectPosition = selectOffset;
        } else {
            selectPosition = currentHourOffset;
        }
        secondLineChartView.selectIndex(lineChartSecondInfo, selectPosition);
    }
}
