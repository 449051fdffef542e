/*
 * Drives a sun chart screen: a static summary (top view) and a draggable overlay that follows a
 * horizontal offset on the chart and shows the time of day at that point. setChartData copies a
 * SunChartItem into the chart view and a SecondSunInfo, picks the next sunrise or sunset and fills
 * the summary texts with a countdown. The chart is handed this ZoomListener through
 * setSeekListener; zoomIn and zoomOut then place the overlay and call updateSunText, which turns
 * the offset into a timestamp using the stored SecondSunInfo and time zone. reset swaps back to
 * the summary, and adjustLayout adjusts margins and text sizes when the locale is Tibetan.
 */
package com.hihonor.android.totemweather.view.second;

import com.hihonor.android.totemweather.WeatherUtils;
import com.hihonor.android.totemweather.AppUtils;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hihonor.android.totemweather.DateUnit;
import com.hihonor.android.totemweather.DateUtils2;
import com.hihonor.android.totemweather.ExposureManager;
import com.hihonor.android.totemweather.FormatWidthStyle;
import com.hihonor.android.totemweather.IndexBeanFactory;
import com.hihonor.android.totemweather.CollectionUtils;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.StringUtils;
import com.hihonor.android.totemweather.SunChartItem;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.ZoomListener;
import com.hihonor.android.totemweather.DurationFormatter;
import com.hihonor.android.totemweather.entity.secondview.SecondSunInfo;
import com.hihonor.android.totemweather.entity.secondview.SecondSunTableInfo;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.TimeZone;

public final class SecondSunDraggableView extends RelativeLayout implements ZoomListener {

    private final String TAG = "SecondSunDraggableView";

    /**
     * Quantity passed to the "day" plural in setChartData when the sunrise time is 0 or -1, so the
     * summary reads as "greater than" one day.
     */
    private final int dayCount = 1;

    /**
     * Summary block shown by reset and hidden by zoomIn; it and draggableLayout are toggled as a
     * pair so only one is visible.
     */
    private RelativeLayout topView;

    /**
     * Overlay that zoomIn and zoomOut move along the chart; its width sets how far it can go.
     */
    private LinearLayout draggableLayout;

    private HwTextView draggableInfoText;

    private HwTextView infoText;

    private HwTextView leftText;

    private HwTextView tipText;

    private HwTextView noDataTipText;

    private HwTextView draggableTimeText;

    private HwTextView draggableTipText;

    private WeatherSunSecondView sunSecondView;

    /**
     * Built by setChartData and read by updateSunText; while it is null, updateSunText writes no
     * text.
     */
    private SecondSunInfo sunInfo;

    private String cityName = "";

    /**
     * Set by the first zoomIn so the tab click is reported only once per instance, however many
     * drags follow.
     */
    private boolean hasReported;

    /**
     * May be null through setDate; zoomIn replaces null with "" before reporting.
     */
    private String date;

    private String dateTag = "";

    /**
     * Device default until setChartData stores the item's zone; used to find the day start and to
     * format times, so drag times match the chart's zone.
     */
    private TimeZone timeZone = TimeZone.getDefault();

    /**
     * Read once at construction; updateSunText mirrors the offset when true so the left edge
     * stands for the end of the day.
     */
    private boolean isRtl;

    public SecondSunDraggableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SecondSunDraggableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        isRtl = getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Posted from onFinishInflate so it runs after the view has been laid out; it requires
     * draggableLayout to be bound, otherwise checkNotNull fails.
     */
    public static final void refreshWidth(SecondSunDraggableView secondSunDraggableView) {
        View layout = secondSunDraggableView.draggableLayout;
        Preconditions.checkNotNull(layout);
        layout.getWidth();
    }

