/*
 * A Runnable holding a context and a kind: run calls ProfileInstallerInitializer.b with the
 * context when kind is 0, and ProfileInstallerInitializer.c for any other kind, so either call can
 * be handed to anything that runs a Runnable.
 */
package com.hihonor.android.totemweather;

import android.content.Context;

import androidx.profileinstaller.ProfileInstallerInitializer;

public final class ProfileInstallTask implements Runnable {

    public final int kind;

    public final Context context;

    public ProfileInstallTask(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Context context = this.context;
        switch (kind) {
            case 0:
                ProfileInstallerInitializer.b(context);
                return;
            default:
                ProfileInstallerInitializer.c(context);
                return;
        }
    }
}
