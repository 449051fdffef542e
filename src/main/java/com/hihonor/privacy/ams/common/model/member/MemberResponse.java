/*
 * Models a member reply: a numeric code, a message, a creation time, a validity flag and a
 * MemberData payload. That payload holds a user id, a position and a list of MemberSignInfo
 * entries. Each sign entry extends MemberAgreementInfo with its own id, user id, position, notice,
 * status and times, and can turn itself into a JSON string through JsonUtils. Unlike the request
 * classes, nothing here extends AbstractModel or carries annotations.
 */
package com.hihonor.privacy.ams.common.model.member;

import com.hihonor.android.totemweather.JsonUtils;
import com.hihonor.privacy.ams.common.model.commons.MemberAgreementInfo;

import java.util.List;

public class MemberResponse {
    /**
     * Defaults to 0 until setCode is called.
     */
    private int code;
    private long createTime;
    private MemberResponse.MemberData data;
    private String message;
    /**
     * Starts as true, so a freshly built response reads as valid through isValid until
     * setValid(false) is called.
     */
    private boolean valid = true;

    /**
     * Member signature information.
     */
    public static class MemberSignInfo extends MemberAgreementInfo {
        /**
         * Primitive long, so it reads 0 when never set, while signTime is a boxed Long that reads
         * null in that case.
         */
        private long createTime;
        private String id;
        private String notice;
        private String position;
        private Long signTime;
        /**
         * Boxed Integer that stays null until set; unboxing that null into an int throws
         * NullPointerException.
         */
        private Integer status;
        private String userId;

        public MemberSignInfo() {
        }

        public long getCreateTime() {
            return this.createTime;
        }

        public String getId() {
            return this.id;
        }

        public String getNotice() {
            return this.notice;
        }

        public String getPosition() {
            return this.position;
        }

        public Long getSignTime() {
            return this.signTime;
        }

        public Integer getStatus() {
            return this.status;
        }

        public String getUserId() {
            return this.userId;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setSignTime(Long signTime) {
            this.signTime = signTime;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        /**
         * Passes this entry to JsonUtils.toJson and returns the string it gives back; no other
         * method here calls it.
         */
        public String toJsonString() {
            return JsonUtils.toJson(this);
        }
    }

    /**
     * Member response data.
     */
    public static class MemberData {
        private String position;
        /**
         * Holds the list reference handed to setSignInfoList; it is null until set and is returned
         * without copying.
         */
        private List<MemberResponse.MemberSignInfo> signInfoList;
        private String userId;

        public MemberData() {
        }

        public String getPosition() {
            return this.position;
        }

        public List<MemberResponse.MemberSignInfo> getSignInfoList() {
            return this.signInfoList;
        }

        public String getUserId() {
            return this.userId;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setSignInfoList(List<MemberResponse.MemberSignInfo> signInfoList) {
            this.signInfoList = signInfoList;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    public MemberResponse() {
    }

    public int getCode() {
        return this.code;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public MemberResponse.MemberData getData() {
        return this.data;
    }

    public String getMessage() {
        return this.message;
    }

    public boolean isValid() {
        return this.valid;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setData(MemberResponse.MemberData data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }
}
