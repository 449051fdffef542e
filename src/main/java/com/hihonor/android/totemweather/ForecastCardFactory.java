/*
 * Holds the hourly forecast card's data on top of the BaseCard fields and reports card kind 3. The
 * constructor swaps a null hourly list for an empty one, while the extra list may stay null. copy
 * makes a card that shares both lists and carries the base fields over, active included; equals
 * and hashCode add the lists, icon, temperature and title to the base comparison.
 */
package com.hihonor.android.totemweather;

import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hourly forecast card (kind 3, HourlyViewHolder): the hourly items, the extra items (sunrise and
 * sunset entries placed between the hours), the current icon and temperature for the synthetic
 * "now" entry, and the summary shown as the card title.
 */
public final class ForecastCardFactory extends BaseCard {
    private final CopyOnWriteArrayList<HourForecastItem> hourlyItems;

    private final CopyOnWriteArrayList<HourForecastItem> extraItems;

    private final int iconRes;

    private final float temperature;

    private final String titleText;

    public ForecastCardFactory(CopyOnWriteArrayList<HourForecastItem> hourlyItems,
            CopyOnWriteArrayList<HourForecastItem> extraItems, int iconRes, float temperature, String titleText) {
        // getHourlyItems never returns null, so callers can iterate without a check; passing null
        // gives a fresh empty list, which any copy then shares.
        this.hourlyItems = hourlyItems != null ? hourlyItems : new CopyOnWriteArrayList<>();
        this.extraItems = extraItems;
        this.iconRes = iconRes;
        this.temperature = temperature;
        this.titleText = titleText;
    }

    public CopyOnWriteArrayList<HourForecastItem> getHourlyItems() {
        return hourlyItems;
    }

    public CopyOnWriteArrayList<HourForecastItem> getExtraItems() {
        return extraItems;
    }

    public int getIconRes() {
        return iconRes;
    }

    public float getTemperature() {
        return temperature;
    }

    public String getTitleText() {
        return titleText;
    }

    public boolean isActive() {
        return active;
    }

    @Override
    int computeKind() {
        return 3;
    }

    @Override
    public BaseCard copy() {
        // The copy shares both CopyOnWriteArrayList objects, so an item added through one card's
        // getter shows up in the other card too.
        ForecastCardFactory data = new ForecastCardFactory(hourlyItems, extraItems, iconRes, temperature, titleText);
        data.kind = kind;
        data.level = level;
        data.name = name;
        data.type = type;
        data.timeZone = timeZone;
        data.enabled = enabled;
        data.active = active;
        data.config = config;
        data.priority = priority;
        return data;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj)) {
            return false;
        }
        ForecastCardFactory other = (ForecastCardFactory) obj;
        // Float.compare counts NaN as equal to NaN and 0.0 as unlike -0.0, which matches the boxed
        // Float's hash in Objects.hash, so cards that are equal also hash alike.
        return iconRes == other.iconRes && Float.compare(temperature, other.temperature) == 0
                && Objects.equals(hourlyItems, other.hourlyItems) && Objects.equals(extraItems, other.extraItems)
                && Objects.equals(titleText, other.titleText);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), hourlyItems, extraItems, iconRes, temperature, titleText);
    }
}
