/*
 * Sunrise and sunset card data on top of BaseCard. The sun times and link are fixed at
 * construction, while the glow fields are public and filled in afterwards. copy builds an
 * independent item carrying its own fields and the BaseCard fields, and equals and hashCode extend
 * the base comparison with this card's data.
 */
package com.hihonor.android.totemweather;

import java.util.Objects;

/**
 * Sunrise and sunset card: the day's sun times, the morning and evening glow of today and of the
 * next day (level and time, epoch ms) and the detail page link.
 */
public final class DetailItem extends BaseCard {
    /**
     * The glow fields are not constructor arguments, so a new item has every level and time at 0
     * until a caller sets them.
     */
    public int morningGlowLevel;

    public long morningGlowTime;

    public int eveningGlowLevel;

    public long eveningGlowTime;

    public int nextMorningGlowLevel;

    public long nextMorningGlowTime;

    public int nextEveningGlowLevel;

    public long nextEveningGlowTime;

    private long sunriseTime;

    private long sunsetTime;

    private String link;

    public DetailItem(long sunriseTime, long sunsetTime, String link) {
        this.sunriseTime = sunriseTime;
        this.sunsetTime = sunsetTime;
        this.link = link;
    }

    public long getSunriseTime() {
        return sunriseTime;
    }

    public long getSunsetTime() {
        return sunsetTime;
    }

    public String getLink() {
        return link;
    }

    @Override
    int computeKind() {
        // Returns the constant 10 for every sunrise and sunset card, whatever its data.
        return 10;
    }

    @Override
    public BaseCard copy() {
        // Copies field by field, so any field added to this class or read by equals must also be
        // copied here, or copies will lose it and compare unequal to their original.
        DetailItem item = new DetailItem(sunriseTime, sunsetTime, link);
        item.morningGlowLevel = morningGlowLevel;
        item.morningGlowTime = morningGlowTime;
        item.eveningGlowLevel = eveningGlowLevel;
        item.eveningGlowTime = eveningGlowTime;
        item.nextMorningGlowLevel = nextMorningGlowLevel;
        item.nextMorningGlowTime = nextMorningGlowTime;
        item.nextEveningGlowLevel = nextEveningGlowLevel;
        item.nextEveningGlowTime = nextEveningGlowTime;
        item.kind = kind;
        item.level = level;
        item.name = name;
        item.type = type;
        item.timeZone = timeZone;
        item.enabled = enabled;
        item.config = config;
        item.priority = priority;
        return item;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        // The cast is reached only after super.equals has accepted obj.
        DetailItem other = (DetailItem) obj;
        return sunriseTime == other.sunriseTime && sunsetTime == other.sunsetTime
                && morningGlowLevel == other.morningGlowLevel && morningGlowTime == other.morningGlowTime
                && eveningGlowLevel == other.eveningGlowLevel && eveningGlowTime == other.eveningGlowTime
                && nextMorningGlowLevel == other.nextMorningGlowLevel
                && nextMorningGlowTime == other.nextMorningGlowTime
                && nextEveningGlowLevel == other.nextEveningGlowLevel
                && nextEveningGlowTime == other.nextEveningGlowTime && Objects.equals(link, other.link);
    }

    @Override
    public int hashCode() {
        // Hashes the times and link but not the glow levels; because equals also compares those
        // times and link, equal items still hash alike, and items differing only in a level share
        // a hash.
        return Objects.hash(super.hashCode(), sunriseTime, sunsetTime, morningGlowTime, eveningGlowTime, link);
    }
}
