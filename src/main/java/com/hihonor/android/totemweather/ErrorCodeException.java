package com.hihonor.android.totemweather;

import java.io.IOException;

/**
 * 定义了含有errorCode属性的异常.
 */
public final class ErrorCodeException extends IOException {
    /**
     * 异常错误码.
     */
    private String errorCode;

    /**
     * The constructor with error code.
     *
     * @param errorCode 异常错误码
     * @param message   异常信息
     */
    public ErrorCodeException(String errorCode, String message) {
        // Extends IOException, so handlers catching IOException also receive it. errorCode is
        // stored as given, including null.
        super(message);
        this.errorCode = errorCode;
    }

    /**
     * 返回异常错误码.
     *
     * @return 异常错误码
     */
    public String getErrorCode() {
        return errorCode;
    }
}
