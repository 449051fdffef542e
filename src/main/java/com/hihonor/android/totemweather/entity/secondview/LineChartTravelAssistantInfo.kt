/*
 * Holds the data for a travel-assistant temperature line chart: start and destination names and
 * bitmaps, temperature bounds and averages, axis labels, two curve lists and background colours.
 * Every field is mutable with a default, so callers can fill an instance in piecemeal; it has no
 * behaviour of its own.
 */
package com.hihonor.android.totemweather.entity.secondview

import android.graphics.Bitmap
import android.graphics.Color

/**
 * 出行助手折线图相关数据，以及相关配色图等
 *
 */
data class LineChartTravelAssistantInfo(
    var mTimeZone: String? = null,
    var mStartCityName: String? = null,
    var mDestCityName: String? = null,
    var mStartBitmap: Bitmap? = null,
    var mDestBitmap: Bitmap? = null,
    var maxTem: Int = 0,
    var minTem: Int = 0,
    var mStartAverageValue: Int = 0,
    var mDestAverageValue: Int = 0,
    var mTemDiff: Int = 0,
    var mTemDiffFa: Int = 0,
    //Y轴的坐标
    var yLength: Int = 0,
    var isNoData: Boolean = false,
    var isNoEnoughData: Boolean = false,
    var xLength: Int = 0,
    var yLeftData: List<String>? = null,//Y轴左侧数据
    var yRightData: List<String>? = null,//Y轴右侧数据
    var xTopData: ArrayList<String>? = null, //X轴第一排的第一个文本显示，一般为日期，其余为小时
    var xTopBitmapData: ArrayList<Bitmap>? = null, //X轴第一排的第二个图片显示，一般将天气图片绘制在此处
    var xBottomData: ArrayList<String>? = null, //X轴第二排的文本显示
    var curveDataList: ArrayList<CurveTravelAssistantData>? = null, //曲线说明，一条线由CurveData表示
    var curveDataList2: ArrayList<CurveTravelAssistantData>? = null, //曲线说明，一条线由CurveData表示
    //背景配色相关
    var bgColorArray: IntArray = intArrayOf(Color.WHITE, Color.BLUE)
) {
    /**
     * Properties declared in the body are left out of the generated equals, hashCode, toString and
     * copy, so two instances differing only here compare equal, and copy() resets them to these
     * defaults.
     */
    var xTopBitmapDrawnId: ArrayList<Int>? = null //X轴第一排的第二个图片显示，天气图片资源
    var describeTopData: List<String>? = null
    var bgColorProportion: List<Float>? = null
    var bgColorAlphaProportion: Int = 100
    var isShowBgColor: Boolean = true
    var mBitmapPadding: Float = 0f
    /**
     * Null means no paint colour has been set.
     */
    var mPaintColor: Int? = null
}
