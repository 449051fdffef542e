/*
 * Eleven-second countdown that ticks once a second and shows the remaining whole seconds in the
 * AdManager's countdown text view. When it finishes, it dismisses the AdManager's popup if that
 * popup still exists and is shown.
 */
package com.hihonor.android.totemweather;

import android.os.CountDownTimer;

final class CountdownDismissTimer extends CountDownTimer {
    final AdManager owner;
    final String prefix;

    CountdownDismissTimer(AdManager adManager, String str) {
        // The total is 11000 ms and the tick interval is 1000 ms.
        super(11000L, 1000L);
        this.owner = adManager;
        this.prefix = str;
    }

    @Override // android.os.CountDownTimer
    public final void onFinish() {
        AdManager adManager = this.owner;
        if (AdManager.getPopupView(adManager) != null && AdManager.getPopupView(adManager).isShown()) {
            AdManager.getPopupView(adManager).dismiss();
        }
    }

    @Override // android.os.CountDownTimer
    public final void onTick(long j) {
        AdManager adManager = this.owner;
        if (AdManager.getCountdownTextView(adManager) != null) {
            // With prefix P and 10999 ms left, the text is P plus " （10S）", because j / 1000
            // truncates.
            StringBuilder sb = new StringBuilder(this.prefix);
            sb.append(" （");
            sb.append(j / 1000);
            sb.append("S）");
            AdManager.getCountdownTextView(adManager).setText(sb.toString());
        }
    }
}
