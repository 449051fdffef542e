/*
 * Tracks one splash screen launched for result with request code 105, plus an add-city intent held
 * until that splash returns. startSplash clears the result and cycle-end flags when the launch
 * succeeds. onSplashResult for code 105 or 106 replays the held intent with request code 101 and
 * restores the result flag, and only after that can markSplashCycleEnd mark the cycle as ended.
 */
package com.hihonor.android.totemweather;

import android.app.Activity;
import android.content.Intent;

public final class SplashManager {
    private Intent preAddCityIntent;

    private boolean splashOpened;

    /**
     * Both flags start true, so before any splash is started the cycle already reads as ended.
     */
    private boolean hasSplashResult = true;

    private boolean hasSplashCycleEnd = true;

    public final boolean isSplashCycleEnded() {
        logState("");
        return this.hasSplashCycleEnd;
    }

    public final boolean isSplashOpened() {
        logState("");
        return this.splashOpened;
    }

    public final void onSplashResult(Activity activity, int requestCode) {
        Preconditions.checkParameterNotNull(activity, "activity");
        if (requestCode == 105 || requestCode == 106) {
            Intent object = this.preAddCityIntent;
            if (object != null) {
                try {
                    activity.startActivityForResult(object, 101);
                } catch (Exception e) {
                    LogUtils.logErrorConcat("start activity ", e.getMessage(), "SplashManager");
                }
            }
            // Cleared whether or not the launch succeeded, so a held intent is started at most
            // once.
            this.preAddCityIntent = null;
            this.hasSplashResult = true;
            this.splashOpened = false;
        }
    }

    public final void markSplashCycleEnd() {
        // If called before the splash result arrives, this leaves the cycle marked as not ended.
        if (this.hasSplashResult) {
            this.hasSplashCycleEnd = true;
        }
    }

    public final void logState(String flag) {
        Preconditions.checkParameterNotNull(flag, "flag");
        StringBuilder sb = new StringBuilder();
        sb.append(flag);
        sb.append("--");
        sb.append("mIsSplashOpened: ");
        sb.append(this.splashOpened);
        sb.append(", ");
        sb.append("mHasSplashResult: ");
        sb.append(this.hasSplashResult);
        sb.append(", ");
        sb.append("mHasSplashCycleEnd: ");
        sb.append(this.hasSplashCycleEnd);
        sb.append(", ");
        sb.append("mPreAddCityIntent: ");
        sb.append(this.preAddCityIntent);
        LogUtils.appendAndLogInfo(sb, ", ", "SplashManager");
    }

    public final void setPreAddCityIntent(Intent intent) {
        this.preAddCityIntent = intent;
    }

    public final boolean startSplash(Activity activity, Intent intent) {
        Preconditions.checkParameterNotNull(activity, "activity");
        boolean b = SplashHelper.startForResult(activity, intent, 105);
        this.splashOpened = b;
        // A failed launch leaves the result and cycle flags untouched.
        if (b) {
            this.hasSplashResult = false;
            this.hasSplashCycleEnd = false;
        }
        return b;
    }
}
