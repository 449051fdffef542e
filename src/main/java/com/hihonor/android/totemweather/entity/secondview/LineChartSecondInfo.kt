package com.hihonor.android.totemweather.entity.secondview

import android.graphics.Bitmap
import android.graphics.Color

/**
 * LineChartSecondInfo　LineChartSecondView 外部类
 * mTimeZone 时区
 * yLength y轴的长度，左右Y值中的点个数
 * xLength x轴的长度，顶部和底部X值切换的数值个数
 * yLeftData  y轴左边数据
 * yRightData  y轴右边数据
 * yLength y轴的长度，左右Y值中的点个数
 * xLength x轴的长度，顶部和底部X值切换的数值个数
 * xTopData x轴顶部数据
 * xBottomData x轴底部数据
 * @param xTopBitmapData  图表表达的特殊天气的bitmap
 * @param xTopBitmapDrawnId  图标表达的特殊天气的ID
 * @param mBitmapPadding  图标表达的特殊天气的padding值
 * @param curveDataList curveDataList 单条折线
 * @param curveDataList2 //辅助条image折线
 * @param describeTopData  顶部子天气描述
 * @param mPaintColor 辅助条image折线辅助条填充颜色
 * @param isShowBgColor  是否展示条形图背景底色 true：根据天气真实数据展示背景底色  false：不展示背景底色
 * @param bgColorAlphaProportion  背景底色透明度
 * @param bgColorArray  //背景底色bg
 * @param bgColorProportion  背景底色数据索引，对应bgColorArray的索引位置
 */
data class LineChartSecondInfo(
    var mTimeZone: String? = null,
    var yLength: Int = 0,
    var xLength: Int = 0,
    var yLeftData: List<String?>? = null,
    var yRightData: List<String?>? = null,
    var xTopData: ArrayList<String?>? = null,
    var xTopBitmapData: ArrayList<Bitmap?>? = null,
    var xBottomData: ArrayList<String?>? = null,

    var curveDataList: ArrayList<CurveData?>? = null,
    var curveDataList2: ArrayList<CurveData?>? = null,
    var bgColorArray: IntArray = intArrayOf(Color.WHITE, Color.BLUE)
) {

    /**
     * Properties declared in the body, from here down, are left out of the data class's equals,
     * hashCode, toString and copy, so instances differing only in these compare equal.
     */
    var xTopBitmapDrawnId: ArrayList<Int?>? = null
    var mBitmapPadding: Float = 0F
    var describeTopData: List<String?>? = null
    var mPaintColor: Int? = null
    /**
     * Defaults to true, so background colors show unless a caller turns them off.
     */
    var isShowBgColor: Boolean = true
    /**
     * Defaults to 100; no range is enforced here.
     */
    var bgColorAlphaProportion = 100
    var bgColorProportion: List<Float>? = null

}
