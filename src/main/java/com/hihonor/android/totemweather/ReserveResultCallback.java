/*
 * Handles the result of a reservation request and of its cancellation, with kind 0 for reserve and
 * any other kind for cancel, and updates the AppTaskStateManager given at construction. Success
 * goes to handleReserveResult, which checks the returned order status, writes the new status to
 * the manager's ad and refreshes its states; failure shows a toast only for two known codes.
 */
package com.hihonor.android.totemweather;

import android.content.Context;

import com.hihonor.gamecenter.attributionsdk.base.net.resp.ReserveResp;

/*
 * 功能描述: 预约/取消预约请求结果回调
 */
public final class ReserveResultCallback implements AttributionConfig {
    public final int kind;
    public final AppTaskStateManager owner;

    public ReserveResultCallback(AppTaskStateManager appTaskStateManager, int i) {
        this.kind = i;
        this.owner = appTaskStateManager;
    }

    @Override
    public final void onSuccess(Object obj) {
        // Both kinds pass the response to handleReserveResult, which branches on kind itself; the
        // response must be a non-null ReserveResp.
        int i = this.kind;
        if (i != 0) {
            handleReserveResult((ReserveResp) obj);
        } else {
            handleReserveResult((ReserveResp) obj);
        }
    }

    @Override
    public final void onFailure(String str, Throwable throwable) {
        Context context;
        int i = this.kind;
        // The default message is the risk-control failure text, used for code "10001"; code "3"
        // switches to the account-disabled text, and any other code, null included, returns with
        // no toast. Both kinds behave alike.
        int i2 = R.string.attributionsdk_base_appointment_for_risk_control_failed_tip;
        AppTaskStateManager appTaskStateManager = this.owner;
        switch (i) {
            case 0:
                if ("3".equals(str)) {
                    i2 = R.string.attributionsdk_base_account_disabled;
                    context = AppTaskStateManager.getContext3(appTaskStateManager);
                } else if (!"10001".equals(str)) {
                    return;
                } else {
                    context = AppTaskStateManager.getContext3(appTaskStateManager);
                }
                CityListUtils.showShortToast(i2, context);
                return;
            default:
                if ("3".equals(str)) {
                    i2 = R.string.attributionsdk_base_account_disabled;
                    context = AppTaskStateManager.getContext3(appTaskStateManager);
                } else if (!"10001".equals(str)) {
                    return;
                } else {
                    context = AppTaskStateManager.getContext3(appTaskStateManager);
                }
                CityListUtils.showShortToast(i2, context);
                return;
        }
    }

    public final void handleReserveResult(ReserveResp reserveResp) {
        int i = this.kind;
        AppTaskStateManager appTaskStateManager = this.owner;
        switch (i) {
            case 0:
                // orderStatus is compared in its text form, so a status of 2 becomes "2". Reserve
                // succeeds only on status 2, which records "1" on the ad, refreshes both states
                // and shows the subscribed toast; any other status only logs.
                if ("2".equals("" + reserveResp.orderStatus)) {
                    AppTaskStateManager.getBaseAd(appTaskStateManager).setOrderStatus("1");
                    AppTaskStateManager.refreshReserveState(appTaskStateManager);
                    AppTaskStateManager.refreshStateUpdate(appTaskStateManager);
                    CityListUtils.showShortToast(R.string.attributionsdk_base_subscribe_tip_content_new, AppTaskStateManager.getContext3(appTaskStateManager));
                    return;
                }
                Logger2.info("TaskSysState", "reserveReq onResult");
                return;
            default:
                // Cancel counts as done when the status reads 1 or 0; the ad is reset to "0" and
                // both states are refreshed, with no toast, while other statuses only log.
                if ("1".equals("" + reserveResp.orderStatus) || "0".equals("" + reserveResp.orderStatus)) {
                    AppTaskStateManager.getBaseAd(appTaskStateManager).setOrderStatus("0");
                    AppTaskStateManager.refreshReserveState(appTaskStateManager);
                    AppTaskStateManager.refreshStateUpdate(appTaskStateManager);
                    return;
                }
                Logger2.debug("TaskSysState", "cancelReserveReq onResult");
                return;
        }
    }
}
