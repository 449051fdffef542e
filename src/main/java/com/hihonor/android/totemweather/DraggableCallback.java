package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.view.second.SecondWindLineChartDraggableView;
import kotlin.jvm.functions.Function1;

/**
 * caseId 0 (label width) moves a hidden draggable frame; any other value (x offset) scrolls the
 * draggable views with the chart. The argument must be a Float.
 */
public final class DraggableCallback implements Function1 {
    public final int caseId;
    public final SecondWindLineChartDraggableView chartView;

    public DraggableCallback(SecondWindLineChartDraggableView chartView, int caseId) {
        this.caseId = caseId;
        this.chartView = chartView;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit2 unit = Unit2.INSTANCE;
        int id = this.caseId;
        SecondWindLineChartDraggableView chartView = this.chartView;
        switch (id) {
            case 0:
                SecondWindLineChartDraggableView.moveDraggableIfHidden(chartView, (Float) obj);
                return unit;
            default:
                SecondWindLineChartDraggableView.scrollDraggable(chartView, (Float) obj);
                return unit;
        }
    }
}
