/*
 * A widget clock and date view. `bindViews` finds the time, AM/PM, date, lunar and divider
 * children by tag inside a host layout and creates the handler. `buildTimeModel` turns the current
 * time into a `WidgetDateTimeModel`, and `bindModel` writes that model into the views.
 * `refreshViews` re-applies clock sizes, colors and click bindings; it runs on configuration
 * changes, on mode changes and at every bind. The methods share `viewMode`, `isLightStyle`,
 * `keepHourFormat` and the `weather_card_style` secure setting, which is re-read on each use. Call
 * `bindViews` before `updateWithModel`, otherwise every view field is null and binding shows
 * nothing.
 */
package com.hihonor.android.totemweather.widget.view;

import com.hihonor.android.totemweather.StringBuildLog;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WidgetUtils;
import com.hihonor.android.totemweather.DeviceEnv;
import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.ExceptionLogger;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.ShadowStyle;
import com.hihonor.android.totemweather.LocalCalendarUtils;
import com.hihonor.android.totemweather.LogUtils;
import com.hihonor.android.totemweather.StringUtils;
import com.hihonor.android.totemweather.ClockTextHelper;
import com.hihonor.android.totemweather.LunarCalendar;
import com.hihonor.android.totemweather.DateUtils2;
import com.hihonor.android.totemweather.DateTextBuilder;
import com.hihonor.android.totemweather.view.GuiTextView;
import com.hihonor.android.totemweather.TypefaceUtils;
import com.hihonor.android.totemweather.widget.basewidget.DualWidgetSingleCityView;
import com.hihonor.android.totemweather.widget.basewidget.WeatherWidgetDataModel;
import com.hihonor.android.totemweather.widget.basewidget.WidgetDateTimeModel;
import com.hihonor.android.totemweather.widget.controller.WidgetDataManager;
import com.hihonor.android.totemweather.widget.formerwidget.HwDualCityWidgetHomeView;
import com.hihonor.android.totemweather.widget.formerwidget.HwDualWidgetSingleCityView;
import com.hihonor.android.totemweather.WeatherExecutors;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RemoteViews.RemoteView
public class DateTimeView extends LinearLayout {
    private static final String TAG = "DateTimeView";

    /**
     * Fallback date and lunar color used by `getColorSafe` in `updateTextColors` for the 2x4_7 and
     * 2x2_7 card styles.
     */
    private static final String COLOR_DATE_TEXT_CARD_COMPACT = "#CCFFFFFF";

    /**
     * Fallback time color used by `getColorSafe` for the same two card styles.
     */
    private static final String COLOR_TIME_TEXT_DIGITAL_04 = "#E6FFFFFF";

    /**
     * Hour and minute weight passed to `applyTypefaces` by `applyDefaultTypography`.
     */
    private static final int DEFAULT_TYPOGRAPHY_WEIGHT = 600;

    /**
     * Factor for the in-app clock size when Myanmar numbering is active, so a 100px dimension
     * becomes 50px.
     */
    private static final float DEFAULT_MM_TIME_TEXT_SCALE = 0.5f;

    /**
     * Compared with the current process name; in that process `updateWithModel` always builds the
     * model synchronously instead of using passed-in data or the executor.
     */
    private static final String PERMISSION_UI = "com.hihonor.android.totemweather:ui";

    private static final int TYPO_WEIGHT_MEDIUM = 500;

    private static final int TYPO_WEIGHT_BOLD = 600;

    /**
     * Captures the first run of digits and the digit run after one separator character. For "9:05
     * AM", group 1 is "9" and group 2 is "05"; leading text such as an AM/PM prefix is skipped by
     * the leading non-digit part.
     */
    private static final Pattern timePattern = Pattern.compile("\\D*(\\d+).(\\d+).*");

    private HwTextView ampmView;

    private HwTextView ampmLeftView;

    protected GuiTextView hourView;

    private GuiTextView colonView;

    private GuiTextView minuteView;

    protected HwTextView dateView;

    private HwTextView timeleftView;

    private HwTextView ampmLeftBottomView;

    /**
     * Accessibility text, date and weekday without year, taken from the model in `bindModel` and
     * returned by `getDateText`.
     */
    private String dateText = "";

    protected HwTextView lunarView;

    protected HwTextView dividerView;

    protected HwTextView cityNameView;

    private TimeZone timeZone;

    /**
     * Layout mode code that steers sizing, colors, AM/PM placement and lunar display throughout
     * the class.
     */
    protected int viewMode = 1141;
    /**
     * When set, keeps the locale hour pattern instead of the zero-padded 12-hour form and changes
     * color selection in `updateTextColors`.
     */
    private boolean keepHourFormat = false;
    /**
     * Zero means no weekday text; any other value is passed as a format flag to `DateUtils2`.
     */
    private int timeStyle = 0;

    /**
     * Zero means no date text; any other value is passed as a format flag to `DateUtils2`.
     */
    private int dateStyle = 0;

    /**
     * Loaded once in the constructors by `initTypeface`; used for the clock only on non-default
     * fonts or in the `isMagicOs35To37` range.
     */
    private Typeface typeface;

    /**
     * Toggled only on foldable devices by the attach and detach callbacks.
     */
    private boolean hasAttached = false;

    protected boolean isLightStyle = false;

    /**
     * Host layout given to `bindViews`; if it is a `DualWidgetSingleCityView`, it is told to
     * update its accessibility after each bind.
     */
    private View rootView;

    /**
     * Created lazily in `bindViews`; its queue is cleared on detach so queued work stops with the
     * view.
     */
    private DateTimeHandler handler;

    private View dateGroupView;

