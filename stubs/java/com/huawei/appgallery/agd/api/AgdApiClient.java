// Stand-in for com.huawei.appgallery.agd.api.AgdApiClient of the SDK, which no package registry serves; no network, no ads.
package com.huawei.appgallery.agd.api;

/** Stand-in for AgdApiClient: only the members the app calls. */
public class AgdApiClient {
    private boolean connectedValue;
    private boolean connectingValue;
    public void connect() {
    }
    public void disconnect() {
    }
    public boolean isConnected() {
        return connectedValue;
    }
    public boolean isConnecting() {
        return connectingValue;
    }
    public static class Builder {
    }
    public static class ConnectionCallbacks {
    }
}
