/*
 * Builds a tracking event from a BaseGW: it resets the category, sets sub code "05" and event type
 * "00", and copies the tracking and external parameters into eventData. The impression URL becomes
 * trackUrl.
 */
package com.hihonor.android.totemweather;

import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW;

public final class GwTrackingParams extends BaseEvent2 {
    public GwTrackingParams(BaseGW baseGw) {
        super(baseGw);
        baseGw.getTemplateType();
        this.params.resetCategory();
        this.params.setSubCode("05");
        this.params.setEventType("00");

        // Built after the codes are set, so the id reflects "05" and "00".
        this.eventId = this.params.buildEventId();
        this.eventData.put("trackingParameter", baseGw.getTrackParam());
        this.eventData.put("externalJson", baseGw.getExtTrackParam());
        this.trackUrl = baseGw.getImpTrackUrl();
    }
}
