// Stands in for the device's UI kit (not served by any registry).
package com.hihonor.uikit.phone.hwprogressbar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The UI kit progress bar; a plain ProgressBar.
 */
public class HwProgressBar extends ProgressBar {
    public HwProgressBar(Context context) {
        super(context);
    }

    public HwProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
