/*
 * Connects one of three activity-side clients to a remote service, chosen by the service type
 * given at construction. On connect, the binder goes through ExtScreenNotSupportStub.asInterface
 * into a static slot. Types 0 and 1 fill two separate slots on WeatherBackgroundActivity, and any
 * other type fills the shared config slot on WeatherWebViewActivity. Each branch then sends the
 * same request bundle with the owning activity's listener, and a disconnect sets the matching slot
 * back to null. Binding-died and null-binding events fall through to the interface defaults in
 * every branch.
 */
package com.hihonor.android.totemweather;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

final class WeatherServiceConnection implements ServiceConnection {
    /**
     * Selects both the static slot that is filled or cleared and the class the stored activity is
     * cast to, so it must match that activity: 0 and 1 need a WeatherBackgroundActivity, and other
     * values need a WeatherWebViewActivity.
     */
    public final int serviceType;
    final Activity activity;

    public WeatherServiceConnection(Activity activity, int serviceType) {
        this.serviceType = serviceType;
        this.activity = activity;
    }

    @Override
    public final void onBindingDied(ComponentName componentName) {
        // All three branches make the same default call, so the type does not change behaviour
        // here.
        switch (serviceType) {
            case 0:
                ServiceConnection.super.onBindingDied(componentName);
                return;
            case 1:
                ServiceConnection.super.onBindingDied(componentName);
                return;
            default:
                ServiceConnection.super.onBindingDied(componentName);
                return;
        }
    }

    @Override
    public final void onNullBinding(ComponentName componentName) {
        switch (serviceType) {
            case 0:
                ServiceConnection.super.onNullBinding(componentName);
                return;
            case 1:
                ServiceConnection.super.onNullBinding(componentName);
                return;
            default:
                ServiceConnection.super.onNullBinding(componentName);
                return;
        }
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        int i = serviceType;
        Activity activity = this.activity;
        switch (i) {
            case 0:
                // The slot is read back after being set, so a null from asInterface ends the
                // method without sending anything.
                WeatherBackgroundActivity.setAppNotSupportService(ExtScreenNotSupportStub.asInterface(iBinder));
                if (WeatherBackgroundActivity.getAppNotSupportService() != null) {
                    try {
                        Bundle bundle = new Bundle();
                        // Request options are a 4000 value under timeOut, a button requested, and
                        // a null assist text; the same three keys go out in every branch.
                        bundle.putLong("timeOut", 4000);
                        bundle.putBoolean("isNeedButton", true);
                        bundle.putString("newAssistText", null);
                        // The listener comes from the activity cast to WeatherBackgroundActivity,
                        // so any other activity class throws ClassCastException before dispatch.
                        WeatherBackgroundActivity.getAppNotSupportService().dispatchResult(bundle, ((WeatherBackgroundActivity) activity).mAppNotSupportListener);
                        return;
                    } catch (RemoteException exception) {
                        Logger2.c("WeatherBackgroundActivity", "RemoteException: " + exception);
                        return;
                    }
                } else {
                    return;
                }
            case 1:
                // Same flow as type 0, but through the not-finish slot and the not-finish
                // listener.
                WeatherBackgroundActivity.setAppNotSupportNotFinishService(ExtScreenNotSupportStub.asInterface(iBinder));
                if (WeatherBackgroundActivity.getAppNotSupportNotFinishService() != null) {
                    try {
                        Bundle bundle2 = new Bundle();
                        bundle2.putLong("timeOut", 4000);
                        bundle2.putBoolean("isNeedButton", true);
                        bundle2.putString("newAssistText", null);
                        WeatherBackgroundActivity.getAppNotSupportNotFinishService().dispatchResult(bundle2, ((WeatherBackgroundActivity) activity).mAppNotSupportNotFinishListener);
                        return;
                    } catch (RemoteException exception2) {
                        Logger2.c("WeatherBackgroundActivity", "RemoteException: " + exception2);
                        return;
                    }
                } else {
                    return;
                }
            default:
                // Any type other than 0 or 1 uses the web-view activity's slot and its
                // serviceCallback.
                WeatherWebViewActivity.setSharedConfig(ExtScreenNotSupportStub.asInterface(iBinder));
                if (WeatherWebViewActivity.getSharedConfig() != null) {
                    try {
                        Bundle bundle3 = new Bundle();
                        bundle3.putLong("timeOut", 4000);
                        bundle3.putBoolean("isNeedButton", true);
                        bundle3.putString("newAssistText", null);
                        WeatherWebViewActivity.getSharedConfig().dispatchResult(bundle3, ((WeatherWebViewActivity) activity).serviceCallback);
                        return;
                    } catch (RemoteException exception3) {
                        Logger2.c("WeatherWebViewActivity", "RemoteException: " + exception3);
                        return;
                    }
                } else {
                    return;
                }
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        // Only the slot for this connection's type is cleared; the other two static slots keep
        // their values.
        switch (serviceType) {
            case 0:
                WeatherBackgroundActivity.setAppNotSupportService(null);
                return;
            case 1:
                WeatherBackgroundActivity.setAppNotSupportNotFinishService(null);
                return;
            default:
                WeatherWebViewActivity.setSharedConfig(null);
                return;
        }
    }
}
