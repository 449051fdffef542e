/*
 * Tracks the device's thermal state in two ways: the platform PowerManager thermal API, on API
 * level 30 and above, and a vendor thermal callback reached through the "IAwareSdkService" binder.
 * onCreate registers both, and onDestroy tears them down, so the two calls are meant to be paired
 * around the owner's lifetime. Headroom reads are throttled and cached, and isAPISupported uses a
 * nonzero headroom to decide whether the platform listener is added. checkAwareSdkService polls
 * for the binder on a handler, re-posting itself with a growing retry count until the service
 * appears or the limit is reached.
 */
package com.dorbebex.mage;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;

import com.hihonor.android.iaware.IAwareSdkEx;
import com.hihonor.android.os.ServiceManagerEx;
import com.hihonor.android.totemweather.CompatHelper;
import com.hihonor.android.util.NoExtAPIException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicLong;

public class MAGEADPFManager {
    private static final String TAG = "MAGEADPFManager";
    /**
     * System service used both for headroom reads and for adding and removing the thermal status
     * listener.
     */
    PowerManager powerManager;
    Context applicationContext;
    Handler uiHandler;
    /**
     * Built only on API level 30 and above, so it stays null on older devices; onCreate and
     * onDestroy apply the same version check before using it.
     */
    PowerManager.OnThermalStatusChangedListener listener;
    ThermalCallbackBinder thermalCallback;

    public interface OnThermalLevelChangeListener {
        void onThermalLevelChanged(VFXThermalLevel level);
    }

    public enum VFXThermalLevel {
        NoImpact, LightImpact, SignificantImpact
    }


    OnThermalLevelChangeListener onThermalLevelChangeListener = null;

    public void setThermalLevelChangeListener(OnThermalLevelChangeListener listener) {
        onThermalLevelChangeListener = listener;
    }


    /**
     * Resource id passed to IAwareSdkEx.registerCallback, both when registering and when passing a
     * null callback in onDestroy.
     */
    int awareResId = 3034;
    int currentTemperatureLevel = 0;
    private static final int THERMAL_EXCEED_LEVEL = 4;
    /**
     * Guards against adding the platform listener twice when onCreate runs again, and makes
     * onDestroy remove it only if it was added.
     */
    boolean listenerAdded = false;
    /**
     * Elapsed-realtime milliseconds of the last headroom read; it starts at 0, so the first call
     * always reads from the system.
     */
    private final AtomicLong mLastHeadroomUpdate = new AtomicLong(0);
    private float lastHeadroomValue = 0f;
    private static final int MINIMUM_HEADROOM_TIME_MILLIS = 500;

    private static final int MSG_CHECK_SDK_SERVICE = 101;
    private static final int RETRY_TIMES = 3;
    private static final int RETRY_INTERVAL = 5000;

    private static final int MSG_THERMAL_EXCEED = 102;

    public MAGEADPFManager(Context context) {
        // The application context is kept rather than the passed context, so the manager does not
        // hold a reference to a shorter-lived context.
        this.applicationContext = context.getApplicationContext();
        uiHandler = new Handler(applicationContext.getMainLooper());
        powerManager = (PowerManager) applicationContext.getSystemService(Context.POWER_SERVICE);
        if (Build.VERSION.SDK_INT >= 30) {
            listener = new ThermalStatusListener(this);
        }
    }

    final AwareMessageHandler awareCheckHandler = new AwareMessageHandler(this);

    /**
     * A call that finds the binder registers the callback at once; otherwise it schedules another
     * check with retry + 1 after RETRY_INTERVAL ms. For example, a call with retry 3 that still
     * finds nothing posts retry 4, and that call logs the limit and stops.
     */
    final void checkAwareSdkService(int retry) {
        if (applicationContext == null) {
            return;
        }

        if (retry > RETRY_TIMES) {
            Log.e(TAG, "failed to get IAwareSdkService. Out of count " + RETRY_TIMES);
            return;
        }

        Log.e(TAG, "checkSdkService retry time: " + retry);

        if (getSdkService() != null) {
            Log.e(TAG, "IAwareSdkService on");
            registerAwareThermalCallback(applicationContext);
        } else {
            // The next retry count travels in the message's arg1 field.
            Message message = awareCheckHandler.obtainMessage(MSG_CHECK_SDK_SERVICE, retry + 1, 0);
            awareCheckHandler.sendMessageDelayed(message, RETRY_INTERVAL);
        }
    }

    // Looks up the iAware service through the hidden android.os.ServiceManager via reflection.
    private IBinder getSdkService() {
        String errorInfo = "Initialize sdkService operation inaccessible!";
        try {
            // Class.forName and getMethod throw checked exceptions, and each catch below only
            // swaps the logged message; every failure path returns null.
            Object instance = new Object();
            final Class<?> clz = Class.forName("android.os.ServiceManager");
            final Class[] parameterTypes = new Class[]{String.class};
            Method method = clz.getMethod("getService", parameterTypes);
            Object invoke = method.invoke(instance, "IAwareSdkService");
            if (invoke instanceof IBinder) {
                return (IBinder) invoke;
            } else {
                Log.e(TAG, "failed to get IAwareSdkService.");
                return null;
            }
        } catch (ClassNotFoundException e) {
            errorInfo = "Initialize sdkService class name invalid!";
        } catch (NoSuchMethodException e) {
            errorInfo = "Initialize sdkService method name invalid!";
        } catch (InvocationTargetException e) {
            errorInfo = "Initialize sdkService target invalid!";
        } catch (IllegalAccessException e) {
        }
        Log.e(TAG, errorInfo);
        return null;
    }

