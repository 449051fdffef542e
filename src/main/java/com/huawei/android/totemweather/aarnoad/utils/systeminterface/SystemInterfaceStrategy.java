package com.huawei.android.totemweather.aarnoad.utils.systeminterface;

import android.view.WindowManager;

/**
 * Per-platform access to system properties, current user, fold state and window side mode.
 * SystemSDKHelper picks one implementation for each process.
 */
public interface SystemInterfaceStrategy {

    /**
     * 获取系统属性
     *
     * @param key 需要获取系统属性的key
     * @return 返回key对应的属性值
     */
    String getSystemProperties(String key);

    /**
     * 获取系统属性
     *
     * @param key          需要获取系统属性的key
     * @param defaultValue 默认值
     * @return 返回key对应的属性值, 若为空则返回默认值
     */
    String getSystemProperties(String key, String defaultValue);

    /**
     * 获取当前用户ID
     *
     * @return 返回当前用户ID
     */
    int getCurrentUser();


    /**
     * 获取系统属性
     *
     * @param key          需要获取系统属性的key
     * @param defaultValue 默认值
     * @return 返回key对应的属性值, 若为空则返回默认值
     */
    boolean getSystemPropertiesBoolean(String key, boolean defaultValue);

    /**
     * 获取显示模式
     *
     * @return 当前显示模式
     */
    int getDisplayMode();

    /**
     * 判断设备是否是折叠屏
     *
     * @return true表示折叠屏
     */
    boolean isFoldable();

    /**
     * 设置显示模式
     *
     * @param params   表示描述整个窗口的窗口本身的属性
     * @param sideMode 侧边显示模式
     */
    void setDisplaySideMode(WindowManager.LayoutParams params, int sideMode);
}
