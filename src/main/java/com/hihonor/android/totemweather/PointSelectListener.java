package com.hihonor.android.totemweather;

import kotlin.jvm.functions.Function2;

/**
 * Told which chart point the user selected: the nearest curve point and the touch position along
 * the chart.
 */
public interface PointSelectListener extends Function2<Object, Object, Object> {
    @Override
    Object invoke(Object curveData, Object position);
}
