/*
 * Builds analytics error events: each constructor sets an event id and puts a message and a code
 * into eventMap. The two BaseGW constructors pass the gateway to BaseEvent and use fixed codes,
 * 30009 and 30006. The other two take the code directly, and the three-string form also stores its
 * city argument as reqId.
 */
package com.hihonor.android.totemweather;

import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW;

public final class GwErrorResult extends BaseEvent {
    public GwErrorResult(String code, String message, String city) {
        eventId = "886100000202";
        eventMap.put("message", message);
        eventMap.put("code", code);
        eventMap.put("reqId", city);
    }

    public GwErrorResult(BaseGW gw, String message) {
        super(gw);
        eventId = "886100000602";
        eventMap.put("message", message);
        eventMap.put("code", "30009");
    }

    public GwErrorResult(BaseGW gw, String message, int agent) {
        super(gw);
        eventId = "886100000302";
        eventMap.put("message", message);
        eventMap.put("code", "30006");
    }

    public GwErrorResult(int code, String exception) {
        eventId = "886100000602";
        eventMap.put("message", exception);
        eventMap.put("code", String.valueOf(code));
    }
}
