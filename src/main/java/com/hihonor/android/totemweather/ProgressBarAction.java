/*
 * Runs one of four static ContentLoadingProgressBar methods on the bar it holds, chosen by kind,
 * so the call can be posted as a Runnable.
 */
package com.hihonor.android.totemweather;

import androidx.core.widget.ContentLoadingProgressBar;

public final class ProgressBarAction implements Runnable {
    public final int kind;
    public final ContentLoadingProgressBar bar;

    public ProgressBarAction(ContentLoadingProgressBar contentLoadingProgressBar, int i) {
        this.kind = i;
        this.bar = contentLoadingProgressBar;
    }

    @Override
    public final void run() {
        // A kind of 0 calls d, 1 calls b and 2 calls a; any other value calls c.
        switch (kind) {
            case 0:
                ContentLoadingProgressBar.d(bar);
                break;
            case 1:
                ContentLoadingProgressBar.b(bar);
                break;
            case 2:
                ContentLoadingProgressBar.a(bar);
                break;
            default:
                ContentLoadingProgressBar.c(bar);
                break;
        }
    }
}
