/*
 * Gson-mapped countdown switch: switchStatus and countDown come from same-named JSON keys, and
 * hasOpen turns the raw status into a boolean.
 */
package com.hihonor.android.totemweather.datamodel.data;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class AmsCountDownSwitchBean {
    // 开关状态，0：关，1：开
    @SerializedName(value = "switchStatus")
    private int switchStatus;

    // 倒计时时长
    @SerializedName(value = "countDown")
    private int countDown;

    public int getCountDown() {
        return countDown;
    }

    /**
     * 是否开启了倒计时开关
     * @return 开关状态
     */
    public boolean hasOpen() {
        // Only 1 counts as on; 0, an absent key or any other number reads as off.
        return 1 == this.switchStatus;
    }

    public void setSwitchStatus(int switchStatus) {
        this.switchStatus = switchStatus;
    }
}
