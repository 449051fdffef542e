// Stands in for the device's UI kit (not served by any registry).
package com.hihonor.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Toolbar;

/**
 * The system toolbar; a plain Toolbar.
 */
public class HwToolbar extends Toolbar {
    public HwToolbar(Context context) {
        super(context);
    }

    public HwToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Whether the toolbar takes part in the immersive (blurred, see-through) look. A plain toolbar
     * draws its own background, so without it the background stays opaque.
     */
    public void setImmersiveEffectEnable(boolean enabled) {
        if (getBackground() != null) {
            getBackground().mutate().setAlpha(enabled ? 0 : 255);
        }
    }
}
