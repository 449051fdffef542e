/*
 * Card model for wind data. create turns a WeatherInfo's wind speed and direction code into a
 * Beaufort level string, a description and an arrow angle, and also copies the mobile link. copy,
 * equals and hashCode let cards be duplicated and compared.
 */
package com.hihonor.android.totemweather;

import android.icu.text.NumberFormat;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.hihonor.android.totemweather.entity.WeatherInfo;

import java.util.Objects;

public final class WindInfoBean extends BaseCard {
    /**
     * Maps direction codes 1 to 8 to angles in 45 degree steps: 1 is 225, 4 is 0, 8 is 180.
     */
    private static final SparseIntArray DIRECTION_ANGLES;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        DIRECTION_ANGLES = sparseIntArray;
        sparseIntArray.put(1, 225);
        sparseIntArray.put(2, 270);
        sparseIntArray.put(3, 315);
        sparseIntArray.put(4, 0);
        sparseIntArray.put(5, 45);
        sparseIntArray.put(6, 90);
        sparseIntArray.put(7, 135);
        sparseIntArray.put(8, 180);
    }

    private String mobileLink;
    private int windAngle;
    private String windDescription;
    private String windSpeed;

    public static WindInfoBean create(WeatherApplication weatherApplication, WeatherInfo weatherInfo) {
        int parseInt;
        WindInfoBean windInfoBean = new WindInfoBean();
        // Without resources the bean comes back with defaults only: null strings and an angle of
        // 0.
        if (weatherApplication.getResources() == null) {
            Logger2.e("HomeWindBean", "res is null");
            return windInfoBean;
        }
        windInfoBean.level = R.string.weather_home_wind;
        windInfoBean.type = R.drawable.ic_main_wind;
        int windSpeedValue = weatherInfo.mWindSpeedValue;
        int beaufortLevel = ParseUtils.getBeaufortLevel(windSpeedValue);
        // Formatted with the default locale's number format, so the digits may be localized.
        windInfoBean.windSpeed = NumberFormat.getInstance().format(beaufortLevel);
        String windPowerText = WeatherInfoUtils.getWindPowerText(beaufortLevel, weatherApplication);
        String windDirection = weatherInfo.mWindDirection;
        Logger2.d("HomeWindBean", "speedValue: " + windSpeedValue + " windDirection: " + windDirection);
        try {
            // A null or non-numeric direction becomes -1. It still goes to the text lookup, but it
            // gives no angle below.
            parseInt = Integer.parseInt(windDirection);
        } catch (NumberFormatException e) {
            LogUtils.logConcat("windDirection NumberFormatException: ", windDirection, "HomeWindBean");
            parseInt = -1;
        }
        String secondWindDirectionText = WeatherInfoUtils.getSecondWindDirectionText(parseInt, weatherApplication);
        // windPowerText is a format pattern that takes the direction text. If either part is empty
        // or null, the description is empty rather than partial.
        if (!TextUtils.isEmpty(windPowerText) && !TextUtils.isEmpty(secondWindDirectionText)) {
            windInfoBean.windDescription = String.format(windPowerText, secondWindDirectionText);
        } else {
            windInfoBean.windDescription = "";
        }
        // Code 9 and negative codes give -1 directly. For example, "3" gives 315, while "12"
        // misses the table and falls back to -1.
        if (parseInt > -1 && parseInt != 9) {
            windInfoBean.windAngle = DIRECTION_ANGLES.get(parseInt, -1);
        } else {
            windInfoBean.windAngle = -1;
        }
        windInfoBean.mobileLink = weatherInfo.mMobileLink;
        return windInfoBean;
    }

    @Override
    public final BaseCard copy() {
        WindInfoBean windInfoBean = new WindInfoBean();
        windInfoBean.windDescription = this.windDescription;
        windInfoBean.windAngle = this.windAngle;
        windInfoBean.windSpeed = this.windSpeed;
        windInfoBean.mobileLink = this.mobileLink;
        windInfoBean.kind = this.kind;
        windInfoBean.level = this.level;
        windInfoBean.name = this.name;
        windInfoBean.type = this.type;
        windInfoBean.timeZone = this.timeZone;
        windInfoBean.enabled = this.enabled;
        windInfoBean.config = this.config;
        windInfoBean.priority = this.priority;
        return windInfoBean;
    }

    @Override
    final int computeKind() {
        return 9;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || WindInfoBean.class != obj.getClass() || !super.equals(obj)) {
            return false;
        }
        WindInfoBean windInfoBean = (WindInfoBean) obj;
        // mobileLink is not compared, so two cards that differ only in their link are equal.
        if (Objects.equals(this.windDescription, windInfoBean.windDescription) && Objects.equals(this.windSpeed, windInfoBean.windSpeed) && this.windAngle == windInfoBean.windAngle) {
            return true;
        }
        return false;
    }

    public final String getMobileLink() {
        return this.mobileLink;
    }

    public final String getWindDescription() {
        return this.windDescription;
    }

    public final String getWindSpeed() {
        return this.windSpeed;
    }

    @Override
    public final int hashCode() {
        // Hashes the same fields that equals compares, so equal cards have equal hashes.
        return Objects.hash(Integer.valueOf(super.hashCode()), this.windDescription, this.windSpeed, Integer.valueOf(this.windAngle));
    }

    public final int getWindAngle() {
        return this.windAngle;
    }
}
