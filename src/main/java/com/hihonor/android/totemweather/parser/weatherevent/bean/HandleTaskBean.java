/*
 * Holds a weather task info id, the vendor ids requested for it, and a creation time. The vendor
 * list starts as null and is created by the first addReqVendorIdList call, so getReqVendorIdList
 * returns null until an id is added or a list is set. setReqVendorIdList replaces the list
 * outright, and later adds go into the list object passed in.
 */
package com.hihonor.android.totemweather.parser.weatherevent.bean;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class HandleTaskBean {
    private String weatherTaskInfoId;
    private List<String> reqVendorIdList;
    private long createTime;

    public void addReqVendorIdList(String vendorId) {
        if (reqVendorIdList == null) {
            reqVendorIdList = new ArrayList<>();
        }
        // Duplicate vendor ids are not checked, so the same id can appear more than once.
        reqVendorIdList.add(vendorId);
    }

    public long getCreateTime() {
        return createTime;
    }

    public List<String> getReqVendorIdList() {
        return reqVendorIdList;
    }

    public String getWeatherTaskInfoId() {
        return weatherTaskInfoId;
    }

    public void setCreateTime(long newCreateTime) {
        this.createTime = newCreateTime;
    }

    public void setReqVendorIdList(List<String> newReqVendorIdList) {
        this.reqVendorIdList = newReqVendorIdList;
    }

    public void setWeatherTaskInfoId(String newWeatherTaskInfoId) {
        this.weatherTaskInfoId = newWeatherTaskInfoId;
    }

    @Override
    public String toString() {
        return "HandleTaskBean{" +
            "weatherTaskInfoId='" + weatherTaskInfoId + '\'' +
            ", reqVendorIdList=" + reqVendorIdList +
            ", createTime=" + createTime +
            '}';
    }
}
