package com.hihonor.android.totemweather;

public interface ResultHandler {
    void addDisposable(AdContext adContext);

    Object suspendCall(Object obj, ih continuation);

    boolean isRecoverable(Throwable th);

    Object unwrap(Object obj);

    boolean isActive();
}
