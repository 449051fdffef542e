/*
 * Binder interface whose descriptor is made by replacing each '$' with '.'.
 */
package com.hihonor.android.totemweather;

import android.os.IInterface;

/**
 * IResultReceiver
 */
public interface IResultReceiver extends IInterface {
    String DESCRIPTOR = "android$support$v4$os$IResultReceiver".replace('$', '.');
}
