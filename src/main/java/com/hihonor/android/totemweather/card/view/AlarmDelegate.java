/*
 * Accessibility delegate for card views. It builds the spoken description from a data object whose
 * type is fixed by mode, and it makes the node non-clickable. Mode 0 reads a StringBuilder, mode 1
 * a String, mode 2 an HourForecastModel, and every other value a DayForecastModel. Each branch
 * fills the base node info first, then removes clickability and the click action, so a screen
 * reader announces the text without offering a tap.
 */
package com.hihonor.android.totemweather.card.view;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.hihonor.android.totemweather.card.base.DayForecastModel;
import com.hihonor.android.totemweather.card.base.HourForecastModel;

/**
 * 自定义anpdelegate，关闭点击
 */
final class AlarmDelegate extends View.AccessibilityDelegate {

    /**
     * Selects which cast is applied to data; a value that does not match data's runtime type
     * throws ClassCastException when a node is initialised.
     */
    public final int mode;

    final View view;

    final Object data;

    /**
     * Argument order is view, mode, data.
     */
    public AlarmDelegate(View view, int i,Object obj) {
        this.mode = i;
        this.view = view;
        this.data = obj;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo accessibilityNodeInfo) {
        switch (this.mode) {
            case 0:
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                accessibilityNodeInfo.setClickable(false);
                accessibilityNodeInfo.setContentDescription(((StringBuilder) this.data).toString());
                accessibilityNodeInfo.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
                break;
            case 1:
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                accessibilityNodeInfo.setClickable(false);
                accessibilityNodeInfo.setContentDescription((String) this.data);
                accessibilityNodeInfo.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
                break;
            case 2:
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                accessibilityNodeInfo.setClickable(false);
                accessibilityNodeInfo.setContentDescription(((HourForecastModel) this.data).getHourContentDescription());
                accessibilityNodeInfo.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
                break;
            default:
                super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                accessibilityNodeInfo.setClickable(false);
                // Example: a week date text of "Mon" and an icon description of "Sunny" give
                // "Mon,Sunny".
                accessibilityNodeInfo.setContentDescription(((DayForecastModel) this.data).getWeekDateText() + "," + ((DayForecastModel) this.data).getWeatherIconDescription());
                accessibilityNodeInfo.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
                break;
        }
    }
}
