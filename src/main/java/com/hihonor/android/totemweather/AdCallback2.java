/*
 * Android IInterface callback that receives an ad's click, close, load, pause, refresh, resume and
 * show events.
 */
package com.hihonor.android.totemweather;

import android.os.IInterface;

public interface AdCallback2 extends IInterface {
    void onClick();

    void onClose();

    void onLoad();

    void onPause();

    void onRefresh();

    void onResume();

    void onShow();
}
