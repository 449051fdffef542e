/*
 * Receives the result of a location permission request for the search activity and logs it. It
 * then checks whether location is available on the device and passes both flags, availability
 * first, to the activity's static accessRefreshLocation.
 */
package com.hihonor.android.totemweather.city.search;

import com.hihonor.android.totemweather.AppUtils;
import android.content.Context;

import com.hihonor.android.totemweather.StringBuildLog;
import com.hihonor.android.totemweather.Preconditions;

public final class LocationPermissionCallback {
    final SearchCityActivity activity;

    LocationPermissionCallback(SearchCityActivity activity) {
        this.activity = activity;
    }

    public final void onLocationPermissionResult(boolean locationAuthorized) {
        StringBuildLog.debugConcatBool("onLocationPermissionsCallback status: ",
                locationAuthorized, "THC_SearchCityActivity");

        SearchCityActivity activityLocal = this.activity;
        Context context = activityLocal;
        // The activity doubles as the Context, and the check fails fast before location
        // availability is queried through it.
        Preconditions.checkParameterNotNull(context, "context");

        boolean reachableGps = AppUtils.isLocationAvailable(context);
        SearchCityActivity.accessRefreshLocation(activityLocal, reachableGps, locationAuthorized);
    }
}
