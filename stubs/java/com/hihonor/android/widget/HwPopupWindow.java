// Stands in for the device's UI kit (not served by any registry).
package com.hihonor.android.widget;

import android.view.View;
import android.widget.PopupWindow;

/**
 * The system popup window; a plain PopupWindow.
 */
public class HwPopupWindow extends PopupWindow {
    private boolean blurEnabled;
    private int blurStyle;

    public HwPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    /**
     * Turns the blur behind the popup on or off. Plain Android blurs nothing behind a popup, so the
     * popup draws its own background as it is.
     */
    public void setBlurEnabled(boolean enabled, int radius) {
        this.blurEnabled = enabled;
    }

    public void setBlurStyle(int style) {
        this.blurStyle = style;
    }
}
