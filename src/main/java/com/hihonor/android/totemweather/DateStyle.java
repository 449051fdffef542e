package com.hihonor.android.totemweather;

/**
 * Length of the date part in a formatted date and time: SHORT (numeric), MEDIUM (abbreviated
 * month), LONG (full month, with the date always shown).
 */
public enum DateStyle {
    SHORT,
    MEDIUM,
    LONG
}
