package com.hihonor.android.totemweather;

import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW;

/**
 * The click event of a game ad's button, built like ClickTrackEvent but sent to the click track
 * URL of the given click type ("101" download, "102" open).
 */
public final class ButtonClickTracker extends BaseEvent2 {
    public ButtonClickTracker(BaseGW baseGW, String clickType) {
        super(baseGW);
        this.params.resetCategory();
        this.params.setEventType("02");
        this.params.setSubCode("07");
        eventId = this.params.buildEventId();
        eventData.put("eventType", "07");
        eventData.put("trackingParameter", baseGW.getTrackParam());
        eventData.put("externalJson", baseGW.getExtTrackParam());
        trackUrl = baseGW.getClickTrackUrl(clickType);
    }
}
