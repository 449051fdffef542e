// Stands in for the device's UI kit (not served by any registry).
package com.hihonor.uikit.hnblurtoppattern.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The UI kit top blur pattern: the top bar area over the content.
 */
public class HnBlurTopPattern extends FrameLayout {
    public HnBlurTopPattern(Context context) {
        super(context);
    }

    public HnBlurTopPattern(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HnBlurTopPattern(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
