/*
 * Carries a user sign request: a user id, a list of SignInformation entries, an aaid, an apk code,
 * an Integer app id, a DeviceInfo object and a list of grey keyword strings. Values go in through
 * setters and come out through getters unchanged. Only signInfo and userId carry annotations.
 */
package com.hihonor.privacy.ams.common.model.user;

import com.hihonor.android.totemweather.ListMarker;
import com.hihonor.android.totemweather.RuntimeRetained;
import com.hihonor.android.totemweather.RuntimeRetained2;
import com.hihonor.privacy.ams.common.model.AbstractModel;
import com.hihonor.privacy.ams.common.model.commons.DeviceInfo;
import com.hihonor.privacy.ams.common.model.commons.SignInformation;

import java.util.List;

public class UserSignRequest extends AbstractModel {
    private String aaid;
    private String apkCode;
    /**
     * Boxed Integer, so an unset app id reads as null rather than 0.
     */
    private Integer appId;
    private DeviceInfo deviceInfo;
    /**
     * Plain list of strings with no annotation, unlike signInfo; it is null until
     * setGreyKeyWordList is called.
     */
    private List<String> greyKeyWordList;
    @RuntimeRetained2
    @ListMarker
    private List<SignInformation> signInfo;
    @RuntimeRetained
    private String userId;

    public UserSignRequest() {
    }

    public String getAaid() {
        return this.aaid;
    }

    public String getApkCode() {
        return this.apkCode;
    }

    public Integer getAppId() {
        return this.appId;
    }

    public DeviceInfo getDeviceInfo() {
        return this.deviceInfo;
    }

    public List<String> getGreyKeyWordList() {
        return this.greyKeyWordList;
    }

    @ListMarker
    public List<SignInformation> getSignInfo() {
        return this.signInfo;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setAaid(String aaid) {
        this.aaid = aaid;
    }

    public void setApkCode(String apkCode) {
        this.apkCode = apkCode;
    }

    public void setAppId(Integer appId) {
        this.appId = appId;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    /**
     * Stores the given list reference, so the request and the caller share one list.
     */
    public void setGreyKeyWordList(List<String> greyKeyWordList) {
        this.greyKeyWordList = greyKeyWordList;
    }

    public void setSignInfo(@ListMarker List<SignInformation> signInfo) {
        this.signInfo = signInfo;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
