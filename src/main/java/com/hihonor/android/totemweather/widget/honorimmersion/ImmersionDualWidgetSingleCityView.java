package com.hihonor.android.totemweather.widget.honorimmersion;

import android.content.Context;
import android.util.AttributeSet;

import com.hihonor.android.totemweather.widget.basewidget.DualWidgetSingleCityView;

/**
 * Single-city view of the immersion widgets. Its look is chosen by the immersion branches of
 * DualWidgetSingleCityView and the home views, which tell it apart by type.
 */
public class ImmersionDualWidgetSingleCityView extends DualWidgetSingleCityView {
    public ImmersionDualWidgetSingleCityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImmersionDualWidgetSingleCityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
