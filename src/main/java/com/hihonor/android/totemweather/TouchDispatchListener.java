/*
 * Touch listener that forwards events to one of two targets chosen by type. Type 0 goes to
 * AmsCountDownDialog's outside-touch handler, and any other type goes to HwSpringChainManager.
 */
package com.hihonor.android.totemweather;

import android.view.MotionEvent;
import android.view.View;

import com.hihonor.android.totemweather.ams.AmsCountDownDialog;
import com.hihonor.uikit.hwscrollview.widget.springchain.HwSpringChainManager;

public final class TouchDispatchListener implements View.OnTouchListener {
    public final Object target;
    public final int type;

    public TouchDispatchListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // The target is cast according to the type, so a mismatched pair throws
        // ClassCastException. The returned boolean tells Android whether the touch was consumed.
        switch (type) {
            case 0:
                return AmsCountDownDialog.handleOutsideTouch((AmsCountDownDialog) target, motionEvent);
            default:
                return HwSpringChainManager.a((HwSpringChainManager) target, view, motionEvent);
        }
    }
}
