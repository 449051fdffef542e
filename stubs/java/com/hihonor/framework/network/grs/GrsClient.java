// Stand-in for the GRS SDK's public client (com.hihonor.framework.network.grs.GrsClient).
package com.hihonor.framework.network.grs;

import android.content.Context;

/**
 * Router client for one request info: service name and key to a URL on this machine.
 */
public class GrsClient {
    private final GrsClientCore core;

    public GrsClient(Context context, GrsBaseInfo baseInfo) {
        this.core = new GrsClientCore(context, baseInfo);
    }

    public String synGetGrsUrl(String serviceName, String key) {
        return core.synGetGrsUrl(serviceName, key);
    }

    public void ayncGetGrsUrl(String serviceName, String key, IQueryUrlCallBack callBack) {
        core.ayncGetGrsUrl(serviceName, key, callBack);
    }

    /**
     * Forgets the answers read so far, so the next lookup reads the settings again.
     */
    public boolean forceExpire() {
        GrsApiManager.forgetSettings();
        return true;
    }
}
