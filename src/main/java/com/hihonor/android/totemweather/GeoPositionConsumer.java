package com.hihonor.android.totemweather;

import android.location.Location;
import android.os.Bundle;

import com.hihonor.android.totemweather.parser.moji.bean.MojiCity;

import java.util.function.Consumer;

/**
 * Writes a vendor city's position into the city bundle as "ca" (latitude) and "co" (longitude),
 * converted for the city's country the way MojiCityParser converts the same position.
 */
public final class GeoPositionConsumer implements Consumer<MojiCity.City.GeoPositionDTO> {
    private final Bundle bundle;

    private final String countryId;

    public GeoPositionConsumer(Bundle bundle, String countryId) {
        this.bundle = bundle;
        this.countryId = countryId;
    }

    @Override
    public void accept(MojiCity.City.GeoPositionDTO position) {
        Location location = WeatherUtils.createNetworkLocation(position.getLongitude(), position.getLatitude(), this.countryId);
        this.bundle.putString("ca", "" + location.getLatitude());
        this.bundle.putString("co", "" + location.getLongitude());
    }
}
