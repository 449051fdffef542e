/*
 * Records one request attempt as a success flag and a time value, with setters that chain. Until
 * they are set, the fields hold their defaults, false and zero.
 */
package com.hihonor.android.totemweather.parser.weatherevent.bean;

import androidx.annotation.Keep;

@Keep
public class ReqLimitRecordBean {
    private boolean isSucceed;
    private long time;

    public long getTime() {
        return time;
    }

    public boolean isSucceed() {
        return isSucceed;
    }

    public ReqLimitRecordBean setSucceed(boolean newIsSucceed) {
        this.isSucceed = newIsSucceed;
        return this;
    }

    public ReqLimitRecordBean setTime(long newTime) {
        this.time = newTime;
        return this;
    }

    @Override
    public String toString() {
        return "ReqLimitRecordBean{" +
            "isSucceed=" + isSucceed +
            ", time=" + time +
            '}';
    }
}
