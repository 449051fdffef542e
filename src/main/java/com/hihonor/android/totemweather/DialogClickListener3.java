/*
 * One dialog click listener class serves three dialogs, chosen by the type code given at
 * construction. Types 0 and 1 forward the click, together with the payload, the dialog and the
 * button index, to two static handlers on DateFlowTipActivity. Any other type treats the payload
 * as a task key, cancels that download task's reservation and finishes the hosting
 * CancelReserveTipActivity.
 */
package com.hihonor.android.totemweather;

import android.app.Activity;
import android.content.DialogInterface;

import com.hihonor.adsdk.base.dialog.DateFlowTipActivity;
import com.hihonor.gamecenter.attributionsdk.base.plugin.CancelReserveTipActivity;

public final class DialogClickListener3 implements DialogInterface.OnClickListener {
    public final int type;
    public final Activity activity;
    /**
     * The expected class depends on type, and onClick casts both payload and activity per branch;
     * a wrong class throws ClassCastException at the click, not at construction.
     */
    public final Object payload;

    public DialogClickListener3(Object payload, int type, Activity activity) {
        this.type = type;
        this.activity = activity;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface di, int i) {
        Object payload = this.payload;
        switch (type) {
            case 0:
                DateFlowTipActivity.a((DateFlowTipActivity)activity, (com.hihonor.adsdk.base.report.hianalytics.d.j1.a)payload, di, i);
                return;
            case 1:
                DateFlowTipActivity.b((DateFlowTipActivity)activity, (com.hihonor.adsdk.base.report.hianalytics.d.j1.a)payload, di, i);
                return;
            default:
                // This branch needs activity to be a CancelReserveTipActivity and payload a String
                // key.
                CancelReserveTipActivity activity = (CancelReserveTipActivity)this.activity;
                String str = (String)payload;
                int ignored = CancelReserveTipActivity.a;
                activity.getClass();
                // The task returned for this key is used without a null check, so a key with no
                // task throws here.
                AdDownloadManager.Companion.getInstance().getTask(str).cancelReservation();
                // Calls finish only if the activity is not already finishing.
                if (!activity.isFinishing()) {
                    activity.finish();
                }
                return;
        }
    }
}
