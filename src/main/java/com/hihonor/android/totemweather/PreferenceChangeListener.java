/*
 * Preference listener that forwards every change, with the preferences and the changed key, to a
 * static handler on AdvertiseViewModel along with the view model it was built for.
 */
package com.hihonor.android.totemweather;

import android.content.SharedPreferences;

import com.hihonor.android.totemweather.viewmodel.AdvertiseViewModel;

public final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    public PreferenceChangeListener(AdvertiseViewModel advertiseViewModel) {
        this.viewModel = advertiseViewModel;
    }

    private final AdvertiseViewModel viewModel;

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        // The key is passed through as received, without checks.
        AdvertiseViewModel.onPreferenceChanged(viewModel, sharedPreferences, str);
    }
}
