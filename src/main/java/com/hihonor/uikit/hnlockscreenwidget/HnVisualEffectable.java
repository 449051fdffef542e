/*
 * Declares methods for setting and clearing a color, setting a color mode, and enabling view or
 * window blur. It also holds light and dark card, primary and secondary @ColorInt constants, which
 * are packed ARGB values, plus two mode values, 0 and 1.
 */
package com.hihonor.uikit.hnlockscreenwidget;

import android.graphics.Bitmap;

import androidx.annotation.ColorInt;

public interface HnVisualEffectable {
    @ColorInt
    public static final int COLOR_DARK_CARD = 1496198702;
    @ColorInt
    public static final int COLOR_DARK_PRIMARY = -785502674;
    @ColorInt
    public static final int COLOR_DARK_SECONDARY = -1725026770;
    @ColorInt
    public static final int COLOR_LIGHT_CARD = 1509620474;
    @ColorInt
    public static final int COLOR_LIGHT_PRIMARY = -772080902;
    @ColorInt
    public static final int COLOR_LIGHT_SECONDARY = -1711604998;
    public static final int DARK_MODE = 1;
    public static final int LIGHT_MODE = 0;

    void clearColor();

    void setColor(int color);

    void setColorMode(int mode);

    void setViewBlurEnable(boolean enable);

    void setWindowBlurEnable(Bitmap bitmap, boolean enable);
}
