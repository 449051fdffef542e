// Stands in for the device's UI kit (not served by any registry).
package com.hihonor.uikit.hwswitch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * The UI kit switch; a plain Switch.
 */
public class HwSwitch extends Switch {
    public HwSwitch(Context context) {
        super(context);
    }

    public HwSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
