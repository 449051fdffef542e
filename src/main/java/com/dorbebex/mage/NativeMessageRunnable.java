/*
 * Runnable that carries one message type and payload. When run, it passes them to sendMsgToNative
 * together with the engine's native handle.
 */
package com.dorbebex.mage;

public final class NativeMessageRunnable implements Runnable {
    public final MAGEEngineApi engineApi;
    public final String messageType;
    public final String messageData;

    public NativeMessageRunnable(MAGEEngineApi api, String msgType, String msgData) {
        this.engineApi = api;
        this.messageType = msgType;
        this.messageData = msgData;
    }

    @Override
    public final void run() {
        // The handle is checked at run time rather than at construction, so the message is dropped
        // if the handle became 0 in between.
        if (this.engineApi.mNativeHandle != 0) {
            MAGEEngineApi api = this.engineApi;
            api.sendMsgToNative(api.mNativeHandle, this.messageType, this.messageData);
        }
    }
}
