/*
 * Single-city view used inside the dual-city widget that restyles parts the parent class prepares.
 * After the parent updates the high/low temperatures, it applies the inherited visibility to that
 * view. When visible, it sets the text and applies a text style. Weather icons are resolved to
 * shadow-styled variants. Both use the default shadow inside the app and otherwise the
 * WidgetDataManager primary colour.
 */
package com.hihonor.android.totemweather.widget.honorwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.ShadowStyle;
import com.hihonor.android.totemweather.WidgetIconUtils2;
import com.hihonor.android.totemweather.WidgetUtils;
import com.hihonor.android.totemweather.widget.basewidget.DualWidgetSingleCityView;
import com.hihonor.android.totemweather.widget.controller.WidgetDataManager;

public class HonorDualWidgetSingleCityView extends DualWidgetSingleCityView {
    public HonorDualWidgetSingleCityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final void updateHighLowTemp(int cityMode, int tempUnit, String pdFlag) {
        super.updateHighLowTemp(cityMode, tempUnit, pdFlag);
        // The high/low view may be absent from the inflated layout. Returning here avoids a
        // NullPointerException on every later step.
        if (highLowTempView == null) {
            Logger2.warn("HonorDualWidgetSingleCityView", "mTempHighLowView = null");
            return;
        }
        highLowTempView.setVisibility(visibility);
        // When hidden, text and styling are skipped because nothing would be shown.
        if (visibility != View.VISIBLE) {
            return;
        }
        highLowTempView.setTemperatureText(cityMode, tempUnit, pdFlag);

        // 高低温UI显示
        ShadowStyle shadowStyle = mIsInApp ? ShadowStyle.createDefaultShadow()
                : WidgetDataManager.getInstance().getPrimaryColor();
        WidgetUtils.applyTextStyle(highLowTempView, shadowStyle);
    }

    @Override
    protected final int getWeatherIconRes(int iconNum) {
        ShadowStyle shadowStyle = mIsInApp ? ShadowStyle.createDefaultShadow()
                : WidgetDataManager.getInstance().getPrimaryColor();
        // The icon resource depends on both the weather code and the shadow style, so one code
        // maps to a different drawable in app and on the home screen.
        return WidgetIconUtils2.getShadowedIconByWeatherCode(iconNum, shadowStyle);
    }
}
