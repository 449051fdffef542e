// Stand-in for the push SDK's data message (com.hihonor.push.sdk.HonorPushDataMsg).
package com.hihonor.push.sdk;

/**
 * A data message delivered to the app's message service.
 */
public class HonorPushDataMsg {
    private final String data;

    public HonorPushDataMsg(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
