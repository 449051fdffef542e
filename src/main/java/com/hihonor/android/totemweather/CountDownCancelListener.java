/*
 * Forwards a dialog's cancel event to AmsCountDownDialog's static cancel-report method for the
 * dialog captured at construction.
 */
package com.hihonor.android.totemweather;

import android.content.DialogInterface;

import com.hihonor.android.totemweather.ams.AmsCountDownDialog;

public final class CountDownCancelListener implements DialogInterface.OnCancelListener {

    public final AmsCountDownDialog dialog;

    public CountDownCancelListener(AmsCountDownDialog amsCountDownDialog) {
        this.dialog = amsCountDownDialog;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        AmsCountDownDialog.reportDialogCancel(this.dialog);
    }
}
