package com.hihonor.android.totemweather;

/**
 * Error codes the agreement client raises itself.
 */
public final class SdkErrorCode {
    /**
     * Signing a request's parameters failed.
     */
    public static final ErrorCode PARAMETER_SIGN_VALID_ERROR = new ErrorCode(1002, "parameter sign valid error");

    private SdkErrorCode() {
    }
}
