package com.hihonor.android.totemweather.widget.honorimmersion;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler of an immersion widget view on the given looper. The views only post runnables to it
 * (the holiday frame animation steps), so it handles no messages of its own; the owner and kind
 * name who created it.
 */
final class ImmersionHandler extends Handler {
    ImmersionHandler(Object owner, Looper looper, int kind) {
        super(looper);
    }
}