    /**
     * Acts only when BuildersKt.isTibetanLocale is true; other locales keep the inflated layout.
     * It reads the bound child views, so it has to run after onFinishInflate has looked them up.
     */
    private final void adjustLayout() {
        if (BuildersKt.isTibetanLocale(getContext())) {
            ViewGroup.LayoutParams layoutParams = null;
            View secondView = sunSecondView;
            if (secondView != null) {
                layoutParams = secondView.getLayoutParams();
            }
            if (layoutParams != null) {
                ViewGroup.LayoutParams layoutParams2 = layoutParams;
                if (layoutParams2 instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)layoutParams2;
                    // Pushes the chart down to a 110 dp top margin, keeping its other margins.
                    marginLayoutParams.setMargins(
                        marginLayoutParams.leftMargin,
                        AppUtils.dpToPx(getContext(), 110.0F),
                        marginLayoutParams.rightMargin,
                        marginLayoutParams.bottomMargin);
                    if (sunSecondView != null) {
                        sunSecondView.setLayoutParams(layoutParams);
                    }
                } else {
                    // Layout params without margin support are copied into new MarginLayoutParams
                    // so the margin can still be set.
                    ViewGroup.MarginLayoutParams newParams = new ViewGroup.MarginLayoutParams(layoutParams);
                    newParams.setMargins(
                        newParams.leftMargin,
                        AppUtils.dpToPx(getContext(), 110.0F),
                        newParams.rightMargin,
                        newParams.bottomMargin);
                    if (sunSecondView != null) {
                        sunSecondView.setLayoutParams(newParams);
                    }
                }
            }
            ViewGroup.LayoutParams layoutParams3 = null;
            View leftView = leftText;
            if (leftView != null) {
                layoutParams3 = leftView.getLayoutParams();
            }
            if (layoutParams3 != null) {
                ViewGroup.LayoutParams layoutParams4 = layoutParams3;
                if (layoutParams4 instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)layoutParams4;
                    // The left label keeps its left margin but has its top, right and bottom
                    // margins cleared to 0.
                    marginLayoutParams.setMargins(
                        marginLayoutParams.leftMargin,
                        0,
                        0,
                        0);
                    if (leftText != null) {
                        leftText.setLayoutParams(layoutParams3);
                    }
                } else {
                    ViewGroup.MarginLayoutParams newLeftParams = new ViewGroup.MarginLayoutParams(layoutParams3);
                    newLeftParams.setMargins(
                        newLeftParams.leftMargin,
                        0,
                        0,
                        0);
                    if (leftText != null) {
                        leftText.setLayoutParams(newLeftParams);
                    }
                }
            }

            // Negative top margins pull the texts up in 12-hour mode; applyTopMargin sets them to
            // 0 in 24-hour mode.
            applyTopMargin(draggableInfoText, -2.0F);
            applyTopMargin(draggableTimeText, -10.0F);
            applyTopMargin(draggableTipText, -12.0F);

