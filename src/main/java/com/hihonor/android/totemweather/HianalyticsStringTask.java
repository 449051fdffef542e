/*
 * Deferred call that, when apply runs, passes a stored int and string to one of three static
 * analytics functions chosen by mode.
 */
package com.hihonor.android.totemweather;

import com.hihonor.hianalytics.threads.Function1;

public final class HianalyticsStringTask implements Function1 {

    public final String text;

    public final int code;

    public final int mode;

    /**
     * This two-argument form always selects mode 0.
     */
    public HianalyticsStringTask(int i, String str) {
        this.mode = 0;
        this.code = i;
        this.text = str;
    }

    @Override
    public final Object apply() {
        String str = this.text;
        int i = this.code;
        // Modes 0 and 1 each pick their own function; any other mode value falls to the third.
        switch (this.mode) {
            case 0:
                return com.hihonor.hianalytics.hnha.g.b(i, str);
            case 1:
                return com.hihonor.hianalytics.hnha.u2.r(i, str);
            default:
                return com.hihonor.hianalytics.process.b.d(i, str);
        }
    }

    public HianalyticsStringTask(String str, int i, int i2) {
        this.mode = i2;
        this.text = str;
        this.code = i;
    }
}
