/*
 * Builds one analytics event from four maps and sends it. A constructor seeds eventData from a
 * request object. Before report is called, callers may set the public fields eventId, baseMap and
 * trackUrl. report fills configMap from the shared HnGWConfig and merges baseMap, eventData
 * (passed through GsonHolder) and configMap into reportMap. It then picks a HiAnalyticsInstance by
 * package name and sends the event on two channels. When trackUrl is set, it also requests that
 * URL.
 */
package com.hihonor.android.totemweather;

import android.text.TextUtils;

import com.hihonor.gamecenter.attributionsdk.base.HnGW;
import com.hihonor.gamecenter.attributionsdk.base.HnGWConfig;
import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW;
import com.hihonor.gamecenter.attributionsdk.base.report.hianalytics.bean.HnEventBean;
import com.hihonor.hianalytics.process.HiAnalyticsInstance;

import java.io.Serializable;
import java.util.LinkedHashMap;

public abstract class BaseEvent2 implements Serializable {
    public String eventId = "";
    public EventIdBuilder params = new EventIdBuilder();
    /**
     * The config object is captured at construction, but its getters are only called inside
     * report, so reported values are the ones current at report time.
     */
    public final HnGWConfig config = HnGW.get().getCfg();
    public LinkedHashMap reportMap = new LinkedHashMap();
    public LinkedHashMap baseMap = new LinkedHashMap();
    public LinkedHashMap configMap = new LinkedHashMap();
    public LinkedHashMap eventData = new LinkedHashMap();
    public String trackUrl = "";

    /**
     * A null BaseGW leaves eventData empty. eventTimeStamp is the construction time in
     * milliseconds as a string, separate from reportTimeStamp, which report adds later.
     */
    public BaseEvent2(BaseGW baseGW) {
        if (baseGW != null) {
            eventData.put("traceId", baseGW.getTrackId());
            eventData.put("reqId", baseGW.getRequestId());
            eventData.put("eventTimeStamp", System.currentTimeMillis() + "");
            eventData.put("trackingPackageName", baseGW.getAppPackage());

            eventData.put("sourceMediaPkg", config.getpName());
            eventData.put("templateType", baseGW.getTemplateType());
        }
    }

    /**
     * This variant carries no trackingPackageName or sourceMediaPkg entries.
     */
    public BaseEvent2(HnEventBean baseGW) {
        if (baseGW != null) {
            eventData.put("traceId", baseGW.getTrackId());
            eventData.put("reqId", baseGW.getRequestId());
            eventData.put("eventTimeStamp", System.currentTimeMillis() + "");

            eventData.put("templateType", baseGW.getTemplateType());
        }
    }

    public final void report() {
        configMap.put("mediaType", config.getMediaType());

        configMap.put("mediaVersion", config.getMediaVersion());
        configMap.put("reportSdkVersion", AppContext.getInstance().getSdkVersion());
        configMap.put("hType", config.gethType());
        configMap.put("terminalType", config.getTerminalType());
        configMap.put("reportTimeStamp", System.currentTimeMillis() + "");
        configMap.put("engineVersion", config.getEngineVersion());
        configMap.put("pName", config.getpName());
        configMap.put("udid", config.getUdid());
        configMap.put("oaidHw", config.getOaidHw());
        configMap.put("oaidRy", config.getOaidRy());
        configMap.put("openId", config.getOpenId());
        configMap.put("uid", config.getUid());
        configMap.put("isAdRecommend", config.isAdRecommend() + "");
        configMap.put("isPersonalRecommend", config.isPersonalRecommend() + "");

        // The order of putAll matters because later maps overwrite equal keys: configMap wins over
        // eventData, and eventData wins over baseMap.
        reportMap.putAll(baseMap);
        LinkedHashMap eventMap = GsonHolder.fromJsonMap(eventData);
        reportMap.putAll(eventMap);
        reportMap.putAll(configMap);
        // eventId is dropped from the payload because the id is passed to onEvent as its own
        // argument.
        reportMap.remove("eventId");
        ErrorLog.logDebugObject("BaseEvent", " HA*****************************HA ");
        ErrorLog.logDebugObject("BaseEvent", " event_id " + eventId);
        ErrorLog.logDebugObject("BaseEvent", " eventMap " + GsonHolder.toJson(reportMap));
        ErrorLog.logDebugObject("BaseEvent", " HA*****************************HA ");

        HiAnalyticsManager.getInstance();
        String packageName = config.getpName();
        LinkedHashMap data = reportMap;
        HiAnalyticsInstance instance;
        // With no package name, any registered instance is used; otherwise only the instance
        // registered under that name, and a missing one is logged as an error.
        if (TextUtils.isEmpty(packageName)) {
            instance = HiAnalyticsRegistry.getInstance().getAnyInstance();
        } else {
            instance = HiAnalyticsRegistry.getInstance().getInstanceByName(packageName);
        }
        if (instance == null) {
            ErrorLog.logErrorFormat("HiAnalyticsManage", StringUtils.concat("report object is null -> ", packageName));
        } else if (TextUtils.isEmpty(packageName) || HiAnalyticsRegistry.getInstance().getInstanceByName(packageName) != null) {
            if (data == null) {
                data = new LinkedHashMap();
            }
            // The same map is sent and flushed on channel 1 first, then on channel 0.
            instance.onEvent(1, eventId, data);
            instance.onReport(1);
            instance.onEvent(0, eventId, data);
            instance.onReport(0);
        } else {
            ErrorLog.logWarnFormat("HiAnalyticsManage", "current haInstance is not init");
        }
        //同时支持客户上报地址
        if (!trackUrl.isEmpty()) {
            ErrorLog.logDebugObject("BaseEvent", "commonTrackUrl" + trackUrl);
            // This runs whether or not the analytics send happened. The request is queued
            // asynchronously, and TrackUrlCallback receives its result.
            ServiceHolder.getInstance().getService().fetchByUrl(trackUrl).enqueue(new TrackUrlCallback());
        }
    }
}
