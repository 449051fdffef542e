package com.hihonor.android.totemweather;

/**
 * 回调接口
 *
 */
public interface TaskCallback {
    /**
     * 执行回调
     */
    void execute();
}
