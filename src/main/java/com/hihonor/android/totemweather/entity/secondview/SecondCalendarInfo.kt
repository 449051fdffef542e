/*
 * Holds one date card for the secondary page: optional weather bitmap and text lines, plus a
 * required timestamp with its display string and time zone.
 */
package com.hihonor.android.totemweather.entity.secondview

import android.graphics.Bitmap
import android.graphics.Rect
import java.util.TimeZone

/**
 * 二级页 日头卡片 对象类
 *
 */
data class SecondCalendarInfo(
    var weatherBitmap: Bitmap? = null,
    var lunar: String? = null,
    var showTitle: String? = null,
    var showTitleSecond: String? = null,
    var showInfo: String? = null,
    var time: Long,
    var timeString: String,
    var timeZone: TimeZone
) {
    /**
     * Declared outside the constructor, so drawableId and rect are left out of equals, hashCode,
     * toString and copy.
     */
    var drawableId: Int = 0
    var rect: Rect? = null

    companion object {
        /**
         * 时间类型
         */
        val DATE_TYPE = 1
        val MONTH_TYPE = 2
    }
}
