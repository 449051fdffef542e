/*
 * Runnable that delivers one (code, message) pair to a callback object, so the delivery can be
 * queued on another thread or executor. The integer type picks which callback method receives the
 * pair. The second constructor always uses type 1.
 */
package com.hihonor.android.totemweather;

public final class DownloadCallbackTask implements Runnable {
    public final int code;

    public final com.hihonor.dlinstall.ipc.b callback;

    public final String message;

    public DownloadCallbackTask(com.hihonor.dlinstall.ipc.b callback, int code, String message, int type) {
        this.type = type;
        this.callback = callback;
        this.code = code;
        this.message = message;
    }

    @Override
    public final void run() {
        int type = this.type;
        com.hihonor.dlinstall.ipc.b callback = this.callback;
        String message = this.message;
        int code = this.code;
        // Type 0 calls `a(code, message)`, type 1 calls the overload `a(message, code)`, type 2
        // calls `c`, and any other value calls `b`.
        switch (type) {
            case 0:
                callback.a(code, message);
                return;
            case 1:
                callback.a(message, code);
                return;
            case 2:
                callback.c(code, message);
                return;
            default:
                callback.b(code, message);
                return;
        }
    }

    public final int type;

    public DownloadCallbackTask(com.hihonor.dlinstall.ipc.b callback, String message, int code) {
        this.type = 1;
        this.callback = callback;
        this.code = code;
        this.message = message;
    }
}
