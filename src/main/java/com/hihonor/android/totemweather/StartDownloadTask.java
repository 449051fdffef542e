/*
 * Captures the arguments for an app market download and passes them unchanged to
 * AppMarketDownloader.startDownload when run, letting the call be handed off as a Runnable.
 */
package com.hihonor.android.totemweather;

import android.content.Context;

public final class StartDownloadTask implements Runnable {
    public final AppMarketDownloader downloader;
    public final Context context;
    public final boolean useCellular;
    public final String packageName;
    public final String url;
    public final boolean forceDownload;
    public final String source;

    public StartDownloadTask(AppMarketDownloader downloader, boolean forceDownload, Context context, boolean useCellular, String packageName, String url) {
        this.downloader = downloader;
        this.forceDownload = forceDownload;
        this.context = context;
        this.useCellular = useCellular;
        this.packageName = packageName;
        this.url = url;
        // No constructor takes a source, so it is always passed as null.
        this.source = null;
    }

    @Override
    public final void run() {
        AppMarketDownloader.startDownload(this.downloader, this.forceDownload, this.context, this.useCellular, this.packageName, this.url, this.source);
    }
}
