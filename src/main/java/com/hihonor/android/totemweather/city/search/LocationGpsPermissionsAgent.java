/*
 * Watches the system location-provider broadcast and relays location-permission results for an
 * activity. registerReceivers stores the activity and registers a receiver for
 * LocationManager.PROVIDERS_CHANGED_ACTION, wired to a PermissionResultCallback built around this
 * agent. onDestroy, reached while the agent observes a lifecycle, undoes both and detaches the
 * agent. onPermissionsResult turns the activity's grant results into one true or false for the
 * LocationPermissionCallback.
 */
package com.hihonor.android.totemweather.city.search;

import com.hihonor.android.totemweather.LogUtils;
import android.app.Activity;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.hihonor.android.totemweather.CommonHelper;
import com.hihonor.android.totemweather.GpsSwitchListener;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.PermissionResultCallback;
import com.hihonor.android.totemweather.StringBuildLog;
import com.hihonor.android.totemweather.Preconditions;

import java.util.Arrays;

/**
 * GpsPermissionsAgent: 监听GPS开关变化并回调定位权限结果
 */
public final class LocationGpsPermissionsAgent implements DefaultLifecycleObserver {
    /**
     * The same receiver object is registered in registerReceivers and unregistered in onDestroy.
     */
    private final GpsSwitchReceiver receiver = new GpsSwitchReceiver();

    private GpsSwitchListener callback;

    private LocationPermissionCallback listener;

    private Activity activity;

    static final String TAG = "LocationGpsPermissionsAgent";

    public void setCallback(PermissionResultCallback onGpsStatusChanged) {
        this.callback = onGpsStatusChanged;
    }

    public void setListener(LocationPermissionCallback listener) {
        this.listener = listener;
    }

    /**
     * Returns null if setCallback was never called.
     */
    public static GpsSwitchListener getCallback(LocationGpsPermissionsAgent agent) {
        return agent.callback;
    }

    /**
     * 注册receiver
     *
     * @param activity activity
     */
    public void registerReceivers(Activity activity) {
        // The activity is kept so onDestroy unregisters on the same one; until this runs it is
        // null and onDestroy skips unregistering.
        this.activity = activity;
        PermissionResultCallback gpsSwitchListener = new PermissionResultCallback(this, 0);
        receiver.setGpsSwitchListener(gpsSwitchListener);
        // A failed registration is logged, not thrown, so the activity carries on without
        // provider-change updates.
        try {
            activity.registerReceiver(receiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
        } catch (Throwable t) {
            LogUtils.logInfoConcat("registerReceivers error : ", t.getMessage(), TAG);
        }
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        Preconditions.checkNotNullParameter(owner, "owner");
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        Preconditions.checkNotNullParameter(owner, "owner");
        DefaultLifecycleObserver.super.onDestroy(owner);
        owner.getLifecycle().removeObserver(this);
        if (activity != null) {
            try {
                activity.unregisterReceiver(receiver);
            } catch (Throwable t) {
                LogUtils.logInfoConcat("unregisterReceivers error : ", t.getMessage(), TAG);
            }
        }
        // Clearing the listener and the activity drops the agent's references once the owner is
        // destroyed.
        receiver.setGpsSwitchListener(null);
        this.activity = null;
    }

    /**
     * onPermissionsResult
     *
     * @param requestCode  requestCode
     * @param grantResults grantResults
     */
    public void onPermissionsResult(int requestCode, int[] grantResults) {
        // Only request code 107 is handled; other codes are logged and the listener is not called.
        if (requestCode != 107) {
            CommonHelper.logDebugWithInt("Ignoring requestCode: ", requestCode, TAG);
            return;
        }
        // Arrays.toString returns "null" for a null array, so logging before the null check does
        // not fail.
        final String results = Arrays.toString(grantResults);
        Preconditions.checkNotNullExpressionValue(results, "toString(...)");
        Logger2.d(TAG, "onRequestPermissionsResult, requestCode = " + requestCode + ", grantResults = "
            + results);
        // A null or empty result array is reported as denied.
        if (grantResults == null || grantResults.length == 0) {
            Logger2.e(TAG, "No permissions granted or grantResults is empty");
            if (listener != null) {
                listener.onLocationPermissionResult(false);
            }
            return;
        }
        // Only the first result is checked. A denial there is reported as denied.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Logger2.d(TAG, "Permission granted, showCurrentCity");
            if (listener != null) {
                listener.onLocationPermissionResult(true);
            }
        } else if (listener != null) {
            listener.onLocationPermissionResult(false);
        }
    }
}
