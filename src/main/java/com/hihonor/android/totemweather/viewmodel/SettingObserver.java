/*
 * Re-reads the ad switch setting on each content change and pushes it into the AdvertiseViewModel;
 * a stored value of 1 means enabled and any other value means disabled.
 */
package com.hihonor.android.totemweather.viewmodel;

import android.database.ContentObserver;
import android.os.Handler;

import com.hihonor.android.totemweather.AdSettings;

public final class SettingObserver extends ContentObserver {
    final AdvertiseViewModel model;

    SettingObserver(AdvertiseViewModel advertiseViewModel) {
        // With a null Handler, onChange runs on the thread that delivers the notification and is
        // not posted to a Looper.
        super((Handler) null);
        this.model = advertiseViewModel;
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        boolean adSwitchEnabled = AdSettings.getAdsSwitchState() == 1;
        AdvertiseViewModel.setAdSwitchEnabled(model, adSwitchEnabled);
    }
}
