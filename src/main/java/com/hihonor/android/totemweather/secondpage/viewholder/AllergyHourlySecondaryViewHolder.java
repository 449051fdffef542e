/*
 * Draws an hourly allergy-level curve into SecondLineChartDraggableView. bindItem drops null
 * hourly entries, sorts them with AllergyHourFilter, and resets the chart when the card reports no
 * hourly data or fewer than 24 entries remain. Each entry from the start of today onward gets an
 * x-axis time label. An entry whose level fits the secondary level map also gets a curve point, a
 * tinted dot bitmap, a short description and styled labels from buildLevelLabel. The y-axis
 * labels, background colors and time zone are then set on a LineChartSecondInfo, which is handed
 * to the chart through selectIndex.
 */
package com.hihonor.android.totemweather.secondpage.viewholder;

import com.hihonor.android.totemweather.AppUtils;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.text.style.TextAppearanceSpan;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;

import com.hihonor.android.totemweather.AllergyHelper;
import com.hihonor.android.totemweather.AllergyHourFilter;
import com.hihonor.android.totemweather.AllergyHourlyCard;
import com.hihonor.android.totemweather.CollectionUtils;
import com.hihonor.android.totemweather.ResourceArrayFunction;
import com.hihonor.android.totemweather.DateUtils2;
import com.hihonor.android.totemweather.LocaleUtils;
import com.hihonor.android.totemweather.PercentFormatter;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.SecondItemData;
import com.hihonor.android.totemweather.StringUtils;
import com.hihonor.android.totemweather.entity.allergy.AllergyInfoBaseBean;
import com.hihonor.android.totemweather.entity.allergy.AllergyTypeInfo;
import com.hihonor.android.totemweather.entity.secondview.CurveData;
import com.hihonor.android.totemweather.entity.secondview.LineChartSecondInfo;
import com.hihonor.android.totemweather.view.second.SecondLineChartDraggableView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import kotlin.Triple;

