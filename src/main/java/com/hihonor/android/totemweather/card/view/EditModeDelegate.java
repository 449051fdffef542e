/*
 * An accessibility delegate for the weather home card view. Each time node info is built, it makes
 * the node non-clickable and picks a description. The description depends on whether the card
 * shows the location city and whether location permission is granted. It also writes the home
 * view's initialized flag and adds or removes the click action to match its hideClickAction
 * setting. SettingTitleDelegate reads that same flag, so its click action depends on this delegate
 * having built its node info first.
 */
package com.hihonor.android.totemweather.card.view;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction;

import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WidgetUtils;

final class EditModeDelegate extends View.AccessibilityDelegate {
    final CardWeatherHomeView homeView;
    /**
     * Decides both the click action and the flag value written to the home view.
     */
    final boolean hideClickAction;

    EditModeDelegate(CardWeatherHomeView view, boolean hideClickAction) {
        this.homeView = view;
        this.hideClickAction = hideClickAction;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setClickable(false);
        CardWeatherHomeView cardWeatherHomeView = this.homeView;
        // A location card uses the app name only when permission is granted, and a permission
        // prompt otherwise. A card without a location city gets the add-city tip.
        if (cardWeatherHomeView.isLocationCity()) {
            if (WidgetUtils.checkLocationPermission(cardWeatherHomeView.getContext())) {
                info.setContentDescription(cardWeatherHomeView.getContext().getResources()
                        .getString(R.string.app_name_a));
            } else {
                info.setContentDescription(cardWeatherHomeView.getContext()
                        .getResources().getString(R.string.widget_no_location_permission_text_2x4));
            }
        } else {
            info.setContentDescription(cardWeatherHomeView.getContext()
                    .getResources().getString(R.string.weather_card_add_city_tip));
        }
        // The shared flag is set to true with the click action hidden, and reset to false when the
        // click is exposed.
        if (this.hideClickAction) {
            CardWeatherHomeView.setInitialized(cardWeatherHomeView, true);
            info.removeAction(AccessibilityAction.ACTION_CLICK);
            return;
        }
        CardWeatherHomeView.setInitialized(cardWeatherHomeView, false);
        info.addAction(AccessibilityAction.ACTION_CLICK);
    }
}
