/*
 * Carries a device sign request: a device id, a user id and a list of SignInfo entries. All three
 * fields carry annotations, and each is read and written only through plain getters and setters
 * that do no validation or copying.
 */
package com.hihonor.privacy.ams.common.model.device;

import com.hihonor.android.totemweather.ListMarker;
import com.hihonor.android.totemweather.RuntimeRetained;
import com.hihonor.android.totemweather.RuntimeRetained2;
import com.hihonor.privacy.ams.common.model.AbstractModel;
import com.hihonor.privacy.ams.common.model.commons.SignInfo;

import java.util.List;

public class DeviceSignRequest extends AbstractModel {
    @RuntimeRetained
    private String devId;
    @RuntimeRetained2
    @ListMarker
    private List<SignInfo> signInfos;
    @RuntimeRetained
    private String userId;

    public DeviceSignRequest() {
    }

    public String getDevId() {
        return this.devId;
    }

    /**
     * Returns the stored list itself, or null if it was never set.
     */
    @ListMarker
    public List<SignInfo> getSignInfos() {
        return this.signInfos;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setSignInfos(@ListMarker List<SignInfo> signInfos) {
        this.signInfos = signInfos;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
