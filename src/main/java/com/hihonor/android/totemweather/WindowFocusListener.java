/*
 * Forwards each window-focus change to FireworkListener's static handler, passing the stored
 * listener and the new focus state. All values of type, including values outside 0 to 2, lead to
 * the same call, so type does not change the result.
 */
package com.hihonor.android.totemweather;

import android.view.ViewTreeObserver;

import com.hihonor.adsdk.base.widget.dislike.FireworkListener;

public final class WindowFocusListener implements ViewTreeObserver.OnWindowFocusChangeListener {
    public final FireworkListener owner;
    public final int type;

    /**
     * Neither argument is checked for null here.
     */
    public WindowFocusListener(FireworkListener fireworkListener, int i) {
        this.type = i;
        this.owner = fireworkListener;
    }

    @Override
    public final void onWindowFocusChanged(boolean z) {
        int i = this.type;
        FireworkListener fireworkListener = this.owner;
        // All four branches make the identical call with the same arguments.
        switch (i) {
            case 0:
                FireworkListener.handleWindowFocusChanged(fireworkListener, z);
                return;
            case 1:
                FireworkListener.handleWindowFocusChanged(fireworkListener, z);
                return;
            case 2:
                FireworkListener.handleWindowFocusChanged(fireworkListener, z);
                return;
            default:
                FireworkListener.handleWindowFocusChanged(fireworkListener, z);
                return;
        }
    }
}
