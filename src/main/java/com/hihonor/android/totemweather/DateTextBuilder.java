/*
 * Collects date and time display options through setters, and build passes them all in one call to
 * DateWeekTimeFormatter.formatWeekTime and returns its text. The constructor takes the device's
 * default locale and time zone and turns on abbreviated and relative output with width 4. The time
 * source is either one instant or a start-end range. Some setters undo what others set, so the
 * order of setter calls matters.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Locale;
import java.util.TimeZone;

public final class DateTextBuilder {
    private boolean abbreviated;
    private boolean hasDateFlag;
    private boolean hasFormat;
    private boolean hasRange;
    private boolean hasSuffix;
    private boolean hasTextFlag;
    private boolean hasTimeSet;
    private boolean hourModeSet;
    private boolean is12Hour;
    private Locale locale;
    private boolean relative;
    private TimeZone timeZone;
    private boolean upperCase;
    private int width;
    private Context context = null;
    /**
     * All three default to construction time, so a build with no time setter formats the moment
     * the builder was made, not the moment build runs.
     */
    private long timeMillis = System.currentTimeMillis();
    private long rangeStart = System.currentTimeMillis();
    private long rangeEnd = System.currentTimeMillis();
    private boolean showDate = true;
    private boolean showTime = true;
    private boolean showWeekday = true;
    private DateStyle style = DateStyle.MEDIUM;
    private TimePrecision format = TimePrecision.NONE;
    /**
     * Passed to the formatter unchanged unless setOffset replaces it.
     */
    private int offset = -1140;

    public DateTextBuilder(Context context) {
        this.context = context;
        Locale locale = Locale.getDefault();
        Preconditions.checkExpressionNotNull(locale, "getDefault(...)");
        this.locale = locale;
        TimeZone timeZone = TimeZone.getDefault();
        Preconditions.checkExpressionNotNull(timeZone, "getDefault(...)");
        this.timeZone = timeZone;
        this.abbreviated = true;
        this.relative = true;
        this.width = 4;
    }

    public final String build() {
        long start;
        long end;
        Context context = this.context;
        // Without a context nothing can be formatted, so an empty string is returned instead of
        // throwing.
        if (context == null) {
            return "";
        }
        // Unless set12Hour was called, the mode comes from the system 24-hour setting, read again
        // on each build, so a reused builder follows a changed setting.
        if (!this.hourModeSet) {
            this.is12Hour = !DateFormat.is24HourFormat(context);
        }
        // A range is used only when setRangeStart and setRangeEnd both ran after the last
        // setTimeMillis, which clears both flags. E.g. setRangeStart(1000) then setRangeEnd(5000)
        // gives 1000..5000, and a later setTimeMillis(3000) gives 3000..3000.
        if (this.hasTimeSet && this.hasRange) {
            start = this.rangeStart;
            end = this.rangeEnd;
        } else {
            long millis = this.timeMillis;
            start = millis;
            end = millis;
        }
        Context context2 = this.context;
        Preconditions.checkNotNull(context2);
        return DateWeekTimeFormatter.formatWeekTime(context2, start, end, this.locale, this.timeZone, this.showDate, this.showTime, this.abbreviated, this.showWeekday, this.relative, this.style, this.hasFormat, this.format, this.is12Hour, this.hourModeSet, this.offset, this.hasTextFlag, this.upperCase, this.hasDateFlag, this.width, this.hasSuffix);
    }

    /**
     * Turns off all three display flags; later setters can turn single parts back on.
     */
    public final void clearDateTime() {
        this.showWeekday = false;
        this.showTime = false;
        this.showDate = false;
    }

    /**
     * Whether the date (month and day) is shown; build passes this flag in the formatter's
     * showDate slot.
     */
    public final void setShowDate(boolean show) {
        this.showWeekday = show;
    }

    /**
     * Whether the year is shown; build passes this flag in the formatter's showYear slot.
     */
    public final void setShowYear(boolean show) {
        this.showDate = show;
    }

    /**
     * Marks the mode as chosen, so build no longer reads the system setting.
     */
    public final void set12Hour(boolean hour12) {
        this.hourModeSet = true;
        this.is12Hour = hour12;
    }

    public final void setAbbreviated(boolean abbreviated) {
        this.abbreviated = abbreviated;
    }

    /**
     * While the style is LONG the flag stays true, whatever allDay is.
     */
    public final void setAllDay(boolean allDay) {
        this.showDate = this.style == DateStyle.LONG ? true : allDay;
    }

    public final void setDateFlag() {
        this.hasDateFlag = true;
    }

    /**
     * setFullFormat and setHourFormat both set hasFormat, and whichever runs last decides the
     * precision: HM here, H there.
     */
    public final void setFullFormat() {
        this.hasFormat = true;
        this.format = TimePrecision.HM;
    }

    public final void setHourFormat() {
        this.hasFormat = true;
        this.format = TimePrecision.H;
    }

    public final void setOffset(int offset) {
        this.offset = offset;
    }

    public final void setRangeEnd(long rangeEndMillis) {
        this.rangeEnd = rangeEndMillis;
        this.hasRange = true;
    }

    public final void setRangeStart(long rangeStartMillis) {
        this.rangeStart = rangeStartMillis;
        this.hasTimeSet = true;
    }

    /**
     * Relative is already true from the constructor, and no setter turns it off.
     */
    public final void setRelative() {
        this.relative = true;
    }

    public final void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    public final void setShowWeekday(boolean showWeekday) {
        this.showWeekday = showWeekday;
    }

    /**
     * Choosing LONG forces showDate on; moving to another style later leaves it as it was.
     */
    public final void setStyle(DateStyle style) {
        this.style = style;
        if (style == DateStyle.LONG) {
            this.showDate = true;
        }
    }

    public final void setSuffix() {
        this.hasSuffix = true;
    }

    /**
     * Any call, true or false, also clears an earlier setDateFlag, so setDateFlag must come after
     * this when both are wanted.
     */
    public final void setTextFlag(boolean textFlag) {
        this.hasTextFlag = textFlag;
        this.hasDateFlag = false;
    }

    public final void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
        this.hasTimeSet = false;
        this.hasRange = false;
    }

    /**
     * Null is ignored, and a zone equal to the current one keeps the existing reference.
     */
    public final void setTimeZone(TimeZone timeZone) {
        if (timeZone != null && !Preconditions.equalsNullable(this.timeZone, timeZone)) {
            this.timeZone = timeZone;
        }
    }

    public final void setUpperCase(boolean upperCase) {
        this.upperCase = upperCase;
    }
}
