/*
 * Holds a Retrofit Call in a public field that callers may reassign.
 */
package com.hihonor.android.totemweather;

import retrofit2.Call;

public final class CallWrapper<RESP> {

    /** 请求 */
    public Call call;

    public CallWrapper(Call call) {
        this.call = call;
    }
}
