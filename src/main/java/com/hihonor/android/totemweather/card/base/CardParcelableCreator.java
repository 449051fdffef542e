/*
 * One Parcelable.Creator is shared by the card models, and creatorType picks the class to build: 0
 * gives CardInfoModel, 1 the day, 2 the hour and 3 the minute forecast model, and any other value
 * WeatherCardDataModel.
 */
package com.hihonor.android.totemweather.card.base;

import android.os.Parcel;
import android.os.Parcelable;

final class CardParcelableCreator implements Parcelable.Creator {
    public final int creatorType;

    public CardParcelableCreator(int creatorType) {
        this.creatorType = creatorType;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.creatorType) {
            // Type 0 and the default branch build empty models and leave the parcel unread,
            // matching the writeToParcel methods of those two classes, which write nothing.
            case 0:
                return new CardInfoModel(0);
            case 1:
                return new DayForecastModel(parcel);
            case 2:
                return new HourForecastModel(parcel);
            case 3:
                return new MinuteForecastModel(parcel);
            // Reached by type 4, the value WeatherCardDataModel passes.
            default:
                return new WeatherCardDataModel(0);
        }
    }

    @Override
    public final Object[] newArray(int i) {
        // Uses the same mapping as createFromParcel, so the array type always matches the element
        // type built there.
        switch (this.creatorType) {
            case 0:
                return new CardInfoModel[i];
            case 1:
                return new DayForecastModel[i];
            case 2:
                return new HourForecastModel[i];
            case 3:
                return new MinuteForecastModel[i];
            default:
                return new WeatherCardDataModel[i];
        }
    }
}
