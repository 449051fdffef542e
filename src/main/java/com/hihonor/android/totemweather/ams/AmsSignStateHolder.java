/*
 * Holds what AmsCountDownDialog needs: the context, the sign-info list and the countdown settings.
 * Public setters fill it, and package-private static getters read it. Until the list is set it
 * stays null and showDialog shows nothing; the countdown stays off, at 0 ms, unless enabled.
 */
package com.hihonor.android.totemweather.ams;

import android.content.Context;

import java.util.List;

public final class AmsSignStateHolder {

    /**
     * A raw list whose elements the dialog casts to WeatherAmsSignLocalInfo; only the first entry
     * supplies versions.
     */
    private List signInfoList;

    private Context context;

    private boolean countDownEnabled;

    /**
     * The base duration; the dialog adds one second before starting the timer.
     */
    private long countDownMillis;

    public AmsSignStateHolder(Context context) {
        this.context = context;
    }

    public final void setSignInfoList(List signInfoList) {
        this.signInfoList = signInfoList;
    }

    public final void setCountDownEnabled(boolean needCountDown) {
        countDownEnabled = needCountDown;
    }

    public final void setCountDownMillis(long countDownMillis) {
        this.countDownMillis = countDownMillis;
    }

    static List getSignInfoList(AmsSignStateHolder holder) {
        return holder.signInfoList;
    }

    static Context getContext(AmsSignStateHolder holder) {
        return holder.context;
    }

    static boolean isCountDownEnabled(AmsSignStateHolder holder) {
        return holder.countDownEnabled;
    }

    static long getCountDownMillis(AmsSignStateHolder holder) {
        return holder.countDownMillis;
    }
}
