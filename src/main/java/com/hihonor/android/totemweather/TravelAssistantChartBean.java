/*
 * Builds the data for a two-city temperature line chart that compares the start and destination
 * forecasts of a trip. The constructor only stores its inputs, and setLineChartInfo2 must run
 * before chartInfo is used. That method aligns the two daily lists on a common first day, removing
 * entries from the caller's lists. It then picks a day window around the start and destination
 * days, builds one high and one low curve per city plus date labels, and writes averages,
 * differences, y-axis labels and marker bitmaps into chartInfo. refreshChartScale later reuses the
 * stored curves and extremes to re-apply the y range for whichever curve pair useStartCurve
 * selects.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.appcompat.content.res.AppCompatResources;

import com.hihonor.android.totemweather.entity.TravelAssistantWeatherInfo;
import com.hihonor.android.totemweather.entity.secondview.CurveTravelAssistantData;
import com.hihonor.android.totemweather.entity.secondview.LineChartTravelAssistantInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TimeZone;

public final class TravelAssistantChartBean extends SecondItemData {
    /**
     * The day list of this object is changed in place when setLineChartInfo2 drops leading days.
     */
    public TravelAssistantWeatherInfo startWeatherInfo = null;

    public TravelAssistantWeatherInfo destWeatherInfo = null;

    /**
     * Used only for the M/d x-axis labels; the alignment and toast date checks call
     * TimeZone.getDefault() directly.
     */
    public TimeZone timeZone = TimeZone.getDefault();

    public Context context;

    /**
     * When true, setLineChartInfo2 points destChartIndex at the last destination point and marks
     * chartInfo as lacking data.
     */
    public boolean noEnoughData = false;

    /**
     * True selects the high-temperature curves and false the low ones. setLineChartInfo2 resets it
     * to true, while refreshChartScale honors whatever value it holds.
     */
    public boolean useStartCurve = true;

    /**
     * Day indices of startTime and destTime, both searched in the shorter day list. A failed
     * search (-1) becomes 0 only after the window has been fixed.
     */
    public int startIndex = 0;

    public int destIndex = 0;

    /**
     * Positions of startTime and destTime inside the selected curve lists, or -1 when no point
     * falls on that day.
     */
    public int startChartIndex = 0;

    public int destChartIndex = 0;

    public LineChartTravelAssistantInfo chartInfo = new LineChartTravelAssistantInfo();

    /**
     * One point per window day. The high and low lists of a city always have equal length and
     * share x positions that start at 0.
     */
    public ArrayList startHighCurveList = new ArrayList<>();

    public ArrayList startLowCurveList = new ArrayList<>();

    public ArrayList destHighCurveList = new ArrayList<>();

    public ArrayList destLowCurveList = new ArrayList<>();

    /**
     * Labels taken from the start city's days only.
     */
    public ArrayList dateLabels = new ArrayList<>();

    /**
     * Extremes of the display temperatures over the window, seeded from the first window day and
     * taken before any Fahrenheit conversion.
     */
    public int startHighMax = 0;

    public int startHighMin = 0;

    public int startLowMax = 0;

    public int startLowMin = 0;

    public int destHighMax = 0;

    public int destHighMin = 0;

    public int destLowMax = 0;

    public int destLowMin = 0;

    /**
     * Y-axis bounds: the chosen curve extremes widened by 30 on each side, after which maxTem is
     * trimmed so the span is a multiple of 7.
     */
    public int maxTem = 0;

    public int minTem = 0;

    /**
     * Sums over the days startIndex through destIndex. They hold converted values when the setting
     * is not Celsius.
     */
    public int startTempSum = 0;

    public int startLowTempSum = 0;

    public int destTempSum = 0;

    public int destLowTempSum = 0;

    /**
     * Filled only when the setting is not Celsius, using the display values from before
     * conversion; otherwise they stay 0.
     */
    public int startConvertedSum = 0;

    public int startLowConvertedSum = 0;

    public int destConvertedSum = 0;

    public int destLowConvertedSum = 0;

    /**
     * Exclusive end of the day window that both curve loops walk.
     */
    public int endIndex = 0;

    private String startCityName;

    private String destCityName;

    /**
     * Filled from the constructor parameters destStartTime and destEndTime respectively. These
     * times locate both the day indices and the chart indices.
     */
    public long startTime = 0L;

    public long destTime = 0L;

    /**
     * Cleared after the first toast, so repeated setLineChartInfo2 calls show the not-enough-data
     * toast at most once.
     */
    boolean showToast;

    public TravelAssistantChartBean(TravelAssistantWeatherInfo startWeatherInfo,
            TravelAssistantWeatherInfo desWeatherInfo, Context context, Boolean isNoEnoughData,
            long destStartTime, long destEndTime, boolean showToast) {
        this.startWeatherInfo = startWeatherInfo;
        this.destWeatherInfo = desWeatherInfo;
        this.context = context;
        // Auto-unboxing throws NullPointerException if isNoEnoughData is null.
        this.noEnoughData = isNoEnoughData;
        this.startTime = destStartTime;
        this.destTime = destEndTime;
        this.showToast = showToast;
    }

    /**
     * Returns the first position in the info's day list whose obsDate falls on the same day as
     * targetTime. It returns -1 for a null info, a null or empty list, or no match.
     */
    private static int findDayIndex(long targetTime,
            TravelAssistantWeatherInfo travelAssistantWeatherInfo) {
        if (travelAssistantWeatherInfo != null && travelAssistantWeatherInfo.day != null
                && !travelAssistantWeatherInfo.day.isEmpty()) {
            for (int i = 0; i < travelAssistantWeatherInfo.day.size(); i++) {
                if (DateUtils2.isSameDay(travelAssistantWeatherInfo.day.get(i).obsDate, targetTime)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Same-day search over curve points by getObsDate. It returns -1 for a null or empty list or
     * when no point matches.
     */
    private static int findCurveIndex(long startTime,
            ArrayList<CurveTravelAssistantData> curveList) {
        if (curveList == null || curveList.isEmpty()) {
            return -1;
        }
        for (int i = 0; i < curveList.size(); i++) {
            if (DateUtils2.isSameDay(curveList.get(i).getObsDate(), startTime)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Picks a dressing icon. A level from the first dress entry whose ObsDate equals timestamp
     * wins; otherwise the temperature decides. Callers pass the day's high temperature for both
     * the high and the low point.
     */
    private static int getLifeIndexIcon(int temp, TravelAssistantWeatherInfo.LifeIndex lifeIndex,
            long timestamp) {
        int level = -1;
        if (lifeIndex != null && lifeIndex.dress != null && !lifeIndex.dress.isEmpty()) {
            Iterator it = lifeIndex.dress.iterator();
            while (true) {
                if (it.hasNext()) {
                    TravelAssistantWeatherInfo.Index index =
                            (TravelAssistantWeatherInfo.Index) it.next();
                    // This is exact millisecond equality, not the same-day matching used by the
                    // index searches.
                    if (index.ObsDate == timestamp) {
                        level = index.level;
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        // The conversion only affects the temperature fallback below; a found level ignores temp
        // entirely.
        if (!WeatherSettings.isCelsius()) {
            temp = FloatFormatter.roundHalfAwayFromZero(
                    FloatFormatter.fahrenheitToCelsius(temp));
        }
        // Levels 1 and 2 share icon 1, and levels 3, 4 and 5 map to icons 2, 3 and 4. Any other
        // level, such as 0 or 6, gets icon 5. A stored level of -1 is treated as no entry.
        if (level != -1) {
            if (level != 1 && level != 2) {
                if (level == 3) {
                    return R.drawable.ic_travel_chart_life_index_2;
                }
                if (level == 4) {
                    return R.drawable.ic_travel_chart_life_index_3;
                }
                if (level == 5) {
                    return R.drawable.ic_travel_chart_life_index_4;
                }
                return R.drawable.ic_travel_chart_life_index_5;
            }
            return R.drawable.ic_travel_chart_life_index_1;
        }
        // The thresholds are inclusive upper bounds. For example, 18 passes 14 and stops at 20,
        // giving icon 3; 26 and above give icon 1.
        if (temp <= 5) {
            return R.drawable.ic_travel_chart_life_index_5;
        }
        if (temp <= 14) {
            return R.drawable.ic_travel_chart_life_index_4;
        }
        if (temp <= 20) {
            return R.drawable.ic_travel_chart_life_index_3;
        }
        if (temp <= 25) {
            return R.drawable.ic_travel_chart_life_index_2;
        }
        return R.drawable.ic_travel_chart_life_index_1;
    }

    /**
     * Returns the weather description, a space, then the high and low temperatures, each followed
     * by the unit string and separated by a slash. For example, high 25 and low 18 give the
     * description plus " 25", the unit, "/18" and the unit.
     */
    private String buildDayText(TravelAssistantWeatherInfo.Day day, int highTempInt,
            int lowTempInt) {
        boolean isNightNow;
        long currentTimeMillis = System.currentTimeMillis();
        TimeZone timeZone = TimeZone.getDefault();
        TimeZone timeZoneFromDay =
                !TextUtils.isEmpty(day.mTimeZone) ? TimeZone.getTimeZone(day.mTimeZone) : null;
        // "today" compares obsDate with now in the device's default zone, while the night test
        // below uses the day's own zone.
        boolean today = AppUtils.getDaysBetween(day.obsDate,
                currentTimeMillis, timeZone) == 0;
        // The default passes the raw day icon code without convertCode; only the night case
        // converts.
        int weatherIndex = day.weatherIcon;
        // An empty or missing zone string skips the night check, so the day icon is kept.
        if (timeZoneFromDay != null) {
            isNightNow = !DateUtils2.isInDailyWindow(currentTimeMillis,
                    timeZoneFromDay,
                    day.mSunRise,
                    day.mSunSet,
                    day.mVenderId, day.mLat);
            // The night icon replaces the day icon only for today's entry, and only while now lies
            // outside the window given by mSunRise and mSunSet.
            if (today && isNightNow) {
                weatherIndex = IconCodeMapper2.convertCode(day.nightWeatherIcon, false);
            }
        } else {
            isNightNow = false;
        }
        String weatherDes = WeatherInfoUtils.getWeatherDescription(weatherIndex, context);
        String highTempString = highTempInt + context.getString(R.string.temperature_unit);
        String lowTempString = lowTempInt + context.getString(R.string.temperature_unit);
        return weatherDes + " " + highTempString + "/" + lowTempString;
    }

    /**
     * Produces eight labels from bottomTem upward in steps of (topTem - bottomTem) / 7, truncated.
     * When the span is divisible by 7 the last label equals topTem; for example, -30 to 40 gives
     * -30, -20, up to 40.
     */
    private static ArrayList buildYAxisLabels(int topTem, int bottomTem) {
        ArrayList result = new ArrayList();
        int step = (topTem - bottomTem) / 7;
        for (int i = 0; i < 8; i++) {
            int tem = bottomTem + (i * step);
            StringBuilder sbAppend = new StringBuilder();
            sbAppend.append(tem);
            sbAppend.append("°");
            result.add(sbAppend.toString());
        }
        return result;
    }

    /**
     * Rebuilds every chart value from scratch and resets state before building. It returns early,
     * leaving earlier results untouched, when either forecast or its day list is missing or empty.
     */
    public final void setLineChartInfo2() {
        // str only carries the log tag; every later assignment sets the same value.
        String str = "ChartTravelAssistantBean";
        if (this.startWeatherInfo == null || this.destWeatherInfo == null) {
            Logger2.warn("ChartTravelAssistantBean", "TravelAssistantChart setLineChartInfo(), data = null, return");
            return;
        }
        // Because empty lists stop here, the get(0) calls in the logging and alignment below
        // cannot hit an empty list.
        if (this.startWeatherInfo.day == null
                || this.startWeatherInfo.day.isEmpty() ||
                        this.destWeatherInfo.day == null || this.destWeatherInfo.day.isEmpty()) {
            Logger2.warn("ChartTravelAssistantBean", "TravelAssistantChart setLineChartInfo(), data = null, return");
            return;
        }
        Logger2.info(
                "ChartTravelAssistantBean",
                "TravelAssistantChart setLineChartInfo startWeatherInfo.day.size:"
                        + this.startWeatherInfo.day.size() + ", startFirstTime:"
                        + this.startWeatherInfo.day.get(0).obsDate + "\n desWeatherInfo.day.size:"
                        + this.destWeatherInfo.day.size() + ", desFirstTime:"
                        + this.destWeatherInfo.day.get(0).obsDate);

        // Clearing all derived state stops a repeated call from appending to earlier curves or
        // adding to earlier sums.
        this.useStartCurve = true;
        this.chartInfo = new LineChartTravelAssistantInfo();
        this.startHighCurveList = new ArrayList();
        this.startLowCurveList = new ArrayList();
        this.destHighCurveList = new ArrayList();
        this.destLowCurveList = new ArrayList();
        this.dateLabels = new ArrayList();
        this.startHighMax = 0;
        this.startHighMin = 0;
        this.startLowMax = 0;
        this.startLowMin = 0;
        this.destHighMax = 0;
        this.destHighMin = 0;
        this.destLowMax = 0;
        this.destLowMin = 0;
        this.maxTem = 0;
        this.minTem = 0;
        this.startTempSum = 0;
        this.startLowTempSum = 0;
        this.destTempSum = 0;
        this.destLowTempSum = 0;
        this.startConvertedSum = 0;
        this.startLowConvertedSum = 0;
        this.destConvertedSum = 0;
        this.destLowConvertedSum = 0;
        try {
            // Inside the try, any failure is logged by the catch, and the method carries on with
            // whatever lists remain.
            if (this.startWeatherInfo != null
                    && this.startWeatherInfo.day != null &&
                     !this.startWeatherInfo.day.isEmpty()
                    && this.destWeatherInfo != null && this.destWeatherInfo.day != null &&
                     !this.destWeatherInfo.day.isEmpty()) {
                Logger2.info(
                        "ChartTravelAssistantBean",
                        "TravelAssistantChart setDays() before startWeatherInfo.day.size:"
                                + this.startWeatherInfo.day.size() + ", startFirstTime:"
                                + this.startWeatherInfo.day.get(0).obsDate
                                + "\n desWeatherInfo.day.size:" + this.destWeatherInfo.day.size()
                                + ", desFirstTime:" + this.destWeatherInfo.day.get(0).obsDate);
                // The code is -1 when the first day is the day before yesterday, 1 when it is
                // today, and 0 when it is yesterday or any other day.
                int startDayTime = -1;
                if (!DateUtils2.isDayBeforeYesterday(
                        this.startWeatherInfo.day.get(0).obsDate, TimeZone.getDefault())) {
                    if (DateUtils2.isYesterday(this.startWeatherInfo.day.get(0).obsDate,
                            TimeZone.getDefault())
                            || !DateUtils2.isTimestampToday(
                                    this.startWeatherInfo.day.get(0).obsDate,
                                    TimeZone.getDefault())) {
                        startDayTime = 0;
                    } else {
                        startDayTime = 1;
                    }
                }
                int destDayTime = -1;
                if (!DateUtils2.isDayBeforeYesterday(this.destWeatherInfo.day.get(0).obsDate,
                        TimeZone.getDefault())) {
                    if (DateUtils2.isYesterday(this.destWeatherInfo.day.get(0).obsDate,
                            TimeZone.getDefault())
                            || !DateUtils2.isTimestampToday(
                                    this.destWeatherInfo.day.get(0).obsDate,
                                    TimeZone.getDefault())) {
                        destDayTime = 0;
                    } else {
                        destDayTime = 1;
                    }
                }
                // Drop leading days so both forecasts start on the same day
                if (startDayTime != destDayTime) {
                    // The list with the smaller code loses one leading day, and a second one when
                    // the codes differ by 2 and days remain. For example, start -1 and dest 1
                    // drops two start days.
                    if (startDayTime < destDayTime) {
                        this.startWeatherInfo.day.remove(0);
                        if (startDayTime + 1 < destDayTime && !this.startWeatherInfo.day.isEmpty()) {
                            this.startWeatherInfo.day.remove(0);
                        }
                    } else {
                        this.destWeatherInfo.day.remove(0);
                        if (destDayTime + 1 < startDayTime && !this.destWeatherInfo.day.isEmpty()) {
                            this.destWeatherInfo.day.remove(0);
                        }
                    }
                    // An emptied list is only logged. The endIndex then becomes 0, so no curve
                    // points, labels or sums are produced.
                    if (this.startWeatherInfo.day.isEmpty() || this.destWeatherInfo.day.isEmpty()) {
                        str = "ChartTravelAssistantBean";
                        Logger2.warn(str,
                                "TravelAssistantChart setDays() after startWeatherInfo.day.isEmpty() or desWeatherInfo.day.isEmpty()");
                    } else {
                        str = "ChartTravelAssistantBean";
                        Logger2.info(
                                "ChartTravelAssistantBean",
                                "TravelAssistantChart setDays() after startWeatherInfo.day.size:"
                                        + this.startWeatherInfo.day.size() + ", startFirstTime:"
                                        + this.startWeatherInfo.day.get(0).obsDate
                                        + "\n desWeatherInfo.day.size:"
                                        + this.destWeatherInfo.day.size() + ", desFirstTime:"
                                        + this.destWeatherInfo.day.get(0).obsDate);
                    }
                }
            }
        } catch (Throwable throwable) {
            // An alignment failure is logged and does not stop the chart build.
            str = "ChartTravelAssistantBean";
            StringBuilder error = new StringBuilder();
            error.append("TravelAssistantChart error msg:");
            LogUtils.appendErrorAndWarn(throwable, error, str);
        }
        // Both indices come from the same list: the start list if it has fewer days, otherwise the
        // destination list, including on ties.
        if (this.startWeatherInfo.day.size() < this.destWeatherInfo.day.size()) {
            this.startIndex =
                    findDayIndex(this.startTime, this.startWeatherInfo);
            this.destIndex =
                    findDayIndex(this.destTime, this.startWeatherInfo);
        } else {
            this.startIndex =
                    findDayIndex(this.startTime, this.destWeatherInfo);
            this.destIndex =
                    findDayIndex(this.destTime, this.destWeatherInfo);
        }
        StringBuilder sbLog = new StringBuilder();
        sbLog.append("TravelAssistantChart ChartTravelAssistantBean startIndex:");
        sbLog.append(this.startIndex);
        sbLog.append(", destIndex:");
        LogUtils.appendValueAndInfo(sbLog, this.destIndex, str);
        // The window end is the shorter list's length, capped at two days past destIndex when
        // destIndex was found.
        this.endIndex = Math.min(this.startWeatherInfo.day.size(),
                this.destWeatherInfo.day.size());
        // The window begins two days before startIndex, clamped at 0. It is taken before -1
        // becomes 0, so a missing startIndex also starts at 0. For example, startIndex 5 and
        // destIndex 8 over 15 days give days 3 to 10 at x positions 0 to 7.
        int offsetIndex = Math.max(this.startIndex - 2, 0);
        int i = this.destIndex;
        if (i != -1) {
            this.endIndex = Math.min(i + 3, this.endIndex);
        }
        // These fallback zeros still feed the sum range and the divisor later on.
        if (this.startIndex == -1) {
            this.startIndex = 0;
        }
        if (this.destIndex == -1) {
            this.destIndex = 0;
        }
        // stateNameCn is preferred, with cityNativeName as the fallback when it is empty.
        this.destCityName = this.destWeatherInfo.stateNameCn;
        if (TextUtils.isEmpty(this.destCityName)) {
            this.destCityName = this.destWeatherInfo.cityNativeName;
        }
        this.startCityName = this.startWeatherInfo.stateNameCn;
        if (TextUtils.isEmpty(this.startCityName)) {
            this.startCityName = this.startWeatherInfo.cityNativeName;
        }
        // Walks the window for the start city. Both curve points of a day share its text, weather
        // icon and date.
        for (int i2 = offsetIndex; i2 < this.endIndex; i2++) {
            TravelAssistantWeatherInfo.Day startDay = this.startWeatherInfo.day.get(i2);
            int highTempInt = FloatFormatter.toDisplayTemp(startDay.maxTemp);
            int lowTempInt = FloatFormatter.toDisplayTemp(startDay.minTemp);
            String dayText = buildDayText(startDay, highTempInt, lowTempInt);
            // The weather icon uses convertCode with true, unlike the raw code chosen for the day
            // text.
            CurveTravelAssistantData startHighCurveData = new CurveTravelAssistantData(i2 - offsetIndex, highTempInt, this.startCityName, dayText, WeatherIconResolver.getIconResource(IconCodeMapper2.convertCode(startDay.weatherIcon, true)),
                    getLifeIndexIcon(highTempInt,
                            this.startWeatherInfo.lifeIndex,
                            startDay.obsDate), startDay.obsDate);
            // The dressing icon is computed from the high temperature even for the low point.
            CurveTravelAssistantData startLowCurveData = new CurveTravelAssistantData(i2 - offsetIndex, lowTempInt, this.startCityName, dayText, WeatherIconResolver.getIconResource(IconCodeMapper2.convertCode(startDay.weatherIcon, true)),
                    getLifeIndexIcon(highTempInt,
                            this.startWeatherInfo.lifeIndex,
                            startDay.obsDate), startDay.obsDate);
            this.startHighCurveList.add(startHighCurveData);
            this.startLowCurveList.add(startLowCurveData);
            // The x labels are formatted in the timeZone field rather than the day's own zone.
            this.dateLabels.add(DateUtils2.formatWithPattern("M/d", this.timeZone,
                    startDay.obsDate));
            // Seeding from the first window day keeps the 0 defaults out of the extremes.
            if (i2 == offsetIndex) {
                this.startHighMax = highTempInt;
                this.startHighMin = highTempInt;
                this.startLowMax = lowTempInt;
                this.startLowMin = lowTempInt;
            }
            this.startHighMax = Math.max(this.startHighMax, highTempInt);
            this.startHighMin = Math.min(this.startHighMin, highTempInt);
            this.startLowMax = Math.max(this.startLowMax, lowTempInt);
            this.startLowMin = Math.min(this.startLowMin, lowTempInt);
            // When the setting is not Celsius, the display values go into the Converted sums, and
            // are then replaced by converted values for the plain sums. The extremes above were
            // already taken from the display values.
            if (!WeatherSettings.isCelsius()) {
                if (this.startIndex == this.destIndex && i2 == this.startIndex || (i2 >= this.startIndex && i2 <= this.destIndex)) {
                    this.startConvertedSum += highTempInt;
                    this.startLowConvertedSum += lowTempInt;
                }
                highTempInt = FloatFormatter.roundHalfAwayFromZero(
                        FloatFormatter.fahrenheitToCelsius(highTempInt));
                lowTempInt = FloatFormatter.roundHalfAwayFromZero(
                        FloatFormatter.fahrenheitToCelsius(lowTempInt));
            }
            // Only days startIndex through destIndex inclusive are summed; for example, indices 5
            // and 8 sum four days.
            if (this.startIndex == this.destIndex && i2 == this.startIndex || (i2 >= this.startIndex && i2 <= this.destIndex)) {
                this.startTempSum = highTempInt + this.startTempSum;
                this.startLowTempSum = lowTempInt + this.startLowTempSum;
            }
        }
        // Mirrors the start loop for the destination list, but adds no date labels.
        for (int i3 = offsetIndex; i3 < this.endIndex; i3++) {
            TravelAssistantWeatherInfo.Day destDay = this.destWeatherInfo.day.get(i3);
            int highTempInt2 = FloatFormatter.toDisplayTemp(destDay.maxTemp);
            int lowTempInt2 = FloatFormatter.toDisplayTemp(destDay.minTemp);
            String dayText2 = buildDayText(destDay, highTempInt2, lowTempInt2);
            CurveTravelAssistantData destHighCurveData = new CurveTravelAssistantData(i3 - offsetIndex, highTempInt2, this.destCityName, dayText2,
                    WeatherIconResolver.getIconResource(IconCodeMapper2.convertCode(destDay.weatherIcon, true)), getLifeIndexIcon(highTempInt2,
                            this.destWeatherInfo.lifeIndex,
                            destDay.obsDate), destDay.obsDate);
            CurveTravelAssistantData destLowCurveData = new CurveTravelAssistantData(i3 - offsetIndex, lowTempInt2, this.destCityName, dayText2,
                    WeatherIconResolver.getIconResource(IconCodeMapper2.convertCode(destDay.weatherIcon, true)), getLifeIndexIcon(highTempInt2,
                            this.destWeatherInfo.lifeIndex,
                            destDay.obsDate), destDay.obsDate);
            this.destHighCurveList.add(destHighCurveData);
            this.destLowCurveList.add(destLowCurveData);
            if (i3 == offsetIndex) {
                this.destHighMax = highTempInt2;
                this.destHighMin = highTempInt2;
                this.destLowMax = lowTempInt2;
                this.destLowMin = lowTempInt2;
            }
            this.destHighMax = Math.max(this.destHighMax, highTempInt2);
            this.destHighMin = Math.min(this.destHighMin, highTempInt2);
            this.destLowMax = Math.max(this.destLowMax, lowTempInt2);
            this.destLowMin = Math.min(this.destLowMin, lowTempInt2);
            if (!WeatherSettings.isCelsius()) {
                if (this.startIndex == this.destIndex && i3 == this.startIndex || (i3 >= this.startIndex && i3 <= this.destIndex)) {
                    this.destConvertedSum += highTempInt2;
                    this.destLowConvertedSum += lowTempInt2;
                }
                highTempInt2 = FloatFormatter.roundHalfAwayFromZero(
                        FloatFormatter.fahrenheitToCelsius(highTempInt2));
                lowTempInt2 = FloatFormatter.roundHalfAwayFromZero(
                        FloatFormatter.fahrenheitToCelsius(lowTempInt2));
            }
            if (this.startIndex == this.destIndex && i3 == this.startIndex || (i3 >= this.startIndex && i3 <= this.destIndex)) {
                this.destTempSum = highTempInt2 + this.destTempSum;
                this.destLowTempSum = lowTempInt2 + this.destLowTempSum;
            }
        }
        // High curves are used when useStartCurve is set, which is always the case here after the
        // reset. The y range is the chosen extremes widened by 30 on each side.
        if (this.useStartCurve) {
            this.chartInfo.setCurveDataList(this.startHighCurveList);
            this.chartInfo.setCurveDataList2(this.destHighCurveList);
            this.maxTem =
                    Math.max(this.startHighMax, this.destHighMax) + 30;
            this.minTem =
                    Math.min(this.startHighMin, this.destHighMin) - 30;
            // Chart indices are positions within the curve lists found by same-day matching, or -1
            // when there is no match.
            this.startChartIndex = findCurveIndex(this.startTime, this.startHighCurveList);
            this.destChartIndex = findCurveIndex(this.destTime, this.destHighCurveList);
        } else {
            this.chartInfo.setCurveDataList(this.startLowCurveList);
            this.chartInfo.setCurveDataList2(this.destLowCurveList);
            this.maxTem =
                    Math.max(this.startLowMax, this.destLowMax) + 30;
            this.minTem =
                    Math.min(this.startLowMin, this.destLowMin) - 30;
            this.startChartIndex = findCurveIndex(this.startTime, this.startLowCurveList);
            this.destChartIndex = findCurveIndex(this.destTime, this.destLowCurveList);
        }
        if (this.noEnoughData) {
            Logger2.warn("ChartTravelAssistantBean", "TravelAssistantChart setLineChartInfo destChartIndex=0, Data less than 90 days, set destChartIndex = destLowCurveDataList.size() - 1, showToast");
            // The last destination point is used, for example 9 with ten points, or -1 when the
            // window produced no points.
            this.destChartIndex = this.destLowCurveList.size() - 1;
            this.chartInfo.setNoEnoughData(true);
            // The flag is cleared before the toast, so later calls stay silent.
            if (this.showToast) {
                this.showToast = false;
                if (this.startWeatherInfo != null && this.startWeatherInfo.day != null &&
                         !this.startWeatherInfo.day.isEmpty()
                        && this.destWeatherInfo != null && this.destWeatherInfo.day != null &&
                         !this.destWeatherInfo.day.isEmpty()) {
                    // The toast names the city with fewer days (the destination on ties) and the
                    // formatted date of that city's last day.
                    if (this.startWeatherInfo.day.size() < this.destWeatherInfo.day.size()) {
                        AppUtils.showToastText(
                                this.context,
                                1,
                                this.context.getString(R.string.travel_not_enough_data_toast,
                                        this.startCityName,
                                        DateUtils2.formatWithPattern("M月d日",
                                                TimeZone.getDefault(),
                                                this.startWeatherInfo.day.get(this.startWeatherInfo.day.size() - 1).obsDate)));
                    } else {
                        AppUtils.showToastText(
                                this.context,
                                1,
                                this.context.getString(R.string.travel_not_enough_data_toast,
                                        this.destCityName,
                                        DateUtils2.formatWithPattern("M月d日",
                                                TimeZone.getDefault(), this.destWeatherInfo.day
                                                        .get(this.destWeatherInfo.day.size() - 1).obsDate)));
                    }
                }
            }
        }
        StringBuilder sbLog2 = new StringBuilder();
        sbLog2.append("TravelAssistantChart setLineChartInfo startChartIndex:");
        sbLog2.append(this.startChartIndex);
        sbLog2.append(", destChartIndex:");
        LogUtils.appendValueAndInfo(sbLog2, this.destChartIndex, str);
        // This counts the days from startIndex to destIndex inclusive. It is 0 only when destIndex
        // is one below startIndex, and then the raw sums are used instead of averages.
        int divisor = (this.destIndex - this.startIndex) + 1;
        int topTemDiff = 0;
        if (divisor != 0) {
            // Each sum is divided separately, truncating, before the difference is taken. For
            // example, highs 92 vs 60 and lows 48 vs 40 over 4 days give |23-15| = 8 and |12-10| =
            // 2, so the result is 8. Only the high averages are stored.
            topTemDiff = Math.max(Math.abs((this.startTempSum / divisor) - (this.destTempSum / divisor)), Math.abs((this.startLowTempSum / divisor) - (this.destLowTempSum / divisor)));
            this.chartInfo.setMStartAverageValue(this.startTempSum / divisor);
            this.chartInfo.setMDestAverageValue(this.destTempSum / divisor);
        } else {
            topTemDiff = Math.max(Math.abs(this.startTempSum - this.destTempSum), Math.abs(this.startLowTempSum - this.destLowTempSum));
            this.chartInfo.setMStartAverageValue(this.startTempSum);
            this.chartInfo.setMDestAverageValue(this.destTempSum);
        }
        // This stays 0 in Celsius mode. Otherwise it is the same difference computed from the
        // pre-conversion sums.
        int diffT_Fa = 0;
        if (!WeatherSettings.isCelsius()) {
            if (divisor != 0) {
                diffT_Fa = Math.max(Math.abs((this.startConvertedSum / divisor) - (this.destConvertedSum / divisor)), Math.abs((this.startLowConvertedSum / divisor) - (this.destLowConvertedSum / divisor)));
            } else {
                diffT_Fa = Math.max(Math.abs(this.startConvertedSum - this.destConvertedSum), Math.abs(this.startLowConvertedSum - this.destLowConvertedSum));
            }
        }
        // The Celsius-scale difference and the pre-conversion difference are both handed to
        // chartInfo.
        this.chartInfo.setMTemDiff(topTemDiff);
        this.chartInfo.setMTemDiffFa(diffT_Fa);
        this.chartInfo.setMStartCityName(this.startCityName);
        this.chartInfo.setMDestCityName(this.destCityName);
        // maxTem is trimmed so the span is a multiple of 7 and the eight labels land on both
        // bounds. For example, max 62 and min -12 give span 74; 74 % 7 = 4, so max becomes 58 and
        // the step is 10.
        this.maxTem = this.maxTem - ((this.maxTem - this.minTem) % 7);
        this.chartInfo.setYLeftData(buildYAxisLabels(this.maxTem, this.minTem));
        this.chartInfo.setXBottomData(this.dateLabels);
        this.chartInfo.setShowBgColor(false);
        this.chartInfo.setMaxTem(this.maxTem);
        this.chartInfo.setMinTem(this.minTem);
        // Marker drawables are converted to bitmaps for chartInfo, with the start marker taken
        // from the right-named resource and the destination marker from the left-named one.
        Drawable startDrawable = AppCompatResources.getDrawable(this.context,
                R.drawable.ic_travel_assistant_chart_right);
        this.chartInfo.setMStartBitmap(
                AppUtils.drawableToBitmap(startDrawable));
        Drawable desDrawable = AppCompatResources.getDrawable(this.context,
                R.drawable.ic_travel_assistant_chart_left);
        this.chartInfo.setMDestBitmap(
                AppUtils.drawableToBitmap(desDrawable));
    }

    /**
     * True under exactly the conditions that make setLineChartInfo2 return before building
     * anything.
     */
    @Override
    public final boolean isEmptyView() {
        return this.startWeatherInfo == null || this.destWeatherInfo == null ||
                 this.startWeatherInfo.day == null
                || this.startWeatherInfo.day.isEmpty() ||
                 this.destWeatherInfo.day == null
                || this.destWeatherInfo.day.isEmpty();
    }

    @Override
    public final String getModelName() {
        return "chart_travel_assistant";
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.secondary_item_chart_spring_festival_travel;
    }

    /**
     * Re-applies the curve pair and y range from the stored curves and extremes according to
     * useStartCurve. It rebuilds no data and leaves the chart indices and x labels unchanged.
     * Before any build, all extremes are 0, giving -30 to 30 with span 60; 60 % 7 = 4, so maxTem
     * becomes 26 and the labels step by 8.
     */
    public final void refreshChartScale() {

        if (this.useStartCurve) {
            this.chartInfo.setCurveDataList(this.startHighCurveList);
            this.chartInfo.setCurveDataList2(this.destHighCurveList);
            this.maxTem =
                    Math.max(this.startHighMax, this.destHighMax) + 30;
            this.minTem =
                    Math.min(this.startHighMin, this.destHighMin) - 30;
        } else {
            this.chartInfo.setCurveDataList(this.startLowCurveList);
            this.chartInfo.setCurveDataList2(this.destLowCurveList);
            this.maxTem =
                    Math.max(this.startLowMax, this.destLowMax) + 30;
            this.minTem =
                    Math.min(this.startLowMin, this.destLowMin) - 30;
        }
        this.maxTem = this.maxTem - ((this.maxTem - this.minTem) % 7);
        this.chartInfo.setYLeftData(buildYAxisLabels(this.maxTem, this.minTem));
        this.chartInfo.setMaxTem(this.maxTem);
        this.chartInfo.setMinTem(this.minTem);
    }
}
