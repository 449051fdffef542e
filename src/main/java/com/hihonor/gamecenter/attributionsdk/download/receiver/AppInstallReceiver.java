/*
 * Listens for package broadcasts and calls notifyGcRemove on BaseHnInfoDaoImpl when the package
 * named by the game-center string below is fully uninstalled. Other actions and packages are only
 * logged or ignored. Any exception while reading the intent is caught and logged.
 */
package com.hihonor.gamecenter.attributionsdk.download.receiver;

import com.hihonor.android.totemweather.LogUtils;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.hihonor.android.totemweather.BaseHnInfoDaoImpl;
import com.hihonor.android.totemweather.ErrorLog;

public class AppInstallReceiver extends BroadcastReceiver {

    private static final String TAG = "AppInstallReceiver";
    
    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            final String action = intent.getAction();
            final String packageName = intent.getDataString();
            // getDataString yields null for an intent without data, and that case returns here
            // before the prefix is cut.
            if (packageName == null || TextUtils.isEmpty(packageName) || action == null) {
                return;
            }
            // 去掉 "package:" 前缀
            String rawData = packageName.substring(8);
            if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                ErrorLog.logInfoFormat(TAG, "remove -> " + rawData);
                // EXTRA_REPLACING is true when the removal is part of an update, so only a real
                // uninstall triggers the notification. A missing extra counts as false.
                if ("com.hihonor.gamecenter".equals(rawData)
                        && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                    BaseHnInfoDaoImpl.getInstance().notifyGcRemove();
                }
            }
        } catch (Exception e) {
            ErrorLog.logErrorFormat(TAG, LogUtils.appendMessage(e, new StringBuilder("Failed to read the intent: ")));
        }
    }

}
