package com.hihonor.android.totemweather;

import android.app.Activity;

import com.hihonor.android.fsm.HwFoldScreenManagerEx;

/**
 * Closes a floating activity when the fold display mode changes, since its size was worked out
 * for the previous mode. kind is the caller's flag (EditCardActivity passes DEFAULT_FLAG, 0).
 */
public final class FoldStateListener implements HwFoldScreenManagerEx.FoldDisplayModeListener {
    public final Activity activity;
    public final int kind;

    public FoldStateListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onScreenDisplayModeChange(int displayMode) {
        Logger2.info("FoldStateListener", "onScreenDisplayModeChange displayMode = " + displayMode);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
