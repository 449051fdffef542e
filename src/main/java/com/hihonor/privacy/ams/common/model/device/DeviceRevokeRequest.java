/*
 * Carries a device revoke request: a device id, a user id and a list of RevokeInfo entries. All
 * are written and read through setters and getters with no checks, so every field is null until
 * set.
 */
package com.hihonor.privacy.ams.common.model.device;

import com.hihonor.android.totemweather.ListMarker;
import com.hihonor.android.totemweather.RuntimeRetained;
import com.hihonor.android.totemweather.RuntimeRetained2;
import com.hihonor.privacy.ams.common.model.AbstractModel;
import com.hihonor.privacy.ams.common.model.commons.RevokeInfo;

import java.util.List;

public class DeviceRevokeRequest extends AbstractModel {
    @RuntimeRetained
    private String devId;
    @RuntimeRetained2
    @ListMarker
    private List<RevokeInfo> revokeInfo;
    @RuntimeRetained
    private String userId;

    public DeviceRevokeRequest() {
    }

    public String getDevId() {
        return this.devId;
    }

    @ListMarker
    public List<RevokeInfo> getRevokeInfo() {
        return this.revokeInfo;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show up through
     * getRevokeInfo.
     */
    public void setRevokeInfo(@ListMarker List<RevokeInfo> revokeInfo) {
        this.revokeInfo = revokeInfo;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
