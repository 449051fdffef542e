/*
 * Holds one on/off state that is set in the constructor, has no setter, and is read through
 * getEnabled.
 */
package com.hihonor.android.totemweather;

/**
 * class of 存储开关状态的对象类
 */
public final class EnabledFlag {
    /**
     * 是否开启
     */
    private boolean isEnabled;

    public EnabledFlag(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public boolean getEnabled() {
        return isEnabled;
    }
}
