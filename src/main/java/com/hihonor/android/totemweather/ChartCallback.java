package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.view.second.SecondLineChartDraggableView;

import kotlin.Unit;

/**
 * The line chart's listeners of a SecondLineChartDraggableView, both told a Float: kind 0 gets the
 * measured label width and places the hidden drag block there, any other kind gets the chart's x
 * offset and moves the top view with it.
 */
public final class ChartCallback implements AdContext {
    private final SecondLineChartDraggableView view;
    private final int kind;

    public ChartCallback(SecondLineChartDraggableView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        float number = ((Float) value).floatValue();
        if (this.kind == 0) {
            SecondLineChartDraggableView.moveDraggableIfHidden(this.view, number);
        } else {
            SecondLineChartDraggableView.moveTopView(this.view, number);
        }
        return Unit.INSTANCE;
    }
}
