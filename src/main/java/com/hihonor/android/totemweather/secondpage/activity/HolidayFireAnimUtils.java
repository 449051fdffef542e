/*
 * ServiceConnection for SecondPageActivity's external-screen not-supported service. On connect, it
 * wraps the binder with ExtScreenNotSupportStub.asInterface, stores the result on the activity and
 * dispatches a request bundle together with the activity's back callback. On disconnect, it clears
 * the stored holder. Binding-died and null-binding events only check the name and then defer to
 * the interface defaults.
 */
package com.hihonor.android.totemweather.secondpage.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.ExtScreenNotSupportStub;
import com.hihonor.android.totemweather.RemoteCallbackService;

public final class HolidayFireAnimUtils implements ServiceConnection {
    final SecondPageActivity activity;

    HolidayFireAnimUtils(SecondPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBindingDied(ComponentName componentName) {
        Preconditions.checkParameterNotNull(componentName, "name");
        ServiceConnection.super.onBindingDied(componentName);
    }

    @Override
    public final void onNullBinding(ComponentName componentName) {
        Preconditions.checkParameterNotNull(componentName, "name");
        ServiceConnection.super.onNullBinding(componentName);
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        Preconditions.checkParameterNotNull(componentName, "name");
        Preconditions.checkParameterNotNull(iBinder, "service");
        SecondPageActivity activity = this.activity;
        // The wrapped interface is stored on the activity first, and the request below is sent
        // only when that stored value is non-null.
        activity.setStateHolder(ExtScreenNotSupportStub.asInterface(iBinder));
        if (activity.getStateHolder() != null) {
            try {
                Bundle bundle = new Bundle();
                // Request options: a timeOut of 4000, a button requested, and a null assist text.
                bundle.putLong("timeOut", 4000L);
                bundle.putBoolean("isNeedButton", true);
                bundle.putString("newAssistText", null);
                RemoteCallbackService stateHolder = activity.getStateHolder();
                if (stateHolder != null) {
                    // The back callback comes from SecondPageActivity.getBackCallback. Any
                    // failure, including a RemoteException, is logged and swallowed, so this
                    // connection callback never throws.
                    stateHolder.dispatchResult(bundle, SecondPageActivity.getBackCallback(activity));
                }
            } catch (Throwable e) {
                Logger2.error("SecondPageActivity", "RemoteException: " + e);
            }
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        Preconditions.checkParameterNotNull(componentName, "name");
        // Clearing the holder means later reads on the activity see no connected service. Nothing
        // is rebound from here.
        activity.setStateHolder(null);
    }
}
