package com.hihonor.android.totemweather;

/**
 * Colour of the mask a page lays over its background: not set, light or night.
 */
public enum MaskMode {
    MODE_MASK_UNDEFINED,
    MODE_MASK_LIGHT,
    MODE_MASK_NIGHT
}
