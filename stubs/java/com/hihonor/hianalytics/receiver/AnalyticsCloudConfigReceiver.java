// Stand-in for the analytics SDK's cloud config receiver (com.hihonor.hianalytics.receiver.AnalyticsCloudConfigReceiver); a is the name the files call.
package com.hihonor.hianalytics.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

/**
 * Takes analytics config broadcasts and keeps their extras in the app's preferences.
 */
public class AnalyticsCloudConfigReceiver extends BroadcastReceiver {
    private static final String PREFS = "hianalytics_cloud_config";

    @Override
    public void onReceive(Context context, Intent intent) {
        a(context, intent);
    }

    /**
     * Stores the intent's extras as strings, one preference each.
     */
    public static void a(Context context, Intent intent) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (context == null || extras == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
        Log.i("HiAnalytics", "cloud config kept: " + extras.keySet());
    }
}
