/*
 * One LiveData observer class is shared by several observation sites, and the int given to the
 * constructor tells them apart. In the city-management case it keeps the activity's stored flag in
 * step with each emitted Boolean. It posts a UI-thread update only when the value flips, so
 * repeated equal emissions do nothing visible.
 */
package com.hihonor.android.totemweather;

import androidx.lifecycle.Observer;

import com.hihonor.android.totemweather.city.GpsStateUpdater;
import com.hihonor.android.totemweather.city.ManageCityActivity;
import com.hihonor.android.totemweather.weathermagic.MagicWeatherFragment;
import kotlin.jvm.functions.Function1;

/**
 * Dispatches by type. Types 0 and 1 pass the value to a Function1 target; any other type treats
 * the target as ManageCityActivity and the value as Boolean.
 */
public final class LiveDataObserver implements Observer {
    /**
     * Fixed at construction; selects the onChanged branch.
     */
    public final int type;

    public final Object target;

    public LiveDataObserver(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        Object obj2 = this.target;
        switch (this.type) {
            case 0:
                Function1 function12 = (Function1) obj2;
                int i = MagicWeatherFragment.defaultFlag;
                function12.invoke(obj);
                return;
            case 1:
                Function1 function122 = (Function1) obj2;
                int i2 = MagicWeatherFragment.defaultFlag;
                function122.invoke(obj);
                return;
            default:
                ManageCityActivity manageCityActivity = (ManageCityActivity) obj2;
                Boolean gpsOpen = (Boolean) obj;
                int i3 = ManageCityActivity.DEFAULT_VALUE;
                // getClass() on the activity throws NullPointerException here if the target is
                // null, before any field is touched.
                manageCityActivity.getClass();
                Logger2.d("ManageCityActivity", "gpsOpen Mode is " + gpsOpen);
                // The comparison runs before the assignment below, so the update is posted only on
                // a change. For example, stored false and new true posts one GpsStateUpdater, and
                // a second true posts none. A null Boolean would throw at booleanValue().
                if (manageCityActivity.isLargeScreen != gpsOpen.booleanValue()) {
                    manageCityActivity.runOnUiThread(new GpsStateUpdater(manageCityActivity, 0));
                }
                manageCityActivity.isLargeScreen = gpsOpen;
                return;
        }
    }
}
