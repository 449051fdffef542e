// Stand-in for com.hihonor.adsdk.base.net.client.NetConfigManager of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.adsdk.base.net.client;

/** Stand-in for NetConfigManager: only the members the app calls. */
public class NetConfigManager {
    private Object httpClientValue;
    public Object getHttpClient() {
        return httpClientValue;
    }
    private static com.hihonor.adsdk.base.net.client.NetConfigManager instance;
    public static synchronized com.hihonor.adsdk.base.net.client.NetConfigManager getInstance() {
        if (instance == null) {
            instance = new com.hihonor.adsdk.base.net.client.NetConfigManager();
        }
        return instance;
    }
}
