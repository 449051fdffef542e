package com.hihonor.android.totemweather;

import android.os.IInterface;

/**
 * Callbacks of the fold-screen "external screen not supported" listener; the binder stub
 * ExtScreenNotSupportListenerStub maps each transaction code to one of them.
 */
public interface Observers extends IInterface {
    void onResume();

    void onRefresh();

    void onClose();

    void onLoad();

    void onShow();

    void onClick();

    void onPause();
}
