/*
 * Long-click listener that runs the given Runnable and returns false, leaving the long click
 * unconsumed for any other handling of the event.
 */
package com.hihonor.android.totemweather;

import android.view.View;

public final class RunnableLongClickListener implements View.OnLongClickListener {
    public final Runnable action;

    public RunnableLongClickListener(Runnable action) {
        this.action = action;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        action.run();
        return false;
    }
}
