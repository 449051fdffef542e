package com.hihonor.android.totemweather;

/**
 * execute returns a Response2 directly; enqueue returns nothing and reports through Callback2.
 */
public interface HttpCall extends Cloneable {
    void cancel();

    void enqueue(Callback2 callback);

    Response2 execute();

    boolean isCanceled();

    Request request();

    Timeout timeout();
}
