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
        BuildersKt.logDownloadError("ensureIServiceManager binderDied");
        ExDownloadClient client = owner;
        // The sync failure is reported first, then the service binder is fetched again.
        ExDownloadClient.notifyBinderDied(client);
        client.initClient();
    }
}
