/*
 * Handles button clicks for an AlertDialogFragment and picks the action from a type code set at
 * construction. Every branch dismisses the dialog. Type 1 first tries to open a network app list
 * screen in the system manager package. Type 2 and the default branch also report a result code to
 * the fragment, then release its dismiss listener.
 */
package com.hihonor.android.totemweather;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.BadParcelableException;

final class AlertDialogClickListener implements DialogInterface.OnClickListener {

    public final int type;
    final AlertDialogFragment fragment;

    public AlertDialogClickListener(AlertDialogFragment alertDialogFragment, int i) {
        this.type = i;
        this.fragment = alertDialogFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AlertDialogFragment alertDialogFragment = this.fragment;
        switch (this.type) {
            case 0:
                alertDialogFragment.dismiss();
                return;
            case 1:
                try {
                    // Flag 268435456 is FLAG_ACTIVITY_NEW_TASK. The explicit component and package
                    // pin the exact target activity.
                    Intent intent = new Intent().setComponent(new ComponentName("com.hihonor.systemmanager", "com.hihonor.systemmanager.netassistant.netapp.ui.NetAppListActivity")).setFlags(268435456).setPackage("com.hihonor.systemmanager");
                    alertDialogFragment.startActivity(intent);
                } catch (BadParcelableException unused) {
                    Logger2.c("HwAlertDialogFragment", "jumpToPhoneManager BadParcelableException");
                } catch (IllegalArgumentException unused2) {
                    Logger2.c("HwAlertDialogFragment", "jumpToPhoneManager IllegalArgumentException");
                } catch (Exception unused3) {
                    Logger2.c("HwAlertDialogFragment", "jumpToPhoneManager Exception");
                }
                alertDialogFragment.dismiss();
                return;
            case 2:
                alertDialogFragment.dismiss();
                // This branch reports 3 while the default branch reports 1. In both, the dismiss
                // listener is released after the result is sent.
                AlertDialogFragment.accessNotifyResult(alertDialogFragment, 3);
                AlertDialogFragment.accessReleaseDismissListener(alertDialogFragment);
                return;
            default:
                alertDialogFragment.dismiss();
                AlertDialogFragment.accessNotifyResult(alertDialogFragment, 1);
                AlertDialogFragment.accessReleaseDismissListener(alertDialogFragment);
                Logger2.d("HwAlertDialogFragment", "user cancel");
                return;
        }
    }
}
