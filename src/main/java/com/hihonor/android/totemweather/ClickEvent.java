/*
 * Builds a click report event on top of BaseEvent2 by setting its event id, event data, type and
 * tracking URL. One constructor takes these from a BaseGW and the given click id. The other takes
 * a HnEventBean, a fixed event type "03" and an explicit tracking URL.
 */
package com.hihonor.android.totemweather;

import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW;
import com.hihonor.gamecenter.attributionsdk.base.report.hianalytics.bean.HnEventBean;

public final class ClickEvent extends BaseEvent2 {
    public ClickEvent(BaseGW baseGW, String clickid) {
        super(baseGW);
        baseGW.getTemplateType();
        this.params.resetCategory();
        this.params.setEventType(clickid);
        this.params.setSubCode("08");
        // buildEventId runs after the category reset and after the event type and sub code are
        // set, so the id reflects them.
        String s = this.params.buildEventId();
        this.eventId = s;
        this.eventData.put("eventType", "02");
        this.eventData.put("trackingParameter", baseGW.getTrackParam());
        this.eventData.put("externalJson", baseGW.getExtTrackParam());
        // The type is "1" when the target action is 0 and "2" for any other value.
        this.baseMap.put("type", baseGW.getTargetAction() == 0 ? "1" : "2");
        this.trackUrl = baseGW.getClickTrackUrl(clickid);
    }

    public ClickEvent(HnEventBean gw, String trackUrl) {
        super(gw);
        gw.getTemplateType();
        this.params.resetCategory();
        this.params.setEventType("03");
        this.params.setSubCode("08");
        String s = this.params.buildEventId();
        this.eventId = s;
        this.eventData.put("eventType", "02");
        this.baseMap.put("type", "1");
        this.trackUrl = trackUrl;
    }
}
