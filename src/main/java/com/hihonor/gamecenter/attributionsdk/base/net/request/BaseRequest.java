/*
 * Collects the shared parts of an outgoing request body (ad context, device, context map, media
 * and resource) as Gson-mapped fields filled through setters; the class has no getters, so the
 * values are read back only by serialization, under the JSON keys given.
 */
package com.hihonor.gamecenter.attributionsdk.base.net.request;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.hihonor.gamecenter.attributionsdk.base.Resource;

import java.util.HashMap;
import java.util.Map;

public class BaseRequest {
    @Expose
    @SerializedName("adContext")
    @Keep
    private String adContext;

    @Expose
    @SerializedName("device")
    @Keep
    private DeviceData deviceData;

    @Expose
    @SerializedName("context")
    @Keep
    private Map<String, Object> requestContext;

    @Expose
    @SerializedName("media")
    @Keep
    private MediaData mediaData;

    @Expose
    @SerializedName("resource")
    @Keep
    private Resource resource;

    public final void setDeviceData(DeviceData deviceData) {
        this.deviceData = deviceData;
    }

    public final void setMediaData(MediaData mediaData) {
        this.mediaData = mediaData;
    }

    /**
     * The raw HashMap is stored by reference as a Map<String, Object>, so later changes the caller
     * makes to that map show up in what gets serialized.
     */
    public final void setRequestContext(HashMap requestContext) {
        this.requestContext = requestContext;
    }

    public final void setResource(Resource resource) {
        this.resource = resource;
    }
}
