/*
 * Holds one curve point's position and its display labels.
 */
package com.hihonor.android.totemweather.entity.secondview

data class CurveData(
    var itemX: Int,
    var itemY: Int,
    var itemShowMain: String,
    var itemShowMainRight: CharSequence?,
    var showInfo: String?,
    var showBitmap: Int?,
    var draggableShowInfo: String?,
    var itemDraggableShowRight: CharSequence?,
    var itemDraggableSmall: String?
) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it.
     */
    var itemTime: Long = 0
}
