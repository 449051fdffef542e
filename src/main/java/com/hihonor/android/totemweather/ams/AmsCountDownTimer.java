/*
 * Drives the optional countdown of an AmsCountDownDialog, ticking once a second. Each tick
 * rewrites the positive button's label with the whole seconds left. When time runs out, it
 * dismisses a dialog that is still visible and reports click code 4 with the newest version of the
 * first sign entry.
 */
package com.hihonor.android.totemweather.ams;

import android.app.AlertDialog;
import android.content.Context;
import android.os.CountDownTimer;

import com.hihonor.android.totemweather.ExposureManager;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.IndexBeanFactory;

final class AmsCountDownTimer extends CountDownTimer {
    final AmsCountDownDialog dialog;

    final Context context;

    AmsCountDownTimer(AmsCountDownDialog dialog, long millis, Context context) {
        // The 1000 ms interval gives one label update per second.
        super(millis, 1000L);
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public final void onFinish() {
        AlertDialog dialog = AmsCountDownDialog.getDialog(this.dialog);
        // If the user already closed the dialog, expiry does nothing, so only a dialog that
        // actually timed out is reported.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            AmsSignStateHolder signState = AmsCountDownDialog.getSignState(this.dialog);
            if (AmsSignStateHolder.getSignInfoList(signState) != null
                    && !AmsSignStateHolder.getSignInfoList(signState).isEmpty()) {
                IndexBeanFactory.getExposureManager();

                String version = String.valueOf(
                        ((WeatherAmsSignLocalInfo) AmsSignStateHolder.getSignInfoList(signState).get(0))
                                .getNewestVersion());
                ExposureManager.reportClick(4, "home", version);
            }
        }
    }

    @Override
    public final void onTick(long millis) {
        AlertDialog dialog = AmsCountDownDialog.getDialog(this.dialog);
        if (dialog != null && dialog.isShowing()) {
            // Button -1 is the positive button; integer division truncates, so 5999 ms remaining
            // shows as 5.
            dialog.getButton(-1)
                    .setText(String.format(context.getString(R.string.known_count_down), millis / 1000));
        }
    }
}
