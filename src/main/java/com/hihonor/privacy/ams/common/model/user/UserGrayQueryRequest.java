/*
 * Carries a gray query for a user: a user id, a list of AgreementInformation entries, a Boolean
 * apk flag, an apk code string and a Boolean obtainVersion flag. Values pass straight through
 * setters and getters. The list, apk and userId carry annotations, while apkCode and obtainVersion
 * carry none.
 */
package com.hihonor.privacy.ams.common.model.user;

import com.hihonor.android.totemweather.ListMarker;
import com.hihonor.android.totemweather.RuntimeRetained;
import com.hihonor.android.totemweather.RuntimeRetained2;
import com.hihonor.privacy.ams.common.model.AbstractModel;
import com.hihonor.privacy.ams.common.model.commons.AgreementInformation;

import java.util.List;

public class UserGrayQueryRequest extends AbstractModel {
    @RuntimeRetained2
    @ListMarker
    private List<AgreementInformation> agrInfoList;
    @RuntimeRetained
    private Boolean apk;
    private String apkCode;
    private Boolean obtainVersion;
    @RuntimeRetained
    private String userId;

    public UserGrayQueryRequest() {
    }

    @ListMarker
    public List<AgreementInformation> getAgrInfoList() {
        return this.agrInfoList;
    }

    public Boolean getApk() {
        return this.apk;
    }

    public String getApkCode() {
        return this.apkCode;
    }

    public String getUserId() {
        return this.userId;
    }

    /**
     * Despite the is prefix, this returns a boxed Boolean that is null when never set, so callers
     * that unbox it into a boolean must check for null first.
     */
    public Boolean isObtainVersion() {
        return this.obtainVersion;
    }

    public void setAgrInfoList(@ListMarker List<AgreementInformation> agrInfoList) {
        this.agrInfoList = agrInfoList;
    }

    public void setApk(Boolean apk) {
        this.apk = apk;
    }

    public void setApkCode(String apkCode) {
        this.apkCode = apkCode;
    }

    public void setObtainVersion(Boolean obtainVersion) {
        this.obtainVersion = obtainVersion;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
