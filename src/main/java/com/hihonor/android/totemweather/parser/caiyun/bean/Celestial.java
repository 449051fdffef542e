package com.hihonor.android.totemweather.parser.caiyun.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public final class Celestial {
    /**
     * Both lists hold Angle entries, whose values stay null when their keys are absent.
     */
    @SerializedName("moon")
    private List<Angle> moon;
    @SerializedName("sun")
    private List<Angle> sun;

    /**
     * get moon value
     *
     * @return the moon value
     */
    public final List<Angle> getMoon() {
        // Returns the stored list itself; null when "moon" was absent.
        return moon;
    }

    /**
     * get sun value
     *
     * @return the sun value
     */
    public final List<Angle> getSun() {
        return sun;
    }

    /**
     * set moon value
     *
     * @param moon the moon value
     */
    public final void setMoon(List<Angle> moon) {
        this.moon = moon;
    }

    /**
     * set sun value
     *
     * @param sun the sun value
     */
    public final void setSun(List<Angle> sun) {
        this.sun = sun;
    }
}
