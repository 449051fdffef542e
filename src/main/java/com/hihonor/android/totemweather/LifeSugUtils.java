/*
 * Builds a life-suggestion user group request whose only list entry is 1 when
 * Preconditions.isChinaAds is true and 3 otherwise, and returns the Retrofit observable for
 * checkUserGroup.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.datamodel.data.UserDmpLifeSugRequestBody;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;

public abstract class LifeSugUtils {
    public static Observable fetchLifeSugs() {
        ArrayList list = new ArrayList();
        if (Preconditions.isChinaAds()) {
            list.add(1);
        } else {
            list.add(3);
        }
        return ((WeatherApi) RetrofitHolder.getInstance().create(WeatherApi.class)).checkUserGroup(new UserDmpLifeSugRequestBody(null, null, list));
    }
}
