/*
 * Handles a dialog button click for one of three owners, chosen by the type fixed at construction.
 * Type 0 passes the target to AmsCountDownDialog.onAgreeClick, type 1 closes a
 * CancelReserveTipActivity, and any other type closes a DataFlowTipActivity. The clicked dialog
 * and button index are ignored.
 */
package com.hihonor.android.totemweather;

import android.app.Activity;
import android.content.DialogInterface;

import com.hihonor.android.totemweather.ams.AmsCountDownDialog;
import com.hihonor.gamecenter.attributionsdk.base.plugin.CancelReserveTipActivity;
import com.hihonor.gamecenter.attributionsdk.base.plugin.DataFlowTipActivity;

public final class DialogClickListener7 implements DialogInterface.OnClickListener {
    public final int type;
    public final Object target;

    public DialogClickListener7(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.type;
        Object obj = this.target;
        switch (i2) {
            case 0:
                AmsCountDownDialog.onAgreeClick((AmsCountDownDialog)obj);
                return;
            case 1:
                Activity cancelReserveTipActivity = (CancelReserveTipActivity)obj;
                int i3 = CancelReserveTipActivity.a;
                // The isFinishing check keeps finish from being called on an activity that is
                // already closing. The default branch applies the same guard.
                if (!cancelReserveTipActivity.isFinishing()) {
                    cancelReserveTipActivity.finish();
                    return;
                }
                return;
            default:
                Activity dataFlowTipActivity = (DataFlowTipActivity)obj;
                int i4 = DataFlowTipActivity.b;
                if (!dataFlowTipActivity.isFinishing()) {
                    dataFlowTipActivity.finish();
                    return;
                }
                return;
        }
    }
}