    public DateTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTypeface();
    }

    public DateTimeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTypeface();
    }

    /**
     * Sixteen mode codes that keep the locale hour pattern in `buildTimeModel` and skip the fixed
     * 2x2_7/2x4_7 colors in `updateTextColors`; every other code returns false.
     */
    private static boolean isSpecialMode(int mode) {
        boolean resultFlag = false;
        switch (mode) {
            case 2541:
            case 2542:
            case 2342:
            case 2442:
            case 2142:
            case 2242:
            case 3041:
            case 3042:
            case 1141:
            case 1142:
            case 1241:
            case 1242:
            case 3141:
            case 1171:
            case 1271:
            case 2641:
                resultFlag = true;
                break;
            default:
                resultFlag = false;
                break;
        }
        return resultFlag;
    }

    /**
     * Resets light style, unlike `setModeAndStyle`, and only adjusts margins. Sizes and colors for
     * the new mode appear at the next `refreshViews`.
     */
    public final void setViewMode(int viewMode) {
        this.viewMode = viewMode;
        this.isLightStyle = false;
        updateLayoutForMode();
    }

    public final void setTimeStyle(int timeStyle) {
        this.timeStyle = timeStyle;
    }

    /**
     * Font features are applied first, then `applyTypefaces` sets ss02 on the hour and minute
     * views. With the default system font, those two views end up with ss02 while the date view
     * keeps ss01 or ss04.
     */
    public final void applyTypographyWeight(int weight) {
        applyFontFeatures();
        applyTypefaces(weight);
    }

    /**
     * The time model comes from one of three sources. A fake preview, or the matching process,
     * builds it now without storing it. Otherwise a non-null data object supplies its stored
     * model. With no data, a `DateTimeUpdateTask` is queued on the single executor. A null zone is
     * replaced by the default first, so `bindModel` always has a zone.
     */
    public final void updateWithModel(boolean isLight, WeatherWidgetDataModel data, boolean isFake) {
        isLightStyle = isLight;
        if (timeZone == null) {
            timeZone = TimeZone.getDefault();
        }
        if (isFake || PERMISSION_UI.equals(Application.getProcessName())) {
            bindModel(buildTimeModel(null), getContext());
        } else if (data != null) {
            bindModel(data.getWidgetDateTimeModel(), getContext());
        } else {
            WeatherExecutors.executeSingle(new DateTimeUpdateTask(this));
        }
    }

    /**
     * Picks a clock size resource: 80dp when `unfoldStatus` is 1, a landscape-specific size when
     * folded in landscape, otherwise 48dp. The pixel size is then converted through `spToPx`. The
     * date view is resized and bolded even when the context is null.
     */
    public final void adjustClockSize(int unfoldStatus) {
        if (AppUtils.isMagicOs35To37()) {
            return;
        }
        boolean isUnFolded = unfoldStatus == 1;
        Context context = getContext();
        if (context == null) {
            Logger2.warn("PadCapsuleWeatherHelper", "modifyClockSpCtxNull");
        } else {
            // set clock text size
            if (hourView == null) {
                Logger2.warn("PadCapsuleWeatherHelper", "modifyClockSpViewNull");
            } else {
                int clockTextSize = R.dimen.dimen_48dp;
                if (isUnFolded) {
                    clockTextSize = R.dimen.dimen_80dp;
                } else if (AppUtils.isLandscape(context)) {
                    clockTextSize = R.dimen.pad_capsule_weather_clock_text_size_land;
                }

                int clockTextSizeDimen = context.getResources().getDimensionPixelSize(clockTextSize);
                hourView.setTextSize(AppUtils.spToPx(clockTextSizeDimen, context));
            }
        }

        // set clock bottom text size
        if (dateView != null) {
            ClockTextHelper.modifyClockBottomSp(dateView, isUnFolded, context);
            dateView.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    public final String getDateText() {
        return dateText;
    }

    public final HwTextView getDateView() {
        return dateView;
    }

    public final HwTextView getLunarView() {
        return lunarView;
    }

    /** The hour part of the clock; empty text means no time is shown yet. */
    public final HwTextView getTimeView() {
        return hourView;
    }

    /**
     * Reads the clock once, formats it with the user's time format and splits the result with
     * `timePattern`. It returns null if no digit pair is found, and `bindModel` ignores a null
     * model. The result carries the date, weekday, full time, hour, separator, minutes, 24-hour
     * flag and calendar id; it is stored into `data` only when `data` is non-null.
     */
    public final WidgetDateTimeModel buildTimeModel(WeatherWidgetDataModel data) {
        WidgetDateTimeModel model = null;
        if (timeZone == null) {
            timeZone = TimeZone.getDefault();
        }
        Calendar simpleCalendar = Calendar.getInstance(timeZone);
        long currentTime = System.currentTimeMillis();
        simpleCalendar.setTimeInMillis(currentTime);
        DateFormat fmt = android.text.format.DateFormat.getTimeFormat(this.getContext());
        fmt.setTimeZone(simpleCalendar.getTimeZone());
        String str = fmt.format(simpleCalendar.getTime());
        // split the formatted time into hour and minutes
        Matcher matcher = timePattern.matcher(str);
        if (!matcher.find()) {
            return null;
        }
        // get source data
        Context context = getContext();
        Locale locale = Locale.getDefault();
        String timeStr = "";
        // `timeStyle` of 0 leaves the weekday empty.
        if (timeStyle != 0) {
            timeStr = DateUtils2.formatDateRangeCapitalized(timeStyle, currentTime, getContext(), timeZone);
        }
        String dataStr = "";
        if (dateStyle != 0) {
            dataStr = DateUtils2.formatDateRangeCapitalized(dateStyle, currentTime, getContext(), timeZone);
            // For this one date style in Chinese, all spaces are removed from the formatted date.
            if (BuildersKt.isZh()) {
                if (dateStyle == 65562) {
                    dataStr = dataStr.replace(" ", "");
                }
            }
        }
        // Lunar text is appended after two spaces only for Chinese in modes 2541 and 5142.
        if (BuildersKt.isZh() && (this.viewMode == 2541 || this.viewMode == 5142)) {
            String lunarText = LunarCalendar.getLunarText(getContext(), simpleCalendar);
            if (!TextUtils.isEmpty(lunarText)) {
                dataStr = StringUtils.concat(dataStr, "  ", lunarText);
            }
        }

        // date and week without year, used for accessibility
        String dataStrAccess = "";
        if (context == null) {
            Logger2.warn("DateInfoUtils", "getNoYearTimeAndWeak context is null ");
        } else {
            // The accessibility string reads the clock again and uses the device default zone, not
            // the `timeZone` field.
            long accessTime = System.currentTimeMillis();
            TimeZone defaultZone = TimeZone.getDefault();
            DateTextBuilder accessBuilder = new DateTextBuilder(context);
            accessBuilder.setTimeMillis(accessTime);
            accessBuilder.setTimeZone(defaultZone);
            accessBuilder.setShowWeekday(true);
            accessBuilder.setAllDay(false);
            accessBuilder.setShowTime(true);
            accessBuilder.setAbbreviated(BuildersKt.isChinese());
            dataStrAccess = accessBuilder.build();
        }
        // Despite the variable names, group 1 is the hour and group 2 the minutes.
        String timeStrFmt = matcher.group(1);
        String timeStrHour = matcher.group(2);
        String timeStrFW = DateUtils2.getTimeSeparator(context, currentTime);
        boolean is24HourFormat = android.text.format.DateFormat.is24HourFormat(context);
        model = new WidgetDateTimeModel();
        model.setWidgetDate(dataStr);
        model.setWidgetDateForAccess(dataStrAccess);
        model.setWidgetWeek(timeStr);
        model.setWidgetTime(str);
        model.setCurrentMillisTime(currentTime);
        model.set24TimeFormat(is24HourFormat);
        boolean isUse12Hour = false;
        int viewMode = this.viewMode;
        // The 12-hour user setting normally switches to the zero-padded "hh" hour. The locale hour
        // is kept for the 2x4_0 and 2x4_7 card styles. Any style except 2x2_4 keeps it when it is
        // 2x2_0 or 2x2_7, compact, or blank with mode 6142 or 2122, or when the mode is special or
        // one of 6242, 2222 or 2223, or when `keepHourFormat` is set. With card style 2x2_4,
        // 12-hour time always uses "hh".
        if (!android.text.format.DateFormat.is24HourFormat(getContext())) {
            String cardStyle = getCardStyle();
            boolean keepPattern = "2x4_0".equals(cardStyle) || "2x4_7".equals(cardStyle)
                    || (!"2x2_4".equals(cardStyle) && ("2x2_0".equals(cardStyle) || "2x2_7".equals(cardStyle)
                    || (TextUtils.isEmpty(cardStyle) && (viewMode == 6142 || viewMode == 2122))
                    || isSpecialMode(viewMode) || isCompactStyle() || keepHourFormat
                    || viewMode == 6242 || viewMode == 2222 || viewMode == 2223));
            isUse12Hour = !keepPattern;
        }
        // Example: at 9:05 AM the matcher gives "9", while "hh" gives "09".
        if (isUse12Hour) {
            fmt = new SimpleDateFormat("hh", locale);
            fmt.setTimeZone(timeZone);
            model.setWidgetHour(fmt.format(simpleCalendar.getTime()));
        } else {
            model.setWidgetHour(timeStrFmt);
        }
        model.setWidgetTimeSplit(timeStrFW);
        model.setWidgetMinutes(timeStrHour);
        // Calendar id read from the system settings; `bindModel` uses it to decide whether the
        // lunar line is shown.
        model.setCalendarId(Settings.System.getString(context.getContentResolver(),
                "subscription_calendar_display_id"));
        if (data != null) {
            data.setWidgetDateTimeModel(model);
        }
        return model;
    }

    public final boolean isKeepHourFormat() {
        return keepHourFormat;
    }

    public final void setDateStyle(int dateStyle) {
        this.dateStyle = dateStyle;
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // `hasAttached` is set only on foldable devices and only once per attach cycle.
        if (AppUtils.isFoldableCached() && !hasAttached) {
            hasAttached = true;
        }
    }

    private void initTypeface() {
        // With `PD_FONT_ENABLE`, a bundled asset font is loaded; otherwise a named system variable
        // font is requested in normal style.
        if (WidgetDataManager.PD_FONT_ENABLE) {
            typeface = Typeface.createFromAsset(this.getContext().getAssets(), "PorscheDesignFont.ttf");
        } else {
            typeface = Typeface.create("HONOR Sans VF", Typeface.NORMAL);
        }
    }

    @Override
    protected final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies orientation-dependent sizes, colors and click bindings without rebinding the
        // text.
        refreshViews();
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (AppUtils.isFoldableCached()) {
            hasAttached = false;
        }
        if (handler != null) {
            // Dropping every queued callback and message stops pending updates from running
            // against a detached view.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public final void setKeepHourFormat(boolean keepHourFormat) {
        this.keepHourFormat = keepHourFormat;
    }

    /**
     * Writes a model into the bound views in a fixed order: AM/PM placement, date text,
     * `refreshViews`, time text, date view, lunar line, content description, then padding.
     * `refreshViews` runs before the time is set because it clears and hides the minute and colon
     * views. The time is then written as one string into `hourView`, except in the vertical 2x2_4
     * mode 2122.
     */
    private void bindModel(WidgetDateTimeModel model, Context context) {
        if (model == null) {
            return;
        }
        String dateValue = model.getWidgetDate();
        long currentMillis = model.getCurrentMillisTime();
        boolean isNotFormat = model.is24TimeFormat();
        if (context != null) {
            // In 24-hour mode the right marker is always hidden. The left marker is made INVISIBLE
            // with empty text, keeping its space, only on phones in modes 1141/1142 when portrait
            // or using fake landscape; otherwise it is GONE.
            if (isNotFormat) {
                if (ampmView != null) {
                    ampmView.setVisibility(View.GONE);
                }
                if (ampmLeftView != null) {
                    boolean isHidden = false;
                    if (!DeviceEnv.isTablet) {
                        int orientation = getResources().getConfiguration().orientation;
                        int viewMode = this.viewMode;
                        isHidden = (viewMode == 1141 || viewMode == 1142)
                                && (orientation == Configuration.ORIENTATION_PORTRAIT
                                || WidgetUtils.supportsFakeLandscapeUi());
                    }
                    if (isHidden) {
                        ampmLeftView.setVisibility(View.INVISIBLE);
                        ampmLeftView.setText("");
                    } else {
                        ampmLeftView.setVisibility(View.GONE);
                    }
                }
            } else {
                // Placement needs both marker views; if either is missing, visibility is left as
                // it was.
                if (ampmView != null && ampmLeftView != null) {
                    String timeFormat = DateUtils2.formatAmPm(currentMillis, context, timeZone);
                    String timeText = DateUtils2.formatDateTimeText(currentMillis, context, timeZone);
                    Logger2.debug(TAG, "timeText = " + timeText + ", timeFormat = " + timeFormat);
                    boolean timeFormatPosition = context.getResources()
                            .getBoolean(R.bool.is_time_format_position_opposite);
                    boolean isRTL = BuildersKt.isRtl();
                    // Marker side comes from the formatted time. Example in an LTR locale without
                    // the opposite-position resource: "AM 9:05" starts with "AM", so the left view
                    // shows it; "9:05 AM" does not, so the right view shows it. RTL reverses this,
                    // and Arabic, Persian, Hebrew and Uyghur always use the right view.
                    boolean timeFormatLeft = timeText.startsWith(timeFormat);
                    String language = Locale.getDefault().getLanguage();
                    boolean isRtlScriptLanguage = "ar".equals(language) || "fa".equals(language)
                            || "iw".equals(language) || "ug".equals(language);
                    // show AMPM
                    if (BuildersKt.isZh() && this.viewMode == 2542) {
                        dateValue = StringUtils.concat(dateValue, " ", timeFormat);
                        ampmLeftView.setVisibility(View.VISIBLE);
                        ampmView.setVisibility(View.GONE);
                    } else if (((timeFormatLeft && !timeFormatPosition && !isRTL)
                            || (!timeFormatLeft && !timeFormatPosition && isRTL))
                            && !isRtlScriptLanguage) {
                        Logger2.debug(TAG, "timeformat --> opposite = " + timeFormatPosition + ","
                                + "timeFormatLeft = " + timeFormatLeft + ",isRTL = " + isRTL + ",left visible,right gone");
                        ampmLeftView.setVisibility(View.VISIBLE);
                        ampmLeftView.setText(timeFormat);
                        ampmView.setVisibility(View.GONE);
                        Logger2.info(TAG, "mAmpmLeftView.getTextSize:" + ampmLeftView.getText());
                    } else {
                        Logger2.debug(TAG, "timeformat --> opposite = " + timeFormatPosition + ","
                                + "timeFormatLeft = " + timeFormatLeft + ",isRTL = " + isRTL + ",left gone,right visible");
                        ampmLeftView.setVisibility(View.GONE);
                        ampmView.setVisibility(View.VISIBLE);
                        ampmView.setText(timeFormat);
                        Logger2.info(TAG, "mAmpmView.getTextSize:" + ampmView.getText());
                    }
                } else {
                    Logger2.info(TAG, "do nothing");
                }
            }
        } else {
            // Without a context no AM/PM work is done and the date text is emptied.
            dateValue = "";
        }
        // For Chinese, one weekend-day resource string in the date is replaced by another.
        if (Locale.getDefault().getLanguage().equalsIgnoreCase(Locale.CHINESE.getLanguage())) {
            dateValue = dateValue.replace(context.getString(R.string.weekends_day_01), context.getString(R.string.weekends_day_02));
        }
        String weekValue = model.getWidgetWeek();
        refreshViews();
        // setTimeView
        String textHour = model.getWidgetHour();
        String textFW = model.getWidgetTimeSplit();
        String textHourM = model.getWidgetMinutes();
        // Any missing time part skips all clock text and size updates, but the date and lunar
        // lines are still bound.
        if (textHour == null || textHourM == null || textFW == null) {
            Logger2.info(TAG, "setTimeViewText return");
        } else {
            if (hourView != null) {
                String cardStyleValue = getCardStyle();
                if (!TextUtils.isEmpty(cardStyleValue) && "2x2_4".equals(cardStyleValue)
                        && viewMode == 2122) {
                    Logger2.info(TAG, "vertical style");
                    if (hourView != null && minuteView != null) {
                        // Text is compared first so unchanged digits are not reassigned on every
                        // update.
                        if (!textHour.contentEquals(hourView.getText())) {
                            hourView.setGuiText(textHour);
                        }
                        if (minuteView != null && !isCompactStyle()
                                && !textHourM.contentEquals(minuteView.getText())) {
                            minuteView.setGuiText(textHourM);
                        }
                    }
                } else {
                    // creating a new string to show "00:00"
                    String finalTime = StringUtils.concat(textHour, textFW, textHourM);
                    if (!finalTime.contentEquals(hourView.getText())) {
                        hourView.setGuiText(finalTime);
                    }
                }
            }
            float clockSize = getResources().getDimensionPixelOffset(R.dimen.aod_widget_single_textClockSize_inApp);
            if (BuildersKt.isMyanmarNumbering()) {
                clockSize = clockSize * DEFAULT_MM_TIME_TEXT_SCALE;
            }
            // Only the light style of mode 2541 without the PD font forces all three clock views
            // to the in-app pixel size.
            if (isLightStyle && viewMode == 2541
                    && !WidgetDataManager.PD_FONT_ENABLE) {
                if (hourView != null) {
                    hourView.setTextSize(TypedValue.COMPLEX_UNIT_PX, clockSize);
                }
                if (minuteView != null) {
                    minuteView.setTextSize(TypedValue.COMPLEX_UNIT_PX, clockSize);
                }
                if (colonView != null) {
                    colonView.setTextSize(TypedValue.COMPLEX_UNIT_PX, clockSize);
                }
            }
        }
        // setDateView
        String rtlDate = model.getWidgetDateForAccess();
        if (dateView != null) {
            // For special layout codes, the date is written only when both date strings exist, and
            // in simplified Chinese a space is inserted before the weekday text.
            if (WidgetUtils.isSpecialLayoutCode(viewMode)) {
                if (dateValue != null && rtlDate != null) {
                    if (BuildersKt.isZh() && BuildersKt.isSimplifiedScript() && !TextUtils.isEmpty(weekValue)) {
                        dateValue = dateValue.replace(weekValue, " " + weekValue);
                    }
                    WidgetUtils.setTextIfChanged(dateView, dateValue);
                    dateText = rtlDate;
                }
            } else {
                WidgetUtils.setTextIfChanged(dateView, dateValue);
                dateText = rtlDate;
            }
        }
        // setBottomLunarCalendars
        String calendarId = model.getCalendarId();
        // The lunar line and its divider are hidden unless the calendar id is supported, or the
        // mode is 2641 or 2541 with a traditional calendar. An empty formatted date also hides
        // both.
        if (context != null && null != lunarView) {
            if (!LocalCalendarUtils.isCalendarSupported(context, calendarId)
                    && !((viewMode == 2641
                    || viewMode == 2541)
                    && LocalCalendarUtils.isTraditionalCalendar(context, calendarId))) {
                WidgetUtils.setVisibilityIfChanged(View.GONE, lunarView);
                WidgetUtils.setVisibilityIfChanged(View.GONE, dividerView);
            } else {
                // The boolean argument is true only for modes 2222, 2122, 2223 and 2641.
                String date = LocalCalendarUtils.formatCalendarDate(context, calendarId,
                        viewMode == 2222
                                || viewMode == 2122
                                || viewMode == 2223
                                || viewMode == 2641, null);
                if (TextUtils.isEmpty(date)) {
                    Logger2.info(TAG, "LocalDateView with date not exist");
                    WidgetUtils.setVisibilityIfChanged(View.GONE, lunarView);
                    WidgetUtils.setVisibilityIfChanged(View.GONE, dividerView);
                } else {
                    StringBuildLog.debugConcatenated("LocalDateView with date is : ", date, TAG);
                    WidgetUtils.setTextIfChanged(lunarView, date);
                    WidgetUtils.setVisibilityIfChanged(View.VISIBLE, lunarView);
                    WidgetUtils.setVisibilityIfChanged(View.VISIBLE, dividerView);
                }
            }
        }
        // The view's content description is the full date without weekday or time, built from the
        // model's timestamp and its 12/24-hour flag.
        DateTextBuilder builder = new DateTextBuilder(context);
        builder.setTimeMillis(model.getCurrentMillisTime());
        builder.set12Hour(!model.is24TimeFormat());
        builder.setShowWeekday(false);
        builder.setAllDay(false);
        builder.setShowTime(false);
        builder.setAbbreviated(BuildersKt.isChinese());
        builder.setFullFormat();
        String content = builder.build();
        setContentDescription(content);
        if (rootView != null && rootView instanceof DualWidgetSingleCityView) {
            ((DualWidgetSingleCityView) rootView).updateAccessibility();
        }
        // These three modes have their clock padding zeroed after every bind, overriding any
        // padding set in `bindViews`.
        if (viewMode == 2222 || viewMode == 2122
                || viewMode == 2223) {
            if (hourView != null) {
                hourView.setPadding(0, 0, 0, 0);
            }
            if (minuteView != null && !isCompactStyle()) {
                minuteView.setPadding(0, 0, 0, 0);
            }
        }
    }

    /**
     * Lets code in this package reach the private handler.
     */
    static DateTimeHandler getTimeHandler(DateTimeView view) {
        return view.handler;
    }

    /**
     * Lets code in this package run the private `bindModel`, for example with a model built off
     * the UI path.
     */
    static void applyModel(DateTimeView view, WidgetDateTimeModel model, Context context) {
        view.bindModel(model, context);
    }

    /**
     * May return null or empty; callers treat empty as no card style. Each call reads the setting
     * again.
     */
    private String getCardStyle() {
        return android.provider.Settings.Secure.getString(getContext().getContentResolver(),
                "weather_card_style");
    }

    /**
     * Only with the PD font and linear-layout parameters; dimension pixels are rounded to whole
     * margins.
     */
    private void applyColonMargin(GuiTextView colon) {
        if (colon != null && WidgetDataManager.PD_FONT_ENABLE) {
            ViewGroup.LayoutParams lp = colon.getLayoutParams();
            if (lp instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) lp).setMarginStart(
                        Math.round(getResources().getDimension(R.dimen.widget_time_colon_marginStart)));
                ((LinearLayout.LayoutParams) lp).setMarginEnd(
                        Math.round(getResources().getDimension(R.dimen.widget_time_colon_marginEnd)));
                colon.setLayoutParams((LinearLayout.LayoutParams) lp);
            }
        }
    }

    /**
     * Children are located by tag, so any tag missing in the host layout leaves that field null,
     * and later steps skip it. It then applies refresh, margins and typography, and creates the
     * handler once.
     */
    public final void bindViews(View view, boolean lightStyle) {
        rootView = view;
        this.isLightStyle = lightStyle;
        ampmView = view.findViewWithTag("ampm");
        ampmLeftView = view.findViewWithTag("ampmLeft");
        hourView = view.findViewWithTag("hour");
        minuteView = view.findViewWithTag("minute");
        colonView = view.findViewWithTag("colon");
        // Adjust myanmar numbering font size
        if (BuildersKt.isMyanmarNumbering()) {
            if (viewMode == 5142 || viewMode == 5242
                    || viewMode == 6142 || viewMode == 6242) {
                // Time
                if (hourView != null) {
                    float hourTextSize = hourView.getTextSize() * 0.75f;
                    hourView.setTextSize(TypedValue.COMPLEX_UNIT_PX, hourTextSize);
                    hourView.setPadding(hourView.getPaddingLeft(), (int) (hourTextSize * 0.3f),
                            hourView.getPaddingRight(), (int) (hourTextSize * 0.1f));
                }
                if (colonView != null) {
                    float colonTextSize = colonView.getTextSize() * 0.75f;
                    colonView.setTextSize(TypedValue.COMPLEX_UNIT_PX, colonTextSize);
                    colonView.setPadding(colonView.getPaddingLeft(), (int) (colonTextSize * 0.3f),
                            colonView.getPaddingRight(), (int) (colonTextSize * 0.1f));
                }
                if (minuteView != null) {
                    float minuteTextSize = minuteView.getTextSize() * 0.75f;
                    minuteView.setTextSize(TypedValue.COMPLEX_UNIT_PX, minuteTextSize);
                    minuteView.setPadding(minuteView.getPaddingLeft(), (int) (minuteTextSize * 0.3f),
                            minuteView.getPaddingRight(), (int) (minuteTextSize * 0.1f));
                }
            } else {
                if (hourView != null) {
                    hourView.setTextSize(TypedValue.COMPLEX_UNIT_PX, hourView.getTextSize() * 0.5f);
                    if (getResources() != null) {
                        hourView.setPadding(0, (int) getResources().getDimension(R.dimen.weather_padding_top_mymr), 0,
                                (int) getResources().getDimension(R.dimen.weather_city_name_margin_top));
                    }
                }
                if (minuteView != null) {
                    minuteView.setTextSize(TypedValue.COMPLEX_UNIT_PX, minuteView.getTextSize() * 0.5f);
                    if (getResources() != null) {
                        minuteView.setPadding(0, (int) getResources().getDimension(R.dimen.weather_padding_top_mymr), 0,
                                (int) getResources().getDimension(R.dimen.weather_city_name_margin_top));
                    }
                }
                if (colonView != null) {
                    colonView.setTextSize(TypedValue.COMPLEX_UNIT_PX, colonView.getTextSize() * 0.5f);
                }
            }
        }
        dateView = view.findViewWithTag("date");
        lunarView = view.findViewWithTag("lunar");
        dividerView = view.findViewWithTag("divider");
        dateGroupView = view.findViewWithTag("dateGroup");
        timeleftView = view.findViewWithTag("timeleft");
        ampmLeftBottomView = view.findViewWithTag("ampmLeftBottom");
        cityNameView = view.findViewWithTag("cityName");
        refreshViews();
        updateLayoutForMode();
        applyDefaultTypography();
        // The exact class is compared, so subclasses of `HwDualWidgetSingleCityView` never get
        // these fixed dip sizes.
        if (view.getClass() == HwDualWidgetSingleCityView.class && BuildersKt.isTibetanLocale(getContext())
                && HwDualCityWidgetHomeView.isUseTransposableLayout) {
            if (hourView != null) {
                hourView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 35f);
            }
            if (ampmView != null) {
                ampmView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f);
            }
            if (ampmLeftView != null) {
                ampmLeftView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 5f);
            }
            if (timeleftView != null) {
                timeleftView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 5f);
            }
            if (dateView != null) {
                dateView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
            }
            if (cityNameView != null) {
                cityNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f);
            }
        }
        // Kept across rebinds so pending work on the existing handler is not orphaned.
        if (handler == null) {
            handler = new DateTimeHandler(this);
        }
    }

    public final void applyDefaultTypography() {
        applyFontFeatures();
        applyTypefaces(DEFAULT_TYPOGRAPHY_WEIGHT);
    }

    private void applyFontFeatures() {
        // Skipped in the `isMagicOs35To37` range and for non-default fonts. Arabic gets ss01 and
        // other languages ss04; compact card styles leave the minute view alone.
        if (AppUtils.isMagicOs35To37()) {
            return;
        }
        if (!AppUtils.isSystemDefaultFont()) {
            return;
        }
        if (BuildersKt.isArabic()) {
            if (dateView != null) {
                dateView.setFontFeatureSettings("ss01");
            }
            if (hourView != null) {
                hourView.setFontFeatureSettings("ss01");
            }
            if (minuteView != null && !isCompactStyle()) {
                minuteView.setFontFeatureSettings("ss01");
            }
        } else {
            if (dateView != null) {
                dateView.setFontFeatureSettings("ss04");
            }
            if (hourView != null) {
                hourView.setFontFeatureSettings("ss04");
            }
            if (minuteView != null && !isCompactStyle()) {
                minuteView.setFontFeatureSettings("ss04");
            }
        }
    }

    /**
     * True for any non-empty style other than the four listed. For example, "2x2_7" and "2x2_5"
     * are compact, while null, empty and "2x2_4" are not.
     */
    private boolean isCompactStyle() {
        String style = getCardStyle();
        return !TextUtils.isEmpty(style) && !"2x2_0".equals(style) && !"2x4_0".equals(style)
                && !"2x2_4".equals(style) && !"2x4_7".equals(style);
    }

    /**
     * Mode-specific layout adjustments that depend on runtime orientation and PD font.
     */
    private void updateLayoutForMode() {
        // Only the PD font layout moves the date: modes 1241/1242 only in portrait, modes
        // 2242/2442 always.
        if (!WidgetDataManager.PD_FONT_ENABLE) {
            return;
        }
        int orientation = getResources().getConfiguration().orientation;
        if (viewMode == 1241
                || viewMode == 1242) {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                updateDateMargin();
            }
        } else if (viewMode == 2242
                || viewMode == 2442) {
            updateDateMargin();
        }
    }

    private void refreshViews() {
        // Needs all three clock views; otherwise nothing is refreshed, including colors and click
        // bindings.
        if (hourView == null || minuteView == null || colonView == null) {
            return;
        }
        if (AppUtils.isMagicOs35To37() && typeface != null) {
            hourView.setTypeface(typeface);
            colonView.setTypeface(typeface);
            minuteView.setTypeface(typeface);
        }
        LogUtils.appendAndLogInfo(new StringBuilder(" mViewModeTag: "), viewMode, TAG);

        // With the PD font, these modes get a 28dip clock and the 1141 group 39dip; the 12xx and
        // 11xx groups also get colon margins.
        if (viewMode == 2242
                || viewMode == 2442
                || viewMode == 2542) {
            if (WidgetDataManager.PD_FONT_ENABLE) {
                setClockTextSize(28f);
            }
        } else if (viewMode == 1271
                || viewMode == 1241
                || viewMode == 1242) {
            if (WidgetDataManager.PD_FONT_ENABLE) {
                setClockTextSize(28f);
                applyColonMargin(colonView);
            }
        } else if (viewMode == 1141 || viewMode == 1142 || viewMode == 1171) {
            if (WidgetDataManager.PD_FONT_ENABLE) {
                setClockTextSize(39f);
                applyColonMargin(colonView);
            }
        }
        hourView.clearTextLock();
        minuteView.clearTextLock();
        colonView.clearTextLock();
        // Only the vertical 2x2_4 card in mode 2122 keeps a separate visible minute view.
        // Everywhere else the minutes live inside the hour string, so the minute view is cleared
        // and hidden; the colon view is always cleared and hidden.
        if ("2x2_4".equals(getCardStyle()) && viewMode == 2122) {
            minuteView.setVisibility(View.VISIBLE);
        } else {
            minuteView.setText("");
            minuteView.setVisibility(View.GONE);
        }
        colonView.setText("");
        colonView.setVisibility(View.GONE);
        updateTextColors();
        boolean lightStyle = isLightStyle;
        int currentViewMode = viewMode;
        boolean keep = keepHourFormat;
        // Click targets are rebound with the current mode, style and hour-format flag on every
        // refresh, so a mode change takes effect at the next bind.
        WidgetDataManager.bindTextViewClick(getContext(), hourView, lightStyle, currentViewMode, keep);
        WidgetDataManager.bindTextViewClick(getContext(), minuteView, lightStyle, currentViewMode, keep);
        WidgetDataManager.bindTextViewClick(getContext(), colonView, lightStyle, currentViewMode, keep);
        WidgetDataManager.bindTextViewClick(getContext(), ampmView, lightStyle, currentViewMode, keep);
        WidgetDataManager.bindTextViewClick(getContext(), ampmLeftView, lightStyle, currentViewMode, keep);
        WidgetDataManager.bindTextViewClick(getContext(), timeleftView, lightStyle, currentViewMode, keep);
        WidgetDataManager.bindTextViewClick(getContext(), ampmLeftBottomView, lightStyle, currentViewMode, keep);
        WidgetDataManager.bindClickWithFlag(getContext(), dateView, lightStyle, currentViewMode, keep);
        WidgetDataManager.bindClickWithFlag(getContext(), lunarView, lightStyle, currentViewMode, keep);
        WidgetDataManager.bindClickWithFlag(getContext(), dateGroupView, lightStyle, currentViewMode, keep);
    }

    /**
     * The value is applied as dip even though the parameter is named `sizePt`.
     */
    private void setClockTextSize(float sizePt) {
        hourView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizePt);
        colonView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizePt);
        minuteView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizePt);
    }

    /**
     * Applies font weights or the custom typeface to the time and date views.
     *
     * @param hourWeight font weight of the hour view
     */
    private void applyTypefaces(int hourWeight) {
        Logger2.debug(TAG, "setTypefaceForViews hourWeight = " + hourWeight);
        // In the `isMagicOs35To37` range the custom typeface is set by `refreshViews` instead.
        if (AppUtils.isMagicOs35To37()) {
            return;
        }
        // With the default system font, AM/PM views get weight 600, the date 500 and the hour the
        // given weight. The minute view gets 600 on compact styles, otherwise the hour weight.
        // Hour and minute also get ss02.
        if (AppUtils.isSystemDefaultFont()) {
            TypefaceUtils.applyTypefaceStyle(ampmView, TYPO_WEIGHT_BOLD);
            TypefaceUtils.applyTypefaceStyle(ampmLeftView, TYPO_WEIGHT_BOLD);
            TypefaceUtils.applyTypefaceStyle(dateView, TYPO_WEIGHT_MEDIUM);
            GuiTextView firstView = hourView;
            TypefaceUtils.applyTypefaceStyle(firstView, hourWeight);
            if (firstView != null) {
                firstView.setFontFeatureSettings("ss02");
            }
            if (minuteView != null) {
                int minuteWeight = isCompactStyle() ? TYPO_WEIGHT_BOLD : hourWeight;
                GuiTextView secondView = minuteView;
                TypefaceUtils.applyTypefaceStyle(secondView, minuteWeight);
                if (secondView != null) {
                    secondView.setFontFeatureSettings("ss02");
                }
            }
        } else {
            // With a non-default font, only the loaded typeface is applied, to the hour and,
            // outside compact styles, to the minute.
            TextView tempView = this.hourView;
            Typeface typeface = this.typeface;
            int style = TypefaceUtils.NORMAL;
            if (tempView != null && typeface != null) {
                tempView.setTypeface(typeface);
            }
            if (!isCompactStyle() && minuteView != null
                    && this.typeface != null) {
                minuteView.setTypeface(this.typeface);
            }
        }
    }

    /**
     * Only relative-layout parameters are changed, and only when the margin differs, so repeated
     * calls do not request a new layout.
     */
    private void updateDateMargin() {
        if (dateView == null) {
            return;
        }
        int customTopMargin = getResources()
                .getDimensionPixelSize(R.dimen.porsche_honor_double_weather4x2_widget_city_date_marginTop);
        ViewGroup.LayoutParams lp = dateView.getLayoutParams();
        if (lp instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lp;
            if (params.topMargin != customTopMargin) {
                params.topMargin = customTopMargin;
                dateView.setLayoutParams(params);
            }
        }
    }

    /**
     * Text colors for all clock views. Modes 6142, 6242, 2122, 2222 and 2223 use the default
     * shadow unless `keepHourFormat` is set and the style is not light. Other modes use the
     * default shadow in light style and the manager's primary color otherwise. Any exception is
     * logged, which can leave colors only partly applied.
     */
    protected void updateTextColors() {
        try {
            ShadowStyle primaryColor;
            if (viewMode == 6142
                    || viewMode == 6242
                    || viewMode == 2122
                    || viewMode == 2222
                    || viewMode == 2223) {
                if (keepHourFormat) {
                    primaryColor = isLightStyle ? ShadowStyle.createDefaultShadow()
                            : WidgetDataManager.getInstance().getPrimaryColor();
                } else {
                    primaryColor = ShadowStyle.createDefaultShadow();
                }
            } else {
                primaryColor = isLightStyle ? ShadowStyle.createDefaultShadow()
                        : WidgetDataManager.getInstance().getPrimaryColor();
            }

            WidgetUtils.applyTextStyle(ampmView, primaryColor);
            WidgetUtils.applyTextStyle(ampmLeftView, primaryColor);

            String cardStyle = getCardStyle();
            // The 2x4_7 and 2x2_7 card styles, without `keepHourFormat` and outside the special
            // modes, use fixed resource colors for the date and lunar text.
            if (("2x4_7".equals(cardStyle) || "2x2_7".equals(cardStyle))
                    && !keepHourFormat && !isSpecialMode(viewMode)) {
                if (dateView != null) {
                    dateView.setTextColor(AppUtils.getColorSafe(getContext(),
                            R.color.widget_weather_date_2x2_100, COLOR_DATE_TEXT_CARD_COMPACT));
                }
                if (lunarView != null) {
                    lunarView.setTextColor(AppUtils.getColorSafe(getContext(),
                            R.color.widget_weather_date_2x2_100, COLOR_DATE_TEXT_CARD_COMPACT));
                }
            } else {
                WidgetUtils.applyTextStyle(dateView, primaryColor);
                WidgetUtils.applyTextStyle(lunarView, primaryColor);
            }

            // Linking a style with no successor to itself lets the time views below call
            // `getNext()` without a null check.
            if (primaryColor.getNext() == null) {
                primaryColor.setNext(primaryColor);
            }

            // Special layout codes choose the time color first. Skin styles 2x2_5 and 2x4_5 use
            // resource colors for the hour, date and lunar text. Other styles copy the successor's
            // text color to the hour, minute and colon.
            boolean shouldUseSpecialColor = !keepHourFormat && WidgetUtils.isSpecialLayoutCode(viewMode);
            if (shouldUseSpecialColor) {
                String skinCardStyle = getCardStyle();
                boolean isSkinStyle = !TextUtils.isEmpty(skinCardStyle)
                        && ("2x2_5".equals(skinCardStyle) || "2x4_5".equals(skinCardStyle));
                if (isSkinStyle) {
                    if (hourView != null) {
                        hourView.setTextColor(getContext().getColor(R.color.hiad_80_percent_shadowColor));
                    }
                    if (dateView != null) {
                        dateView.setTextColor(getContext().getColor(R.color.textColorPrimary));
                    }
                    if (lunarView != null) {
                        lunarView.setTextColor(getContext().getColor(R.color.textColorPrimary));
                    }
                } else {
                    hourView.setTextColor(primaryColor.getNext().getTextColor());
                    minuteView.setTextColor(primaryColor.getNext().getTextColor());
                    colonView.setTextColor(primaryColor.getNext().getTextColor());
                }
            } else if (("2x4_7".equals(cardStyle) || "2x2_7".equals(cardStyle))
                    && !keepHourFormat && !isSpecialMode(viewMode)) {
                if (hourView != null) {
                    hourView.setTextColor(AppUtils.getColorSafe(getContext(),
                            R.color.widget_weather_time_2x2_100, COLOR_TIME_TEXT_DIGITAL_04));
                }
                if (minuteView != null) {
                    minuteView.setTextColor(AppUtils.getColorSafe(getContext(),
                            R.color.widget_weather_time_2x2_100, COLOR_TIME_TEXT_DIGITAL_04));
                }
                if (colonView != null) {
                    colonView.setTextColor(AppUtils.getColorSafe(getContext(),
                            R.color.widget_weather_time_2x2_100, COLOR_TIME_TEXT_DIGITAL_04));
                }
            } else {
                WidgetUtils.applyTextStyle(hourView, primaryColor.getNext());
                WidgetUtils.applyTextStyle(minuteView, primaryColor.getNext());
                WidgetUtils.applyTextStyle(colonView, primaryColor.getNext());
            }
            // Only mode 2641 colors the divider, always from the manager's primary style successor
            // regardless of light style.
            if (dividerView != null && viewMode == 2641) {
                ShadowStyle shadowStyle = WidgetDataManager.getInstance().getPrimaryColor();
                WidgetUtils.applyTextStyle(dividerView, shadowStyle.getNext());
            }
        } catch (Throwable e) {
            ExceptionLogger.logThrowable(e, new StringBuilder("setTextViewColor error msg -> "), TAG);
        }
    }

    /**
     * A null zone falls back to the device default, so `timeZone` is non-null after this call.
     */
    public final void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
        if (timeZone == null) {
            this.timeZone = TimeZone.getDefault();
        }

    }

    /**
     * Unlike `setViewMode`, keeps the given light style and refreshes sizes, colors and clicks
     * before adjusting margins.
     */
    public final void setModeAndStyle(int viewMode, boolean isLightStyle) {
        this.viewMode = viewMode;
        this.isLightStyle = isLightStyle;
        refreshViews();
        updateLayoutForMode();
    }

}
