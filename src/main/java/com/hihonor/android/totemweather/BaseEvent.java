/*
 * Builds an analytics event as an ordered map of string parameters and sends it through
 * HiAnalyticsManager. The constructors first fill shared config and device fields from the HnGW
 * config, which is captured when the object is created. A subclass then sets eventId and adds its
 * own entries. report logs the id and the map as JSON, then passes eventId, the config's package
 * name and the map on.
 */
package com.hihonor.android.totemweather;

import com.hihonor.gamecenter.attributionsdk.base.HnGW;
import com.hihonor.gamecenter.attributionsdk.base.HnGWConfig;
import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW;

import java.io.Serializable;
import java.util.LinkedHashMap;

public abstract class BaseEvent implements Serializable {
    /**
     * Field initializers run before either constructor body, so config is already set when
     * fillCommonParams reads it.
     */
    public final HnGWConfig config = HnGW.get().getCfg();

    public LinkedHashMap eventMap = new LinkedHashMap();
    /**
     * Starts empty; report sends whatever id is set when it is called.
     */
    public String eventId = "";

    public BaseEvent() {
        fillCommonParams();
    }

    public final void report() {
        ErrorLog.logDebugObject("MtBaseEvent", " HA*****************************HA ");
        ErrorLog.logDebugObject("MtBaseEvent", " event_id " + this.eventId);
        ErrorLog.logDebugObject("MtBaseEvent", " eventMap " + GsonHolder.toJson(this.eventMap));
        ErrorLog.logDebugObject("MtBaseEvent", " HA*****************************HA ");
        HiAnalyticsManager.getInstance().reportEvent(this.eventId, this.config.getpName(), this.eventMap);
    }

    /**
     * With a null baseGW the map stays empty and gets not even the common fields, unlike the
     * no-argument constructor.
     */
    public BaseEvent(BaseGW baseGW) {
        if (baseGW != null) {
            fillCommonParams();
            this.eventMap.put("traceId", baseGW.getTrackId());
            this.eventMap.put("reqId", baseGW.getRequestId());
            // eventTimeStamp and reportTimeStamp are both taken during construction, not when
            // report runs.
            this.eventMap.put("eventTimeStamp", String.valueOf(System.currentTimeMillis()));
            this.eventMap.put("sourceMediaPkg", baseGW.getAppPackage());
        }
    }

    public final void fillCommonParams() {
        // LinkedHashMap keeps first-insertion order and put replaces the value of an existing key,
        // so calling this again refreshes values such as reportTimeStamp without changing key
        // order.
        this.eventMap.put("mediaType", this.config.getMediaType());
        this.eventMap.put("mediaVersion", this.config.getMediaVersion());
        this.eventMap.put("reportSdkVersion", AppContext.getInstance().getSdkVersion());
        this.eventMap.put("hType", this.config.gethType());
        this.eventMap.put("terminalType", this.config.getTerminalType());
        this.eventMap.put("reportTimeStamp", String.valueOf(System.currentTimeMillis()));
        this.eventMap.put("engineVersion", this.config.getEngineVersion());
        this.eventMap.put("pName", this.config.getpName());
        this.eventMap.put("udid", this.config.getUdid());
        this.eventMap.put("oaidHw", this.config.getOaidHw());
        this.eventMap.put("oaidRy", this.config.getOaidRy());
        this.eventMap.put("openId", this.config.getOpenId());
        this.eventMap.put("uid", this.config.getUid());
        this.eventMap.put("isAdRecommend", String.valueOf(this.config.isAdRecommend()));
        this.eventMap.put("isPersonalRecommend", String.valueOf(this.config.isPersonalRecommend()));
    }
}
