package com.huawei.android.totemweather.aar.ad.advertising;

/**
 * 回调接口
 */
public interface IAction {
    /**
     * 执行回调
     */
    void call();
}
