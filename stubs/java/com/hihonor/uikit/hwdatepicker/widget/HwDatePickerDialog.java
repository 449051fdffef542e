// Stands in for the device's UI kit (not served by any registry).
package com.hihonor.uikit.hwdatepicker.widget;

import android.app.AlertDialog;
import android.content.Context;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * The UI kit date picker dialog: a date picker with OK and Cancel.
 */
public class HwDatePickerDialog extends AlertDialog {
    /** Told which button closed the dialog, with the picker to read the date from. */
    public interface OnButtonClickCallback {
        void onPositiveButtonClick(HwDatePicker picker);

        void onNegativeButtonClick(HwDatePicker picker);
    }

    /** Earliest and latest dates when all years are shown: 1900 to 2100. */
    private static final long ALL_YEARS_MIN = -2208988800000L;
    private static final long ALL_YEARS_MAX = 4102444800000L;

    private final HwDatePicker picker;
    private boolean lunar;
    private boolean western = true;

    /** A dialog with the theme, the button callback and an optional first date. */
    public HwDatePickerDialog(Context context, int themeResId, OnButtonClickCallback callback, Calendar date) {
        super(context, themeResId);
        picker = new HwDatePicker(getContext());
        setView(picker);
        if (date != null) {
            updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        }
        setButton(BUTTON_POSITIVE, context.getText(android.R.string.ok), (dialog, which) -> {
            if (callback != null) {
                callback.onPositiveButtonClick(picker);
            }
        });
        setButton(BUTTON_NEGATIVE, context.getText(android.R.string.cancel), (dialog, which) -> {
            if (callback != null) {
                callback.onNegativeButtonClick(picker);
            }
        });
    }

    /** Whether a lunar calendar switch is offered; this picker shows the Gregorian calendar only. */
    public void setLunarSwitch(boolean lunar) {
        this.lunar = lunar;
    }

    /** Whether dates are shown in the western order. */
    public void setWestern(boolean western) {
        this.western = western;
    }

    public void updateDate(int year, int month, int dayOfMonth) {
        picker.updateDate(year, month, dayOfMonth);
    }

    /** Offers every year from 1900 to 2100. */
    public void setShowAllYears(boolean showAll) {
        if (showAll) {
            picker.setMinDate(ALL_YEARS_MIN);
            picker.setMaxDate(ALL_YEARS_MAX);
        }
    }

    /** Limits the choice to the days from start to end. */
    public void setDateLimit(GregorianCalendar start, GregorianCalendar end) {
        if (start != null) {
            picker.setMinDate(start.getTimeInMillis());
        }
        if (end != null) {
            picker.setMaxDate(end.getTimeInMillis());
        }
    }
}
