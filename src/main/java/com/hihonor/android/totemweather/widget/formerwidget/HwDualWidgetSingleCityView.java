package com.hihonor.android.totemweather.widget.formerwidget;

import android.content.Context;
import android.util.AttributeSet;

import com.hihonor.android.totemweather.widget.basewidget.DualWidgetSingleCityView;

/**
 * Single-city view of the former dual-city widget. The former widget's home view and the time view
 * tell it apart by type; the rest is DualWidgetSingleCityView.
 */
public class HwDualWidgetSingleCityView extends DualWidgetSingleCityView {
    public HwDualWidgetSingleCityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwDualWidgetSingleCityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
