// Stands in for the device's UI kit (not served by any registry).
package com.hihonor.uikit.hwscrollview.widget.springchain;

import android.view.MotionEvent;
import android.view.View;

/**
 * Spring chain animation of list items: tracks the touched item.
 */
public class HwSpringChainManager {
    private View touchedView;

    /** The view the current touch began on; its neighbours follow it like a chain. */
    public View getTouchedView() {
        return touchedView;
    }

    /** Touch listener of the chained views: notes the view a touch began on, consuming nothing. */
    public static boolean a(HwSpringChainManager manager, View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            manager.touchedView = view;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            manager.touchedView = null;
        }
        return false;
    }
}
