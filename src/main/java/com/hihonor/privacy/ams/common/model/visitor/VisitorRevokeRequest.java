package com.hihonor.privacy.ams.common.model.visitor;

import androidx.annotation.NonNull;
import com.hihonor.android.totemweather.RuntimeRetained;
import com.hihonor.android.totemweather.RuntimeRetained2;
import com.hihonor.privacy.ams.common.model.AbstractModel;
import com.hihonor.privacy.ams.common.model.commons.DeviceInfo;
import com.hihonor.privacy.ams.common.model.commons.RevokeInfo;

import java.util.List;

/**
 * Request entity for visitor revoke, containing device info and revoke details.
 */
public class VisitorRevokeRequest extends AbstractModel {
    /**
     * deviceInfo has no RuntimeRetained marking and may stay null.
     */
    private DeviceInfo deviceInfo;

    /**
     * The revoke list is marked NonNull, but it starts null until setRevokeInfo runs, and the
     * setter stores the caller's list without a copy.
     */
    @NonNull
    @RuntimeRetained2
    private List<RevokeInfo> revokeInfo;

    /**
     * signId carries the RuntimeRetained marking.
     */
    @RuntimeRetained
    private String signId;

    /**
     * Gets the device information.
     *
     * @return The device information.
     */
    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * Gets the list of revoke information.
     *
     * @return The list of revoke information.
     */
    @NonNull
    public List<RevokeInfo> getRevokeInfo() {
        return revokeInfo;
    }

    /**
     * Gets the sign ID.
     *
     * @return The sign ID string.
     */
    public String getSignId() {
        return signId;
    }

    /**
     * Sets the device information.
     *
     * @param deviceInfo The device information to set.
     */
    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    /**
     * Sets the list of revoke information.
     *
     * @param revokeInfo The list of revoke information to set.
     */
    public void setRevokeInfo(@NonNull List<RevokeInfo> revokeInfo) {
        this.revokeInfo = revokeInfo;
    }

    /**
     * Sets the sign ID.
     *
     * @param signId The sign ID string to set.
     */
    public void setSignId(String signId) {
        this.signId = signId;
    }
}
