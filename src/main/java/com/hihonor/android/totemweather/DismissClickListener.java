package com.hihonor.android.totemweather;

import android.content.DialogInterface;

/**
 * Button listener of the app's simple dialogs that closes the dialog. The variant names the dialog
 * it was built for (0 temperature unit, 1 refresh interval, 2 about table); each one dismisses.
 */
public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final int variant;

    public DismissClickListener(int variant) {
        this.variant = variant;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
