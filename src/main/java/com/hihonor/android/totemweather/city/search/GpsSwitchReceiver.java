/*
 * Reacts to the location-providers-changed broadcast by reading whether location is currently
 * available, logging that flag and handing it to the registered callback. The callback must be
 * installed through setGpsSwitchListener beforehand. Until then, matching broadcasts are only
 * logged.
 */
package com.hihonor.android.totemweather.city.search;

import com.hihonor.android.totemweather.AppUtils;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hihonor.android.totemweather.GpsSwitchListener;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.PermissionResultCallback;
import com.hihonor.android.totemweather.StringUtils;
import com.hihonor.android.totemweather.Preconditions;

final class GpsSwitchReceiver extends BroadcastReceiver {

    private final String TAG = "LocationGpsReceiver";
    private GpsSwitchListener gpsSwitchListener;

    public final void setGpsSwitchListener(PermissionResultCallback listener) {
        this.gpsSwitchListener = listener;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A null context or intent, or any action other than providers-changed, returns at once,
        // so registering this receiver for extra actions has no effect for them.
        if (context == null || intent == null || !Preconditions.equalsNullable(
                "android.location.PROVIDERS_CHANGED", intent.getAction())) {
            return;
        }

        boolean gpsSwitchStatus = AppUtils.isLocationAvailable(context);
        String status = StringUtils.concat("onReceive: gpsSwitchStatus = ", gpsSwitchStatus);
        Logger2.debug(TAG, status);

        // The field is read once into a local, so the null check and the call use the same
        // reference.
        GpsSwitchListener listener = this.gpsSwitchListener;
        if (listener != null) {
            ((PermissionResultCallback) listener).onPermissionResult(gpsSwitchStatus);
        }
    }
}
