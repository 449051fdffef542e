/*
 * Holds one air-quality record that Gson builds from JSON. Each field is bound to its JSON key
 * through @SerializedName, and @Keep stops the shrinker from renaming or removing the fields Gson
 * reads by reflection. The accessors only pass values through, so a key the JSON omits leaves the
 * Java default of 0 or null.
 */
package com.hihonor.android.totemweather.parser.moji.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class AQI {

    /**
     * Carbon monoxide is a double, so a fractional reading parses here.
     */
    @SerializedName("carbonMonoxide")
    private double carbonMonoxide;
    @SerializedName("date")
    private String date;
    @SerializedName("epochDate")
    private int epochDate;
    @SerializedName("index")
    private int index;
    @SerializedName("nitrogenDioxide")
    private int nitrogenDioxide;
    @SerializedName("ozone")
    private int ozone;
    @SerializedName("particulateMatter10")
    private int particulateMatter10;
    /**
     * Unlike the int pollutant fields beside it, this value is a float, so a fractional value in
     * the JSON parses here, where an int field would reject it.
     */
    @SerializedName("particulateMatter2_5")
    private float particulatematter25;
    @SerializedName("sulfurDioxide")
    private int sulfurDioxide;

    public double getCarbonMonoxide() {
        return carbonMonoxide;
    }

    public void setCarbonMonoxide(double carbonMonoxide) {
        this.carbonMonoxide = carbonMonoxide;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getEpochDate() {
        return epochDate;
    }

    public void setEpochDate(int epochDate) {
        this.epochDate = epochDate;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getNitrogenDioxide() {
        return nitrogenDioxide;
    }

    public void setNitrogenDioxide(int nitrogenDioxide) {
        this.nitrogenDioxide = nitrogenDioxide;
    }

    public int getOzone() {
        return ozone;
    }

    public void setOzone(int ozone) {
        this.ozone = ozone;
    }

    public int getParticulateMatter10() {
        return particulateMatter10;
    }

    public void setParticulateMatter10(int particulateMatter10) {
        this.particulateMatter10 = particulateMatter10;
    }

    public float getParticulatematter25() {
        return particulatematter25;
    }

    public void setParticulatematter25(int particulatematter25) {
        this.particulatematter25 = particulatematter25;
    }

    public int getSulfurDioxide() {
        return sulfurDioxide;
    }

    public void setSulfurDioxide(int sulfurDioxide) {
        this.sulfurDioxide = sulfurDioxide;
    }

}
