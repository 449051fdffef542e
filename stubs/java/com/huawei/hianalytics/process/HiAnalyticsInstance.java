// Stand-in for the older analytics SDK's instance (com.huawei.hianalytics.process.HiAnalyticsInstance): keeps events on the device, sends nothing.
package com.huawei.hianalytics.process;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Analytics of one tag with its common properties; type 0 is the operation channel. Each event
 * is logged and kept in memory (the latest 500) until a report takes them; nothing is sent.
 */
public final class HiAnalyticsInstance {
    private static final String TAG = "HiAnalytics";

    private static final int MAX_EVENTS = 500;

    private final String tag;

    private final Map<Integer, List<String>> pending = new LinkedHashMap<>();

    private final Map<String, String> commonProps = new LinkedHashMap<>();

    private HiAnalyticsInstance(String tag) {
        this.tag = tag;
    }

    public void onEvent(int type, String eventId, LinkedHashMap<String, String> params) {
        LinkedHashMap<String, String> all = new LinkedHashMap<>(commonProps);
        if (params != null) {
            all.putAll(params);
        }
        String event = eventId + " " + all;
        Log.i(TAG, tag + " type " + type + ": " + event);
        synchronized (pending) {
            List<String> list = pending.get(type);
            if (list == null) {
                list = new ArrayList<>();
                pending.put(type, list);
            }
            if (list.size() == MAX_EVENTS) {
                list.remove(0);
            }
            list.add(event);
        }
    }

    /**
     * Takes the kept events of type; they are logged as reported and dropped.
     */
    public void onReport(int type) {
        List<String> taken;
        synchronized (pending) {
            taken = pending.remove(type);
        }
        Log.i(TAG, tag + " type " + type + ": report of " + (taken == null ? 0 : taken.size())
                + " events kept on the device");
    }

    public void setAccountBrandId(String id) {
        commonProps.put("accountBrandId", id);
    }

    public void setAppBrandId(String id) {
        commonProps.put("appBrandId", id);
    }

    public void setHansetBrandId(String brand) {
        commonProps.put("handsetBrandId", brand);
    }

    public void setHandsetManufacturer(String manufacturer) {
        commonProps.put("handsetManufacturer", manufacturer);
    }

    public void setOAID(int type, String oaid) {
        Log.i(TAG, "OAID " + (oaid == null || oaid.isEmpty() ? "cleared" : "set") + " for type " + type);
    }

    public void setCommonProp(int type, Map<String, String> props) {
        if (props != null) {
            commonProps.putAll(props);
        }
    }

    /**
     * Builds an instance with its channels' settings.
     */
    public static final class Builder {
        private final Context context;

        private HiAnalyticsConfig operConf;

        private HiAnalyticsConfig maintConf;

        private HiAnalyticsConfig diffConf;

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

        public Builder setDiffConf(HiAnalyticsConfig conf) {
            this.diffConf = conf;
            return this;
        }

        public HiAnalyticsInstance create(String tag) {
            Log.i(TAG, "instance " + tag + " for " + (context == null ? "?" : context.getPackageName()) + ": oper "
                    + operConf + ", maint " + maintConf + ", diff " + diffConf);
            return new HiAnalyticsInstance(tag);
        }

        /**
         * Applies the settings set since create to the instance of tag.
         */
        public void refresh(String tag) {
            Log.i(TAG, "instance " + tag + " refreshed: oper " + operConf);
        }
    }
}
