/*
 * Turns a dialog button click into one of the AlertDialogFragment actions, chosen by an action id
 * fixed when the listener is built, so one listener class can serve every button of the dialog.
 */
package com.hihonor.android.totemweather;

import android.content.DialogInterface;

public final class ActionDialogListener implements DialogInterface.OnClickListener {

    /**
     * Ids 0 to 10 have their own case; any other value falls to the default branch and only
     * dismisses the dialog.
     */
    public final int actionId;
    public final AlertDialogFragment dialog;

    public ActionDialogListener(AlertDialogFragment dialog, int actionId) {
        this.actionId = actionId;
        this.dialog = dialog;
    }

    // Dispatches the click to the dialog action selected by actionId
    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        // The clicked button index is ignored, so only actionId decides what happens. Several ids
        // share an action: 0, 4, 6 and the default dismiss, while 3, 5 and 7 all call
        // agreeFullService.
        switch (this.actionId) {
            case 0:
                this.dialog.dismiss();
                return;
            case 1:
                AlertDialogFragment.dismissAgreeFull(dialog);
                return;
            case 2:
                AlertDialogFragment.agreeFullServiceGuide(dialog);
                return;
            case 3:
                AlertDialogFragment.agreeFullService(dialog);
                return;
            case 4:
                this.dialog.dismiss();
                return;
            case 5:
                AlertDialogFragment.agreeFullService(dialog);
                return;
            case 6:
                this.dialog.dismiss();
                return;
            case 7:
                AlertDialogFragment.agreeFullService(dialog);
                return;
            case 8:
                AlertDialogFragment.agreeBasicServiceMode(dialog);
                return;
            case 9:
                AlertDialogFragment.cancelDialog(dialog);
                return;
            case 10:
                AlertDialogFragment.agreeFullServiceWithStatistics(dialog);
                return;
            default:
                this.dialog.dismiss();
        }
    }
}
