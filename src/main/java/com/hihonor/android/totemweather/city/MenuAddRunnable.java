package com.hihonor.android.totemweather.city;

import android.view.View;

import com.hihonor.android.totemweather.R;

/**
 * Runs once the options menu is laid out: the add-city button is read before the city list by
 * accessibility services, right after the toolbar.
 */
final class MenuAddRunnable implements Runnable {
    private final ManageCityActivity activity;

    MenuAddRunnable(ManageCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        View addView = activity.findViewById(R.id.menu_add_city_view);
        if (addView != null) {
            addView.setAccessibilityTraversalBefore(R.id.list);
        }
    }
}
