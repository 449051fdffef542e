/*
 * Receives the result of a location check and either starts the city lookup coroutine or reports
 * the failure through the stored callback, using the query and coordinates it was built with.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.location.LocationBean;

public final class LocationVerifyHandler {
    final CitySearchManager manager;
    final ResultCallback5 callback;
    final String query;
    final double latitude;
    final double longitude;

    LocationVerifyHandler(CitySearchManager citySearchManager, ResultCallback5 resultCallback, String str, double latitude, double longitude) {
        this.manager = citySearchManager;
        this.callback = resultCallback;
        this.query = str;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public final void onLocationVerified(LocationBean locationBean) {
        if (locationBean.hasSuccess()) {
            // A successful check launches the lookup on the manager's client scope; the callback
            // is handed on and is not called here.
            BuildersKt.launch(CitySearchManager.getClient(this.manager), null,
                    (scope, continuation) -> LocationCityCoroutineKt.locationCityCoroutine(this.manager, locationBean,
                            this.query, this.latitude, this.longitude, this.callback, continuation), 3);
            return;
        }
        Logger2.error("Mcp_CitySearch", "onLocationVerify fail " + locationBean.getCode() + " " + locationBean.getMessage());
        Integer code = StringUtils2.toIntOrNull(locationBean.getCode());
        // A code that does not parse as an integer is reported as "3": for example "abc" gives
        // "3", while "12" gives "12".
        String valueOf = String.valueOf(code != null ? code.intValue() : 3);
        String message = locationBean.getMessage();
        this.callback.onEvent(null, valueOf, message);
    }
}
