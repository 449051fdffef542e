package com.hihonor.android.totemweather;

/**
 * Unit-name width of a formatted duration (see DurationFormatter); FULL spells the units out.
 */
public enum FormatWidthStyle {
    FULL
}