    /**
     * Returns the cached value for calls made within 500 ms of the last read. For example, after a
     * read at 10,000 ms, a call at 10,300 ms reuses it, while a call at 10,600 ms reads again.
     * Below API 30 it returns 0.
     */
    public float getThermalHeadroom() {
        if (Build.VERSION.SDK_INT >= 30) {
            long lastUpdate = mLastHeadroomUpdate.get();
            long diff = SystemClock.elapsedRealtime() - lastUpdate;
            if ((diff < MINIMUM_HEADROOM_TIME_MILLIS)) {
                return lastHeadroomValue;
            }
            float result = CompatHelper.thermalHeadroom(powerManager);
            mLastHeadroomUpdate.set(SystemClock.elapsedRealtime());
            // The raw result is cached before the NaN check; only the value returned from this
            // path is mapped from NaN to 0.
            lastHeadroomValue = result;
            return Float.isNaN(result) ? 0f : result;
        }
        return 0f;
    }

    public boolean isAPISupported() {
        if (Build.VERSION.SDK_INT >= 30) {
            final float thermalHeadroom = getThermalHeadroom();
            // A headroom of 0 is treated as unsupported, which also covers the NaN-to-0 mapping in
            // getThermalHeadroom.
            if (thermalHeadroom == 0f || Float.isNaN(thermalHeadroom)) {
                Log.w(TAG, "ThermalStatus isAPISupported Not Supported !!!");
                return false;
            } else {
                Log.d(TAG, "isAPISupported ThermalHeadroom:" + thermalHeadroom);
                return true;
            }
        }
        return false;
    }

    public void onCreate() {
        // Checking listenerAdded first means isAPISupported, and the headroom read inside it, is
        // skipped once the listener is in place.
        if (!listenerAdded && isAPISupported() && Build.VERSION.SDK_INT >= 30) {
            powerManager.addThermalStatusListener(listener);
            listenerAdded = true;
        }

        // Registration of the vendor callback is attempted only while no callback object exists;
        // onDestroy clears it so a later onCreate can register again.
        if (thermalCallback == null) {
            registerAwareThermalCallback(applicationContext);
        }
    }

    public void onDestroy() {
        if (listenerAdded && Build.VERSION.SDK_INT >= 30) {
            powerManager.removeThermalStatusListener(listener);
            listenerAdded = false;
            // After this, listener is null until a new manager is constructed.
            listener = null;
        }

        if (thermalCallback != null) {
            if (ServiceManagerEx.getService("IAwareSdkService") != null) {
                Log.i(TAG, "[iAware] unregister iaware callback");
                String str2 = null;
                try {
                    // Passes null in place of the callback, under the same resource id and package
                    // name; the log above marks this as the unregister step.
                    IAwareSdkEx.registerCallback(awareResId, applicationContext.getPackageName(), null);
                } catch (NoExtAPIException e) {
                    str2 = "registerCallback iaware NoExtAPIException.";
                } catch (NoSuchMethodError e) {
                    str2 = "registerCallback iaware NoSuchMethodError.";
                }
                if (str2 != null) {
                    Log.i(TAG, str2);
                }
            }
            // Cleared even when the service is absent or the call failed, so the next onCreate
            // starts fresh.
            thermalCallback = null;
        }
    }

    public void registerAwareThermalCallback(Context context) {
        if (ServiceManagerEx.getService("IAwareSdkService") != null) {
            Log.i(TAG, "[iAware] register iaware callback");
            // An existing callback object is reused across calls, and its binder is fetched and
            // linked only once.
            if (thermalCallback == null) {
                thermalCallback = new ThermalCallbackBinder(this);
            }

            if (thermalCallback.binder == null) {
                try {
                    thermalCallback.binder = ServiceManagerEx.getService("IAwareSdkService");
                    if (thermalCallback.binder != null) {
                        // Registers thermalCallback as a death recipient of the service binder.
                        thermalCallback.binder.linkToDeath(thermalCallback, 0);
                    } else {
                        Log.d(TAG, "failed to get IAwareSdkService.");
                    }
                } catch (RemoteException e) {
                    Log.d(TAG, "RemoteException");
                }
            }
            // Starts with the NoSuchMethodError text, so that catch needs no assignment. A
            // successful registration returns before the log.
            String str2 = "registerCallback iaware NoSuchMethodError.";
            try {
                IAwareSdkEx.registerCallback(awareResId, context.getPackageName(), thermalCallback);
                return;
            } catch (NoExtAPIException e) {
                str2 = "registerCallback iaware NoExtAPIException.";
            } catch (NoSuchMethodError e) {
            }
            Log.i(TAG, str2);
        }
    }


}
