/*
 * A Runnable that replays one call on the IPC client through one of two overloads of its method a.
 * The constructor used fixes the mode, and the mode fixes the argument order at run time.
 */
package com.hihonor.android.totemweather;

public final class IpcCallRunnable implements Runnable {
    public final int mode;
    public final com.hihonor.dlinstall.ipc.b ipcClient;
    public final int intArg;
    public final String stringArg;
    public final int intArg2;

    /**
     * The (int, String, int) constructor sets mode 1, so run calls a(intArg, stringArg, intArg2).
     */
    public IpcCallRunnable(com.hihonor.dlinstall.ipc.b ipcClient, int i, String s, int i2) {
        this.mode = 1;
        this.ipcClient = ipcClient;
        this.intArg = i;
        this.stringArg = s;
        this.intArg2 = i2;
    }

    /**
     * The (String, int, int) constructor sets mode 0, so run calls a(stringArg, intArg, intArg2),
     * in the same order the arguments were passed.
     */
    public IpcCallRunnable(com.hihonor.dlinstall.ipc.b ipcClient, String s, int i, int i2) {
        this.mode = 0;
        this.ipcClient = ipcClient;
        this.stringArg = s;
        this.intArg = i;
        this.intArg2 = i2;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.ipcClient.a(this.stringArg, this.intArg, this.intArg2);
                break;
            default:
                this.ipcClient.a(this.intArg, this.stringArg, this.intArg2);
                break;
        }
    }
}
