/*
 * Binder base class whose static asInterface turns an IBinder into an IWeatherService.
 */
package com.hihonor.android.totemweather;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class HiSuggestionStub extends Binder implements IWeatherService {
    public static final int version;

    static {
        version = 0;
    }

    /**
     * A null binder gives null. A local IWeatherService registered under the descriptor is
     * returned directly. Any other binder is wrapped in a SuggestionConnectionProxy.
     */
    public static IWeatherService asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface iin = iBinder.queryLocalInterface("com.hihonor.hisuggestion.IHiSuggestionConnection");
        if (iin == null || !(iin instanceof IWeatherService)) {
            return new SuggestionConnectionProxy(iBinder);
        }
        return (IWeatherService) iin;
    }
}
