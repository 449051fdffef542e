/*
 * Gson bean for a wind reading with one speed. It reuses Wind.DirectionDTO for direction but maps
 * the Speed key straight to a Unit. That fits JSON whose speed has no Imperial/Metric split,
 * unlike Wind.SpeedDTO.
 */
package com.hihonor.android.totemweather.parser.moji.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * 描述: 风向值实体bean类
 *
 */
@Keep
public class WindValue {
    @SerializedName("Direction")
    private Wind.DirectionDTO direction;
    @SerializedName("Speed")
    private Unit speed;

    public Wind.DirectionDTO getDirection() {
        return direction;
    }

    public Unit getSpeed() {
        return speed;
    }

    public void setDirection(Wind.DirectionDTO direction) {
        this.direction = direction;
    }

    public void setSpeed(Unit speed) {
        this.speed = speed;
    }
}
