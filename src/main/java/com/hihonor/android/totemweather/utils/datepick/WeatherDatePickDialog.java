/*
 * Shows a date picker configured from a WeatherDatePickBuilder and reports the confirmed date
 * through a DatePickCallback. show() stores the time zone in the builder, seeds the picker's date,
 * applies either all-years mode or a day window, and lifts the window above a visible navigation
 * bar. onPositiveButtonClick reads the picked date back in that same zone and turns it into the
 * start of that day in milliseconds. When this object is registered as a lifecycle observer,
 * onDestroy dismisses the dialog and drops the callback on both objects, so a later confirm
 * reports nothing.
 */
package com.hihonor.android.totemweather.utils.datepick;

import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.LogUtils;
import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.hihonor.android.totemweather.DatePickCallback;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.StringBuildLog;
import com.hihonor.android.totemweather.WeatherUtils;
import com.hihonor.uikit.hwdatepicker.widget.HwDatePicker;
import com.hihonor.uikit.hwdatepicker.widget.HwDatePickerDialog;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class WeatherDatePickDialog implements HwDatePickerDialog.OnButtonClickCallback, DefaultLifecycleObserver {
    private final WeatherDatePickBuilder builder;

    private HwDatePickerDialog dialog;

    /**
     * Copied from the builder at construction and nulled in onDestroy.
     */
    private DatePickCallback callback;

    WeatherDatePickDialog(WeatherDatePickBuilder builder) {
        this.builder = builder;
        this.callback = WeatherDatePickBuilder.getCallback(builder);
    }

    public final void show(FragmentActivity activity, TimeZone timeZone) {
        int rawOffset;
        // Stored so onPositiveButtonClick can rebuild the picked date in the same zone; without a
        // prior show the device default is used there.
        WeatherDatePickBuilder.setTimeZone(this.builder, timeZone);
        StringBuilder sb = new StringBuilder("showDatePick-- tz: ");
        sb.append(timeZone.getID());
        sb.append(", ");
        sb.append("");
        sb.append(", tz Diff hour: ");
        TimeZone defaultTimeZone = TimeZone.getDefault();
        if (defaultTimeZone != null) {
            // Whole-hour difference between device and target zone, used only in the log. For
            // example, device UTC+8 and target UTC+1 give (28800000 − 3600000) / 3600000 = 7.
            // Integer division drops partial hours.
            rawOffset = (defaultTimeZone.getRawOffset() - timeZone.getRawOffset()) / 3600000;
        } else {
            rawOffset = 0;
        }
        sb.append(rawOffset);
        Logger2.d("WeatherDatePickDialog", sb.toString());
        HwDatePickerDialog hwDatePickerDialog = new HwDatePickerDialog(activity, R.style.Widget_Magic_HwDatePickerDialogStyle, this, null);
        hwDatePickerDialog.setCanceledOnTouchOutside(true);
        hwDatePickerDialog.setLunarSwitch(false);
        hwDatePickerDialog.setWestern(true);
        // Starts at the current moment in the target zone, so the picker opens on today's date
        // there unless a valid initial time replaces it.
        Calendar calendar = Calendar.getInstance(timeZone);
        // only a millisecond timestamp (13 digits) is taken as the initial date
        if (String.valueOf(WeatherDatePickBuilder.getInitialMillis(this.builder)).length() == 13) {
            calendar.setTimeInMillis(WeatherDatePickBuilder.getInitialMillis(this.builder));
        }
        // Fields 1, 2 and 5 are YEAR, MONTH (zero-based) and DAY_OF_MONTH.
        hwDatePickerDialog.updateDate(calendar.get(1), calendar.get(2), calendar.get(5));
        if (WeatherDatePickBuilder.isShowAllYears(this.builder)) {
            hwDatePickerDialog.setShowAllYears(true);
        } else if (WeatherDatePickBuilder.getDayLimit(this.builder) > 0) {
            GregorianCalendar gregorianCalendar = new GregorianCalendar(timeZone);
            GregorianCalendar gregorianCalendar2 = new GregorianCalendar(timeZone);
            gregorianCalendar2.setTimeInMillis((WeatherDatePickBuilder.getDayLimit(this.builder) - 1) * 86400000L + gregorianCalendar.getTimeInMillis());
            hwDatePickerDialog.setDateLimit(gregorianCalendar, gregorianCalendar2);
        }
        int navigationMode = WeatherUtils.getNavigationMode(activity);
        // Only modes 2 and 3 count as a visible bar; for other modes the height stays 0 and the
        // window keeps its default placement.
        boolean isNavigationBarShown = navigationMode == 2 || navigationMode == 3;
        int navigationBarHeight = isNavigationBarShown ? AppUtils.getNavigationBarHeight(activity) : 0;
        Logger2.d("WeatherDatePickDialog", "setNavigationBarMargin--navigationMode: " + navigationMode
                + ", isNavigationBarShown: " + isNavigationBarShown + ", navigationBarHeight: " + navigationBarHeight);
        Window window = hwDatePickerDialog.getWindow();
        if (window != null) {
            if (navigationBarHeight > 0) {
                // 80 is Gravity.BOTTOM; the y offset then lifts the dialog by 16 dp, converted to
                // pixels, plus the bar height.
                window.setGravity(80);
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.y = AppUtils.dpToPxInt(activity, 16.0f) + navigationBarHeight;
                layoutParams.gravity = 80;
                window.setAttributes(layoutParams);
            }
        }
        hwDatePickerDialog.show();
        // Kept only so onDestroy can dismiss it.
        this.dialog = hwDatePickerDialog;
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        // Dismissing here keeps the dialog from outliving its owner. Clearing both callbacks means
        // a confirm that arrives after destroy reaches no listener.
        DefaultLifecycleObserver.super.onDestroy(owner);
        Dialog dialog = this.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        this.callback = null;
        WeatherDatePickBuilder.clearCallback(this.builder);
    }

    @Override
    public final void onNegativeButtonClick(HwDatePicker hwDatePicker) {
    }

    @Override
    public final void onPositiveButtonClick(HwDatePicker hwDatePicker) {
        int year = hwDatePicker.getYear();
        // The picker's month is zero-based, so it is shifted to 1–12 for the callback, while the
        // Calendar below takes the raw value.
        int month = hwDatePicker.getMonth() + 1;
        int dayOfMonth = hwDatePicker.getDayOfMonth();
        // Falls back to the device default zone when show has not stored one.
        TimeZone timeZone = WeatherDatePickBuilder.getTimeZone(this.builder) == null ? TimeZone.getDefault() : WeatherDatePickBuilder.getTimeZone(this.builder);
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.set(1, hwDatePicker.getYear());
        calendar.set(2, hwDatePicker.getMonth());
        calendar.set(5, hwDatePicker.getDayOfMonth());
        // Clearing the hour-of-day (11), minute, second and millisecond fields makes the reported
        // time the start of the picked day in that zone.
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        StringBuilder n = LogUtils.newBuilder("Confirm  ", year, "-", month, "-");
        n.append(dayOfMonth);
        n.append(", ");
        n.append(calendar.getTimeInMillis());
        n.append(", tz:  ");
        n.append(timeZone.getID());
        Logger2.d("WeatherDatePickDialog", n.toString());
        DatePickCallback datePickCallback = this.callback;
        // Null after onDestroy, or when no callback was set on the builder before build.
        if (datePickCallback != null) {
            long timeInMillis = calendar.getTimeInMillis();
            datePickCallback.onDateSelected(year, month, dayOfMonth, timeInMillis);
        }
    }
}
