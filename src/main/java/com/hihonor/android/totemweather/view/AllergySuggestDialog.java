/*
 * Shows a confirmation dialog that suggests allergy content for the value held in cityName, and
 * closes it with the host lifecycle. show builds the AlertDialog on its first successful call and
 * reuses it on later calls. It attaches a dismiss listener only when a callback has been set. The
 * button actions and the dismiss listener receive this instance, and notifyDismissed passes a
 * dismissal on to the callback. As a DefaultLifecycleObserver it must be registered with the
 * owner's lifecycle so that onDestroy can dismiss a visible dialog and then unregister itself.
 */
package com.hihonor.android.totemweather.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.hihonor.android.totemweather.AboutDialogFactory;
import com.hihonor.android.totemweather.AllergyDialogAction;
import com.hihonor.android.totemweather.AllergyHelper;
import com.hihonor.android.totemweather.AllergySuggestDismissListener;
import com.hihonor.android.totemweather.ArrayUtils;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WeakActivityClickListener;
import com.hihonor.android.totemweather.secondpage.fragment.allergy.CallbackActivityTask;

public final class AllergySuggestDialog implements DefaultLifecycleObserver {
    /**
     * Checked against the two type lists in show and used to build the dialog title; it stays null
     * until setCityName is called.
     */
    private String cityName;
    
    private WeakActivityClickListener callback;
    
    /**
     * Built by show and kept for later calls; onDestroy clears it only when it is showing at that
     * moment.
     */
    private AlertDialog dialog;

    /**
     * Static entry point called with the instance; it does nothing when no callback has been set.
     */
    public static void notifyDismissed(AllergySuggestDialog dialog, Activity activity) {
        WeakActivityClickListener callback = dialog.callback;
        if (callback != null) {
            callback.onDismissed();
        }
    }
    
    public static final String getCityName(AllergySuggestDialog dialog) {
        return dialog.cityName;
    }
    
    public final void setCityName(String str) {
        cityName = str;
    }
    
    /**
     * The CallbackActivityTask is stored as the WeakActivityClickListener it implements. Set it
     * before show, because the dismiss listener is attached only when this is non-null.
     */
    public final void setCallback(CallbackActivityTask callbackActivityTask) {
        this.callback = callbackActivityTask;
    }
    
    public final void show(final FragmentActivity activity) {
        // The dialog appears only when cityName is among the switchable types and not among the
        // types enabled by default; otherwise the call does nothing.
        if (ArrayUtils.contains(AllergyHelper.getSwitchableTypes(), cityName) && 
                !ArrayUtils.contains(AllergyHelper.getDefaultEnabledTypes(), cityName)) {
            if (this.dialog == null) {
                AlertDialog alertDialog = null;
                // With a null activity nothing is built, the field stays null and the method
                // returns just below.
                if (activity != null) {
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(activity, AboutDialogFactory.resolveDialogStyle(AboutDialogFactory.getDialogTheme(activity), activity));
                    StringBuilder sb = new StringBuilder();
                    // The message joins the hint text and the suggestion text. The positive
                    // button's action gets 1 and the negative button's gets 0, and
                    // setCancelable(false) stops back presses and outside taps from closing the
                    // dialog.
                    alertDialog = builder2.setTitle(activity.getString(R.string.allergy_suggest_dialog_title, AllergyHelper.getAdviceText(activity, this.cityName))).setMessage(sb.append(activity.getString(R.string.allergy_hint_text)).append(activity.getString(R.string.allergy_suggest_dialog_message))).setPositiveButton(R.string.network_disable_hint_butten_start, new AllergyDialogAction(activity, this, 1)).setNegativeButton(R.string.cancel, new AllergyDialogAction(activity, this, 0)).setCancelable(false).create();
                }
                this.dialog = alertDialog;
                if (alertDialog == null) {
                    return;
                }
            }
            if (this.callback != null) {
                Dialog dialog = this.dialog;
                if (dialog != null) {
                    dialog.setOnDismissListener(new AllergySuggestDismissListener(this, activity));
                }
            }
            Dialog dialog2 = this.dialog;
            Preconditions.checkNotNull(dialog2);
            // A reused dialog that is already on screen is not shown again, so repeated calls
            // don't stack it.
            if (!dialog2.isShowing()) {
                Dialog dialog3 = this.dialog;
                Preconditions.checkNotNull(dialog3);
                dialog3.show();
            }
        }
    }
    
    @Override
    public final void onCreate(LifecycleOwner owner) {
        Preconditions.checkParameterNotNull(owner, "owner");
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        Preconditions.checkParameterNotNull(owner, "owner");
        DefaultLifecycleObserver.super.onDestroy(owner);
        Dialog dialog = this.dialog;
        if (dialog != null && dialog.isShowing()) {
            Dialog dialog2 = this.dialog;
            Preconditions.checkNotNull(dialog2);
            dialog2.dismiss();
            this.dialog = null;
        }
        // The observer removes itself so the owner's lifecycle keeps no reference to it after
        // destruction.
        owner.getLifecycle().removeObserver(this);
    }
}
