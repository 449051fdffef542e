package com.hihonor.android.totemweather;

import androidx.profileinstaller.ProfileInstaller;

/**
 * Runnable that forwards a diagnostics result to ProfileInstaller.
 */
public final class ProfileInstallerTask implements Runnable {

    public final int mode;
    public final ProfileInstaller.DiagnosticsCallback callback;
    public final int code;
    public final Object data;

    /**
     * Create task.
     *
     * @param callback diagnostics callback
     * @param code result code
     * @param data payload
     * @param mode mode
     */
    public ProfileInstallerTask(ProfileInstaller.DiagnosticsCallback callback,
            int code, Object data, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.code = code;
        this.data = data;
    }

    /**
     * Defers a diagnostics call to ProfileInstaller. The fields captured at construction are
     * passed through unchanged.
     */
    @Override
    public final void run() {
        int mode = this.mode;
        ProfileInstaller.DiagnosticsCallback cb = this.callback;
        Object payload = this.data;
        int resultCode = this.code;

        // Only mode 0 goes to b(). Every other value, including negatives, goes to a().
        switch (mode) {
            case 0:
                ProfileInstaller.b(cb, resultCode, payload);
                break;
            default:
                ProfileInstaller.a(cb, resultCode, payload);
                break;
        }
    }
}
