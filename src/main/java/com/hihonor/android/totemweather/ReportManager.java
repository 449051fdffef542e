/*
 * Process-wide singleton that gathers report parameters into one ConcurrentHashMap. addReportInfo
 * merges version or retry metrics from a TaggedValue2, chosen by its type. collectDeviceInfo adds
 * battery, brightness, model, signal and network readings. Both write into the same map that
 * getParams returns, so values build up across calls and a later put replaces an earlier one under
 * the same key.
 */
package com.hihonor.android.totemweather;

import android.content.ContentResolver;
import android.content.Context;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class ReportManager {
    private static volatile ReportManager instance;
    private ConcurrentHashMap params = new ConcurrentHashMap();

    /**
     * Double-checked locking on a volatile field creates at most one instance, and other threads
     * see it fully constructed.
     */
    public static ReportManager getInstance() {
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    instance = new ReportManager();
                }
            }
        }
        return instance;
    }

    public final void addReportInfo(TaggedValue2 ref) {
        // The argument is still strongly held here, so get returns it unchanged and the null
        // branch is taken only for a null argument.
        MarkerInterface metricsInfo = (MarkerInterface) new WeakReference(ref).get();
        if (metricsInfo != null) {
            TaggedValue2 taggedValue = (TaggedValue2) metricsInfo;
            int i = taggedValue.type;
            Object obj = taggedValue.payload;
            HashMap hashMap;
            // Types 0, 1 and 2 add one fixed version entry after a getClass call, which throws on
            // a null payload. Any other type takes retry metrics from a RetryInterceptor payload.
            // The payload class must match the type or the cast fails.
            switch (i) {
                case 0:
                    ((ApiClientHolder) obj).getClass();
                    hashMap = new HashMap();
                    hashMap.put("lite_version", "1.9.0");
                    break;
                case 1:
                    ((BrotliCompressionStrategy) obj).getClass();
                    hashMap = new HashMap();
                    hashMap.put("brotli_strategy_version", "1.9.0");
                    break;
                case 2:
                    ((HttpDnsInterceptor) obj).getClass();
                    hashMap = new HashMap();
                    hashMap.put("dns_strategy_version", "1.9.3");
                    break;
                default:
                    hashMap = RetryInterceptor.buildRetryMetrics((RetryInterceptor) obj);
                    break;
            }
            params.putAll(hashMap);
            return;
        }
        NetworkLog.trace("ReportManager", "IReportInfo object was garbage collected before use");
    }

    public final ConcurrentHashMap collectDeviceInfo(Context context) {
        // Both this and the telephony lookup go through the application context. Each call
        // overwrites the previous readings under the same keys.
        params.put("battery_level", ((BatteryManager) context.getApplicationContext().getSystemService("batterymanager")).getIntProperty(4));
        ConcurrentHashMap concurrentHashMap = params;
        ContentResolver contentResolver = context.getContentResolver();
        // Falls back to 125 when the setting is absent.
        concurrentHashMap.put("screen_brightness", Settings.System.getInt(contentResolver, "screen_brightness", 125));
        params.put("model", Build.MODEL);
        SignalStrength signalStrength = ((TelephonyManager) context.getApplicationContext().getSystemService("phone")).getSignalStrength();
        // Stores 0 when TelephonyManager returns no signal reading.
        params.put("signal_strength", signalStrength != null ? signalStrength.getGsmSignalStrength() : 0);
        params.put("network_type", CoroutineContextUtils.getNetworkType(context));
        return this.params;
    }

    public final ConcurrentHashMap getParams() {
        return this.params;
    }
}
