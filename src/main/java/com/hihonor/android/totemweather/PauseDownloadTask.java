/*
 * Defers pausing an app-market download. The constructor captures the downloader, flag, context
 * and two texts, and run() passes them with a third text to AppMarketDownloader.pauseDownload.
 */
package com.hihonor.android.totemweather;

import android.content.Context;

public final class PauseDownloadTask implements Runnable {
    public final AppMarketDownloader downloader;
    public final boolean flag;
    public final Context context;
    public final String firstText;
    public final String secondText;
    public final String extraText;

    public PauseDownloadTask(AppMarketDownloader appMarketDownloader, boolean z, Context context, String str, String str2) {
        this.downloader = appMarketDownloader;
        this.flag = z;
        this.context = context;
        this.firstText = str;
        this.secondText = str2;
        // No constructor takes a third text, so extraText is always null here.
        this.extraText = null;
    }

    @Override
    public final void run() {
        AppMarketDownloader.pauseDownload(this.downloader, this.flag, this.context, this.firstText, this.secondText, this.extraText);
    }
}
