// Stand-in for the agreement SDK's base answer (com.hihonor.privacy.ams.common.model.BaseResponse).
package com.hihonor.privacy.ams.common.model;

/**
 * Error code (0 is success) and message of an agreement service answer.
 */
public class BaseResponse {
    private Integer errorCode;

    private String errorMessage;

    public Integer getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
