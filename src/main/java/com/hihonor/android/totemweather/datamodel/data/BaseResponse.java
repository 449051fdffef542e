/*
 * Common result envelope: resultCode carries "0" for success and "-1" for failure, resultInfo a
 * message, and data a typed payload that subclasses may redirect to their own field.
 */
package com.hihonor.android.totemweather.datamodel.data;

import androidx.annotation.Keep;

@Keep
public class BaseResponse<T> {
    private String resultCode;

    private String resultInfo;

    private T data;

    public T getData() {
        return data;
    }

    /**
     * 返回接口访问结果码<br/>
     * "0":成功<br/>
     * "-1":失败<br/>
     */
    public String getResultCode() {
        return resultCode;
    }

    public String getResultInfo() {
        return resultInfo;
    }

    public boolean isSuccessful() {
        // Compares with the constant first, so a null resultCode, as in a fresh object, reads as
        // not successful instead of throwing.
        return "0".equals(resultCode);
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setFail() {
        this.resultCode = "-1";
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultInfo(String resultInfo) {
        this.resultInfo = resultInfo;
    }

    public void setSuccessful() {
        this.resultCode = "0";
    }
}
