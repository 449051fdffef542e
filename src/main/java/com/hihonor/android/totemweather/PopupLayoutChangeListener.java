/*
 * Layout listener that dismisses a PopupWindow once the view it watches changes width or height.
 */
package com.hihonor.android.totemweather;

import android.view.View;
import android.widget.PopupWindow;

public final class PopupLayoutChangeListener implements View.OnLayoutChangeListener {

    public final PopupWindow popup;

    public PopupLayoutChangeListener(PopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                               int oldRight, int oldBottom) {
        // Dismiss the popup when the view's size changes
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            // A pure move, for example left 0→10 and right 100→110, keeps the width at 100 and
            // does not reach this point.
            PopupWindow anchoredPopup = this.popup;
            if (anchoredPopup.isShowing()) {
                anchoredPopup.dismiss();
            }
        }
    }
}
