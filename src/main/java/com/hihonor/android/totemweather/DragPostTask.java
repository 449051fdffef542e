package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.view.second.SecondLineChartDraggableView;
import com.hihonor.android.totemweather.view.second.SecondWindLineChartDraggableView;

/**
 * Posted to a chart after its draggable top view moved: re-aligns the top view in RTL layouts once
 * the chart has laid out. Kind 0 serves SecondLineChartDraggableView, any other kind
 * SecondWindLineChartDraggableView.
 */
public final class DragPostTask implements Runnable {
    private final Object view;
    private final FloatValue expectedX;
    private final float offset;
    private final int kind;

    public DragPostTask(Object view, FloatValue expectedX, float offset, int kind) {
        this.view = view;
        this.expectedX = expectedX;
        this.offset = offset;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (this.kind == 0) {
            SecondLineChartDraggableView.adjustTopViewForRtl((SecondLineChartDraggableView) this.view, this.expectedX,
                    this.offset);
        } else {
            SecondWindLineChartDraggableView.clampTopView((SecondWindLineChartDraggableView) this.view, this.expectedX,
                    this.offset);
        }
    }
}
