/*
 * Records the outcome of one weather API request: a result code and its message, the request path,
 * the vendor id, a priority and a creation timestamp taken when the object is built. Each setter
 * returns this, so a caller can chain them. isSuccess treats only the exact code "0" as success,
 * and that is the value setSuccess writes.
 */
package com.hihonor.android.totemweather.parser.weatherevent;

import android.text.TextUtils;

import androidx.annotation.Keep;

/**
 * 请求天气结果事件bean
 */
@Keep
public class WeatherRequestEvenBean {
    private String code; // 结果码，0 表示成功，其他失败
    private String msg; // 结果码的描述
    private long createTime; // 产生事件的时间
    private String urlPath; // 请求的url
    private int vendorId; // 天气服务供应商id
    private int priority = 0; // 事件优先级

    /**
     * Stamps wall-clock milliseconds at construction. setCreateTime can overwrite the stamp later.
     */
    public WeatherRequestEvenBean() {
        this.createTime = System.currentTimeMillis();
    }


    public String getCode() {
        return code;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getMsg() {
        return msg;
    }

    public int getPriority() {
        return priority;
    }

    public String getUrlPath() {
        return urlPath;
    }

    public int getVendorId() {
        return vendorId;
    }

    public boolean isSuccess() {
        // The literal is on the left, so an unset (null) code gives false instead of throwing.
        return "0".equals(code);
    }

    public WeatherRequestEvenBean setCode(String newCode) {
        this.code = newCode;
        return this;
    }

    public WeatherRequestEvenBean setCreateTime(long newCreateTime) {
        this.createTime = newCreateTime;
        return this;
    }

    public WeatherRequestEvenBean setMsg(String newMsg) {
        this.msg = newMsg;
        return this;
    }

    public WeatherRequestEvenBean setPriority(int newPriority) {
        this.priority = newPriority;
        return this;
    }

    public WeatherRequestEvenBean setSuccess() {
        this.code = "0";
        return this;
    }

    public WeatherRequestEvenBean setUrlPath(String newUrlPath) {
        this.urlPath = newUrlPath;
        return this;
    }

    public WeatherRequestEvenBean setVendorId(int newVendorId) {
        this.vendorId = newVendorId;
        return this;
    }

    @Override
    public String toString() {
        StringBuilder eventSb = new StringBuilder();
        eventSb.append("vendorId=").append(vendorId);
        eventSb.append(", createTime=").append(createTime);
        eventSb.append(", code=").append(code);
        // The path part is left out when the url is null or empty, so events without a url log
        // without it.
        if (!TextUtils.isEmpty(urlPath)) {
            eventSb.append(", path=").append(urlPath);
        }
        eventSb.append(",msg=").append(msg);
        eventSb.append(",priority=").append(priority);
        return eventSb.toString();
    }
}
