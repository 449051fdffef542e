/*
 * Value object for one plotted dot: position, size, color, optional icon and selected flag. Only x
 * and y can change after construction.
 */
package com.hihonor.android.totemweather;

import android.graphics.drawable.Drawable;

public final class Dot {
    private final int color;
    private final Drawable icon;
    private float posX;
    private float posY;
    private final boolean selected;
    private final float size;

    public Dot(float x, float y, float size, int color, Drawable icon, boolean selected) {
        this.posX = x;
        this.posY = y;
        this.size = size;
        this.color = color;
        this.icon = icon;
        this.selected = selected;
    }

    public final int getColor() {
        return this.color;
    }

    public final Drawable getIcon() {
        return this.icon;
    }

    public final float getSize() {
        return this.size;
    }

    public final float getX() {
        return this.posX;
    }

    public final float getY() {
        return this.posY;
    }

    /**
     * Two dots are equal only when all six fields match. Floats are compared with Float.compare,
     * so NaN equals NaN while 0.0 and -0.0 differ, which matches Float.hashCode.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Dot)) {
            return false;
        }
        Dot dot = (Dot) obj;
        if (Float.compare(this.posX, dot.posX) != 0 ||
            Float.compare(this.posY, dot.posY) != 0 ||
            Float.compare(this.size, dot.size) != 0 ||
            this.color != dot.color ||
            !Preconditions.equalsNullable(this.icon, dot.icon)) {
            return false;
        }
        return this.selected == dot.selected;
    }

    /**
     * Moving a dot changes its hashCode, so do not move a dot while it sits in a hash-based set or
     * map key.
     */
    public final void setX(float x) {
        this.posX = x;
    }

    public final void setY(float y) {
        this.posY = y;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the same order as equals, multiplying by 31 at each step. A null
        // icon adds 0.
        int result = Float.hashCode(this.posX) * 31;
        result = (Float.hashCode(this.posY) + result) * 31;
        result = (Float.hashCode(this.size) + result) * 31;
        result = CommonHelper.combineHash(this.color, result, 31);
        result = (result + (this.icon == null ? 0 : this.icon.hashCode())) * 31;
        return Boolean.hashCode(this.selected) + result;
    }

    @Override
    public final String toString() {
        return "Dot(x=" + this.posX + ", y=" + this.posY + ", size=" + this.size + ", " +
            "color=" + this.color + ", icon=" + this.icon + ", isSelected=" + this.selected + ")";
    }
}
