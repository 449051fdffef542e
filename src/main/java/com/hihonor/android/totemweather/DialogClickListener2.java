/*
 * Dialog button listener. Type 0 reports set event 0 for the context. Any other type needs the
 * context to be a ShowDialogActivity: it reports event 76, finishes that activity and replaces its
 * closing transition with the dialog animations. The clicked button is ignored.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.content.DialogInterface;

final class DialogClickListener2 implements DialogInterface.OnClickListener {
    public final int type;
    final Context context;

    public DialogClickListener2(Context context, int i) {
        this.type = i;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.type) {
            case 0:
                Preconditions.reportSetEvent(0, this.context);
                break;
            default:
                ShowDialogActivity showDialogActivity = (ShowDialogActivity) this.context;
                Preconditions.reportDefaultEvent(76, showDialogActivity);
                showDialogActivity.finish();
                showDialogActivity.overridePendingTransition(R.anim.dialog_enter, R.anim.dialog_exit);
                break;
        }
    }
}
