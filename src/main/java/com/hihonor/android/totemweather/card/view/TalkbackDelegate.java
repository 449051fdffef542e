/*
 * An accessibility delegate that describes a home card element using a fixed title and an action
 * type chosen at construction. Types 0 and 1 turn the title into a temperature description through
 * AppUtils. Every other type uses the title as it is. In every case the node is non-clickable and
 * the click action is removed.
 */
package com.hihonor.android.totemweather.card.view;

import com.hihonor.android.totemweather.Logger2;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction;

import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.LogUtils;

final class TalkbackDelegate extends View.AccessibilityDelegate {
    /**
     * Read once per node build to choose the description branch; it cannot change after
     * construction.
     */
    public final int actionType;
    final CardWeatherHomeView homeView;
    final String title;

    public TalkbackDelegate(CardWeatherHomeView view, String title, int actionType) {
        this.actionType = actionType;
        this.homeView = view;
        this.title = title;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        int i = this.actionType;
        CardWeatherHomeView cardWeatherHomeView = this.homeView;
        String str = this.title;
        // Cases 0 and 1 run the same code, so both types yield the same temperature description.
        switch (i) {
            case 0:
                super.onInitializeAccessibilityNodeInfo(host, info);
                try {
                    info.setClickable(false);
                    info.setContentDescription(AppUtils.getTemperatureContentDescription(
                            cardWeatherHomeView.getContext(), str));
                    info.removeAction(AccessibilityAction.ACTION_CLICK);
                    return;
                } catch (Throwable e) {
                    Logger2.appendErrorAndWarn(e, new StringBuilder("throwable msg = "), "CardWeatherHomeView");
                    return;
                }
            case 1:
                super.onInitializeAccessibilityNodeInfo(host, info);
                try {
                    info.setClickable(false);
                    info.setContentDescription(AppUtils.getTemperatureContentDescription(
                            cardWeatherHomeView.getContext(), str));
                    info.removeAction(AccessibilityAction.ACTION_CLICK);
                    return;
                } catch (Throwable e) {
                    Logger2.appendErrorAndWarn(e, new StringBuilder("throwable msg = "), "CardWeatherHomeView");
                    return;
                }
            // The title is used unchanged here with no error handling, so a null title gives the
            // node no description.
            default:
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClickable(false);
                info.setContentDescription(str);
                info.removeAction(AccessibilityAction.ACTION_CLICK);
                return;
        }
    }
}
