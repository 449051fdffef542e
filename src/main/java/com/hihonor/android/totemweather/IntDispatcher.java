package com.hihonor.android.totemweather;

public interface IntDispatcher {
    /**
     * dispatch status
     *
     * @param status status
     */
    void dispatch(int status);
}
