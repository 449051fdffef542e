package com.hihonor.android.totemweather;

/**
 * inteface 刷新操作回调
 */
public interface RefreshCallback {
    /**
     * 刷新操作
     */
    void onRefresh();
}
