/*
 * Adds the vendor id from shared preferences, a fixed country code and an opensource field to a
 * caller's event map. It then sends the map at once as an operation event named by its action
 * entry.
 */
package com.huawei.android.totemweather.aarnoad.analytics;

import com.huawei.android.totemweather.aarnoad.security.NoProguard;
import com.huawei.android.totemweather.aarnoad.utils.ContextHelper;
import com.huawei.android.totemweather.aarnoad.utils.sp.SpUtils;

import java.util.LinkedHashMap;

@NoProguard
public class ClickPathUtils {
    private static final String TAG = "ClickPathUtils";
    /**
     * Created lazily without locking; the object has no fields, so any extra copy behaves the
     * same.
     */
    private static ClickPathUtils instance;

    public static ClickPathUtils getInstance() {
        if (instance == null) {
            instance = new ClickPathUtils();
        }
        return instance;
    }

    private void setReportData(LinkedHashMap<String, String> reportData) {
        if (reportData == null) {
            return;
        }
        // Entries are written into the caller's own map, overwriting any existing keys with these
        // names.
        reportData.put(AnalyticsUtils.VENDOR_ID,
            SpUtils.getString(ContextHelper.getSafeContext(), "sp_vendor_key", "",
                "com.huawei.android.totemweather_preferences"));
        reportData.put(AnalyticsUtils.OPENSOURCE, "");
        reportData.put(AnalyticsUtils.COUNTRY_CODE, AnalyticsUtils.CODE_CN);
    }

    public void clickPath(LinkedHashMap<String, String> reportData) {
        setReportData(reportData);
        // The event key is the map's action value, which is null if the caller set none.
        AnalyticsUtils.getInstance().onEventReportNow(AnalyticsUtils.TYPE_OP, reportData.get("action"), reportData);
    }
}
