/*
 * Holds the feels-like temperature card's four vendor strings on top of the BaseCard fields and
 * reports card kind 27. copy builds a new card from the same strings and carries the base fields
 * over, while equals and hashCode add the four strings to the base comparison so that equal cards
 * hash alike.
 */
package com.hihonor.android.totemweather;

import java.util.Objects;

/**
 * Feels-like temperature card: the feeling and the actual temperature as the vendor gives them,
 * the feeling description and the payload its click opens the detail page with.
 */
public final class FeelingTempCardData extends BaseCard {
    private final String feelingTemp;

    private final String actualTemp;

    private final String feelingText;

    private final String clickPayload;

    public FeelingTempCardData(String feelingTemp, String actualTemp, String feelingText, String clickPayload) {
        this.feelingTemp = feelingTemp;
        this.actualTemp = actualTemp;
        this.feelingText = feelingText;
        this.clickPayload = clickPayload;
    }

    public String getFeelingTemp() {
        return feelingTemp;
    }

    public String getActualTemp() {
        return actualTemp;
    }

    public String getFeelingText() {
        return feelingText;
    }

    public String getClickPayload() {
        return clickPayload;
    }

    @Override
    int computeKind() {
        return 27;
    }

    @Override
    public BaseCard copy() {
        // The copy shares the same String objects; since Strings cannot change, neither card can
        // alter the other through them.
        FeelingTempCardData data = new FeelingTempCardData(feelingTemp, actualTemp, feelingText, clickPayload);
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
        // Base fields are compared first; only after super.equals agrees is obj cast to this class
        // and its four strings compared, with two nulls counting as equal.
        if (!super.equals(obj)) {
            return false;
        }
        FeelingTempCardData other = (FeelingTempCardData) obj;
        return Objects.equals(feelingTemp, other.feelingTemp) && Objects.equals(actualTemp, other.actualTemp)
                && Objects.equals(feelingText, other.feelingText) && Objects.equals(clickPayload, other.clickPayload);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), feelingTemp, actualTemp, feelingText, clickPayload);
    }
}
