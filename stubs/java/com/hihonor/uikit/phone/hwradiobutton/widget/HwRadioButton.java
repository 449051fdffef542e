// Stands in for the device's UI kit (not served by any registry).
package com.hihonor.uikit.phone.hwradiobutton.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The UI kit radio button; a plain RadioButton. (phone variant)
 */
public class HwRadioButton extends com.hihonor.uikit.hwradiobutton.widget.HwRadioButton {
    public HwRadioButton(Context context) {
        super(context);
    }

    public HwRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
