package com.hihonor.android.totemweather

/**
 * Settings of how formatted measures are written.
 */
object FormatUtils {
    /** The app writes units in the narrow style; nothing switches to the wide one. */
    @JvmStatic
    fun useWideUnits(): Boolean = false
}
