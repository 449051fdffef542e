// Stand-in for com.hihonor.dlinstall.DownloadInstallClient of the app-market download/install service, which no package registry serves; starts nothing.
package com.hihonor.dlinstall;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.hihonor.dlinstall.state.DIState;

import java.util.ArrayList;
import java.util.List;

/**
 * Client of the app market's download and install service. The stand-in has no market: every app it is
 * asked about is not installed, and detail pages and downloads start nothing.
 */
public final class DownloadInstallClient {
    private static final String TAG = "DownloadInstallClient";

    private static DownloadInstallV2Listener listener;

    private DownloadInstallClient() {
    }

    /** One state per package: not installed. */
    public static List<DIState> getStatuses(Context context, List<String> packageNames) {
        List<DIState> states = new ArrayList<>();
        for (String packageName : packageNames) {
            states.add(new DIState(packageName, DIState.NOT_INSTALLED));
        }
        return states;
    }

    public static DownloadInstallTask.Builder newTaskBuilder(Context context, String packageName) {
        return new DownloadInstallTask.Builder(packageName);
    }

    /** There is no market app to open; nothing starts. */
    public static void openDetailPage(Activity activity, DownloadInstallTask task, int requestCode) {
        Log.i(TAG, "no app market: detail page of " + (task != null ? task.getPackageName() : null) + " not opened");
    }

    /** There is no market app to open; nothing starts. */
    public static void openDispatchDetailPage(Activity activity, DownloadInstallTask task) {
        Log.i(TAG, "no app market: dispatch page of " + (task != null ? task.getPackageName() : null) + " not opened");
    }

    public static synchronized void registerListener(DownloadInstallV2Listener downloadListener) {
        listener = downloadListener;
    }

    /** The listener registered last, or null. */
    public static synchronized DownloadInstallV2Listener getListener() {
        return listener;
    }
}
