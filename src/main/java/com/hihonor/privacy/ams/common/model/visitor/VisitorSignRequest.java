package com.hihonor.privacy.ams.common.model.visitor;

import androidx.annotation.NonNull;
import com.hihonor.android.totemweather.RuntimeRetained;
import com.hihonor.android.totemweather.RuntimeRetained2;
import com.hihonor.privacy.ams.common.model.AbstractModel;
import com.hihonor.privacy.ams.common.model.commons.DeviceInfo;
import com.hihonor.privacy.ams.common.model.commons.SignInfo;

import java.util.List;

/**
 * Request entity for visitor sign, containing sign info, device info, APK code, and sign ID.
 */
public class VisitorSignRequest extends AbstractModel {
    /**
     * apkCode and deviceInfo have no RuntimeRetained marking and may remain null.
     */
    private String apkCode;

    private DeviceInfo deviceInfo;

    /**
     * signId carries the RuntimeRetained marking.
     */
    @RuntimeRetained
    private String signId;

    /**
     * The sign list is marked NonNull, yet it starts null until setSignInfos runs, and the
     * caller's list is kept by reference.
     */
    @NonNull
    @RuntimeRetained2
    private List<SignInfo> signInfos;

    /**
     * Gets the APK code.
     *
     * @return The APK code string.
     */
    public String getApkCode() {
        return apkCode;
    }

    /**
     * Gets the device information.
     *
     * @return The device information.
     */
    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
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
     * Gets the list of sign information.
     *
     * @return The list of sign information.
     */
    @NonNull
    public List<SignInfo> getSignInfos() {
        return signInfos;
    }

    /**
     * Sets the APK code.
     *
     * @param apkCode The APK code string to set.
     */
    public void setApkCode(String apkCode) {
        this.apkCode = apkCode;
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
     * Sets the sign ID.
     *
     * @param signId The sign ID string to set.
     */
    public void setSignId(String signId) {
        this.signId = signId;
    }

    /**
     * Sets the list of sign information.
     *
     * @param signInfos The list of sign information to set.
     */
    public void setSignInfos(@NonNull List<SignInfo> signInfos) {
        this.signInfos = signInfos;
    }
}
