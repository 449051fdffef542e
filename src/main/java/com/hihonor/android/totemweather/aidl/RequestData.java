package com.hihonor.android.totemweather.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A weather request another app sends to the weather service: which city (requestType 1 the
 * location city, 2 the home city, 3 the local city, 4 the default city, or a "cityId:" id), an
 * optional position, whether the caller is outside the app, and the caller's package. The service
 * hands it back with the result.
 */
public class RequestData implements Parcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<RequestData> CREATOR = new RequestDataCreator();

    private String packageName;

    private int requestType;

    private String cityId;

    private double longitude;

    private double latitude;

    private boolean requestParam;

    public RequestData() {
    }

    RequestData(Parcel source) {
        readFromParcel(source);
    }

    public String getPackageName() {
        return packageName;
    }

    public int getRequestType() {
        return requestType;
    }

    public String getCityId() {
        return cityId;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    /**
     * True when the result goes to a caller outside the app, which gets the brief outside form.
     */
    public boolean getRequestParam() {
        return requestParam;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * readFromParcel reads the fields in this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeInt(requestType);
        dest.writeString(cityId);
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);
        dest.writeInt(requestParam ? 1 : 0);
    }

    public void readFromParcel(Parcel source) {
        packageName = source.readString();
        requestType = source.readInt();
        cityId = source.readString();
        longitude = source.readDouble();
        latitude = source.readDouble();
        requestParam = source.readInt() != 0;
    }
}
