/*
 * An accessibility delegate for the home card's settings title. It is non-clickable and picks its
 * description by location city and permission. For a location card with permission it uses the
 * settings title, for a location card without permission a permission prompt, and otherwise the
 * add-city tip. It exposes the click action only while the home view's initialized flag, written
 * by EditModeDelegate, is false.
 */
package com.hihonor.android.totemweather.card.view;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction;

import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WidgetUtils;

final class SettingTitleDelegate extends View.AccessibilityDelegate {
    final CardWeatherHomeView homeView;

    SettingTitleDelegate(CardWeatherHomeView view) {
        this.homeView = view;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setClickable(false);
        CardWeatherHomeView cardWeatherHomeView = this.homeView;
        if (cardWeatherHomeView.isLocationCity()) {
            if (WidgetUtils.checkLocationPermission(cardWeatherHomeView.getContext())) {
                info.setContentDescription(cardWeatherHomeView.getContext()
                        .getResources().getString(R.string.widget_weather_setting_title));
            } else {
                info.setContentDescription(cardWeatherHomeView.getContext()
                        .getResources().getString(R.string.widget_no_location_permission_text_2x4));
            }
        } else {
            info.setContentDescription(cardWeatherHomeView.getContext()
                    .getResources().getString(R.string.weather_card_add_city_tip));
        }
        // The flag holds whatever EditModeDelegate last wrote; until then it keeps the home view's
        // own initial value.
        if (CardWeatherHomeView.isInitialized(cardWeatherHomeView)) {
            info.removeAction(AccessibilityAction.ACTION_CLICK);
        } else {
            info.addAction(AccessibilityAction.ACTION_CLICK);
        }
    }
}
