// Stand-in for the analytics SDK's instance (com.hihonor.hianalytics.process.HiAnalyticsInstance): keeps events on the device, sends nothing.
package com.hihonor.hianalytics.process;

import android.content.Context;
import android.util.Log;

import com.hihonor.hianalytics.core.EventKeeper;

import java.util.LinkedHashMap;

/**
 * Analytics of one tag; type 0 is the operation channel, 1 the maintenance channel.
 */
public final class HiAnalyticsInstance {
    private final EventKeeper keeper;

    private String appBrandId;

    private String appId;

    private HiAnalyticsInstance(String tag) {
        this.keeper = new EventKeeper(tag);
    }

    public void onEvent(int type, String eventId, LinkedHashMap<String, String> params) {
        LinkedHashMap<String, String> all = new LinkedHashMap<>();
        if (appBrandId != null) {
            all.put("appBrandId", appBrandId);
        }
        if (appId != null) {
            all.put("appId", appId);
        }
        if (params != null) {
            all.putAll(params);
        }
        keeper.onEvent(type, eventId, all);
    }

    /**
     * The older form: one event whose whole content is the given value, on the operation channel.
     */
    public void onEvent(Context context, String eventId, String value) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("value", value);
        onEvent(0, eventId, params);
    }

    public void onReport(int type) {
        keeper.onReport(type);
    }

    public void setAppBrandId(String appBrandId) {
        this.appBrandId = appBrandId;
    }

    public void setAppid(String appId) {
        this.appId = appId;
    }

    /**
     * Builds an instance with its channels' settings.
     */
    public static final class Builder {
        private final Context context;

        private HiAnalyticsConfig operConf;

        private HiAnalyticsConfig maintConf;

        private String appId;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOperConf(HiAnalyticsConfig conf) {
            this.operConf = conf;
            return this;
        }

        public Builder setMaintConf(HiAnalyticsConfig conf) {
            this.maintConf = conf;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public HiAnalyticsInstance create(String tag) {
            Log.i("HiAnalytics", "instance " + tag + " for " + (appId != null ? appId
                    : context == null ? "?" : context.getPackageName()) + ": oper " + operConf + ", maint " + maintConf);
            return new HiAnalyticsInstance(tag);
        }
    }
}
