package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.secondpage.activity.BaseFragmentActivity;

import java.util.List;

/**
 * Deferred step of BaseFragmentActivity's agreement-sign flow, posted on its parent view: kind 0
 * shows the unforced sign dialog, kind 1 handles the sign list delivered by the sign callback.
 */
public final class AmsSignRunnable implements Runnable {
    private final BaseFragmentActivity activity;

    private final List list;

    private final int kind;

    public AmsSignRunnable(BaseFragmentActivity activity, List list, int kind) {
        this.activity = activity;
        this.list = list;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            BaseFragmentActivity.showUnForceSignDialog$lambda$6(activity, list);
        } else {
            BaseFragmentActivity.amsSignCallback$lambda$0$lambda$1(activity, list);
        }
    }
}
