/*
 * Carries a user query: a user id, a list of AgreementInformation entries and an obtainVersion
 * flag, all stored and returned as given. It has the same fields as the gray query, without apk
 * and apkCode.
 */
package com.hihonor.privacy.ams.common.model.user;

import com.hihonor.android.totemweather.ListMarker;
import com.hihonor.android.totemweather.RuntimeRetained;
import com.hihonor.android.totemweather.RuntimeRetained2;
import com.hihonor.privacy.ams.common.model.AbstractModel;
import com.hihonor.privacy.ams.common.model.commons.AgreementInformation;

import java.util.List;

public class UserQueryRequest extends AbstractModel {
    @RuntimeRetained2
    @ListMarker
    private List<AgreementInformation> agrInfo;
    private Boolean obtainVersion;
    @RuntimeRetained
    private String userId;

    public UserQueryRequest() {
    }

    @ListMarker
    public List<AgreementInformation> getAgrInfo() {
        return this.agrInfo;
    }

    public String getUserId() {
        return this.userId;
    }

    /**
     * Returns the boxed Boolean as stored, so it is null rather than false when setObtainVersion
     * was never called.
     */
    public Boolean isObtainVersion() {
        return this.obtainVersion;
    }

    public void setAgrInfo(@ListMarker List<AgreementInformation> agrInfo) {
        this.agrInfo = agrInfo;
    }

    public void setObtainVersion(Boolean obtainVersion) {
        this.obtainVersion = obtainVersion;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
