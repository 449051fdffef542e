/*
 * Shows a clock and date and keeps them current. refreshTime formats the current time, splits out
 * hour and minute, builds the date text, places the am/pm marker and writes everything into the
 * views found by bindViews. While screenOn is set, it then queues the next refresh just after the
 * next minute starts. Refreshes are queued as message 1 on updateHandler, and scheduleUpdate keeps
 * at most one pending. Attaching or becoming visible registers a receiver for screen and time
 * changes, and detaching or hiding unregisters it and drops the pending refresh.
 */
package com.hihonor.android.totemweather.view;

import com.hihonor.android.totemweather.AppUtils;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.hihonor.android.totemweather.AppContextHolder;
import com.hihonor.android.totemweather.DateUtils2;
import com.hihonor.android.totemweather.DisplayResourceResolver;
import com.hihonor.android.totemweather.LocalCalendarUtils;
import com.hihonor.android.totemweather.LunarCalendar;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.StringUtils;
import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Formatter;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WidgetSettingDateTimeView extends LinearLayout {

    private static final String TAG = "WidgetSettingDateTimeView";

    /**
     * Takes the first two digit runs of the formatted time as hour and minute, skipping leading
     * non-digits and one separator character: "9:05 AM" gives 9 and 05.
     */
    private static final String REGEX = "\\D*(\\d+).(\\d+).*";

    private static final int CHAR_SPACE = 1;

    /**
     * Its own screen-on flag doubles as the record of whether it is registered, and
     * registerTimeReceiver and unregisterTimeReceiver check that flag before acting.
     */
    private WidgetTimeChangeReceiver timeChangeReceiver = new WidgetTimeChangeReceiver(this);

    private Handler updateHandler = new RadarWeatherHandler(this);

    /**
     * DateUtils.formatDateRange flags for the date text; 0 leaves the date empty.
     */
    private int dateFormat = 0;

    /**
     * Mode code compared in resetViews and refreshTime. 20141 and 20142 change click handling, and
     * some other values add lunar or am/pm text in Chinese.
     */
    private int displayMode = 20141;

    private HwTextView ampmView;

    private HwTextView ampmLeftView;

    private GuiTextView colonView;

    private GuiTextView hourView;

    private GuiTextView minuteView;

    private HwTextView dateView;

    private HwTimeView timeView;

    private HwTimeView drawTimeView;

    private HwTextView weekView;

    private HwTextView lunarView;

    private TimeZone timeZone;

    private String dateText = "";

    private String timeText = "";

    /**
     * Gates the rescheduling at the end of refreshTime; set by onFinishInflate and setScreenOn.
     */
    private boolean screenOn = false;

    public WidgetSettingDateTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WidgetSettingDateTimeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Description: sets whether the screen is on for the given view.
     */
    static void setScreenOn(WidgetSettingDateTimeView view, boolean screenOn) {
        // This only controls whether the next refresh is queued. Turning it off does not cancel a
        // refresh that is already pending.
        view.screenOn = screenOn;
    }

    /**
     * Description: refreshes the time and date shown by the given view.
     */
    static void refreshTime(WidgetSettingDateTimeView view) {
        // Reads the default zone on every refresh, so a changed device zone is picked up.
        view.timeZone = TimeZone.getDefault();

        long now = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance(view.timeZone);
        calendar.setTimeInMillis(now);

        DateFormat df = android.text.format.DateFormat.getTimeFormat(view.getContext());
        df.setTimeZone(calendar.getTimeZone());

        String timestr = df.format(calendar.getTime());
        Pattern pattern = Pattern.compile(REGEX);
        Matcher matcher = pattern.matcher(timestr);
        // Nothing is updated when the time string lacks two digit runs.
        if (matcher.find()) {
            String dateUtilsDate = "";
            if (view.dateFormat != 0) {
                int dateFormatTwo = view.dateFormat;
                Locale loc = Locale.getDefault();
                Formatter formatter = new Formatter(new StringBuilder(50), loc);
                dateUtilsDate =
                        DateUtils.formatDateRange(view.getContext(), formatter, now, now, dateFormatTwo,
                                view.timeZone.getID()).toString();

                // Upper-cases only the first character of the formatted date, using the default
                // locale's rules.
                if (view.dateFormat == dateFormatTwo && dateUtilsDate.length() > 0) {
                    String dateUtilsDateFirstChar = dateUtilsDate.substring(0, 1).toUpperCase(loc);
                    dateUtilsDate = dateUtilsDateFirstChar + dateUtilsDate.substring(CHAR_SPACE);
                }

                if (BuildersKt.isZh() && view.dateFormat == 65562) {
                    dateUtilsDate = dateUtilsDate.replace(" ", "");
                }
            }

            String week = "";
            if (view.weekView != null) {
                view.weekView.setText(week);
            } else {
                if (!TextUtils.isEmpty(week)) {
                    dateUtilsDate = StringUtils.concat(dateUtilsDate, week);
                } else {
                    Logger2.d(TAG, "Do nothing");
                }
            }

            if (BuildersKt.isZh()) {
                if (view.displayMode == 2541
                        || view.displayMode == 5142
                        || view.displayMode == 6142) {
                    String localCalendar = LunarCalendar.getLunarText(view.getContext(), calendar);
                    if (!TextUtils.isEmpty(localCalendar)) {
                        dateUtilsDate = StringUtils.concat(dateUtilsDate, "  ", localCalendar);
                    }
                }
            }

            // In 24-hour mode both am/pm views are hidden and the formatted time becomes timeText.
            // Otherwise, if ampmView exists, the marker goes to ampmLeftView when timeText begins
            // with it and that view exists, and to ampmView when it does not; Chinese mode 2542
            // also appends the marker to the date.
            boolean is24HourFormat = android.text.format.DateFormat.is24HourFormat(view.getContext());
            if (is24HourFormat) {
                if (view.ampmView != null) {
                    view.ampmView.setVisibility(View.GONE);
                }

                if (view.ampmLeftView != null) {
                    view.ampmLeftView.setVisibility(View.GONE);
                }
                view.timeText = timestr;
            } else if (view.ampmView != null) {
                String ampm = DateUtils2.formatAmPm(now, view.getContext(), view.timeZone);
                view.timeText = DateUtils2.formatDateTimeText(now, view.getContext(), view.timeZone);
                if (BuildersKt.isZh() && view.displayMode == 2542) {
                    dateUtilsDate = StringUtils.concat(dateUtilsDate, " ", ampm);
                    view.ampmLeftView.setVisibility(View.VISIBLE);
                    view.ampmView.setVisibility(View.GONE);
                } else if (!view.timeText.startsWith(ampm)) {
                    view.ampmView.setVisibility(View.VISIBLE);
                    view.ampmView.setText(ampm);
                    if (view.ampmLeftView != null) {
                        view.ampmLeftView.setVisibility(View.GONE);
                    }
                } else if (view.ampmLeftView != null) {
                    view.ampmLeftView.setVisibility(View.VISIBLE);
                    view.ampmLeftView.setText(ampm);
                    view.ampmView.setVisibility(View.GONE);
                } else {
                    view.ampmView.setText(ampm);
                    view.ampmView.setVisibility(View.VISIBLE);
                }
            } else {
                Logger2.d(TAG, "do nothing");
            }

            // Hour, separator and minute go together into the single hour view. resetViews runs
            // first and empties the minute and colon views.
            String hour = matcher.group(1);
            String minute = matcher.group(2);
            String timeSeparator = DateUtils2.getTimeSeparator(view.getContext(), now);
            view.resetViews();
            if (view.hourView != null) {
                view.hourView.setGuiText(hour + timeSeparator + minute);
            }

            if (view.dateView != null) {
                view.dateView.setText(dateUtilsDate);
                view.dateText = dateUtilsDate;
            }
            if (view.timeView != null) {
                view.timeView.setTime(hour, timeSeparator, minute);
            }
            if (view.drawTimeView != null) {
                view.drawTimeView.setTime(hour, timeSeparator, minute);
            }
            // Reads a system setting that names a calendar, and shows its formatted date only when
            // LocalCalendarUtils supports it.
            if (view.lunarView != null) {
                Context ctx = AppContextHolder.getContext();
                if (ctx != null) {
                    String key = "subscription_calendar_display_id";
                    ContentResolver resolver = ctx.getContentResolver();
                    String key2 = Settings.System.getString(resolver, key);
                    if (LocalCalendarUtils.isCalendarSupported(ctx, key2)) {
                        String result = LocalCalendarUtils.formatCalendarDate(ctx, key2, false, null);
                        view.lunarView.setText(result);
                        view.lunarView.setVisibility(View.VISIBLE);
                    } else {
                        view.lunarView.setVisibility(View.GONE);
                    }
                }
            }

            // timeLeft is the milliseconds into the current minute. At 45.5 s in it is 45500, so
            // the delay is 61000 − 45500 = 15500 ms and the refresh fires at second 01 of the next
            // minute.
            long timeLeft = System.currentTimeMillis() % 60000L;
            view.setContentDescription(view.dateText + "," + view.timeText);
            Logger2.info(TAG, "screen is on ? -- > " + view.screenOn);
            if (view.screenOn) {
                // refresh one second after the next minute starts
                view.scheduleUpdate(60000L + 1000L - timeLeft);
            }
        }
    }

    /**
     * Description: requests an immediate refresh of the given view.
     */
    static void refreshNow(WidgetSettingDateTimeView view) {
        view.scheduleUpdate(0L);
    }

    /**
     * Registers at most once: when already registered it only queues an immediate refresh.
     * Otherwise it sets the flag, registers for screen on/off, time and time zone broadcasts
     * through AppUtils.registerReceiverCompat with a permission string, and queues a refresh.
     */
    private void registerTimeReceiver() {
        if (timeChangeReceiver == null) {
            timeChangeReceiver = new WidgetTimeChangeReceiver(this);
        }

        if (timeChangeReceiver.getScreenOn()) {
            scheduleUpdate(0L);
            return;
        }

        timeChangeReceiver.setScreenOn(true);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        AppUtils.registerReceiverCompat(timeChangeReceiver, intentFilter,
                "com.hihonor.android.totemweather.permission.ACCESS_WEATHERCLOCK_PROVIDER", getContext());
        scheduleUpdate(0L);
    }

    /**
     * Needs the hour, minute and colon views all bound, or it does nothing. Because the hour view
     * carries the whole time text, minute and colon are emptied after all three have their text
     * locks cleared. Modes 20141 and 20142 also remove click listeners and clickability from this
     * view, the date view and both am/pm views.
     */
    private void resetViews() {
        if (hourView == null || minuteView == null || colonView == null) {
            return;
        }

        int defaultDataSize = 20141;
        if (displayMode == defaultDataSize && dateView != null) {
            int dataSizeNormal =
                    getResources().getDimensionPixelSize(
                            DisplayResourceResolver.resolveResId(R.dimen.text_size_widget_date_preview, getContext()));
            // Date text size in pixels, taken from a dimension that DisplayResourceResolver picks
            // for this context.
            dateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dataSizeNormal);
        }
        hourView.clearTextLock();
        minuteView.clearTextLock();
        colonView.clearTextLock();
        minuteView.setText("");
        colonView.setText("");
        int processStyle = 20142;
        if (displayMode == defaultDataSize || displayMode == processStyle) {
            setOnClickListener(null);
            setClickable(false);
            if (dateView != null) {
                dateView.setOnClickListener(null);
                dateView.setClickable(false);
            }

            if (ampmView != null) {
                ampmView.setOnClickListener(null);
                ampmView.setClickable(false);
            }

            if (ampmLeftView != null) {
                ampmLeftView.setOnClickListener(null);
                ampmLeftView.setClickable(false);
            }
        }
    }

    /**
     * Does nothing unless registered, so a second call never reaches Context.unregisterReceiver,
     * which throws IllegalArgumentException for a receiver that is not registered.
     */
    private void unregisterTimeReceiver() {
        if (timeChangeReceiver == null || !timeChangeReceiver.getScreenOn()) {
            return;
        }
        timeChangeReceiver.setScreenOn(false);
        getContext().unregisterReceiver(timeChangeReceiver);
        cancelUpdate();
    }

    /**
     * Cancels any pending refresh first, so at most one message 1 is queued. Delays are capped at
     * 60000 ms: the longest delay from refreshTime, 61000 ms at the exact start of a minute,
     * becomes 60000 and fires at the start of the next minute.
     */
    private void scheduleUpdate(long delay) {
        cancelUpdate();
        if (delay > 60000L) {
            delay = 60000L;
        }

        if (delay <= 0L) {
            updateHandler.sendEmptyMessage(1);
        } else {
            updateHandler.sendEmptyMessageDelayed(1, delay);
        }
    }

    /**
     * Description: the Method cancelUpdate.
     */
    public final void cancelUpdate() {
        if (!updateHandler.hasMessages(1)) {
        } else {
            updateHandler.removeMessages(1);
        }
    }

    /**
     * Description: the Method setDateFormat. Param type:int dateFormat
     */
    public final void setDateFormat(int dateFormat) {
        this.dateFormat = dateFormat;
    }

    /**
     * Description: the Method bindViews. Param type:View root
     */
    public final void bindViews(View root) {
        // Each part is found by tag anywhere under root, so it may sit outside this view; a
        // missing tag leaves that field null.
        ampmView = (HwTextView) root.findViewWithTag("ampm");
        ampmLeftView = (HwTextView) root.findViewWithTag("ampmLeft");
        hourView = (GuiTextView) root.findViewWithTag("hour");
        minuteView = (GuiTextView) root.findViewWithTag("minute");
        colonView = (GuiTextView) root.findViewWithTag("colon");
        dateView = (HwTextView) root.findViewWithTag("date");
        timeView = (HwTimeView) root.findViewWithTag("time");
        drawTimeView = (HwTimeView) root.findViewWithTag("draw_time");
        weekView = (HwTextView) root.findViewWithTag("week");
        lunarView = (HwTextView) root.findViewWithTag("lunar");
        resetViews();
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attaching and a visible window can both register. The receiver's flag turns the second
        // call into just a queued refresh.
        registerTimeReceiver();
    }

    @Override
    protected final void onDetachedFromWindow() {
        unregisterTimeReceiver();
        super.onDetachedFromWindow();
    }

    @Override
    protected final void onFinishInflate() {
        super.onFinishInflate();
        bindViews(this);
        // Lets refreshTime keep rescheduling from the first refresh after inflation.
        screenOn = true;
        Logger2.info(TAG, "onFinishInflate");
    }

    @Override
    protected final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE) {
            registerTimeReceiver();
        } else {
            unregisterTimeReceiver();
        }
    }
}
