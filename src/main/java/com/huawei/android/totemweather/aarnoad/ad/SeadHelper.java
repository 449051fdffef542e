/*
 * Holds a single lazily created instance, obtained through getInstance, as the entry point for
 * loading this ad type. loadSeadAdInfo takes the same arguments as the other ad helpers.
 */
package com.huawei.android.totemweather.aarnoad.ad;

import android.content.Context;

import com.huawei.android.totemweather.aarnoad.ad.advertising.LoadAdvertisionCallBack;
import com.huawei.android.totemweather.aarnoad.ad.advertising.bean.AdvertisingBean;

public class SeadHelper {
    private static SeadHelper sInstance;

    private SeadHelper() {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance. Later calls return the
     * cached one, and the private constructor blocks any other creation.
     */
    public static synchronized SeadHelper getInstance() {
        if (sInstance == null) {
            sInstance = new SeadHelper();
        }
        return sInstance;
    }

    /**
     * 加载广告
     *
     * @param activity     上下文
     * @param advertising  需要请求的广告对象
     * @param code         广告位code
     * @param callBack     广告加载回调
     * @param index        广告索引
     */
    public void loadSeadAdInfo(Context activity, AdvertisingBean advertising, String code,
                               LoadAdvertisionCallBack callBack, int index) {
    }

}
