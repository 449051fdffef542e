/*
 * Describes one weather request by source, vendor id, city code and coordinates, in a form fit for
 * use as a map or set key, since equals and hashCode both cover all five fields. Setters chain by
 * returning this. Besides the plain toString, toStringSafety builds a log form that leaves out the
 * coordinates and Base64-encodes the city code instead of printing it as is.
 */
package com.hihonor.android.totemweather.parser.weatherevent.bean;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.hihonor.android.totemweather.Logger2;

import java.nio.charset.StandardCharsets;
import java.util.Objects;

@Keep
public class ReqLimitParam {

    private static final String TAG = "ReqLimitParam";

    private String from;
    private int vendorId;
    private String cityCode;
    private double lat;
    private double lon;

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ReqLimitParam that = (ReqLimitParam) obj;
        // Double.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0. This matches the
        // Double hash codes that Objects.hash uses, so objects that are equal also hash alike.
        return vendorId == that.vendorId && Double.compare(that.lat, lat) == 0 && Double.compare(that.lon, lon) == 0
            && Objects.equals(from, that.from) && Objects.equals(cityCode, that.cityCode);
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getFrom() {
        return from;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public int getVendorId() {
        return vendorId;
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares. A field added to one of them must be
        // added to the other.
        return Objects.hash(from, vendorId, cityCode, lat, lon);
    }

    public ReqLimitParam setCityCode(String newCityCode) {
        this.cityCode = newCityCode;
        return this;
    }

    public ReqLimitParam setFrom(String newFrom) {
        this.from = newFrom;
        return this;
    }

    public ReqLimitParam setLat(double newLat) {
        this.lat = newLat;
        return this;
    }

    public ReqLimitParam setLon(double newLon) {
        this.lon = newLon;
        return this;
    }

    public ReqLimitParam setVendorId(int newVendorId) {
        this.vendorId = newVendorId;
        return this;
    }

    @Override
    public String toString() {
        return "ReqLimitParam{" +
            "from='" + from + '\'' +
            ", vendorId=" + vendorId +
            ", cityCode='" + cityCode + '\'' +
            ", lat=" + lat +
            ", lon=" + lon +
            '}';
    }

    public String toStringSafety() {
        // Stays empty when the city code is null or empty, or when encoding throws, so the log
        // then shows cityCode=''.
        String cityCodeS = "";
        if (!TextUtils.isEmpty(cityCode)) {
            try {
                // Base64.DEFAULT wraps long output and ends it with a line break, so the encoded
                // code ends with a newline inside the quotes.
                byte[] cityCodeByte = Base64.encode(cityCode.getBytes(StandardCharsets.UTF_8),
                    Base64.DEFAULT);
                cityCodeS = new String(cityCodeByte, StandardCharsets.UTF_8);
            } catch (Exception e) {
                Logger2.w(TAG, "toStringSafety Exception e:" + e.getMessage());
            }
        }
        return "ReqLimitParam{" +
            "from='" + from + '\'' +
            ", vendorId=" + vendorId +
            ", cityCode='" + cityCodeS + '\'' +
            '}';
    }
}
