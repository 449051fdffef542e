/*
 * Reports an ad click event once a dislike or close dialog returns a reason. The constructor
 * captures the activity, list position, type, gateway and ad space id, and invoke receives the
 * chosen reason as a String.
 */
package com.hihonor.android.totemweather;

import android.app.Activity;

import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW;

/**
 * 关闭对话框任务
 */
public final class CloseDialogTask implements AdContext {
    public final Activity activity;

    public final int position;

    public final int type;

    public final BaseGW gateway;

    public final String adSpaceId;

    public CloseDialogTask(Activity activity, int position, int type, BaseGW gateway, String adSpaceId) {
        this.activity = activity;
        this.position = position;
        this.type = type;
        this.gateway = gateway;
        this.adSpaceId = adSpaceId;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = position;
        int i2 = type;
        String str = adSpaceId;
        String reason = (String) obj;
        // If the reason matches the cancel string resource, that reason is the event name;
        // otherwise the event is reported as close. Both branches also pass the reason as the last
        // argument.
        if (reason.equals(activity.getString(R.string.ads_dislike_cancel))) {
            AnalyticsUtils.reportAdClickEvent("", "", reason, gateway.getRequestId(), str, i, i2, AppUtils.stringToInt(0, gateway.getJumpType()), reason);
        } else {
            AnalyticsUtils.reportAdClickEvent("", "", "close", gateway.getRequestId(), str, i, i2, AppUtils.stringToInt(0, gateway.getJumpType()), reason);
        }
        return Unit2.INSTANCE;
    }
}
