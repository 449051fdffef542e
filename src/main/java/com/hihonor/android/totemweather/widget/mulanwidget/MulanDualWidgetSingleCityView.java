/*
 * Single-city weather plate used inside the Mulan dual-city widget. It adjusts three hooks of the
 * base plate: the high/low temperature line, the time format and the weather icon. Inside the app,
 * text and icon colours come from the default shadow style, and otherwise from WidgetDataManager's
 * primary colour. The plate therefore follows the same style as the home view that hosts it.
 */
package com.hihonor.android.totemweather.widget.mulanwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RemoteViews;

import com.hihonor.android.totemweather.WidgetUtils;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.ShadowStyle;
import com.hihonor.android.totemweather.WidgetIconUtils2;
import com.hihonor.android.totemweather.widget.basewidget.DualWidgetSingleCityView;
import com.hihonor.android.totemweather.widget.controller.WidgetDataManager;

@RemoteViews.RemoteView
public class MulanDualWidgetSingleCityView extends DualWidgetSingleCityView {
    private static final String TAG = "MulanDualWidgetSingleCityView";

    public MulanDualWidgetSingleCityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void updateHighLowTemp(int maxTemp, int minTemp, String unit) {
        super.updateHighLowTemp(maxTemp, minTemp, unit);
        if (this.highLowTempView == null) {
            Logger2.info(TAG, "mTempHighLowView = null");
            return;
        }
        // The line follows the inherited visibility value; when that value is not VISIBLE, the
        // text and style are left untouched.
        this.highLowTempView.setVisibility(visibility);
        if (visibility != View.VISIBLE) {
            return;
        }
        this.highLowTempView.setTemperatureText(maxTemp, minTemp, unit);
        WidgetUtils.applyTextStyle(this.highLowTempView,
                mIsInApp ? ShadowStyle.createDefaultShadow() : WidgetDataManager.getInstance().getPrimaryColor());
    }

    @Override
    protected int getTimeDisplayFormat() {
        // For example, with mViewModeTag 2242 and a non-Chinese locale the base format is replaced
        // by 98330; with a Chinese locale or any other tag, the base value is returned unchanged.
        int timeFormat = super.getTimeDisplayFormat();
        boolean isZh = BuildersKt.isZh();
        // The dual city layout uses its own format outside Chinese locales.
        if (mViewModeTag == 2242 && !isZh) {
            timeFormat = 98330;
        }
        return timeFormat;
    }

    @Override
    protected int getWeatherIconRes(int weatherCode) {
        return WidgetIconUtils2.getShadowedIconByWeatherCode(weatherCode,
            mIsInApp ? ShadowStyle.createDefaultShadow() : WidgetDataManager.getInstance().getPrimaryColor());
    }
}