public final class AllergyHourlySecondaryViewHolder extends BasicViewHolder {
    public AllergyHourlySecondaryViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void bindItem(BasicViewHolder viewHolder, int index, SecondItemData itemData) {
        if (!(itemData instanceof AllergyHourlyCard)) {
            return;
        }
        AllergyHourlyCard card = (AllergyHourlyCard) itemData;
        AllergyTypeInfo allergyTypeInfo = card.getAllergyInfo();
        ArrayList hourlyInfos = new ArrayList<>();
        Context context = getRootView().getContext();
        SecondLineChartDraggableView chartView =
                (SecondLineChartDraggableView) viewHolder.findCachedView(R.id.second_chart_current);
        LineChartSecondInfo lineChart = new LineChartSecondInfo();
        ArrayList<CurveData> curveDataList = new ArrayList<>();
        // The hasHourlyData check runs before any sorting, and resetData clears the chart for both
        // early exits.
        if (!card.hasHourlyData()) {
            chartView.resetData();
            return;
        }
        if (allergyTypeInfo != null) {
            List<AllergyInfoBaseBean> hourly = allergyTypeInfo.getHourly();
            if (hourly != null) {
                // Null entries are removed first, and the rest are ordered using AllergyHourFilter
                // as the comparator.
                hourlyInfos.addAll((Collection) CollectionUtils.sortedWith(
                        CollectionUtils.filterNotNull((Iterable) hourly), new AllergyHourFilter()));
            }
        }
        // At least 24 non-null entries are needed to draw anything.
        if (hourlyInfos.isEmpty() || hourlyInfos.size() < 24) {
            chartView.resetData();
            return;
        }
        chartView.setExtraInfo(card.moduleName);
        chartView.setCardType(card.tabTag);
        chartView.setSubType(card.secondTabTag);
        ArrayList<Bitmap> bitmapList = new ArrayList<>();
        ArrayList<Integer> xTopDrawnIds = new ArrayList<>();
        long currentTime = System.currentTimeMillis();
        ArrayList<String> describeTopList = new ArrayList<>();
        ArrayList<String> timeList = new ArrayList<>();
        int size = hourlyInfos.size();
        float currentHourDisplayOffset = 0.0F;
        // The first entry's time zone is used for every day boundary and label, and later entries'
        // zones are ignored.
        TimeZone timeZone = null;
        Long currentHour = null;
        int invalidCount = 0;
        boolean hasFutureData = false;
        int currentHourIndex = 0;
        for (int infoIndex = 0; infoIndex < size; infoIndex++) {
            AllergyInfoBaseBean thisHourlyInfo = (AllergyInfoBaseBean) hourlyInfos.get(infoIndex);
            if (timeZone == null) {
                timeZone = thisHourlyInfo.getTimeZone();
            }
            // currentTime and timeZone do not change after the first pass, so this start-of-day
            // value is the same on every iteration.
            Long startTimeStampOfThisDay = DateUtils2.getDayStartMillis(currentTime, timeZone);
            if (currentHour == null) {
                // This is the whole hour of today in the chosen zone; for example, 14:30 local
                // time gives 14.
                currentHour = (currentTime - startTimeStampOfThisDay) / 3600000L;
            }
            long timeStamp = thisHourlyInfo.getTimeStamp();
            // An entry before today's start only increments invalidCount, so pointIndex =
            // infoIndex - invalidCount keeps the kept points numbered from 0 with no gaps.
            if (timeStamp < startTimeStampOfThisDay) {
                // Entries before the start of today are skipped
                invalidCount++;
            } else {
                long thisHour = (timeStamp - startTimeStampOfThisDay) / 3600000L;
                int pointIndex = infoIndex - invalidCount;
                // The hour of the first kept entry becomes the chart's time offset.
                if (pointIndex == 0) {
                    currentHourIndex = (int) thisHour;
                }
                int hourOfRange = (int) thisHour;
                String labelText;
                // Hour 24 is tomorrow's midnight, labeled with the tomorrow text plus hour 0.
                // Hours past 24 take the plain branch, so 25 shows as hour 1.
                if (hourOfRange == 24) {
                    String tomorrow = context.getResources().getString(R.string.tomorrow_date);
                    labelText = DateUtils2.formatLabeledHour(context, (int) (thisHour % 24), tomorrow);
                } else {
                    int hourOfDay = hourOfRange % 24;
                    long dayStart = startTimeStampOfThisDay;
                    // In 24-hour mode the label comes from the hour number, otherwise from a
                    // timestamp built as today's start plus hourOfDay hours.
                    labelText = DateFormat.is24HourFormat(context)
                            ? DateUtils2.formatHourTime(context, (int) (thisHour % 24))
                            : DateUtils2.formatDateTimeText(hourOfDay * 3600000L + dayStart, context, timeZone);
                }
                // The division by 3.6E06 is in double, so the offset is fractional. For example,
                // at 14:30 with the hour-14 entry at pointIndex 3, the offset is 3 + 14.5 - 14 =
                // 3.5.
                if (currentHour.longValue() == thisHour) {
                    currentHourDisplayOffset = (float) pointIndex
                            + (float) ((currentTime - startTimeStampOfThisDay) / 3.6E06) - thisHour;
                }
                if (thisHour > currentHour) {
                    hasFutureData = true;
                }
                timeList.add(labelText);
                int allergyLevel = thisHourlyInfo.getAllergyLevel();
                // Only levels from 1 to the map's size get a curve point, a dot and a description;
                // with four map entries that is levels 1 to 4. Entries out of range still add a
                // time label.
                if (1 <= allergyLevel && allergyLevel < AllergyHelper.getSecondaryLevelMap().size() + 1) {
                    ResourceArrayFunction colorGetter = (ResourceArrayFunction) AllergyHelper.getSecondaryLevelMap().get(allergyLevel);
                    Drawable currentDrawable;
                    if (colorGetter != null) {
                        // The returned string is later passed to Color.parseColor, which throws
                        // IllegalArgumentException for an unknown format.
                        String color = (String) colorGetter.invoke(context);
                        if (color != null) {
                            Drawable sourceDrawable = AppCompatResources.getDrawable(context,
                                    R.drawable.ic_circle_dot_module);
                            if (sourceDrawable == null) {
                                // A missing dot drawable aborts the whole bind with an exception.
                                throw new IllegalStateException("ic_circle not found");
                            }
                            // Tint a copy so the shared drawable stays untouched
                            Drawable.ConstantState constantState = sourceDrawable.getConstantState();
                            Drawable newDrawable;
                            Drawable mutableDrawable;
                            // A copy from the constant state is preferred; when there is none, the
                            // source drawable itself is mutated.
                            if (constantState == null || (newDrawable = constantState.newDrawable()) == null
                                    || (mutableDrawable = newDrawable.mutate()) == null) {
                                mutableDrawable = sourceDrawable.mutate();
                            }
                            currentDrawable = DrawableCompat.wrap(mutableDrawable);
                            DrawableCompat.setTint(currentDrawable, Color.parseColor(color));
                        } else {
                            currentDrawable = null;
                        }
                    } else {
                        currentDrawable = null;
                    }
                    if (currentDrawable != null) {
                        Bitmap bitmap = AppUtils.drawableToBitmap(currentDrawable);
                        // A null bitmap is skipped, so bitmapList can be shorter than the number
                        // of curve points.
                        if (bitmap != null) {
                            bitmapList.add(bitmap);
                        }
                    }
                    describeTopList.add(AllergyHelper.getLevelShortDescription(allergyLevel, getRootView().getContext()));
                    PercentFormatter percentFormatter = new PercentFormatter();
                    String levelUnit = context.getString(R.string.allergy_level_unit, String.valueOf(allergyLevel));
                    percentFormatter.setInputText(levelUnit);
                    // levelParts holds a prefix, a value and a suffix in that order, which is the
                    // order buildLevelLabel reads them.
                    Triple levelParts = percentFormatter.buildResult().splitAtToken();
                    SpannableString mainInfo = buildLevelLabel(levelParts, context, R.style.SecondPageChartMainInfo);
                    SpannableString mainInfoDraggable = buildLevelLabel(levelParts, context,
                            R.style.SecondPageDraggableChartMainInfo);
                    String levelText = AllergyHelper.getLevelDescription(context, allergyLevel,
                            allergyTypeInfo != null ? allergyTypeInfo.getAllergyType() : null);
                    // The x value is pointIndex, not infoIndex, so entries skipped before today
                    // leave no gap in the curve.
                    curveDataList.add(new CurveData(pointIndex, allergyLevel + 1, "", mainInfo, levelText, null,
                            levelText, mainInfoDraggable, ""));
                }
            }
        }

        ArrayList yRangeArrayList = new ArrayList<>();
        // The y-axis labels start with a blank entry, followed by each level key of the secondary
        // map in its key-set order.
        yRangeArrayList.add("");
        Iterable levelKeys = AllergyHelper.getSecondaryLevelMap().keySet();
        ArrayList levelKeyTexts = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(levelKeys));
        for (Integer levelKey : (Iterable<Integer>) levelKeys) {
            levelKeyTexts.add(String.valueOf(levelKey));
        }
        yRangeArrayList.addAll(levelKeyTexts);

