/*
 * Date and time view for widgets. When the blur ability is on and no dual text color is
 * configured, it styles the hour, date and lunar text with one shared ShadowStyle in place of the
 * base colours. The light style gets the default shadow and the dark style gets the blur text
 * color. The exception is a fixed set of view modes, where the blur color is used only while the
 * hour format is kept.
 */
package com.hihonor.android.totemweather.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import com.hihonor.android.totemweather.CityListUtils;
import com.hihonor.android.totemweather.ShadowStyle;
import com.hihonor.android.totemweather.WidgetUtils;
import com.hihonor.android.totemweather.widget.controller.WidgetDataManager;

public class BlurDateTimeView extends DateTimeView {
    public BlurDateTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurDateTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected final void updateTextColors() {
        // Without blur, or when WidgetDataManager reports a dual text color, the base class
        // colours the text unchanged.
        if (!CityListUtils.isBlurAbilityOn(getContext()) || WidgetDataManager.getInstance().hasDualTextColor()) {
            super.updateTextColors();
            return;
        }
        ShadowStyle tempHourStyle = null;
        // In these view modes, losing the kept hour format forces the default shadow even in the
        // dark style.
        if (viewMode == 6142 || viewMode == 6242 || viewMode == 2122 || viewMode == 2222 || viewMode == 2223) {
            if (isKeepHourFormat()) {
                if (this.isLightStyle) {
                    tempHourStyle = ShadowStyle.createDefaultShadow();
                } else {
                    tempHourStyle = WidgetDataManager.getInstance().getBlurTextColor();
                }
            } else {
                tempHourStyle = ShadowStyle.createDefaultShadow();
            }
        } else if (this.isLightStyle) {
            tempHourStyle = ShadowStyle.createDefaultShadow();
        } else {
            tempHourStyle = WidgetDataManager.getInstance().getBlurTextColor();
        }
        WidgetUtils.applyTextStyle(hourView, tempHourStyle);
        WidgetUtils.applyTextStyle(dateView, tempHourStyle);
        WidgetUtils.applyTextStyle(lunarView, tempHourStyle);
    }
}
