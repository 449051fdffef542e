package com.hihonor.android.totemweather;

import android.content.Context;

import org.json.JSONObject;

/**
 * An order for the system suggestion kit (the alarm capsule's global-reach order): the operation,
 * request id, order number, start and end times and a JSON detail, with the sending app's package.
 * Built by WarningCapsuleManager and handed to the kit's feedbackOrder.
 */
public final class FeedbackOrder {
    private String packageName;
    private int operation;
    private String requestId;
    private String orderNo;
    private String startTime;
    private String endTime;
    private JSONObject orderDetail;

    /** Resets the order to an empty one: no operation, ids, times or detail. */
    public void initDefaults() {
        operation = 0;
        requestId = "";
        orderNo = "";
        startTime = "";
        endTime = "";
        orderDetail = new JSONObject();
    }

    /** Fills in the sending app: this app's package name. */
    public void initAppInfo() {
        Context context = AppContext.getContext();
        packageName = context == null ? "" : context.getPackageName();
    }

    public void setOperation(int operation) {
        this.operation = operation;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setOrderDetail(JSONObject orderDetail) {
        this.orderDetail = orderDetail;
    }
}
