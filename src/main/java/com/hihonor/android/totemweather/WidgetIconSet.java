package com.hihonor.android.totemweather;

/**
 * The icon variants of one widget weather or marker icon: the plain icon used with coloured
 * text, the shadowed icon used with shadowed white text, and the full-colour image.
 */
final class WidgetIconSet {
    private final int lightRes;
    private final int shadowRes;
    private final int iconRes;

    WidgetIconSet(int lightRes, int shadowRes, int iconRes) {
        this.lightRes = lightRes;
        this.shadowRes = shadowRes;
        this.iconRes = iconRes;
    }

    int getIconRes() {
        return iconRes;
    }

    /**
     * State 1 gives the plain icon, 3 the shadowed one; any other state answers -2 (no variant),
     * and the caller then keeps its source icon.
     */
    int getIconResForState(int state) {
        switch (state) {
            case 1:
                return lightRes;
            case 3:
                return shadowRes;
            default:
                return -2;
        }
    }
}
