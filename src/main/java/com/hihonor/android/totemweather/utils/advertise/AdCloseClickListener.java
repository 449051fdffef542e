/*
 * Handles a tap on the ad-tag view of a self-rendered ad: it logs the click to analytics, then
 * opens the dislike dialog. The calling package comes from a DataMoniterActivity when that is the
 * host, and is otherwise the app's own package. The dialog gets the text callback and a
 * CloseDialogTask carrying the same position, slot, ad and package.
 */
package com.hihonor.android.totemweather.utils.advertise;

import android.app.Activity;
import android.view.View;

import com.hihonor.android.totemweather.AdSettings;
import com.hihonor.android.totemweather.AdTextCallback;
import com.hihonor.android.totemweather.AnalyticsUtils;
import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.CloseDialogTask;
import com.hihonor.android.totemweather.DataMoniterActivity;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.SafeClickListener;
import com.hihonor.android.totemweather.weathermagic.AdapterTextCallback;
import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW;

/**
 * Created by SelfRenderRelativeLayout.bindAdView for the ads_tag view; gw must be non-null, as its
 * request id and jump type are read on every click.
 */
final class AdCloseClickListener extends SafeClickListener {
    final Activity activity;
    final int adPosition;
    final int adSlot;
    final AdTextCallback callback;
    final BaseGW gw;

    AdCloseClickListener(Activity activity, int adPosition, int adSlot, BaseGW baseGW, AdapterTextCallback adapterTextCallback) {
        this.activity = activity;
        this.adPosition = adPosition;
        this.adSlot = adSlot;
        this.gw = baseGW;
        this.callback = adapterTextCallback;
    }

    @Override
    public void onSafeClick(View v) {
        Logger2.d("SelfRenderRelativeLayout", "click close dialog");
        Activity activity = this.activity;
        String callingPackageName = activity instanceof DataMoniterActivity ? ((DataMoniterActivity) activity).getCallingPackageName() : "com.hihonor.android.totemweather";
        int i = this.adPosition;
        int i2 = this.adSlot;
        BaseGW baseGW = this.gw;
        String requestId = baseGW.getRequestId();
        int jumpType = AppUtils.stringToInt(0, baseGW.getJumpType());
        String string = activity.getString(R.string.ads_logo);
        // The click label is "adTag" and its text is the ads_logo string, unlike the "blank" and
        // "btn" clicks in SelfRenderRelativeLayout.
        AnalyticsUtils.reportAdClickEvent("", "", "adTag", requestId, callingPackageName, i, i2, jumpType, string);
        // The click is reported before the dialog opens, so it is counted even if the dialog is
        // dismissed.
        AdSettings.showDislikeDialog(this.activity, "1", null, this.callback, new CloseDialogTask(this.activity, this.adPosition, this.adSlot, this.gw, callingPackageName));
    }
}
