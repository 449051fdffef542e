/*
 * Runnable that passes the downloader and item list to one of two static methods on class b: type
 * 0 calls e, and any other type calls a.
 */
package com.hihonor.android.totemweather;

import java.util.List;

public final class MarketDownloadTask implements Runnable {

    public final int type;

    public final com.hihonor.adsdk.base.download.marketdownload.b downloader;

    public final List items;

    public MarketDownloadTask(com.hihonor.adsdk.base.download.marketdownload.b downloader, List list, int position) {
        this.type = position;
        this.downloader = downloader;
        this.items = list;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                com.hihonor.adsdk.base.download.marketdownload.b.e(this.downloader, this.items);
                return;
            // Any type other than 0, for example 1 or -1, takes this branch.
            default:
                com.hihonor.adsdk.base.download.marketdownload.b.a(this.downloader, this.items);
                return;
        }
    }
}
