/*
 * Callback contract for ad loading: one method hands back a loaded AdvertisingBean with its
 * position, one signals the no-ad outcome, and one passes on a count.
 */
package com.huawei.android.totemweather.aarnoad.ad.advertising;

import com.huawei.android.totemweather.aarnoad.ad.advertising.bean.AdvertisingBean;

/**
 * 加载AD广告的回调函数
 *
 */
public interface LoadAdvertisionCallBack {
    /**
     * 广告请求成功并且将数据回调回来
     */
    void loadAdvertisingSuccess(AdvertisingBean advertisingBean, int position);

    /**
     * 无广告请求成功
     */
    void loadAdvertisingError();

    void loadNextAdvertising(int currentCount);
}
