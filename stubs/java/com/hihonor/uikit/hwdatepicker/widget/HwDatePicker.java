// Stands in for the device's UI kit (not served by any registry).
package com.hihonor.uikit.hwdatepicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;
import android.widget.FrameLayout;

/**
 * The UI kit date picker: a plain DatePicker.
 */
public class HwDatePicker extends FrameLayout {
    private final DatePicker picker;

    public HwDatePicker(Context context) {
        super(context);
        picker = addPicker(context);
    }

    public HwDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        picker = addPicker(context);
    }

    public HwDatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        picker = addPicker(context);
    }

    private DatePicker addPicker(Context context) {
        DatePicker datePicker = new DatePicker(context);
        addView(datePicker, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return datePicker;
    }

    public int getYear() {
        return picker.getYear();
    }

    /** The month, 0 for January. */
    public int getMonth() {
        return picker.getMonth();
    }

    public int getDayOfMonth() {
        return picker.getDayOfMonth();
    }

    public void updateDate(int year, int month, int dayOfMonth) {
        picker.updateDate(year, month, dayOfMonth);
    }

    public void setMinDate(long millis) {
        picker.setMinDate(millis);
    }

    public void setMaxDate(long millis) {
        picker.setMaxDate(millis);
    }
}
