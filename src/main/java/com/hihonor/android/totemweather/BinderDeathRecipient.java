package com.hihonor.android.totemweather;

import android.os.IBinder;

final class BinderDeathRecipient implements IBinder.DeathRecipient {
    final ExDownloadClient owner;

    BinderDeathRecipient(ExDownloadClient client) {
        owner = client;
    }

    /**
     * Called when the remote binder dies.
     */
    @Override
    public final void binderDied() {
        DownloadLogger.logDownload("ensureIServiceManager binderDied");
        ExDownloadClient client = owner;
        // Marked disconnected first so the client state shows the loss before reconnecting.
        ExDownloadClient.markDisconnected(client);
        client.reconnect();
    }
}
