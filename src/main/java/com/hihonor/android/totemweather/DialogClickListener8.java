/*
 * Dialog click listener that holds its activity weakly and, on click, either logs or opens
 * settings depending on the subclass's index.
 */
package com.hihonor.android.totemweather;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

public abstract class DialogClickListener8 implements DialogInterface.OnClickListener {

    /**
     * Weak, so a dialog still showing does not keep the activity from being collected.
     */
    private final WeakReference activityRef;

    public DialogClickListener8(FragmentActivity fragmentActivity) {
        this.activityRef = new WeakReference(fragmentActivity);
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Clicks that arrive after the activity has been collected do nothing.
        if (this.activityRef.get() == null) {
            return;
        }
        Activity activity = (Activity) this.activityRef.get();
        // Only ActivityIndexHolder subclasses work here; others throw ClassCastException.
        // Types 0 and 2 only log, and every other type opens settings.
        switch (((ActivityIndexHolder) this).index) {
            case 0:
                Logger2.info("NetworkViewModel", "showNetworkDialog user cancel");
                break;
            case 1:
                AppContext.openSettings(activity);
                break;
            case 2:
                Logger2.info("NetworkViewModel", "showNetworkDialog user cancel");
                break;
            default:
                AppContext.openSettings(activity);
                break;
        }
    }
}
