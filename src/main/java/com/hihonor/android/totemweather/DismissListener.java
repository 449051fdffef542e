/*
 * One dismiss listener shared by several dialog owners. The kind passed at construction chooses
 * which owner's handler runs when the dialog closes. target must be an instance of that owner's
 * type, or the cast fails at dismiss time.
 */
package com.hihonor.android.totemweather;

import android.content.DialogInterface;

import com.hihonor.adsdk.base.dialog.DateFlowTipActivity;
import com.hihonor.gamecenter.attributionsdk.base.plugin.CancelReserveTipActivity;
import com.hihonor.gamecenter.attributionsdk.base.plugin.DataFlowTipActivity;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final int kind;

    public final Object target;

    public DismissListener(Object target, int kind) {
        this.kind = kind;

        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        int i = kind;
        Object obj = target;
        // kind tells which owner the dismissed dialog belongs to
        switch (i) {
            case 0:
                DateFlowTipActivity.c((DateFlowTipActivity) obj, dialogInterface);
                return;
            case 1:
                com.hihonor.adsdk.splash.floatvideo.a.a((com.hihonor.adsdk.splash.floatvideo.a) obj, dialogInterface);
                return;
            // Kind 2 finishes the reserve-cancel tip activity unless it is already finishing, so a
            // dismiss that arrives while it is finishing does not call finish again.
            case 2:
                CancelReserveTipActivity cancelReserveTipActivity = (CancelReserveTipActivity) obj;
                int i2 = CancelReserveTipActivity.a;
                if (!cancelReserveTipActivity.isFinishing()) {
                    cancelReserveTipActivity.finish();
                    return;
                }
                return;
            // Any kind other than 0, 1 or 2 treats target as the data-flow tip activity and
            // finishes it under the same isFinishing guard.
            default:
                DataFlowTipActivity dataFlowTipActivity = (DataFlowTipActivity) obj;
                int i3 = DataFlowTipActivity.b;
                if (!dataFlowTipActivity.isFinishing()) {
                    dataFlowTipActivity.finish();
                    return;
                }
                return;
        }
    }
}
