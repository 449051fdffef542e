/*
 * Abstract Binder base that implementing classes extend to serve RemoteService.
 */
package com.hihonor.android.totemweather;

import android.os.Binder;

public abstract class RemoteServiceStub extends Binder implements RemoteService {
    public static final int DEFAULT_VALUE = 0;
}
