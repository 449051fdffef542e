package com.hihonor.android.totemweather;

/**
 * Side of the chart point on which a travel assistant label is placed.
 */
public enum LabelPosition {
    ABOVE, BELOW
}
