/*
 * Data for a tide chart item. It holds the tide stations, finds today among the first station's
 * days, and for the selected station and day builds the values that a chart view reads back
 * through getters. loadTodayData sets dayIndex and todayIndex; setStationIndex and setDayIndex
 * change the selection; refreshData then recomputes the station names, hourly heights, height
 * range, Y-axis labels, chart points and detail hour positions. Exceptions in either step are
 * caught and logged, which can leave fields partly updated.
 */
package com.hihonor.android.totemweather;

import android.text.TextUtils;

import com.hihonor.android.totemweather.entity.secondview.TidalDayDetailInfo;
import com.hihonor.android.totemweather.entity.secondview.TidalDayInfo;
import com.hihonor.android.totemweather.entity.secondview.TidalHourlyInfo;
import com.hihonor.android.totemweather.entity.secondview.WeatherTidalInfo;

import java.util.ArrayList;
import java.util.List;

public final class TidalChartBean extends SecondItemData {
    /**
     * Series to draw: the first hourly entry, then one point per detail entry at its clamped hour,
     * then the last hourly entry.
     */
    private ArrayList chartPoints;
    /**
     * Hour positions of the selected day's detail entries, as Float values.
     */
    private ArrayList detailIndexes;
    private int dayIndex;
    /**
     * Fixed amount added to each side of the height range.
     */
    private final float heightPadding;
    private List hourlyInfos;
    private float maxHeight;
    private float minHeight;
    /**
     * Current hour of the day when the selected day is today, otherwise 0.
     */
    private float nowIndex;
    private TabTagOwner tideListener;
    private ArrayList timeLabels;
    private boolean todayMissing;
    private int stationIndex = 0;
    private int todayIndex = 0;
    private String stationName;
    private String stationNameEn;
    private String todayDate;
    /**
     * Number of Y-axis intervals. refreshData makes that many labels, starting at minHeight, and
     * gives the top value no label.
     */
    private int segmentCount = 4;
    private ArrayList yLabels = new ArrayList();
    private TidalDayInfo selectedDay = new TidalDayInfo();
    private List dayInfos = new ArrayList();
    private List stations = new ArrayList();

    public TidalChartBean() {
        this.timeLabels = new ArrayList();
        this.hourlyInfos = new ArrayList();
        this.detailIndexes = new ArrayList();
        this.chartPoints = new ArrayList();
        this.heightPadding = 1.0f;
    }

    /**
     * Empty input gives the current hour of the day; any other input gives the hours from the
     * start of the day for that time string. Both come from DateUtils2, and checkNotNullParam
     * throws if it returns null.
     */
    private static float parseHours(String str) {
        if (TextUtils.isEmpty(str)) {
            Float currentHourOfDay = DateUtils2.getCurrentHourOfDay();
            Preconditions.checkNotNullParam(currentHourOfDay, "getTimeOfTimestamp(...)");
            return currentHourOfDay.floatValue();
        }
        Float parseHoursFromTime = DateUtils2.parseHoursFromTime(str);
        Preconditions.checkNotNullParam(parseHoursFromTime, "getHoursFromStartOfDay(...)");
        return parseHoursFromTime.floatValue();
    }

