/*
 * Holds an ad view's actual and preset heights, both defaulting to zero.
 */
package com.hihonor.android.totemweather.secondpage.bean

import androidx.annotation.Keep

@Keep
public data class AdsViewHeightBean(
    /** 实际高度  */
    var height: Int = 0,
    /** 预先高度  */
    var preHeight: Int = 0,
)
