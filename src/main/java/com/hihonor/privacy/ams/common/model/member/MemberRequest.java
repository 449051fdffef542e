/*
 * Carries a member request: a user id, a position string and a list of MemberAgreementInfo
 * entries, each set and read through plain accessors. Nothing checks the values, so an unset field
 * reads back as null.
 */
package com.hihonor.privacy.ams.common.model.member;

import com.hihonor.android.totemweather.ListMarker;
import com.hihonor.android.totemweather.RuntimeRetained;
import com.hihonor.android.totemweather.RuntimeRetained2;
import com.hihonor.privacy.ams.common.model.AbstractModel;
import com.hihonor.privacy.ams.common.model.commons.MemberAgreementInfo;

import java.util.List;

public class MemberRequest extends AbstractModel {
    @RuntimeRetained2
    @ListMarker
    private List<MemberAgreementInfo> agrInfoList;
    @RuntimeRetained
    private String position;
    @RuntimeRetained
    private String userId;

    public MemberRequest() {
    }

    @ListMarker
    public List<MemberAgreementInfo> getAgrInfoList() {
        return this.agrInfoList;
    }

    public String getPosition() {
        return this.position;
    }

    public String getUserId() {
        return this.userId;
    }

    /**
     * Keeps the given list reference as is; null and empty lists are both accepted and returned
     * unchanged by getAgrInfoList.
     */
    public void setAgrInfoList(@ListMarker List<MemberAgreementInfo> agrInfoList) {
        this.agrInfoList = agrInfoList;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
