package com.hihonor.android.totemweather;

import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW;

/**
 * Gateway error event. Each constructor sets its own event id and code.
 */
public final class GwErrorResult extends BaseEvent {
    public GwErrorResult(String code, String message, String city) {
        eventId = "886100000202";
        params.put("message", message);
        params.put("code", code);
        // The city argument is stored under "reqId".
        params.put("reqId", city);
    }

    public GwErrorResult(BaseGW gw, String message) {
        super(gw);
        eventId = "886100000602";
        params.put("message", message);
        params.put("code", "30009");
    }

    public GwErrorResult(BaseGW gw, String message, int agent) {
        super(gw);
        eventId = "886100000302";
        params.put("message", message);
        params.put("code", "30006");
    }

    public GwErrorResult(int code, String exception) {
        eventId = "886100000602";
        params.put("message", exception);
        // The numeric code is stored as its decimal string.
        params.put("code", String.valueOf(code));
    }
}
