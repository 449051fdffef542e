/*
 * Holds the fields of a device query: a list of AgrInfo entries, a device id, a user id and a
 * Boolean obtainVersion flag, each set and read through plain setters and getters. It extends
 * AbstractModel. The list and both ids carry annotations, while obtainVersion carries none.
 */
package com.hihonor.privacy.ams.common.model.device;

import com.hihonor.android.totemweather.ListMarker;
import com.hihonor.android.totemweather.RuntimeRetained;
import com.hihonor.android.totemweather.RuntimeRetained2;
import com.hihonor.privacy.ams.common.model.AbstractModel;
import com.hihonor.privacy.ams.common.model.commons.AgrInfo;

import java.util.List;

public class DeviceQueryRequest extends AbstractModel {
    @RuntimeRetained2
    @ListMarker
    private List<AgrInfo> agrInfo;
    @RuntimeRetained
    private String devId;
    /**
     * Boxed Boolean, so it stays null until set; unboxing that null into a primitive boolean
     * throws NullPointerException.
     */
    private Boolean obtainVersion;
    @RuntimeRetained
    private String userId;

    public DeviceQueryRequest() {
    }

    @ListMarker
    public List<AgrInfo> getAgrInfo() {
        return this.agrInfo;
    }

    public String getDevId() {
        return this.devId;
    }

    public Boolean getObtainVersion() {
        return this.obtainVersion;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setAgrInfo(@ListMarker List<AgrInfo> agrInfo) {
        this.agrInfo = agrInfo;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setObtainVersion(Boolean obtainVersion) {
        this.obtainVersion = obtainVersion;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
