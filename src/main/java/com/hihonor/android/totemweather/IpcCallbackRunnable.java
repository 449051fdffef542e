/*
 * Packages one deferred call on an IPC target with a result code and a bundle; mode picks which of
 * the target's two methods receives them.
 */
package com.hihonor.android.totemweather;

import android.os.Bundle;

public final class IpcCallbackRunnable implements Runnable {
    public final Bundle payload;
    public final int mode;
    public final com.hihonor.dlinstall.ipc.b target;
    public final int code;

    /**
     * The second parameter is the code and the last one is the mode.
     */
    public IpcCallbackRunnable(com.hihonor.dlinstall.ipc.b bVar, int i, Bundle bundle, int i2) {
        this.mode = i2;
        this.target = bVar;
        this.code = i;
        this.payload = bundle;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        com.hihonor.dlinstall.ipc.b bVar = this.target;
        Bundle bundle = this.payload;
        int i2 = this.code;
        switch (i) {
            case 0:
                bVar.b(i2, bundle);
                return;
            default:
                bVar.a(i2, bundle);
                return;
        }
    }
}
