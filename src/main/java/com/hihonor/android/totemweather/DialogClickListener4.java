/*
 * Holds the arguments for one of three dialog button actions and, on click, sends them to the
 * matching handler: an ad dislike item, an AMS twice-refuse, or an AMS force-sign cancel. Each
 * constructor fixes kind and packs its arguments into the shared Object fields primary, secondary,
 * tertiary, auxiliary and extra. onClick casts them back according to kind. message and context
 * are passed through unchanged in every branch.
 */
package com.hihonor.android.totemweather;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.hihonor.android.totemweather.ams.WeatherAmsSignLocalInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class DialogClickListener4 implements DialogInterface.OnClickListener {
    public final Serializable auxiliary;
    public final Context context;
    public final Object extra;
    // 0: ams twice refuse, 1: ams force sign cancel, otherwise: ad dislike item
    public final int kind;
    public final String message;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;

    /**
     * Kind 2 has no case of its own in onClick, so it falls to the default branch; items, labels
     * and the callback are carried in primary, auxiliary and extra.
     */
    public DialogClickListener4(ArrayList items, PictureTextExpressAd ad, AdContext adContext, String[] labels, AdTextCallback params, Context context, String message) {
        this.kind = 2;
        this.primary = items;
        this.secondary = ad;
        this.tertiary = adContext;
        this.auxiliary = labels;
        this.extra = params;
        this.context = context;
        this.message = message;
    }

    /**
     * Kind 0 keeps the sign info in secondary, and onClick hands every stored value straight to
     * AlertDialogFragment.refuseForceSign.
     */
    public DialogClickListener4(AlertDialogFragment alertDialogFragment, WeatherAmsSignLocalInfo weatherAmsSignLocalInfo, Boolean firstFlag, Boolean secondFlag, String message, String detail, Activity activity) {
        this.kind = 0;
        this.primary = alertDialogFragment;
        this.secondary = weatherAmsSignLocalInfo;
        this.tertiary = firstFlag;
        this.auxiliary = secondFlag;
        this.message = message;
        this.extra = detail;
        this.context = activity;
    }

    /**
     * Kind 1 stores the agreement list in secondary, the slot kind 0 uses for sign info. The list
     * must not be null, because the click handler calls isEmpty on it.
     */
    public DialogClickListener4(AlertDialogFragment alertDialogFragment, Boolean firstFlag, Boolean secondFlag, String message, String detail, Activity activity, ArrayList agreements) {
        this.kind = 1;
        this.primary = alertDialogFragment;
        this.tertiary = firstFlag;
        this.auxiliary = secondFlag;
        this.message = message;
        this.extra = detail;
        this.context = activity;
        this.secondary = agreements;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ArrayList agreements;
        int kind = this.kind;
        Object extra = this.extra;
        Serializable auxiliary = this.auxiliary;
        Object tertiary = this.tertiary;
        Object secondary = this.secondary;
        Object primary = this.primary;
        // Each branch casts the shared fields back to the types its constructor stored; a mismatch
        // would throw ClassCastException.
        switch (kind) {
            default:
                AdSettings.onDislikeItemClick((List) primary, (PictureTextExpressAd) secondary, (AdContext) tertiary, (String[]) auxiliary, (AdTextCallback) extra, this.context, this.message, dialogInterface, i);
                return;
            case 0:
                AlertDialogFragment.refuseForceSign((AlertDialogFragment) primary, (WeatherAmsSignLocalInfo) secondary, (Boolean) tertiary, (Boolean) auxiliary, this.message, (String) extra, (Activity) this.context);
                return;
            case 1:
                AlertDialogFragment alertDialogFragment = (AlertDialogFragment) primary;
                Boolean firstFlag = (Boolean) tertiary;
                Boolean secondFlag = (Boolean) auxiliary;
                String detail = (String) extra;
                Activity activity = (Activity) this.context;
                agreements = (ArrayList) secondary;
                // The result of getClass() is unused; the call throws NullPointerException for a
                // null fragment before anything is reported.
                alertDialogFragment.getClass();
                Logger2.e("HwAlertDialogFragment", "createAmsSignDialog, ams force sign cancel click. show ams twice confirm dialog");
                int zero = ExposureManager.ZERO;
                IndexBeanFactory.getInstance().getClass();
                ExposureManager.reportSign(firstFlag, secondFlag, this.message, detail, 1);
                // Dialog 26 is closed before the follow-up confirm dialog 27 is opened, so the two
                // are not shown together.
                AlertDialogFragment.dismissDialogWithId(alertDialogFragment.getFragmentManager(), 26);
                // With an empty agreement list nothing else is shown. Otherwise the list and
                // needForceSign=true reach dialog 27 in its argument bundle, which also carries
                // dialogId 27.
                if (!agreements.isEmpty()) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("dialogId", 27);
                    bundle.putParcelableArrayList("signAgrList", agreements);
                    bundle.putBoolean("needForceSign", true);
                    AlertDialogFragment.showDialogWithArgsAndId(activity.getFragmentManager(), bundle, 27);
                    return;
                }
                return;
        }
    }
}
