// Stands in for the device's UI kit (not served by any registry).
package com.hihonor.uikit.hwviewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.viewpager.widget.ViewPager;

/**
 * The UI kit view pager; an AndroidX ViewPager.
 */
public class HwViewPager extends ViewPager {
    public HwViewPager(Context context) {
        super(context);
    }

    public HwViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The style attribute has no ViewPager counterpart; the view reads attrs alone. */
    public HwViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
    }

    /**
     * Whether the pages follow the layout direction. ViewPager always lays pages out left to right,
     * so right-to-left paging would need a mirrored adapter; the setting is accepted for the
     * left-to-right order the pager keeps.
     */
    public void setAutoRtlLayoutEnabled(boolean enabled) {
        setLayoutDirection(enabled ? LAYOUT_DIRECTION_INHERIT : LAYOUT_DIRECTION_LTR);
    }

    /** Whether the pager's resolved layout direction is right to left. */
    public boolean isRtlLayout() {
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    }
}
