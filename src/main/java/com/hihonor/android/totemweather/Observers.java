package com.hihonor.android.totemweather;

/**
 * Callbacks of the fold-screen "external screen not supported" listener; the binder stub
 * ExtScreenNotSupportListenerStub maps each transaction code to one of them. They are the
 * AdCallback2 events, so its users pass the stub on as an AdCallback2.
 */
public interface Observers extends AdCallback2 {
}
