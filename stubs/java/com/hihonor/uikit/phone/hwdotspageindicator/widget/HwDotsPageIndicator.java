// Stands in for the device's UI kit (not served by any registry).
package com.hihonor.uikit.phone.hwdotspageindicator.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The UI kit page indicator (phone variant).
 */
public class HwDotsPageIndicator extends com.hihonor.uikit.hwdotspageindicator.widget.HwDotsPageIndicator {
    public HwDotsPageIndicator(Context context) {
        super(context);
    }

    public HwDotsPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwDotsPageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
