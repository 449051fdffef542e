package com.hihonor.android.totemweather;

import androidx.core.graphics.ColorUtils;

/**
 * Mutable holder for a text color and one shadow's radius, color and x/y offsets. It also carries
 * a mask value and a link to a next ShadowStyle, so several styles can be chained. The two
 * factories build the same shadow, with radius 6, x offset 2 and the same shadow color. They
 * differ only in text color: the light variant sets alpha 209 on -1. dy starts at 0 in every
 * constructor and changes only through setDy.
 */
public final class ShadowStyle {
    private int mask;
    private int shadowColor;
    private float dx;
    private float dy;
    private float shadowRadius;
    private int textColor;
    /**
     * Null until setNext is called.
     */
    private ShadowStyle next;

    public ShadowStyle() {
        // The no-argument form has zero radius, zero offsets, shadow color 0 and text color -1.
        this(0.0F, -1, 0, 0.0F);
    }

    public ShadowStyle(float shadowRadius, int textColor, int shadowColor, float dx) {
        this.textColor = textColor;
        this.shadowRadius = shadowRadius;
        this.dx = dx;
        this.dy = 0.0F;
        this.shadowColor = shadowColor;
    }

    public final int getShadowColor() {
        return this.shadowColor;
    }

    public final float getDx() {
        return this.dx;
    }

    public final float getDy() {
        return this.dy;
    }

    public final float getShadowRadius() {
        return this.shadowRadius;
    }

    public final ShadowStyle getNext() {
        return this.next;
    }

    public final int getTextColor() {
        return this.textColor;
    }

    public static ShadowStyle createLightShadow() {
        int lightTextColor = ColorUtils.setAlphaComponent(-1, 209);
        return new ShadowStyle(6.0F, lightTextColor, 838860800, 2.0F);
    }

    public final int getMask() {
        return this.mask;
    }

    public static ShadowStyle createDefaultShadow() {
        return new ShadowStyle(6.0F, -1, 838860800, 2.0F);
    }

    public final void setShadowColor(int partColor) {
        this.shadowColor = partColor;
    }

    public final void setDx(float f) {
        this.dx = f;
    }

    public final void setDy(float f) {
        this.dy = f;
    }

    public final void setShadowRadius(float f) {
        this.shadowRadius = f;
    }

    public final void setNext(ShadowStyle shadowStyle) {
        this.next = shadowStyle;
    }

    public final void setTextColor(int i) {
        this.textColor = i;
    }

    public final void setMask(int i) {
        this.mask = i;
    }

    @Override
    public final String toString() {
        // Fields are joined without separators. For example, text color -1 and radius 6.0 give
        // "textcolor = -1shadowRadius = 6.0...". The mask and next fields are left out.
        return ("textcolor = " + this.textColor + "shadowRadius = " + this.shadowRadius + "dx = " + this.dx + "dy = " + this.dy + "shadowColor = " + this.shadowColor);
    }
}
