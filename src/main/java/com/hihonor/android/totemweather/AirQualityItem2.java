package com.hihonor.android.totemweather;

import java.util.Objects;

/**
 * Home air quality card (kind 6): the AQI value (-1 without data), its level title and
 * description and the vendor's detail link.
 */
public final class AirQualityItem2 extends BaseCard {
    private int value = -1;

    private String title = "";

    private String description = "";

    private String link = "";

    @Override
    int computeKind() {
        return 6;
    }

    @Override
    public BaseCard copy() {
        AirQualityItem2 card = new AirQualityItem2();
        card.level = level;
        card.type = type;
        card.name = name;
        card.timeZone = timeZone;
        card.enabled = enabled;
        card.active = active;
        card.config = config;
        card.priority = priority;
        card.value = value;
        card.title = title;
        card.description = description;
        card.link = link;
        return card;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    /**
     * The AQI value shown as the index.
     */
    public int getIndex() {
        return value;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The level title shown as the value text, e.g. "Good".
     */
    public String getValueText() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescriptionText() {
        return description;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    /**
     * Base fields through super, then the card's own, so a changed value redraws the card.
     */
    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        AirQualityItem2 other = (AirQualityItem2) obj;
        return value == other.value
                && Objects.equals(title, other.title) && Objects.equals(description, other.description)
                && Objects.equals(link, other.link);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), value, title, description, link);
    }
}
