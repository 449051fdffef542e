/*
 * Extends WeakActivityClickListener for the allergy pages: the constructor hands the
 * FragmentActivity to the base class, and onConfirmed runs the stored Runnable only when one is
 * set.
 */
package com.hihonor.android.totemweather.secondpage.fragment.allergy;

import androidx.fragment.app.FragmentActivity;

import com.hihonor.android.totemweather.WeakActivityClickListener;

public final class CallbackActivityTask extends WeakActivityClickListener {
    final Runnable callback;

    CallbackActivityTask(FragmentActivity activity) {
        super(activity);
        this.callback = null;
    }

    @Override
    public final void onConfirmed() {
        if (this.callback != null) {
            this.callback.run();
        }
    }
}
