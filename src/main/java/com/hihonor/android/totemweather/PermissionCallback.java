package com.hihonor.android.totemweather;

/**
 * What the home screen does after its location-permission check: with no city yet it opens the
 * add-city page, and when permission is refused it hides the location city.
 */
public final class PermissionCallback {
    private static final String TAG = "PermissionManager";

    private final WeatherHome home;
    private final int type;

    public PermissionCallback(WeatherHome home, int type) {
        this.home = home;
        this.type = type;
    }

    /**
     * First start with the permission granted and no city saved yet.
     */
    public final void onFirstTime() {
        Logger2.info(TAG, "onFirstTime type = " + type);
        home.startAddCityActivity();
    }

    /**
     * The city list is empty on a later start.
     */
    public final void onCityListEmpty() {
        Logger2.info(TAG, "onCityListEmpty type = " + type);
        home.startAddCityActivity();
    }

    /**
     * Cities exist but location may not be used.
     */
    public final void onPermissionDenied() {
        Logger2.info(TAG, "onPermissionDenied type = " + type);
        home.disableMyLocation();
    }
}
