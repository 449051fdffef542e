/*
 * Handles link-error broadcasts by recording an analytics event and, when the throttle allows,
 * starting a weather-provider change on a coroutine. onReceive stores the intent's error code, url
 * and source, submits the event, and launches ProviderChangeTask only for the provider-change
 * action. switchProvider finds the current supplier in the supplier list, records whether a next
 * supplier exists, stamps change_api_time, and asks the listener's WeatherHome to reload weather.
 * setListener must be called before switchProvider for the reload to happen, and release cancels
 * the scope and drops the listener.
 */
package com.hihonor.android.totemweather.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hihonor.android.totemweather.AnalyticsEvent;
import com.hihonor.android.totemweather.ApiInfoCache;
import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.ErrorListener;
import com.hihonor.android.totemweather.EventTracker;
import com.hihonor.android.totemweather.CollectionUtils;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.WeatherHome;
import com.hihonor.android.totemweather.entity.ApiInfo;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

public final class HiBoardLinkErrorReceiver extends BroadcastReceiver {
    /**
     * Built on the default dispatcher in the constructor. release cancels it, which cancels the
     * coroutines launched in it.
     */
    private final CoroutineScope coroutineScope;
    private ErrorListener listener;
    private String mErrorCode;
    private String mUrl;
    private String mFrom;

    public HiBoardLinkErrorReceiver() {
        super();
        // The fields start as empty strings, but onReceive replaces them, with null when the
        // intent or an extra is missing.
        this.mErrorCode = "";
        this.mUrl = "";
        this.mFrom = "";
        this.coroutineScope = BuildersKt.createScope(Dispatchers.getDefault());
    }

    public static final void switchProvider(HiBoardLinkErrorReceiver receiver, Context context) {
        ApiInfo cachedApiInfo = ApiInfoCache.getCachedApiInfo();
        List supplierList = ApiInfoCache.readSupplierList(context);
        boolean isNotEmpty = !((Collection) supplierList).isEmpty();
        EventTracker tracker = EventTracker.INSTANCE;
        if (isNotEmpty) {
            // Linear search for the entry whose api key equals the cached one. currentIndex ends
            // at that position, or at -1 when nothing matches; for example, keys A, B, C with
            // cached key B give 1.
            Iterator iterator = supplierList.iterator();
            int currentIndex = 0;
            while (true) {
                if (!iterator.hasNext()) {
                    currentIndex = -1;
                    break;
                }
                if (Preconditions.equalsNullable(((ApiInfo) iterator.next()).getmApiKey(), cachedApiInfo.getmApiKey())) {
                    break;
                }
                currentIndex++;
            }
            Logger2.error("HiBoardLinkErrorReceiver", "changeApi find currentIndex:" + currentIndex + " listSize: " + supplierList.size());
            ApiInfo nextProvider;
            // A next provider exists only when the cached key is found before the index returned
            // by CollectionUtils.getLastIndex. Otherwise need_switch_supplier is recorded as 0.
            if (currentIndex != -1 && currentIndex < CollectionUtils.getLastIndex(supplierList)) {
                nextProvider = (ApiInfo) supplierList.get(currentIndex + 1);
            } else {
                nextProvider = null;
            }
            if (nextProvider != null) {
                // Only tracking values are written here; this method does not store the chosen
                // provider.
                EventTracker.putValue$default(tracker, "need_switch_supplier", 1, null, 12);
                EventTracker.putValue$default(tracker, "supplier_keys", nextProvider.getmApiKey(), null, 12);
                EventTracker.putValue$default(tracker, "ori_supplier_keys", cachedApiInfo.getVenderId(), null, 12);
                EventTracker.putValue$default(tracker, "after_supplier_keys", nextProvider.getVenderId(), null, 12);
            } else {
                EventTracker.putValue$default(tracker, "need_switch_supplier", 0, null, 12);
            }
        }
        // Written even when the supplier list is empty. onReceive reads this timestamp for its
        // time gate.
        EventTracker.putValue$default(tracker, "change_api_time", System.currentTimeMillis(), null, 12);
        ErrorListener errorListener = receiver.listener;
        if (errorListener != null) {
            // The listener's target must be a WeatherHome, because the cast requires it.
            WeatherHome.requestHomeWeatherInfo((WeatherHome) errorListener.target);
        } else {
            Logger2.error("HiBoardLinkErrorReceiver", "unexpected case : listener is null");
        }
    }

    public static final String getFrom(HiBoardLinkErrorReceiver receiver) {
        return receiver.mFrom;
    }

    public final void setListener(ErrorListener listener) {
        this.listener = listener;
    }

    public final void release() {
        BuildersKt.cancel(this.coroutineScope);
        this.listener = null;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A null intent leaves all three fields null.
        this.mErrorCode = intent != null ? intent.getStringExtra("errorCode") : null;
        this.mUrl = intent != null ? intent.getStringExtra("url") : null;
        this.mFrom = intent != null ? intent.getStringExtra("from") : null;
        EventTracker tracker = EventTracker.INSTANCE;
        // a provider switch is allowed at most once every 30 minutes
        int state;
        // For example, if the last switch was stamped at 10:00, a broadcast at 10:20 gives state 0
        // and one at 10:30 or later gives state 1. A stored 0 means no switch has happened yet and
        // also gives state 1.
        if (EventTracker.getLong$default(tracker, "change_api_time", 0L, 4) == 0L
                || System.currentTimeMillis() - EventTracker.getLong$default(tracker, "change_api_time", 0L, 4) >= 1800000L) {
            state = 1;
        } else {
            state = 0;
        }
        String url = this.mUrl;
        String errorCode = this.mErrorCode;
        // The event is submitted for every broadcast, throttled or not, and its state field
        // records which case applied.
        AnalyticsEvent event = new AnalyticsEvent("800703010003");
        event.putString("url", url);
        event.putString("errorCode", errorCode);
        event.putInt(state, "state");
        event.withDeviceInfo().submitDelayed();
        if(state == 0) {
            return;
        }

        String action = intent != null ? intent.getAction() : null;
        // Besides the time gate, the task runs only for the provider-change action and a non-null
        // context.
        if(context != null && Preconditions.equalsNullable(action, "com.hihonor.android.totemweather.ACTION_WEATHER_PROVIDER_CHANGE")) {
            ProviderChangeTask task = new ProviderChangeTask(this, context, null);
            BuildersKt.launch(this.coroutineScope, null, task, 3);
        }

    }
}
