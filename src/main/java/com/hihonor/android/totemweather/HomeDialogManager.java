package com.hihonor.android.totemweather;

import android.app.Dialog;

import java.lang.ref.WeakReference;

/**
 * Keeps track of the dialog the home screen shows, so other prompts can wait while one is open.
 */
public final class HomeDialogManager {
    private static final HomeDialogManager INSTANCE = new HomeDialogManager();

    private WeakReference<Dialog> current = new WeakReference<>(null);

    private HomeDialogManager() {
    }

    public static HomeDialogManager getInstance() {
        return INSTANCE;
    }

    /**
     * Shows dialog and remembers it as the home screen's current dialog.
     */
    public synchronized void show(Dialog dialog) {
        current = new WeakReference<>(dialog);
        dialog.show();
    }

    /**
     * True while the dialog last shown through show(Dialog) is still on screen.
     */
    public synchronized boolean isDialogShowing() {
        Dialog dialog = current.get();
        return dialog != null && dialog.isShowing();
    }
}
