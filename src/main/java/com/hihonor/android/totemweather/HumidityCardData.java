/*
 * Card data that adds three strings to the BaseCard fields and carries them alike through copy,
 * equals and hashCode.
 */
package com.hihonor.android.totemweather;

import java.util.Objects;

/**
 * Humidity card (kind 26, shares FeelingHumidityViewHolder with the feels-like card), filled by
 * WeatherDetailFactory.buildHumidityBean: the humidity as the vendor gives it, the level text that
 * describes it and the link its click opens.
 */
public final class HumidityCardData extends BaseCard {
    private String humidity;

    private String levelText;

    private String jumpLink;

    /**
     * Static setter that takes the card as an argument; humidity has no instance setter, so
     * outside code writes it only here.
     */
    public static void setHumidity(HumidityCardData data, String humidity) {
        data.humidity = humidity;
    }

    public String getHumidity() {
        return humidity;
    }

    public String getLevelText() {
        return levelText;
    }

    public void setLevelText(String levelText) {
        this.levelText = levelText;
    }

    public String getJumpLink() {
        return jumpLink;
    }

    public void setJumpLink(String jumpLink) {
        this.jumpLink = jumpLink;
    }

    @Override
    int computeKind() {
        return 26;
    }

    @Override
    public BaseCard copy() {
        // Copies the three card strings, then each inherited BaseCard field by plain assignment; a
        // field added to either class must be added here too, or the copy loses it.
        HumidityCardData data = new HumidityCardData();
        data.humidity = humidity;
        data.levelText = levelText;
        data.jumpLink = jumpLink;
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
        // The cast relies on super.equals having returned true only for another HumidityCardData.
        HumidityCardData other = (HumidityCardData) obj;
        return Objects.equals(humidity, other.humidity) && Objects.equals(levelText, other.levelText)
                && Objects.equals(jumpLink, other.jumpLink);
    }

    @Override
    public int hashCode() {
        // Folds the base hash in with the same three fields that equals compares, so equal cards
        // get equal hashes.
        return Objects.hash(super.hashCode(), humidity, levelText, jumpLink);
    }
}
