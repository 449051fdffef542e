/*
 * Data holder for the current-AQI card of the air quality tab. Its layout and model name tie it to
 * the secondary list, and isEmptyView decides from aqiValue alone whether the empty card is shown
 * instead.
 */
package com.hihonor.android.totemweather;

/**
 * Card of the air quality tab with the current AQI (value, text and description) and the
 * pollutant readings; -1 marks a missing reading.
 */
public final class AirQualityItem extends SecondItemData {
    private Boolean titleVisible;

    private String title;

    /**
     * Stays null until setAqiValue is called. That null is the only thing isEmptyView checks.
     */
    private Float aqiValue;

    private String aqiText;

    private String aqiDesc;

    /**
     * The readings are boxed, so null means "never set", which is distinct from a -1 reading.
     * Their setters take a primitive float, so once set, a reading cannot go back to null.
     */
    private Float co;

    private Float no2;

    private Float so2;

    private Float o3;

    private Float pm10;

    private Float pm25;

    @Override
    public int getLayoutResId() {
        return R.layout.secondary_item_air_quality_current;
    }

    @Override
    public String getModelName() {
        return "air_quality_current";
    }

    @Override
    public boolean isEmptyView() {
        // Pollutant readings or texts alone never make the card non-empty, and an aqiValue of -1
        // still counts as present.
        return aqiValue == null;
    }

    /**
     * Only an explicit TRUE shows the title row; no title is set for the current-AQI card.
     */
    public Boolean isTitleVisible() {
        // Returns the boxed value as it is, so a caller that unboxes it directly fails while it is
        // still null.
        return titleVisible;
    }

    public void setTitleVisible(Boolean titleVisible) {
        this.titleVisible = titleVisible;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Float getAqiValue() {
        return aqiValue;
    }

    public void setAqiValue(Float aqiValue) {
        this.aqiValue = aqiValue;
    }

    public String getAqiText() {
        return aqiText;
    }

    public void setAqiText(String aqiText) {
        this.aqiText = aqiText;
    }

    public String getAqiDesc() {
        return aqiDesc;
    }

    public void setAqiDesc(String aqiDesc) {
        this.aqiDesc = aqiDesc;
    }

    public Float getCo() {
        return co;
    }

    /**
     * Autoboxes the float, so passing -1 stores a non-null -1.
     */
    public void setCo(float co) {
        this.co = co;
    }

    public Float getNo2() {
        return no2;
    }

    public void setNo2(float no2) {
        this.no2 = no2;
    }

    public Float getSo2() {
        return so2;
    }

    public void setSo2(float so2) {
        this.so2 = so2;
    }

    public Float getO3() {
        return o3;
    }

    public void setO3(float o3) {
        this.o3 = o3;
    }

    public Float getPm10() {
        return pm10;
    }

    public void setPm10(float pm10) {
        this.pm10 = pm10;
    }

    public Float getPm25() {
        return pm25;
    }

    public void setPm25(float pm25) {
        this.pm25 = pm25;
    }
}
