/*
 * Holder for a list of AgdAdInfo entries; the setter keeps the caller's list reference and the
 * getter returns null until it is set.
 */
package com.huawei.android.totemweather.aarnoad.ad.advertising.bean;

import com.huawei.android.totemweather.aarnoad.security.NoProguard;

import java.util.List;

/**
 * agd应用推荐广告数据,对AG内容解析实体类
 *
 */
@NoProguard
public class AgdAppRecommendInfo {

    private List<AgdAdInfo> mAgdAdInfoList;

    public List<AgdAdInfo> getAgdAdInfoList() {
        return mAgdAdInfoList;
    }

    public void setAgdAdInfoList(List<AgdAdInfo> agdAdInfoList) {
        mAgdAdInfoList = agdAdInfoList;
    }
}
