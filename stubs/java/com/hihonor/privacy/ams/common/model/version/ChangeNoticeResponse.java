// Stand-in for the agreement SDK's change notice answer (com.hihonor.privacy.ams.common.model.version.ChangeNoticeResponse).
package com.hihonor.privacy.ams.common.model.version;

import com.hihonor.privacy.ams.common.model.BaseResponse;

import java.util.List;

/**
 * Notices of changed agreements, one per agreement type, branch and country.
 */
public class ChangeNoticeResponse extends BaseResponse {
    private List<ProtocolChangeNoticePo> noticeInfoList;

    public List<ProtocolChangeNoticePo> getNoticeInfoList() {
        return noticeInfoList;
    }

    public void setNoticeInfoList(List<ProtocolChangeNoticePo> noticeInfoList) {
        this.noticeInfoList = noticeInfoList;
    }

    /**
     * One change notice: which agreement, the notice text and its language.
     */
    public static class ProtocolChangeNoticePo {
        private Integer agrType;

        private Integer branchId;

        private String country;

        private String chgNotice;

        private String language;

        public Integer getAgrType() {
            return agrType;
        }

        public Integer getBranchId() {
            return branchId;
        }

        public String getCountry() {
            return country;
        }

        public String getChgNotice() {
            return chgNotice;
        }

        public String getLanguage() {
            return language;
        }
    }
}