    /**
     * Returns the position of the first day whose mDate is today. It returns 0 when the list is
     * null or empty, when no day is today, or when the scan throws, so 0 also stands for not
     * found.
     */
    public static int findTodayIndex(List list) {
        try {
            boolean isEmpty = true;
            if (!(list == null || list.isEmpty())) {
                isEmpty = false;
            }
            if (!isEmpty) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    if (DateUtils2.isDateStringToday(((TidalDayInfo) list.get(i)).mDate)) {
                        return i;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.logErrorConcat("getTodayIndex error mag:", e.getMessage(), "MagicUtil");
        }
        return 0;
    }

    public final void setStationName(String str) {
        this.stationName = str;
    }

    public final void setStations(List list) {
        this.stations = list;
    }

    /**
     * Looks only at the first station. The loop keeps the last day that matches today, while
     * findTodayIndex returns the first, so repeated today dates can leave dayIndex and todayIndex
     * different. If nothing matches, todayMissing is set and todayDate, stationIndex and
     * todayIndex keep their earlier values.
     */
    public final void loadTodayData() {
        int todayIdx;
        // -1 means that no day for today has been found yet.
        this.dayIndex = -1;
        try {
            if (!this.stations.isEmpty()) {
                List list = ((WeatherTidalInfo) this.stations.get(0)).mTidalDayInfos;
                this.dayInfos = list;
                if (!list.isEmpty()) {
                    for (int i = 0; i < this.dayInfos.size(); i++) {
                        if (DateUtils2.isDateStringToday(((TidalDayInfo) this.dayInfos.get(i)).mDate)) {
                            this.dayIndex = i;
                        }
                    }
                }
            }
            if (this.dayIndex == -1) {
                this.todayMissing = true;
                return;
            }
            this.todayMissing = false;
            this.todayDate = ((TidalDayInfo) this.dayInfos.get(this.dayIndex)).mDate.toString();
            this.stationIndex = 0;
            todayIdx = findTodayIndex(this.dayInfos);
        } catch (Throwable th) {
            LogUtils.logErrorConcat("showTodayData exception msg:", th.getMessage(), "MagicUtil");
            return;
        }
        this.todayIndex = todayIdx;
    }

    public final ArrayList getTimeLabels() {
        return this.timeLabels;
    }

    public final String getTodayDate() {
        return this.todayDate;
    }

    public final int getDayIndex() {
        return this.dayIndex;
    }

    public final List getYLabels() {
        return this.yLabels;
    }

    public final List getHourlyInfos() {
        return this.hourlyInfos;
    }

    public final float getNowIndex() {
        return this.nowIndex;
    }

    @Override // com.hihonor.android.totemweather.SecondItemData
    public final int getLayoutResId() {
        return R.layout.secondary_item_chart_tide;
    }

    @Override // com.hihonor.android.totemweather.SecondItemData
    public final String getModelName() {
        return "chart_tide";
    }

    public final float getMaxHeight() {
        return this.maxHeight;
    }

    public final float getMinHeight() {
        return this.minHeight;
    }

    @Override // com.hihonor.android.totemweather.SecondItemData
    public final boolean isEmptyView() {
        // The item counts as empty whenever the selected day has no hourly data.
        return this.hourlyInfos.isEmpty();
    }

    public final TabTagOwner getTideListener() {
        return this.tideListener;
    }

    public final int getStationIndex() {
        return this.stationIndex;
    }

    public final String getStationName() {
        return this.stationName;
    }

    public final String getStationNameEn() {
        return this.stationNameEn;
    }

    public final TidalDayInfo getSelectedDay() {
        return this.selectedDay;
    }

    public final List getDayInfos() {
        return this.dayInfos;
    }

    public final List getChartPoints() {
        return this.chartPoints;
    }

    public final ArrayList getDetailIndexes() {
        return this.detailIndexes;
    }

    public final List getStations() {
        return this.stations;
    }

    public final boolean isTodayMissing() {
        return this.todayMissing;
    }

    /**
     * dayIndex and todayIndex both start at 0, so this reports true before loadTodayData has run.
     */
    public final boolean isSelectedToday() {
        return this.dayIndex == this.todayIndex;
    }

    /**
     * An out-of-range stationIndex gives empty names and an empty day list. A dayIndex past the
     * end of the day list clears todayDate, hourlyInfos and selectedDay. With an empty day list,
     * hourlyInfos and selectedDay keep their previous values. A dayIndex of -1 makes the lookup
     * throw, and the catch block ends the refresh.
     */
    public final void refreshData() {
        try {
            this.stationName = this.stationIndex > this.stations.size() - 1 ? "" : ((WeatherTidalInfo) this.stations.get(this.stationIndex)).mStationName;
            this.stationNameEn = this.stationIndex > this.stations.size() - 1 ? "" : ((WeatherTidalInfo) this.stations.get(this.stationIndex)).mStationNameEn;
            this.dayInfos = this.stationIndex > this.stations.size() - 1 ? new ArrayList() : ((WeatherTidalInfo) this.stations.get(this.stationIndex)).mTidalDayInfos;
            if (!this.dayInfos.isEmpty()) {
                if (this.dayIndex > this.dayInfos.size() - 1) {
                    this.todayDate = "";
                    this.hourlyInfos = new ArrayList();
                    this.selectedDay = new TidalDayInfo();
                } else {
                    this.selectedDay = (TidalDayInfo) this.dayInfos.get(this.dayIndex);
                    this.todayDate = this.selectedDay.mDate;
                    List dayHourlyInfos = ((TidalDayInfo) this.dayInfos.get(this.dayIndex)).mTidalHourlyInfos;
                    // A null or empty hourly list is replaced by a new empty list, so the isEmpty
                    // checks that follow can run.
                    this.hourlyInfos = dayHourlyInfos == null || dayHourlyInfos.isEmpty()
                            ? new ArrayList() : ((TidalDayInfo) this.dayInfos.get(this.dayIndex)).mTidalHourlyInfos;
                }
            }
            if (!this.hourlyInfos.isEmpty()) {
                int size = this.hourlyInfos.size();
                for (int i = 0; i < size; i++) {
                    String mHeight = ((TidalHourlyInfo) this.hourlyInfos.get(i)).mHeight;
                    Preconditions.checkNotNullParam(mHeight, "mHeight");
                    // A height that is not a number makes parseFloat throw, which ends the whole
                    // refresh in the catch block.
                    float height = Float.parseFloat(mHeight);
                    if (i == 0) {
                        this.maxHeight = height;
                        this.minHeight = height;
                    }
                    if (height > this.maxHeight) {
                        this.maxHeight = height;
                    }
                    if (height < this.minHeight) {
                        this.minHeight = height;
                    }
                }
                // For example, heights from 1.2 to 3.2 give a margin of 2.0 / 2 + 1 = 2.0, so the
                // range becomes -0.8 to 5.2.
                float max = this.maxHeight;
                float min = this.minHeight;
                // widen the range by half of it plus a fixed padding on both sides
                float margin = ((max - min) / 2) + this.heightPadding;
                this.minHeight = min - margin;
                this.maxHeight = max + margin;
                this.nowIndex = isSelectedToday() ? parseHours("") : 0.0f;
                ArrayList labels = new ArrayList();
                String firstLabel = BuildersKt.formatDecimal(1, 1, this.minHeight);
                Preconditions.checkNotNullParam(firstLabel, "numberFormatWithFixedFractionDigits(...)");
                labels.add(firstLabel);
                // With the range -0.8 to 5.2 and 4 segments, step is 1.5 and the labels are -0.8,
                // 0.7, 2.2 and 3.7, each passed through formatDecimal.
                float step = (this.maxHeight - this.minHeight) / this.segmentCount;
                for (int i = 1; i < this.segmentCount; i++) {
                    String label = BuildersKt.formatDecimal(1, 1, (i * step) + this.minHeight);
                    Preconditions.checkNotNullParam(label, "numberFormatWithFixedFractionDigits(...)");
                    labels.add(label);
                }
                this.yLabels = labels;
            }
            // This part runs even when hourlyInfos is empty. In that case get(0) throws, and the
            // catch block leaves chartPoints empty and detailIndexes unchanged. The first hourly
            // entry is pinned to x = 0.
            this.chartPoints = new ArrayList();
            ((TidalHourlyInfo) this.hourlyInfos.get(0)).mIndex = 0.0f;
            this.chartPoints.add(this.hourlyInfos.get(0));
            int detailSize = this.selectedDay.mDetail.size();
            // Detail times are clamped to the chart edges: times below 1 hour move to 0.3 and
            // times above 23 hours move to 23.8, so a detail at 23.5 is drawn at 23.8.
            for (int i = 0; i < detailSize; i++) {
                TidalHourlyInfo tidalHourlyInfo = new TidalHourlyInfo();
                tidalHourlyInfo.mHeight = this.selectedDay.mDetail.get(i).mLevel;
                float hours = DateUtils2.parseHoursFromTime(this.selectedDay.mDetail.get(i).mPredictDate);
                tidalHourlyInfo.mIndex = hours;
                if (hours < 1.0f) {
                    tidalHourlyInfo.mIndex = 0.3f;
                } else if (hours > 23.0f) {
                    tidalHourlyInfo.mIndex = 23.8f;
                }
                this.chartPoints.add(tidalHourlyInfo);
            }
            ((TidalHourlyInfo) this.hourlyInfos.get(this.hourlyInfos.size() - 1)).mIndex = this.hourlyInfos.size() - 1;
            // The last hourly entry, whose index was just set to size - 1, closes the series; for
            // example, 24 hourly entries end at x = 23.
            this.chartPoints.add(this.hourlyInfos.get(this.hourlyInfos.size() - 1));
            List list3 = ((TidalDayInfo) this.dayInfos.get(this.dayIndex)).mDetail;
            Preconditions.checkNotNullParam(list3, "mDetail");
            ArrayList indexes = new ArrayList();
            if (!list3.isEmpty()) {
                int size3 = list3.size();
                for (int i = 0; i < size3; i++) {
                    String mPredictDate = ((TidalDayDetailInfo) list3.get(i)).mPredictDate;
                    Preconditions.checkNotNullParam(mPredictDate, "mPredictDate");
                    float parseHours = parseHours(mPredictDate);
                    // On the last day in the list, a detail at or after 23 hours is placed at
                    // exactly 23 instead of 23.8. In every other case the clamping matches the
                    // chart points, so these positions line up with chartPoints.
                    if (this.dayIndex == this.dayInfos.size() - 1 && parseHours >= 23.0f) {
                        indexes.add(Float.valueOf(23.0f));
                    } else if (parseHours < 1.0f) {
                        indexes.add(Float.valueOf(0.3f));
                    } else if (parseHours > 23.0f) {
                        indexes.add(Float.valueOf(23.8f));
                    } else {
                        indexes.add(Float.valueOf(parseHours));
                    }
                }
            }
            this.detailIndexes = indexes;
        } catch (Throwable th) {
            LogUtils.logErrorConcat("TidalChartBean refreshData error: ", th.getMessage(), "MagicUtil");
        }
    }

    public final void setTimeLabels(ArrayList arrayList) {
        this.timeLabels = arrayList;
    }

    /**
     * The new index is not checked here; it takes effect at the next refreshData.
     */
    public final void setDayIndex(int i) {
        this.dayIndex = i;
    }

    public final void setTideListener(TabTagOwner tabTagOwner) {
        this.tideListener = tabTagOwner;
    }

    /**
     * The new index is not checked here either; an out-of-range index makes refreshData produce
     * empty names and an empty day list.
     */
    public final void setStationIndex(int i) {
        this.stationIndex = i;
    }
}
