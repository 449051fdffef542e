/*
 * Carries a result code and a result info as strings. The constants are the key names resultCode,
 * resultInfo and data, and the fields are protected so subclasses can set them directly.
 */
package com.hihonor.android.totemweather.entity;

/**
 * Base Result
 */
public class BaseResult {
    /**
     * RESULT_CODE
     */
    public static final String RESULT_CODE = "resultCode";

    /**
     * RESULT_INFO
     */
    public static final String RESULT_INFO = "resultInfo";

    /**
     * RESULT_DATA
     */
    public static final String RESULT_DATA = "data";

    protected String resultCode;

    protected String resultInfo;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultInfo() {
        return resultInfo;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultInfo(String resultInfo) {
        this.resultInfo = resultInfo;
    }
}
