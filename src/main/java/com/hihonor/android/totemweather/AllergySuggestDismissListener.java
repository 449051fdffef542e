package com.hihonor.android.totemweather;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.hihonor.android.totemweather.view.AllergySuggestDialog;

/**
 * Forwards a dismissal to AllergySuggestDialog.notifyDismissed with the dialog and activity
 * captured here. The DialogInterface argument is ignored.
 */
public final class AllergySuggestDismissListener implements DialogInterface.OnDismissListener {
    public final AllergySuggestDialog dialog;
    public final Activity activity;

    public AllergySuggestDismissListener(
            AllergySuggestDialog dialog,
            FragmentActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        AllergySuggestDialog.notifyDismissed(dialog, activity);
    }
}
