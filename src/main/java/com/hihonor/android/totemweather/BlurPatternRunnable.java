/*
 * Runnable that defers one of three static HnBlurBasePattern calls, chosen by mode and passed the
 * stored pattern and flag. All three fields are final and set once in the constructor, so the call
 * made is fixed when the runnable is created.
 */
package com.hihonor.android.totemweather;

import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;

/**
 * BlurPatternRunnable.
 *
 */
public final class BlurPatternRunnable implements Runnable {
    /**
     * 0 selects d, 1 selects c, and every other value falls through to a.
     */
    public final int mode;
    public final HnBlurBasePattern pattern;
    public final boolean flag;

    public BlurPatternRunnable(HnBlurBasePattern hnBlurBasePattern, boolean z, int i) {
        this.mode = i;
        pattern = hnBlurBasePattern;
        flag = z;
    }

    @Override
    public final void run() {
        int i = this.mode;
        boolean z = this.flag;
        HnBlurBasePattern hnBlurBasePattern = this.pattern;
        switch (i) {
            case 0:
                HnBlurBasePattern.d(hnBlurBasePattern, z);
                return;
            case 1:
                HnBlurBasePattern.c(hnBlurBasePattern, z);
                return;
            default:
                HnBlurBasePattern.a(hnBlurBasePattern, z);
                return;
        }
    }
}
