/*
 * Lists the two color gamuts the code tells apart: sRGB and Display P3.
 */
package com.hihonor.android.totemweather;

public enum ColorGamut {
    SRGB,
    DISPLAY_P3
}
