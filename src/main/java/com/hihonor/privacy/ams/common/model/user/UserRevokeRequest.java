/*
 * Carries a user revoke request: a user id, an aaid string, a DeviceInfo object and a list of
 * AgreementRevokeInfo entries. Each entry is an AgreementInformation with a content tag and a
 * language added. Only the list and userId carry annotations. Every field, including those of the
 * nested entries, is null until set and is stored and returned without checks or copies.
 */
package com.hihonor.privacy.ams.common.model.user;

import com.hihonor.android.totemweather.ListMarker;
import com.hihonor.android.totemweather.RuntimeRetained;
import com.hihonor.android.totemweather.RuntimeRetained2;
import com.hihonor.privacy.ams.common.model.AbstractModel;
import com.hihonor.privacy.ams.common.model.commons.AgreementInformation;
import com.hihonor.privacy.ams.common.model.commons.DeviceInfo;

import java.util.List;

public class UserRevokeRequest extends AbstractModel {
    private String aaid;
    private DeviceInfo deviceInfo;
    @RuntimeRetained2
    @ListMarker
    private List<UserRevokeRequest.AgreementRevokeInfo> revokeInfo;
    @RuntimeRetained
    private String userId;

    /**
     * Revoke information for an agreement.
     */
    public static class AgreementRevokeInfo extends AgreementInformation {
        private String contentTag;
        private String language;

        public AgreementRevokeInfo() {
        }

        public String getContentTag() {
            return this.contentTag;
        }

        public String getLanguage() {
            return this.language;
        }

        public void setContentTag(String contentTag) {
            this.contentTag = contentTag;
        }

        public void setLanguage(String language) {
            this.language = language;
        }
    }

    public UserRevokeRequest() {
    }

    public String getAaid() {
        return this.aaid;
    }

    public DeviceInfo getDeviceInfo() {
        return this.deviceInfo;
    }

    /**
     * Returns the list reference itself, so edits made through it change this request.
     */
    @ListMarker
    public List<UserRevokeRequest.AgreementRevokeInfo> getRevokeInfo() {
        return this.revokeInfo;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setAaid(String aaid) {
        this.aaid = aaid;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setRevokeInfo(@ListMarker List<UserRevokeRequest.AgreementRevokeInfo> revokeInfo) {
        this.revokeInfo = revokeInfo;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
