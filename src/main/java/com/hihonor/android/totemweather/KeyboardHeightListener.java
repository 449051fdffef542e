package com.hihonor.android.totemweather;

/**
 * 键盘高度变化监听类
 *
 */
public interface KeyboardHeightListener {
    /**
     * 键盘高度变化接口
     * @param keyboardHeight ：键盘高度
     */
    void onKeyboardHeightReceived(int keyboardHeight);

    /**
     * 软键盘类型适配接口
     * @param softType ：软键盘类型
     */
    void superSetContentView(int softType);

    /**
     * 键盘底部区域高度变化接口
     * @param totalBottomHeight ：键盘底部区域高度变化值
     */
    void onTotalBottomHeightReceived(int totalBottomHeight);

    /**
     * 导航栏区域高度变化接口
     * @param navigationHeight ：导航栏区域高度变化值
     */
    void onNavigationHeightReceived(int navigationHeight);
}
