package com.hihonor.android.totemweather;

/**
 * Surrounds a Keyguard navigation: one call before it starts and one with the result.
 */
public interface NavigateResultCallback {
    /**
     * 在Keyguard 跳转前进行前置操作
     */
    long beforeKeyguardNavigate();

    /**
     * Keyguard跳转结果的回调
     *
     * @param isSuccess 是否成功
     * @param msg 回调信息
     */
    void onNavigateResult(boolean isSuccess, String msg);
}
