/*
 * Dialog button handler whose meaning depends on mode, with three untyped values cast to the types
 * that mode needs. Mode 0 handles agreement to an unforced sign dialog: it starts an async visitor
 * sign for the list, records the event and reports the click with both strings. Any other mode
 * handles an ad dislike cancel: it reports the dislike when an ad is present, dismisses the dialog
 * and passes the cancel text to the callback.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.content.DialogInterface;

import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;

import java.util.ArrayList;
import kotlin.jvm.functions.Function1;

public final class DialogClickListener6 implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object payload;
    public final Object secondary;
    public final Object tertiary;

    /**
     * The argument order is payload, mode, secondary, tertiary; values of the wrong type for the
     * mode fail with ClassCastException in onClick.
     */
    public DialogClickListener6(Object obj, int i2, Object str, Object str2) {
        this.mode = i2;
        this.payload = obj;
        this.secondary = str;
        this.tertiary = str2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i2) {
        int i3 = this.mode;
        Object obj = this.tertiary;
        Object obj2 = this.secondary;
        Object obj3 = this.payload;
        switch (i3) {
            case 0:
                ArrayList arrayList = (ArrayList) obj3;
                String str = (String) obj2;
                String str2 = (String) obj;
                Logger2.e("HwAlertDialogFragment", "createAmsSignDialog, ams unforced sign agree click.");
                AmsLogicManager.getInstance().signVisitorAsync(arrayList);
                EventTracker.INSTANCE.record("", "unforced_sign_agr_info");
                IndexBeanFactory.getInstance();
                ExposureManager.reportClick(3, str, str2);
                return;
            default:
                // Here payload is the ad and may be null, secondary is a Function1 and tertiary a
                // Context; those last two must not be null.
                PictureTextExpressAd pictureTextGiftExpressAd = (PictureTextExpressAd) obj3;
                Function1 callback = (Function1) obj2;
                Context context = (Context) obj;
                if (pictureTextGiftExpressAd != null) {
                    String string = context.getString(R.string.ads_dislike_cancel);
                    Preconditions.checkNotNullParam(string, "getString(...)");
                    AdBean adBean = new AdBean(0, 0, string);
                    AdSettings.reportDislike(context, pictureTextGiftExpressAd, adBean, true);
                }
                dialogInterface.dismiss();
                String string2 = context.getString(R.string.ads_dislike_cancel);
                Preconditions.checkNotNullParam(string2, "getString(...)");
                callback.invoke(string2);
                return;
        }
    }

}
