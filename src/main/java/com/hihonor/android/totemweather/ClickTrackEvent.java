/*
 * Click-tracking event built from a BaseGW. The constructor resets the parameter category, sets
 * event type "02" and sub code "07", then builds the event id from those parameters. It copies the
 * tracking parameter and the external tracking JSON into the event data, and takes the
 * click-tracking URL for key "102".
 */
package com.hihonor.android.totemweather;

import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW;

public final class ClickTrackEvent extends BaseEvent2 {
    public ClickTrackEvent(BaseGW baseGW) {
        super(baseGW);
        baseGW.getTemplateType();
        this.params.resetCategory();
        this.params.setEventType("02");
        this.params.setSubCode("07");
        eventId = this.params.buildEventId();
        eventData.put("eventType", "07");
        eventData.put("trackingParameter", baseGW.getTrackParam());
        eventData.put("externalJson", baseGW.getExtTrackParam());
        trackUrl = baseGW.getClickTrackUrl("102");
    }
}
