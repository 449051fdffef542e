/*
 * Wraps a non-cancelable AlertDialog that shows the network-unusable hint with a network-settings
 * button and a cancel button, and tears it down as a lifecycle observer. createDialog must run
 * before showDialog, because showDialog does nothing while the dialog field is null.
 * recreateDialog rebuilds and reshows the dialog only while it is on screen. onDestroy dismisses a
 * showing dialog and detaches this observer from the owner's lifecycle.
 */
package com.hihonor.android.totemweather.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.hihonor.android.totemweather.AboutDialogFactory;
import com.hihonor.android.totemweather.ActivityIndexHolder;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.Preconditions;

public class NetworkErrorDialog implements DefaultLifecycleObserver {
    /**
     * Null until createDialog runs, and set back to null only when onDestroy finds it showing.
     */
    private AlertDialog dialog;

    /**
     * create dialog
     *
     * @param context   context
     * @param positive  positive listener
     * @param negative  negative listener
     */
    public final void createDialog(
            FragmentActivity context,
            ActivityIndexHolder positive,
            ActivityIndexHolder negative) {
        // DR3 的对话框不加对话框主题
        AlertDialog.Builder builder = TextUtils.equals("DR3", Preconditions.getIssueCountryGroupId())
                ? new AlertDialog.Builder(context) :
                new AlertDialog.Builder(context,
                        AboutDialogFactory.resolveDialogStyle(
                                AboutDialogFactory.getDialogTheme(context), context));
        // With setCancelable(false), back presses and outside taps do not close the dialog, so
        // only the two buttons end it; the ActivityIndexHolder arguments act as their click
        // listeners.
        this.dialog = builder
                .setMessage(R.string.network_unusable_hint)
                .setPositiveButton(R.string.setting_network_btn, positive)
                .setNegativeButton(android.R.string.cancel, negative)
                .setCancelable(false)
                .create();
    }

    /**
     * recreate dialog
     *
     * @param context   context
     * @param positive  positive listener
     * @param negative  negative listener
     */
    public final void recreateDialog(
            FragmentActivity context,
            ActivityIndexHolder positive,
            ActivityIndexHolder negative) {
        // A hidden or absent dialog is left alone, so calling this with nothing on screen builds
        // nothing new.
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
            createDialog(context, positive, negative);
            showDialog();
        }
    }

    /**
     * show dialog
     */
    public final void showDialog() {
        if (this.dialog != null && !this.dialog.isShowing()) {
            this.dialog.show();
        }
    }

    @Override
    public final void onCreate(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
            this.dialog = null;
        }
        owner.getLifecycle().removeObserver(this);
    }

}
