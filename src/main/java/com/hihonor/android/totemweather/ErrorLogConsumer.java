/*
 * RxJava error consumer that logs a throwable's message under the AdvertiseRepository tag, passing
 * null when the throwable itself is null.
 */
package com.hihonor.android.totemweather;

import io.reactivex.rxjava3.functions.Consumer;

final class ErrorLogConsumer implements Consumer {

    public static final ErrorLogConsumer instance = new ErrorLogConsumer();

    @Override
    public final void accept(Object obj) {
        Throwable throwable = (Throwable) obj;
        LogUtils.logInfoConcat("throwable msg", throwable != null ? throwable.getMessage() : null,
            "AdvertiseRepository");
    }
}
