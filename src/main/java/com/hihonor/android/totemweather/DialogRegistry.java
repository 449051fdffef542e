package com.hihonor.android.totemweather;

import android.app.Dialog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * The AlertDialogFragments whose dialog exists, by fragment tag: a fragment registers itself when
 * it creates its dialog and unregisters when the dialog is dismissed.
 */
public final class DialogRegistry {
    private static final DialogRegistry INSTANCE = new DialogRegistry();

    private final Map<String, WeakReference<AlertDialogFragment>> dialogs = new HashMap<>();

    private DialogRegistry() {
    }

    public static DialogRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * A later fragment with the same tag replaces the earlier one.
     */
    public synchronized void register(String tag, AlertDialogFragment fragment) {
        dialogs.put(tag, new WeakReference<>(fragment));
    }

    public synchronized void unregister(String tag) {
        dialogs.remove(tag);
    }

    /**
     * Whether a registered fragment's dialog is on screen.
     */
    public synchronized boolean isShowing() {
        for (WeakReference<AlertDialogFragment> ref : dialogs.values()) {
            AlertDialogFragment fragment = ref.get();
            Dialog dialog = fragment == null ? null : fragment.getDialog();
            if (dialog != null && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }
}
