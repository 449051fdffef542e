/*
 * Holds the request parameters taken from an AttributionHolder: the resource, the config that
 * serves as the response callback, the request id and the extra context map. All four are read
 * once in the constructor through the holder's static accessors and are never reassigned
 * afterwards.
 */
package com.hihonor.gamecenter.attributionsdk.base.bean;

import androidx.annotation.Keep;

import com.hihonor.android.totemweather.AttributionConfig;
import com.hihonor.android.totemweather.AttributionHolder;
import com.hihonor.gamecenter.attributionsdk.base.Resource;

import java.util.Map;

@Keep
public class HnParams {

    private final Resource resource;

    private final AttributionConfig apiCallback;//响应结果回调
    private final String reqId;
    private final Map<String, Object> extraContextMap;

    public HnParams(AttributionHolder attributionHolder) {
        this.resource = AttributionHolder.getResource(attributionHolder);
        this.apiCallback = AttributionHolder.getConfig(attributionHolder);
        // The request id is the holder's source value, not a separately generated id.
        this.reqId = AttributionHolder.getSource(attributionHolder);
        this.extraContextMap = AttributionHolder.getExtras(attributionHolder);
    }

    public AttributionConfig getApiCallback() {
        return apiCallback;
    }

    public Map<String, Object> getExtraContextMap() {
        return extraContextMap;
    }

    public String getReqId() {
        return reqId;
    }

    public Resource getResource() {
        return resource;
    }
}
