// Stand-in for the HTTP DNS SDK's DNS server cache (com.hihonor.hm.httpdns.honor.request.cache.ServerCache): kept in the app's SharedPreferences.
package com.hihonor.hm.httpdns.honor.request.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.hihonor.hm.httpdns.honor.request.model.DnsServerInfo;
import com.hihonor.hm.httpdns.utils.DnsLog;

import org.json.JSONException;

/**
 * The chosen DNS server per token, with the time it was saved, in the app's preferences.
 */
public final class ServerCache {
    private static final String TAG = "ServerCache";

    private static final String PREFS = "httpdns_server_cache";

    private static final String TIME_SUFFIX = "_time";

    private ServerCache() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void saveDnsServer(Context context, String token, DnsServerInfo info) {
        try {
            prefs(context).edit().putString(token, info.toJsonStr())
                    .putLong(token + TIME_SUFFIX, System.currentTimeMillis()).apply();
        } catch (JSONException e) {
            DnsLog.w(TAG, "saveDnsServer: " + e.getMessage(), e);
        }
    }

    /**
     * The saved server of token, or null when none is saved or it cannot be read.
     */
    public static DnsServerInfo getDnsServer(Context context, String token) {
        String json = prefs(context).getString(token, null);
        if (json == null) {
            return null;
        }
        try {
            return DnsServerInfo.fromJsonStr(json);
        } catch (JSONException e) {
            DnsLog.w(TAG, "getDnsServer: " + e.getMessage(), e);
            return null;
        }
    }

    /**
     * True when the server of token was saved more than durationMillis ago, or never.
     */
    public static boolean isCacheExpired(Context context, String token, long durationMillis) {
        long saved = prefs(context).getLong(token + TIME_SUFFIX, 0L);
        return System.currentTimeMillis() - saved > durationMillis;
    }
}
