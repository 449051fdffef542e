/*
 * Adapts a three-argument callback to the chart view. invoke casts its untyped arguments to two
 * travel-data items and a Float progress, then passes them with the stored view to the view's
 * static bindTravelData. Arguments of other types throw ClassCastException, while nulls pass
 * through the casts unchanged.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.entity.secondview.CurveTravelAssistantData;
import com.hihonor.android.totemweather.view.second.SecondTravelAssistantChartLineDraggableView;

/**
 * Draggable curve callback bridge.
 */
public final class ChartLineDragHandler implements TriFunction {

    /** Target chart view. */
    public final SecondTravelAssistantChartLineDraggableView chartView;

    /**
     * Create handler.
     *
     * @param chartView target chart view
     */
    public ChartLineDragHandler(SecondTravelAssistantChartLineDraggableView chartView) {
        this.chartView = chartView;
    }

    @Override
    public final Object invoke(Object data, Object extra, Object progress) {
        CurveTravelAssistantData travelData = (CurveTravelAssistantData) data;
        CurveTravelAssistantData pairedData = (CurveTravelAssistantData) extra;
        Float progressValue = (Float) progress;

        SecondTravelAssistantChartLineDraggableView.bindTravelData(chartView, travelData, pairedData, progressValue);
        // Returns the shared Unit2 instance because the callback produces no result of its own.
        return Unit2.INSTANCE;
    }
}