            // Sizes are in dp: the drag time text is 32 in 24-hour mode and 24 in 12-hour mode,
            // where the AM/PM marker needs room.
            if (DateFormat.is24HourFormat(getContext())) {
                if (draggableTimeText != null) {
                    draggableTimeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32.0F);
                }
            } else {
                if (draggableTimeText != null) {
                    draggableTimeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24.0F);
                }
            }
            applyTopMargin(infoText, -5.0F);
            applyTopMargin(tipText, -10.0F);
            applyTopMargin(leftText, -10.0F);
            if (DateFormat.is24HourFormat(getContext())) {
                if (infoText != null) {
                    infoText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 38.0F);
                }
            } else {
                if (infoText != null) {
                    infoText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30.0F);
                }
            }
        }
    }

    /**
     * Unlike adjustLayout, this skips a null view or params without margin support instead of
     * wrapping them. Example: dp -10 in 12-hour mode gives a top margin of dpToPx(-10); in 24-hour
     * mode the margin becomes 0 whatever dp is.
     */
    private final void applyTopMargin(HwTextView view, float dp) {
        ViewGroup.LayoutParams layoutParams = null;
        if (view != null) {
            layoutParams = view.getLayoutParams();
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = null;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginLayoutParams = (ViewGroup.MarginLayoutParams)layoutParams;
        }
        if (marginLayoutParams == null) {
            return;
        }
        marginLayoutParams.topMargin = DateFormat.is24HourFormat(getContext()) ? AppUtils.dpToPx(getContext(), 0.0F) : AppUtils.dpToPx(getContext(), dp);
        // Setting the params again is what makes the new margin take effect in the next layout
        // pass.
        view.setLayoutParams(marginLayoutParams);
    }

    @Override
    public final void reset() {
        if (topView != null) {
            topView.setVisibility(0);
        }
        if (draggableLayout != null) {
            draggableLayout.setVisibility(8);
        }
    }

    @Override
    public final void zoomIn(float offset) {
        if (topView != null) {
            topView.setVisibility(8);
        }
        if (draggableLayout != null) {
            draggableLayout.setVisibility(0);
        }
        if (date == null) {
            date = "";
        }
        // The report uses cityName, date and dateTag as they stand, so those setters must be
        // called before the first zoomIn.
        if (!hasReported) {
            hasReported = true;
            IndexBeanFactory.getExposureManager();
            ExposureManager.reportTabClick(cityName, date, dateTag);
        }

        View view = sunSecondView;
        if (view == null) {
            return;
        }
        float startX = view.getX();
        LinearLayout linearLayout = draggableLayout;
        Preconditions.checkNotNull(linearLayout);
        // Centre target is startX + offset - half the overlay width (integer half); min keeps the
        // right edge inside the chart and max, applied last, keeps the left edge at or after
        // startX. Example: startX 0, chart 1000, overlay 200: offset 50 gives 0, offset 500 gives
        // 400, offset 980 gives 800.
        float maxX = (startX + offset) - (linearLayout.getWidth() / 2);
        WeatherSunSecondView secondView = sunSecondView;
        Preconditions.checkNotNull(secondView);
        float endX = (startX + secondView.getWidth());
        LinearLayout layout = draggableLayout;
        Preconditions.checkNotNull(layout);
        double limitX = Math.min(maxX, (endX - layout.getWidth()));
        float finalX = (float)Math.max(startX, limitX);
        LinearLayout movedLayout = draggableLayout;
        Preconditions.checkNotNull(movedLayout);
        movedLayout.setX(finalX);
        updateSunText(offset);
    }

    @Override
    public final void zoomOut(float offset) {
        if (draggableLayout != null) {
            View view = sunSecondView;
            if (view != null) {
                float startX = view.getX();
                LinearLayout linearLayout = draggableLayout;
                Preconditions.checkNotNull(linearLayout);
                float maxX = startX + offset - (linearLayout.getWidth() / 2);
                WeatherSunSecondView secondView = sunSecondView;
                Preconditions.checkNotNull(secondView);
                float endX = (startX + secondView.getWidth());
                LinearLayout layout = draggableLayout;
                Preconditions.checkNotNull(layout);
                double limitX = Math.min(maxX, endX - layout.getWidth());
                float finalX = (float)Math.max(startX, limitX);
                LinearLayout movedLayout = draggableLayout;
                Preconditions.checkNotNull(movedLayout);
                movedLayout.setX(finalX);
            }
        }
        updateSunText(offset);
    }

    /**
     * Turns a horizontal offset into a time of day and fills the overlay with a label, the
     * formatted time and a countdown to the next sunrise or sunset. Text is set only when the
     * current time is positive; the accessibility event is sent in every case that passes the
     * sunInfo check.
     */
    public final void updateSunText(float canvasXPadding) {
        if (sunInfo == null) {
            return;
        }

        View view = sunSecondView;
        // Falls back to 1 when the chart is missing, but the division below still needs the chart
        // and fails its checkNotNull then.
        int width = view != null ? view.getWidth() : 1;
        SecondSunInfo info = sunInfo;
        Preconditions.checkNotNull(info);
        // The day start comes from the current time in timeZone, so the drag covers the calendar
        // day in the chart's zone.
        if (info.getCurrentTime() > 0L) {
            TimeZone timeZone1 = timeZone;
            SecondSunInfo info1 = sunInfo;
            Preconditions.checkNotNull(info1);
            Number dayStart = DateUtils2.getDayStartMillis(info1.getCurrentTime(), timeZone1);
            // Map the horizontal offset onto the milliseconds of one day
            float totalWidth = 86400000L * (isRtl ? width - canvasXPadding : canvasXPadding);
            WeatherSunSecondView weatherSunSecondView = sunSecondView;
            Preconditions.checkNotNull(weatherSunSecondView);
            // Example: chart width 1000, offset 250, left to right: 86400000 * 250 / 1000 =
            // 21600000 ms, six hours after day start; in right-to-left the same offset uses 750
            // and gives eighteen hours.
            double mills = (double) totalWidth / weatherSunSecondView.getWidth();
            Preconditions.checkNotNull(dayStart);
            double milliTime = dayStart.doubleValue() + mills;
            String event = getContext().getResources().getString(R.string.sunrise);
            Preconditions.checkNotNullParam(event, "getString(...)");
            String tip = getContext().getResources().getString(R.string.night);
            Preconditions.checkNotNullParam(tip, "getString(...)");
            SecondSunInfo info2 = sunInfo;
            if (info2 == null) {
                return;
            }
            long sunriseTime = info2.getSunriseTime();
            SecondSunInfo info3 = sunInfo;
            if (info3 == null) {
                return;
            }
            long sunsetTime = info3.getSunsetTime();
            Resources resources3 = getContext().getResources();
            double targetTime;
            double remaining;
            // Normal day, sunrise before sunset: a time between them counts down to sunset with
            // the daytime tip; otherwise it counts to today's sunrise if still before it, else to
            // the next sunrise, with the night tip.
            if (sunriseTime < sunsetTime) {
                long time = (long) milliTime;
                if (!(sunriseTime <= time && time <= sunsetTime)) {
                    targetTime = sunriseTime;
                    if (!(milliTime < targetTime)) {
                        SecondSunInfo info4 = sunInfo;
                        Preconditions.checkNotNull(info4);
                        targetTime = info4.getNextSunriseTime();
                    }
                    remaining = targetTime - milliTime;
                } else {
                    remaining = sunsetTime - milliTime;
                    event = resources3.getString(R.string.sunset);
                    tip = resources3.getString(R.string.daytime);
                }
            } else if (sunriseTime <= sunsetTime) {
                remaining = 0.0F;
            } else {
                event = resources3.getString(R.string.sunset);
                tip = resources3.getString(R.string.daytime);
                long time = (long) milliTime;
                if (!(sunsetTime <= time && time <= sunriseTime)) {
                    targetTime = sunsetTime;
                    if (!(milliTime < targetTime)) {
                        SecondSunInfo info4 = sunInfo;
                        Preconditions.checkNotNull(info4);
                        targetTime = info4.getNextSunriseTime();
                    }
                    remaining = targetTime - milliTime;
                } else {
                    remaining = sunriseTime - milliTime;
                    event = resources3.getString(R.string.sunrise);
                    tip = resources3.getString(R.string.night);
                }
            }
            Context context = getContext();
            Preconditions.checkNotNullParam(context, "getContext(...)");
            // The remaining milliseconds are cut to long and formatted with the year unit and full
            // width; setChartData also applies precision, this path does not.
            DurationFormatter countdown = new DurationFormatter(context);
            countdown.setDuration((long) remaining);
            DateUnit dateUnit = DateUnit.YEAR;
            countdown.applyYearUnit();
            FormatWidthStyle targetFormat = FormatWidthStyle.FULL;
            countdown.applyFullWidth();
            String durationText = countdown.format();
            String distanceText = WeatherUtils.buildResourceText(resources3.getString(R.string.distance_from_sun), event, durationText);
            SecondSunInfo info6 = sunInfo;
            Preconditions.checkNotNull(info6);
            // Sunrise values 0 and -1 are special cases checked after the countdown is built; they
            // replace it with the today, default_city_name_no and sunset or sunrise strings joined
            // together. Only the 0 case also forces the daytime tip.
            if (info6.getSunriseTime() == 0L) {
                tip = getContext().getResources().getString(R.string.daytime);
                distanceText = StringUtils.concat(getContext().getResources().getString(R.string.today),
                        getContext().getResources().getString(R.string.default_city_name_no),
                        getContext().getResources().getString(R.string.sunset));
            }
            SecondSunInfo info7 = sunInfo;
            Preconditions.checkNotNull(info7);
            if (info7.getSunriseTime() == -1L) {
                distanceText = StringUtils.concat(getContext().getResources().getString(R.string.today),
                        getContext().getResources().getString(R.string.default_city_name_no),
                        getContext().getResources().getString(R.string.sunrise));
            }
            TextView infoTextView = draggableInfoText;
            if (infoTextView != null) {
                infoTextView.setText(tip);
            }
            TextView timeTextView = draggableTimeText;
            if (timeTextView != null) {
                timeTextView.setText(DateUtils2.formatDateTimeText((long) milliTime, getContext(), timeZone));
            }
            TextView tipTextView = draggableTipText;
            if (tipTextView != null) {
                tipTextView.setText(distanceText);
            }
        }
        // Sent after the texts change so accessibility services move focus to the overlay and can
        // read the new values.
        LinearLayout draggableLayout1 = draggableLayout;
        if (draggableLayout1 != null) {
            draggableLayout1.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
        }
    }

    /**
     * Feeds the chart and fills the summary texts from one SunChartItem; a null item is rejected
     * by checkParameterNotNull. It creates a new SecondSunInfo on each call, which later drags
     * read.
     */
    public final void setChartData(SunChartItem sunChartItem) {
        Preconditions.checkParameterNotNull(sunChartItem, "chartSunBean");
        ArrayList chartTableList = sunChartItem.tableInfos;
        // No table rows: the chart is disabled and shows two placeholder rows with a dash, the
        // summary texts are not touched and timeZone keeps its earlier value.
        if (chartTableList == null || chartTableList.isEmpty()) {
            if (sunSecondView != null) {
                sunSecondView.disable();
            }
            SecondSunTableInfo[] secondSunTableInfoArr = new SecondSunTableInfo[2];
            String sunriseLabel = getContext().getResources().getString(R.string.sunrise);
            Preconditions.checkNotNullParam(sunriseLabel, "getString(...)");

            secondSunTableInfoArr[0] = new SecondSunTableInfo(sunriseLabel, "—");
            String sunsetLabel = getContext().getResources().getString(R.string.sunset);
            Preconditions.checkNotNullParam(sunsetLabel, "getString(...)");

            secondSunTableInfoArr[1] = new SecondSunTableInfo(sunsetLabel, "—");
            ArrayList tableList = CollectionUtils.toArrayList(secondSunTableInfoArr);
            if (sunSecondView != null) {
                sunSecondView.setTableInfos(tableList);
            }
            long objTime1 = sunChartItem.sunRiseTimeNow;
            long objTime2 = sunChartItem.sunSetTimeNow;
            long objTime3 = sunChartItem.nowTimeMs;
            long objTime4 = sunChartItem.sunRiseTimeTomorrow;
            long objTime5 = sunChartItem.sunSetTimeTomorrow;
            ArrayList sunBgList = sunChartItem.timeLabels;
            sunInfo = new SecondSunInfo(objTime1, objTime2, objTime3, objTime4, objTime5, sunBgList);
            invalidate();
            if (sunSecondView != null) {
                SecondSunInfo sunInfoNew = sunInfo;
                Preconditions.checkNotNull(sunInfoNew);
                sunSecondView.setSunInfo(sunInfoNew);
            }
            if (noDataTipText != null) {
                // The no-data tip copies this view's own visibility, so it is shown only when the
                // whole view is.
                noDataTipText.setVisibility(getVisibility());
            }
            Logger2.e(TAG, "chartSunBean.tableList is null or empty");
            return;
        }
        // Rows present: the no-data tip is removed and the chart gets the rows and the item's zone
        // before the texts are worked out.
        if (noDataTipText != null) {
            noDataTipText.setVisibility(8);
        }
        WeatherSunSecondView listData = sunSecondView;
        if (listData != null) {
            listData.setTableInfos(sunChartItem.tableInfos);
        }
        WeatherSunSecondView tableListData = sunSecondView;
        if (tableListData != null) {
            TimeZone timeZoneObj = sunChartItem.timeZone;
            tableListData.setTimeZone(timeZoneObj);
        }
        // Stored so later updateSunText calls compute the day start in the same zone as the chart.
        this.timeZone = sunChartItem.timeZone;

        long objTime1 = sunChartItem.sunRiseTimeNow;
        long objTime2 = sunChartItem.sunSetTimeNow;
        long objTime3 = sunChartItem.nowTimeMs;
        long objTime4 = sunChartItem.sunRiseTimeTomorrow;
        long objTime5 = sunChartItem.sunSetTimeTomorrow;
        ArrayList sunBgList = sunChartItem.timeLabels;
        sunInfo = new SecondSunInfo(objTime1, objTime2, objTime3, objTime4, objTime5, sunBgList);
        invalidate();
        String timeText;
        // Default shown when the branch below does not choose another time, such as when a time is
        // missing.
        if (DateFormat.is24HourFormat(getContext())) {
            Context o2 = getContext();
            timeText = DateUtils2.formatDateTimeText(sunChartItem.sunRiseTimeNow, o2, timeZone);
        } else {
            Context o3 = getContext();
            timeText = DateUtils2.formatDateTimeText(sunChartItem.sunRiseTimeNow, o3, timeZone);
        }
        String eventText = getContext().getResources().getString(R.string.sunrise);
        Preconditions.checkNotNullParam(eventText, "getString(...)");
        String sunsetText = getResources().getString(R.string.sunset);
        Preconditions.checkNotNullParam(sunsetText, "getString(...)");
        String sunriseText = getResources().getString(R.string.sunrise);
        Preconditions.checkNotNullParam(sunriseText, "getString(...)");

        float distance;
        String disString3;
        // Needs all three times positive; otherwise the countdown is 0 with the sunrise label. The
        // branch is chosen from sunInfo's sunrise and sunset, while the item's own times are
        // compared and subtracted.
        if (sunChartItem.nowTimeMs > 0L && sunChartItem.sunRiseTimeNow > 0L && sunChartItem.sunSetTimeNow > 0L) {
            SecondSunInfo sunInfoLocal = sunInfo;
            if (sunInfoLocal == null) {
                return;
            }
            long sunriseTime = sunInfoLocal.getSunriseTime();
            SecondSunInfo sunInfoLocal2 = sunInfo;
            if (sunInfoLocal2 == null) {
                return;
            }
            long sunsetTime = sunInfoLocal2.getSunsetTime();
            // Example: sunrise 06:00, sunset 18:00, now 20:00 is after sunset, so tomorrow's
            // sunrise is shown and the distance is ten hours.
            if (sunriseTime < sunsetTime) {
                long currentTime = sunChartItem.nowTimeMs;
                if (sunChartItem.sunRiseTimeNow <= currentTime && currentTime <= sunChartItem.sunSetTimeNow) {
                    if (DateFormat.is24HourFormat(getContext())) {
                        Context o5 = getContext();
                        timeText = DateUtils2.formatDateTimeText(sunChartItem.sunSetTimeNow, o5, timeZone);
                    } else {
                        Context o7 = getContext();
                        timeText = DateUtils2.formatDateTimeText(sunChartItem.sunSetTimeNow, o7, timeZone);
                    }
                    eventText = getContext().getResources().getString(R.string.sunset);
                    distance = sunChartItem.sunSetTimeNow - sunChartItem.nowTimeMs;
                    disString3 = sunsetText;
                } else {
                    if (currentTime < sunriseTime) {
                        if (DateFormat.is24HourFormat(getContext())) {
                            Context o9 = getContext();
                            timeText = DateUtils2.formatDateTimeText(sunChartItem.sunRiseTimeNow, o9, timeZone);
                        } else {
                            Context o9 = getContext();
                            timeText = DateUtils2.formatDateTimeText(sunChartItem.sunRiseTimeNow, o9, timeZone);
                        }
                        distance = sunChartItem.sunRiseTimeNow - sunChartItem.nowTimeMs;
                    } else {
                        if (DateFormat.is24HourFormat(getContext())) {
                            Context o9 = getContext();
                            timeText = DateUtils2.formatDateTimeText(sunChartItem.sunRiseTimeTomorrow, o9, timeZone);
                        } else {
                            Context o9 = getContext();
                            timeText = DateUtils2.formatDateTimeText(sunChartItem.sunRiseTimeTomorrow, o9, timeZone);
                        }
                        distance = sunChartItem.sunRiseTimeTomorrow - sunChartItem.nowTimeMs;
                    }
                    disString3 = sunriseText;
                }
            } else if (sunriseTime <= sunsetTime) {
                distance = 0.0F;
                disString3 = sunriseText;
            } else {
                eventText = getContext().getResources().getString(R.string.sunset);
                long currentTime = sunChartItem.nowTimeMs;
                // Now is outside that span: before sunset it counts to today's sunset, otherwise
                // to tomorrow's sunrise, with the sunset label.
                if (currentTime >= sunriseTime || currentTime <= sunsetTime) {
                    if (currentTime < sunsetTime) {
                        if (DateFormat.is24HourFormat(getContext())) {
                            Context o11 = getContext();
                            timeText = DateUtils2.formatDateTimeText(sunChartItem.sunSetTimeNow, o11, timeZone);
                        } else {
                            Context o11 = getContext();
                            timeText = DateUtils2.formatDateTimeText(sunChartItem.sunSetTimeNow, o11, timeZone);
                        }
                        distance = sunChartItem.sunSetTimeNow - sunChartItem.nowTimeMs;
                    } else {
                        if (DateFormat.is24HourFormat(getContext())) {
                            Context o12 = getContext();
                            timeText = DateUtils2.formatDateTimeText(sunChartItem.sunRiseTimeTomorrow, o12, timeZone);
                        } else {
                            Context o12 = getContext();
                            timeText = DateUtils2.formatDateTimeText(sunChartItem.sunRiseTimeTomorrow, o12, timeZone);
                        }
                        distance = sunChartItem.sunRiseTimeTomorrow - sunChartItem.nowTimeMs;
                    }
                    disString3 = sunsetText;
                } else {
                    if (DateFormat.is24HourFormat(getContext())) {
                        Context o12 = getContext();
                        timeText = DateUtils2.formatDateTimeText(sunChartItem.sunRiseTimeNow, o12, timeZone);
                    } else {
                        Context o12 = getContext();
                        timeText = DateUtils2.formatDateTimeText(sunChartItem.sunRiseTimeNow, o12, timeZone);
                    }
                    eventText = getContext().getResources().getString(R.string.sunrise);
                    distance = sunChartItem.sunRiseTimeNow - sunChartItem.nowTimeMs;
                    disString3 = sunriseText;
                }
            }
        } else {
            distance = 0.0F;
            disString3 = sunriseText;
        }
        // Milliseconds are rounded to the nearest long and formatted with year unit, full width
        // and precision, then put into the distance_from_sun_time string with the sunrise or
        // sunset label.
        Context o7 = getContext();
        Preconditions.checkNotNullParam(o7, "getContext(...)");
        DurationFormatter c2 = new DurationFormatter(o7);
        c2.setDuration(Math.round((double) distance));
        DateUnit dateUnit2 = DateUnit.YEAR;
        c2.applyYearUnit();
        FormatWidthStyle targetFormat2 = FormatWidthStyle.FULL;
        c2.applyFullWidth();
        c2.applyPrecision();
        String mills3 = c2.format();
        String textIfNeighbouring = WeatherUtils.buildResourceText(
                this.getContext().getResources().getString(R.string.distance_from_sun_time),
                disString3,
                mills3
        );
        SecondSunInfo sunInfoTmp = sunInfo;
        Preconditions.checkNotNull(sunInfoTmp);
        long sunriseTime3 = sunInfoTmp.getSunriseTime();
        String descText = "";
        int days = dayCount;
        // Sunrise value 0 replaces the time with greater_than plus the one-day plural with its
        // spaces removed, and the tip with today, default_city_name_no and sunset; the label is
        // left as chosen above.
        if (sunriseTime3 == 0L) {
            String greaterThan = getContext().getResources().getString(R.string.greater_than);
            String daysText = getContext().getResources()
                    .getQuantityString(R.plurals.day, days, Integer.valueOf(days));
            Preconditions.checkNotNullParam(daysText, "getQuantityString(...)");
            timeText = StringUtils.concat(greaterThan, daysText.replace(" ", ""));
            textIfNeighbouring = StringUtils.concat(getContext().getResources().getString(R.string.today),
                    getContext().getResources().getString(R.string.default_city_name_no), sunsetText);
        }
        SecondSunInfo sunInfoTmp2 = sunInfo;
        Preconditions.checkNotNull(sunInfoTmp2);
        // Sunrise value -1 uses the same time text but forces the sunset label and builds the tip
        // with the sunrise string.
        if (sunInfoTmp2.getSunriseTime() == -1L) {
            String greaterThan = getContext().getResources().getString(R.string.greater_than);
            String daysText = getContext().getResources()
                    .getQuantityString(R.plurals.day, days, Integer.valueOf(days));
            Preconditions.checkNotNullParam(daysText, "getQuantityString(...)");
            timeText = StringUtils.concat(greaterThan, daysText.replace(" ", ""));
            eventText = getContext().getResources().getString(R.string.sunset);
            textIfNeighbouring = StringUtils.concat(getContext().getResources().getString(R.string.today),
                    getContext().getResources().getString(R.string.default_city_name_no), sunriseText);
        }
        TextView weatherInfoText = infoText;
        if (weatherInfoText != null) {
            weatherInfoText.setText(timeText);
        }
        TextView infoTimeText = leftText;
        if (infoTimeText != null) {
            infoTimeText.setText(eventText);
        }
        TextView infoTipText = tipText;
        if (infoTipText != null) {
            infoTipText.setText(textIfNeighbouring);
        }
        // Rows per table size: 5 or more gives 3; 3 or 4 gives 2; fewer than 3 first gets 2, then
        // 1 from the check below. Example: 2 rows end at 1, 4 rows at 2.
        if (sunChartItem.tableInfos.size() <= 4) {
            WeatherSunSecondView size2 = sunSecondView;
            if (size2 != null) {
                size2.setRowCount(2);
            }
        } else {
            WeatherSunSecondView columnView = sunSecondView;
            if (columnView != null) {
                columnView.setRowCount(3);
            }
        }
        if (sunChartItem.tableInfos.size() < 3) {
            WeatherSunSecondView text2 = sunSecondView;
            if (text2 != null) {
                text2.setRowCount(1);
            }
        }
        WeatherSunSecondView setVisible2 = sunSecondView;
        if (setVisible2 != null) {
            SecondSunInfo sunInfoInField6 = sunInfo;
            Preconditions.checkNotNull(sunInfoInField6);
            setVisible2.setSunInfo(sunInfoInField6);
        }
        int size3 = sunChartItem.tableInfos.size();
        // Joins each row's strong and thin parts with no space between them and ", " between rows,
        // so rows A/B and C/D read "AB, CD".
        for (int i2 = 0; i2 < size3; i2++) {
            String tableStrong = ((SecondSunTableInfo) sunChartItem.tableInfos.get(i2)).getTableStrong();
            String tableThin = ((SecondSunTableInfo) sunChartItem.tableInfos.get(i2)).getTableThin();
            descText = TextUtils.isEmpty(descText) ? StringUtils.concat(tableStrong, tableThin) : descText + ", " + tableStrong + tableThin;
        }
        View setVisibleDesc = sunSecondView;
        if (setVisibleDesc != null) {
            setVisibleDesc.setContentDescription(descText);
        }
    }

    /**
     * Rejects null; the tag is passed with the exposure report in zoomIn.
     */
    public final void setDateTag(String str) {
        Preconditions.checkParameterNotNull(str, "<set-?>");
        this.dateTag = str;
    }

    /**
     * Null is accepted here; zoomIn turns it into "" before reporting.
     */
    public final void setDate(String str) {
        this.date = str;
    }

    /**
     * Rejects null; the name is only used by the exposure report in zoomIn.
     */
    public final void setCityName(String str) {
        Preconditions.checkParameterNotNull(str, "<set-?>");
        this.cityName = str;
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        adjustLayout();
    }

    @Override
    protected final void onFinishInflate() {
        super.onFinishInflate();

        topView = findViewById(R.id.rl_top_view);
        draggableLayout = findViewById(R.id.ll_draggable);
        draggableInfoText = findViewById(R.id.tv_draggable_info);
        infoText = findViewById(R.id.tv_info);
        leftText = findViewById(R.id.tv_left_textview);
        tipText = findViewById(R.id.tv_tip_info);
        noDataTipText = findViewById(R.id.tv_no_data_tip);
        draggableTimeText = findViewById(R.id.tv_draggable_info_time);
        draggableTipText = findViewById(R.id.tv_draggable_info_tip);
        sunSecondView = findViewById(R.id.weather_sun_second_view);
        WeatherSunSecondView secondView = sunSecondView;
        if (secondView != null) {
            secondView.setSeekListener(this);
        }

        // Posted rather than called directly so it runs after the current inflate and layout work
        // has finished.
        post(() -> refreshWidth(this));
        adjustLayout();
    }
}
