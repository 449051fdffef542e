package com.hihonor.android.totemweather;

import android.content.Context;

import com.hihonor.hm.httpdns.HttpDns;

/**
 * Sets up the HTTP DNS resolver off the main thread once the privacy agreement allows network use.
 */
public final class NetworkInitializer extends Thread {
    private final Context context;

    public NetworkInitializer(Context context) {
        super("NetworkInitializer");
        this.context = context.getApplicationContext();
    }

    @Override
    public final void run() {
        HttpDns.getInstance().init(context, new HttpDns.Config.Builder().build());
        Logger2.debug("NetworkManager", "http dns ready");
    }
}
