package com.hihonor.android.totemweather;

import android.content.Context;

import com.hihonor.android.totemweather.entity.WeatherInfo;

import java.util.Objects;

/**
 * Moon phase card of the home screen: today's moon phase type, moonrise and moonset (epoch ms),
 * the days to the next full moon and the detail page link. Subclasses give the card kind.
 */
public abstract class MoonPhaseCard2 extends BaseCard {
    private int moonType = -1;

    private long moonriseTime;

    private long moonsetTime;

    private String nextFullMoonText = "";

    private String link;

    /**
     * Card kind of the subclass; read from the BaseCard constructor, so it must be a constant.
     */
    abstract int getCardType();

    /**
     * A new card of the same kind with this card's fields.
     */
    public abstract MoonPhaseCard2 copyWithDefaults();

    @Override
    final int computeKind() {
        return getCardType();
    }

    /**
     * Fills the card from the weather of its city for the current time.
     */
    public static void fillFromWeatherInfo(WeatherInfo weatherInfo, MoonPhaseCard2 card) {
        long now = System.currentTimeMillis();
        long[] riseSet = weatherInfo.getMoonRiseSet(now);
        if (riseSet != null && riseSet.length >= 2) {
            card.moonriseTime = riseSet[0];
            card.moonsetTime = riseSet[1];
        }
        card.moonType = weatherInfo.getMoonType(now);
        card.timeZone = weatherInfo.getWeatherTimeZone();
        card.link = weatherInfo.mMobileLink;
        card.level = R.string.moon_phase_title;
        card.type = R.drawable.ic_weather_moon_6;
        int days = weatherInfo.mSpanDaysFull;
        Context context = WeatherApplication.getInstance();
        card.nextFullMoonText = days > 0 && context != null
                ? context.getResources().getQuantityString(R.plurals.day, days, days) : "";
    }

    /**
     * Copies the moon fields and the BaseCard fields into another card.
     */
    protected final void copyFieldsTo(MoonPhaseCard2 target) {
        target.moonType = moonType;
        target.moonriseTime = moonriseTime;
        target.moonsetTime = moonsetTime;
        target.nextFullMoonText = nextFullMoonText;
        target.link = link;
        target.level = level;
        target.name = name;
        target.type = type;
        target.timeZone = timeZone;
        target.enabled = enabled;
        target.active = active;
        target.config = config;
        target.priority = priority;
    }

    public final int getMoonType() {
        return moonType;
    }

    public final long getMoonriseTime() {
        return moonriseTime;
    }

    public final long getMoonsetTime() {
        return moonsetTime;
    }

    /**
     * No moonrise and no moonset today: the moon stays above or below the horizon.
     */
    public final boolean isPolarDay() {
        return moonriseTime <= 0 && moonsetTime <= 0;
    }

    /**
     * The next event today is the moonrise.
     */
    public final boolean isRise() {
        return System.currentTimeMillis() < moonriseTime;
    }

    public final String getNextFullMoonText() {
        return nextFullMoonText;
    }

    public final String getContentDescription() {
        return nextFullMoonText;
    }

    public final String getLink() {
        return link;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        MoonPhaseCard2 other = (MoonPhaseCard2) obj;
        return moonType == other.moonType && moonriseTime == other.moonriseTime && moonsetTime == other.moonsetTime
                && Objects.equals(nextFullMoonText, other.nextFullMoonText) && Objects.equals(link, other.link);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), moonType, moonriseTime, moonsetTime, nextFullMoonText, link);
    }
}
