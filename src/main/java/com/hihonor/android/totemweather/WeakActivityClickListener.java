/*
 * Dialog listener that calls the subclass's onConfirmed only while the activity it was built with
 * can still be reached.
 */
package com.hihonor.android.totemweather;

import android.app.Activity;
import android.content.DialogInterface;

import java.lang.ref.WeakReference;

public abstract class WeakActivityClickListener implements DialogInterface.OnClickListener {
    /**
     * Weak so that a dialog outliving the activity does not keep the activity from being
     * collected.
     */
    private final WeakReference activityRef;

    public WeakActivityClickListener(Activity activity) {
        this.activityRef = new WeakReference(activity);
    }

    public abstract void onConfirmed();

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        Preconditions.checkParameterNotNull(dialogInterface, "dialog");
        // Every button index reaches onConfirmed, because the which argument is never checked.
        if (((Activity) this.activityRef.get()) == null) {
            return;
        }
        onConfirmed();
    }

    /**
     * A dismissed dialog ends like a click: onConfirmed() runs while the activity is still alive.
     */
    public final void onDismissed() {
        if (this.activityRef.get() == null) {
            return;
        }
        onConfirmed();
    }
}
