/*
 * One creator class serves three parcelable model types, chosen by the type given at construction:
 * 0 for the weather data model, 1 for the binder data model, and any other value for the date-time
 * model.
 */
package com.hihonor.android.totemweather.widget.basewidget;

import android.os.Parcel;
import android.os.Parcelable;

final class WidgetParcelableCreator implements Parcelable.Creator {
    public final int type;

    public WidgetParcelableCreator(int type) {
        this.type = type;
    }

    public final Object createFromParcel(Parcel parcel) {
        switch (this.type) {
            case 0:
                // Type 0 builds the model with argument 0 and does not read from the parcel.
                return new WeatherWidgetDataModel(0);
            case 1:
                return new WidgetBinderDataModel(parcel);
            default:
                return new WidgetDateTimeModel(parcel);
        }
    }

    public final Object[] newArray(int size) {
        switch (this.type) {
            case 0:
                return new WeatherWidgetDataModel[size];
            case 1:
                return new WidgetBinderDataModel[size];
            default:
                return new WidgetDateTimeModel[size];
        }
    }
}
