package com.hihonor.android.totemweather.city;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.viewmodel.ManageCityViewModel;

/**
 * Location provider changes (android.location.PROVIDERS_CHANGED) on the city list page: the view
 * model reads the location switch again and posts it to the page.
 */
final class ScreenStateReceiver extends BroadcastReceiver {
    private final ManageCityActivity activity;

    ScreenStateReceiver(ManageCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !"android.location.PROVIDERS_CHANGED".equals(intent.getAction())) {
            return;
        }
        ManageCityViewModel viewModel = ManageCityActivity.getViewModel(activity);
        Logger2.d("ManageCityActivity", "location providers changed");
        if (viewModel != null) {
            viewModel.loadCities();
        }
    }
}
