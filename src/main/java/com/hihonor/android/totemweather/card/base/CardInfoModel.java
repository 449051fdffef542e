/*
 * Holds a city and its weather for one card and uses the shared CardParcelableCreator under type
 * 0. Nothing is written to a parcel, and the creator builds an empty model without reading one, so
 * both fields are null after a round trip.
 */
package com.hihonor.android.totemweather.card.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;

public class CardInfoModel implements Parcelable {
    private CityInfo cityInfo;

    private WeatherInfo weatherInfo;

    public CardInfoModel() {
    }

    /**
     * The int argument is ignored; the creator calls this overload to build the empty instance.
     */
    public CardInfoModel(int i) {
    }

    public final CityInfo getCityInfo() {
        return this.cityInfo;
    }

    public final WeatherInfo getWeatherInfo() {
        return this.weatherInfo;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final void setCityInfo(CityInfo cityInfo) {
        this.cityInfo = cityInfo;
    }

    public final void setWeatherInfo(WeatherInfo weatherInfo) {
        this.weatherInfo = weatherInfo;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
    }

    public static final Creator<CardInfoModel> CREATOR = new CardParcelableCreator(0);

}
