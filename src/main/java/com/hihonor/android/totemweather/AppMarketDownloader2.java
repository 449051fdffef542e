/*
 * Builds app-market download tasks for a package and listens for package-removal broadcasts. Both
 * task builders attach an AdAppReport carrying the channel info and extra JSON, and both require
 * Wi-Fi and a dialog tip. launchDetailPage uses detail and download type 2 and opens the detail
 * page at once. createDownloadTask uses type 3 and returns the task to the caller.
 * registerReceiver stores the context that isRegistered checks.
 */
package com.hihonor.android.totemweather;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.hihonor.dlinstall.DownloadInstallClient;
import com.hihonor.dlinstall.DownloadInstallTask;
import com.hihonor.dlinstall.ability.syncapp.AdAppReport;
import com.hihonor.gamecenter.attributionsdk.download.receiver.AppInstallReceiver;

public final class AppMarketDownloader2 {
    private Context context;
    private AppInstallReceiver receiver;

    public static void launchDetailPage(Activity activity, Context context, String str, String str2, String str3) {
        ErrorLog.logInfoFormat("AppMarketDownloadImpl", "jump");
        DownloadInstallTask downloadInstallTask = null;
        // An empty or null package name produces no task, so the detail page is not opened at all.
        if(TextUtils.isEmpty(str)){
            downloadInstallTask = null;
        } else {
            AdAppReport adAppReport = new AdAppReport();
            adAppReport.setChannelInfo(str2);
            adAppReport.setExtraJson(str3);
            downloadInstallTask = DownloadInstallClient.newTaskBuilder(context, str).setWifiRequired(true).setUseDialogTip(true).setAdAppReport(adAppReport).setDetailType(2).setDownloadType(2).build();
        }
        if (downloadInstallTask != null) {
            DownloadInstallClient.openDetailPage(activity, downloadInstallTask, 0);
        }
    }

    /**
     * The receiver is created and registered only once per instance, guarded by the null check. A
     * repeated call still overwrites the stored context and calls initialize on the pool again.
     */
    public final void registerReceiver(Context context) {
        this.context = context;
        ErrorLog.logInfoFormat("AppMarketDownloadImpl", "registerReceiver");
        if (this.receiver == null) {
            this.receiver = new AppInstallReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
            intentFilter.addDataScheme("package");
            // The filter matches PACKAGE_REMOVED broadcasts whose data uses the "package" scheme,
            // which is the form that broadcast carries.
            context.registerReceiver(this.receiver, intentFilter);
        }
        PoolHolder.getPool().initialize();
    }

    public static DownloadInstallTask createDownloadTask(Context context, String pkgName, String channel, String json) {
        // Returns null for a null or empty package name, so callers must check the result before
        // using the task.
        if (TextUtils.isEmpty(pkgName)) {
            return null;
        }
        AdAppReport adAppReport = new AdAppReport();
        adAppReport.setChannelInfo(channel);
        adAppReport.setExtraJson(json);
        DownloadInstallTask task = DownloadInstallClient.newTaskBuilder(context, pkgName)
                .setWifiRequired(true)
                .setUseDialogTip(true)
                .setAdAppReport(adAppReport)
                .setDetailType(3)
                .setDownloadType(3)
                .build();
        return task;
    }

    /**
     * Becomes true after registerReceiver has run with a non-null context; nothing in this class
     * clears the context again.
     */
    public final boolean isRegistered() {
        return this.context != null;
    }
}
