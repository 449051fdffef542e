// Stands in for the device's UI kit (not served by any registry).
package com.hihonor.uikit.hwadvancednumberpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.widget.NumberPicker;

/**
 * The UI kit number picker; a plain NumberPicker.
 */
public class HwAdvancedNumberPicker extends NumberPicker {
    /** Told when the picked value changes. */
    public interface OnValueChangeListener {
        void onValueChange(HwAdvancedNumberPicker picker, int oldVal, int newVal);
    }

    public HwAdvancedNumberPicker(Context context) {
        super(context);
    }

    public HwAdvancedNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwAdvancedNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Feedback of a value change: a tick felt on the picker when the value moved. */
    public static void a(HwAdvancedNumberPicker target, int kind, HwAdvancedNumberPicker picker, int oldVal,
            int newVal) {
        if (picker != null && oldVal != newVal) {
            picker.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
        }
    }
}
