/*
 * Keeps one shared SDK instance that stores the host's personalized-ad implementation and the
 * Application. initSdk hands the Application to the context, font-scaling and PPS helpers in that
 * order.
 */
package com.huawei.android.totemweather.aar;

import android.app.Application;

import com.huawei.android.totemweather.aar.ad.PpsNativeAdHelper;
import com.huawei.android.totemweather.aar.impl.PersonalizedAdInterface;
import com.huawei.android.totemweather.aarnoad.utils.ContextHelper;
import com.huawei.android.totemweather.aarnoad.utils.DensityUtil;

public class WeatherComponentsSdk {
    /**
     * Volatile, so a thread that skips the synchronized block in getInstances sees a fully built
     * instance and never a partly constructed one.
     */
    private static volatile WeatherComponentsSdk mInstance = null;
    public PersonalizedAdInterface perAdImpl;
    /**
     * Static and assigned only in initSdk, so it stays null until the host calls initSdk.
     */
    public static Application application;
    private WeatherComponentsSdk() {
    }

    public static WeatherComponentsSdk getInstances() {
        //懒汉式，双层检测机制
        if (mInstance == null) {
            synchronized (WeatherComponentsSdk.class) {
                if (mInstance == null) {
                    mInstance = new WeatherComponentsSdk();
                }
            }
        }
        return mInstance;
    }

    /**
     * 设置广告的回调接口
     * @param perAdImpl 个性化广告的实现类
     */
    public void initAds(PersonalizedAdInterface perAdImpl) {
        // Only stores the reference, and a later call replaces the earlier implementation.
        this.perAdImpl = perAdImpl;
    }

    public void initSdk(Application application) {
        WeatherComponentsSdk.application = application;
        ContextHelper.setContext(application);
        DensityUtil.initScaleFontSize();
        PpsNativeAdHelper.initPps(application);
    }
}
