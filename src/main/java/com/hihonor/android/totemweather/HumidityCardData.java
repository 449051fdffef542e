package com.hihonor.android.totemweather;

import java.util.Objects;

/**
 * Humidity card (kind 26, shares FeelingHumidityViewHolder with the feels-like card): the
 * humidity value as the vendor gives it, the describing text and the payload its click opens the
 * detail page with.
 */
public final class HumidityCardData extends BaseCard {
    private final String humidityValue;

    private final String valueText;

    private final String clickPayload;

    public HumidityCardData(String humidityValue, String valueText, String clickPayload) {
        this.humidityValue = humidityValue;
        this.valueText = valueText;
        this.clickPayload = clickPayload;
    }

    public String getHumidityValue() {
        return humidityValue;
    }

    public String getValueText() {
        return valueText;
    }

    public String getClickPayload() {
        return clickPayload;
    }

    @Override
    int computeKind() {
        return 26;
    }

    @Override
    public BaseCard copy() {
        HumidityCardData data = new HumidityCardData(humidityValue, valueText, clickPayload);
        data.kind = kind;
        data.level = level;
        data.name = name;
        data.type = type;
        data.timeZone = timeZone;
        data.enabled = enabled;
        data.config = config;
        data.priority = priority;
        return data;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        HumidityCardData other = (HumidityCardData) obj;
        return Objects.equals(humidityValue, other.humidityValue) && Objects.equals(valueText, other.valueText)
                && Objects.equals(clickPayload, other.clickPayload);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), humidityValue, valueText, clickPayload);
    }
}
