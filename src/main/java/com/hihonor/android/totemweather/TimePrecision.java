package com.hihonor.android.totemweather;

// 时间精度类型：
// HM -> 精确到分
// HMS -> 精确到秒
// H -> 精确到时
// NONE -> 无精度信息
 enum TimePrecision {
    /**
     * The constants run from least to most precise, so the ordinal grows with precision.
     */
    NONE,
    H,
    HM,
    HMS
}
