/*
 * Receiver for the outcome of an advertisement load: success with an AdvertisingBean, a request
 * for the next advertisement, or a bare error; the first two also pass an int method.
 */
package com.huawei.android.totemweather.aar.ad.advertising;

import com.huawei.android.totemweather.aar.ad.advertising.bean.AdvertisingBean;

public interface LoadAdvertisionCallBack {
    /**
     * 加载广告成功
     *
     * @param advertisement 广告信息
     */
    void loadAdvertisingSuccess(AdvertisingBean advertisement, int method);


    /**
     * 加载下一个广告
     *
     */
    void loadNextAdvertising(int method);

    /**
     * 加载广告失败
     */
    void loadAdvertisingError();
}
