package com.hihonor.android.totemweather;

import android.content.Context;

/**
 * Checks the cloud config items: asks the config server for the versions of the default config
 * categories and fetches the items whose version changed. The request runs on the IO scheduler;
 * its outcome is only logged. The request builds its own parameters, so the
 * context is only held.
 */
public final class CloudConnectTask implements Runnable {
    private static final String TAG = "CloudConnectTask";

    private final Context context;

    public CloudConnectTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        new ConfigHelper().fetchConfigs(TAG, result -> {
            Logger2.debug(TAG, "config items checked, result: " + result);
            return null;
        });
    }
}