        String timeZoneId;
        if (timeZone != null) {
            timeZoneId = timeZone.getID();
        } else {
            timeZoneId = null;
        }
        lineChart.setMTimeZone(timeZoneId);
        lineChart.setCurveDataList(curveDataList);
        lineChart.setXTopBitmapData(bitmapList);
        lineChart.setXTopBitmapDrawnId(xTopDrawnIds);
        lineChart.setMBitmapPadding(context.getResources().getDimensionPixelSize(R.dimen.dimen_3dp));
        lineChart.setYLeftData(yRangeArrayList);
        lineChart.setXBottomData(timeList);
        // Copying into a TreeMap orders the background colors by key, whatever order the returned
        // map uses. Each color string must parse, or Color.parseColor throws.
        Map levelColors = (Map) AllergyHourlyCard.getEventChannel().invoke(context);
        Iterable sortedColors = new TreeMap<>(levelColors).values();
        ArrayList bgColors = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(sortedColors));
        for (String colorText : (Iterable<String>) sortedColors) {
            bgColors.add(Integer.valueOf(Color.parseColor(colorText)));
        }
        lineChart.setBgColorArray(CollectionUtils.toIntArray(bgColors));
        lineChart.setBgColorAlphaProportion(30);
        // The short level descriptions along the top are shown only for Chinese locales.
        if (LocaleUtils.isZh()) {
            lineChart.setDescribeTopData(describeTopList);
        }
        chartView.setTopOffset(1);
        chartView.setTimeOffset(currentHourIndex);
        int yLength = yRangeArrayList.size();
        // The y length is clamped to at least 1.
        chartView.setYLength(yLength < 1 ? 1 : yLength);

        Float selectIndexF;
        // With an hour later than the current one present, the chart selects the fractional
        // current-time offset. Otherwise it selects the hour number itself, for example 14.0 at
        // 14:30.
        if (hasFutureData) {
            selectIndexF = currentHourDisplayOffset;
        } else if (currentHour != null) {
            selectIndexF = currentHour.floatValue();
        } else {
            selectIndexF = null;
        }
        if (selectIndexF != null) {
            chartView.selectIndex(lineChart, selectIndexF.floatValue());
        }
    }

    /**
     * Joins prefix, value and suffix into one string and spans only the value with the given
     * style. For example, a two-character prefix and a one-character value give a span from 2 to
     * 3, exclusive at both ends.
     */
    public final SpannableString buildLevelLabel(Triple levelParts, Context context, int style) {
        String prefix = (String) levelParts.component1();
        String value = (String) levelParts.component2();
        String text = StringUtils.concat(prefix, value, (String) levelParts.component3());
        SpannableString label = new SpannableString(text);
        int start = prefix.length();
        int end = value.length() + start;
        // Only the value part gets the given text appearance
        label.setSpan(new TextAppearanceSpan(context, style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return label;
    }
}
