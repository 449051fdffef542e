package com.hihonor.android.totemweather;

/**
 * Holds the img_* drawable that WidgetIconUtils returns for one ic_* weather icon id.
 */
final class IconHolder {
    private final int resId;

    IconHolder(int resId) {
        this.resId = resId;
    }

    int getResId() {
        return resId;
    }
}
