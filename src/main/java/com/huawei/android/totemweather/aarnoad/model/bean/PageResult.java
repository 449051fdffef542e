/*
 * Stores the fields of one page reply: the cost and expiry values as ints, a request id, a return
 * code with its description, and a Result object, all set and read with no checks.
 */
package com.huawei.android.totemweather.aarnoad.model.bean;

import com.huawei.android.totemweather.aarnoad.security.NoProguard;

/**
 * request page 数据结果实体
 */
@NoProguard
public class PageResult {

    /**
     * 请求处理耗时
     */
    private int costTime;

    /**
     * 过期时间
     */
    private int expired;

    private String reqId;

    /**
     * Null until setResult is called, so callers must check it before reading anything inside it.
     */
    private Result result;

    /**
     * An int that defaults to 0, so a bean whose setRtnCode was never called reads the same as one
     * explicitly set to 0.
     */
    private int rtnCode;

    private String rtnDesc;

    public int getCostTime() {
        return costTime;
    }

    public int getExpired() {
        return expired;
    }

    public String getReqId() {
        return reqId;
    }

    public Result getResult() {
        return result;
    }

    public int getRtnCode() {
        return rtnCode;
    }

    public String getRtnDesc() {
        return rtnDesc;
    }

    public void setCostTime(int costTime) {
        this.costTime = costTime;
    }

    public void setExpired(int expired) {
        this.expired = expired;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public void setRtnCode(int rtnCode) {
        this.rtnCode = rtnCode;
    }

    public void setRtnDesc(String rtnDesc) {
        this.rtnDesc = rtnDesc;
    }
}
