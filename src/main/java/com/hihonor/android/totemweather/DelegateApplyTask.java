/*
 * Runnable that, when run, passes the stored context to one of two AppCompatDelegate static
 * methods, chosen by loadType.
 */
package com.hihonor.android.totemweather;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

public final class DelegateApplyTask implements Runnable {
    public DelegateApplyTask(Context context, int loadType) {
        this.loadType = loadType;
        this.context = context;
    }

    @Override
    public final void run() {
        // Only loadType 0 selects b; every other value, negatives included, selects a.
        switch (this.loadType) {
            case 0:
                AppCompatDelegate.b(this.context);
                break;
            default:
                AppCompatDelegate.a(this.context);
                break;
        }
    }

    public final Context context;
    public final int loadType;
}
