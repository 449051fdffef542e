package com.hihonor.android.totemweather;

import android.os.IInterface;

/**
 * The card-suggestion callback that the widget registers with the weather service; a binder
 * interface, so the service side can reach it through asBinder().
 */
public interface CardListener extends IInterface {}
