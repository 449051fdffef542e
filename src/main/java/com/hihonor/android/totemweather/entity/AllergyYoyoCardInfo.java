/*
 * Describes one allergy card entry tied to a city's weather record: a level, a description, a
 * type, a publish time and a weather ID. The static strings name the content URI, the table and
 * its columns. toJson reuses the column names as its JSON keys, so renaming a column also changes
 * the JSON. The Parcel constructor and writeToParcel move the five fields in one fixed order,
 * CREATOR rebuilds instances from a parcel, and toString prints the JSON form.
 */
package com.hihonor.android.totemweather.entity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.StringBuildLog;

import org.json.JSONException;
import org.json.JSONObject;

public class AllergyYoyoCardInfo implements Parcelable {

    /**
     * CONTENT_URI
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.hihonor.android.weather/allergyYoyoCardInfo");
    /**
     * ID
     */
    public static final String ID = "_id";
    /**
     * WEATHER_ID
     */
    public static final String WEATHER_ID = "weather_id";
    /**
     * ALLERGY_CARD_LEVEL
     */
    public static final String ALLERGY_CARD_LEVEL = "allergy_card_level";
    /**
     * ALLERGY_CARD_DES
     */
    public static final String ALLERGY_CARD_DES = "allergy_card_des";
    /**
     * ALLERGY_CARD_TYPE
     */
    public static final String ALLERGY_CARD_TYPE = "allergy_card_type";
    /**
     * PUBLIC_TIME
     */
    public static final String PUBLIC_TIME = "public_time";
    /**
     * TABLE_NAME
     */
    public static final String TABLE_NAME = "allergyYoyoCardInfo";
    public static final Creator<AllergyYoyoCardInfo> CREATOR = new Creator<AllergyYoyoCardInfo>() {
        @Override
        public AllergyYoyoCardInfo createFromParcel(Parcel in) {
            return new AllergyYoyoCardInfo(in);
        }

        @Override
        public AllergyYoyoCardInfo[] newArray(int size) {
            // Array requests above 10240 are logged and capped, so a request for 20000 returns an
            // array of length 10240.
            if (size > 10240) {
                StringBuildLog.logConcatInt("newArray size : ", size, "WeatherTyphoon");
                return new AllergyYoyoCardInfo[10240];
            }
            return new AllergyYoyoCardInfo[size];
        }
    };

    private static final String TAG = "WeatherTyphoon";

    /**
     * allergy card level
     */
    public int mAllergyCardLevel;

    /**
     * allergy card des
     */
    public String mAllergyCardDes;
    /**
     * allergy card type
     */
    public String mAllergyCardType;

    /**
     * public time
     */
    public long mPublicTime;
    /**
     * weather id of city which belongs to
     */
    public long mWeatherId;

    /**
     * Constructor AllergyYoyoCardInfo
     *
     * @param level       level
     * @param des         des
     * @param type        type
     * @param publicTime  publicTime
     */
    public AllergyYoyoCardInfo(int level, String des, String type, long publicTime) {
        // mWeatherId is not set here and stays 0 until it is assigned directly.
        mAllergyCardLevel = level;
        mAllergyCardDes = des;
        mAllergyCardType = type;
        mPublicTime = publicTime;
    }

    /**
     * Constructor AllergyYoyoCardInfo
     *
     * @param source source
     */
    public AllergyYoyoCardInfo(AllergyYoyoCardInfo source) {
        // A null source yields an object with default values: level, publish time and weather ID
        // 0, and null strings.
        if (source == null) {
            return;
        }
        mAllergyCardLevel = source.mAllergyCardLevel;
        mAllergyCardDes = source.mAllergyCardDes;
        mAllergyCardType = source.mAllergyCardType;
        mPublicTime = source.mPublicTime;
        mWeatherId = source.mWeatherId;
    }

    /**
     * Constructor AllergyYoyoCardInfo
     *
     * @param source source
     */
    protected AllergyYoyoCardInfo(Parcel source) {
        if (source == null) {
            return;
        }
        // The read order (level, description, type, publish time, weather ID) must match
        // writeToParcel exactly. Swapping two reads of the same type would silently mix up the
        // values.
        mAllergyCardLevel = source.readInt();
        mAllergyCardDes = source.readString();
        mAllergyCardType = source.readString();
        mPublicTime = source.readLong();
        mWeatherId = source.readLong();
    }

    public AllergyYoyoCardInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * transfer info member to Json Object
     *
     * @return Json format object converted from AllergyYoyoCardInfo
     */
    public JSONObject toJson() {
        JSONObject jsonObj = new JSONObject();
        try {
            // putOpt skips null values, so a null description or type is left out of the JSON
            // rather than written as null.
            jsonObj.putOpt(ALLERGY_CARD_LEVEL, mAllergyCardLevel);
            jsonObj.putOpt(ALLERGY_CARD_DES, mAllergyCardDes);
            jsonObj.putOpt(ALLERGY_CARD_TYPE, mAllergyCardType);
            jsonObj.putOpt(PUBLIC_TIME, mPublicTime);
            jsonObj.putOpt(WEATHER_ID, mWeatherId);
        } catch (JSONException e) {
            // On a JSONException the object built so far is still returned.
            Logger2.error(TAG, "parse to Json error : JSONException");
        }
        return jsonObj;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null parcel writes nothing.
        if (dest == null) {
            return;
        }
        dest.writeInt(mAllergyCardLevel);
        dest.writeString(mAllergyCardDes);
        dest.writeString(mAllergyCardType);
        dest.writeLong(mPublicTime);
        dest.writeLong(mWeatherId);
    }
}
