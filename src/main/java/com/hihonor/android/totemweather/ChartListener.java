package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.entity.secondview.CurveData;
import com.hihonor.android.totemweather.view.second.SecondLineChartDraggableView;
import com.hihonor.android.totemweather.view.second.SecondWindLineChartDraggableView;

import kotlin.Unit;

/**
 * The point-select listener a draggable chart view gives its line chart: the selected point and
 * position update the view's draggable label. Kind 0 serves SecondLineChartDraggableView, any other
 * kind SecondWindLineChartDraggableView.
 */
public final class ChartListener implements PointSelectListener {
    public final Object host;
    public final int kind;

    public ChartListener(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object curveData, Object position) {
        if (this.kind == 0) {
            SecondLineChartDraggableView.updateDraggableInfo((SecondLineChartDraggableView) this.host,
                    (CurveData) curveData, (Float) position);
        } else {
            SecondWindLineChartDraggableView.updateDraggableInfo((SecondWindLineChartDraggableView) this.host,
                    (CurveData) curveData, (Float) position);
        }
        return Unit.INSTANCE;
    }
}
