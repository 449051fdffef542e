/*
 * Home card holding a grid style and an app count on top of BaseCard's shared fields. copy, equals
 * and hashCode all include both values, so cards that differ only in style or count are distinct.
 */
package com.hihonor.android.totemweather;

/**
 * App suggestion card of the home screen: the display style of its grid and how many apps it
 * shows.
 */
public final class AdRecommendationCard extends BaseCard {
    private final int style;

    private final int count;

    public AdRecommendationCard(int style, int count) {
        this.style = style;
        this.count = count;
    }

    public int getStyle() {
        return style;
    }

    public int getCount() {
        return count;
    }

    @Override
    int computeKind() {
        // The fixed kind 35 tells this card type apart from other BaseCard subclasses.
        return 35;
    }

    @Override
    public BaseCard copy() {
        // Base fields are copied one by one, so a field added to BaseCard must also be added here
        // or copies lose it.
        AdRecommendationCard card = new AdRecommendationCard(style, count);
        card.level = level;
        card.name = name;
        card.type = type;
        card.timeZone = timeZone;
        card.enabled = enabled;
        card.active = active;
        card.config = config;
        card.priority = priority;
        return card;
    }

    @Override
    public boolean equals(Object obj) {
        // The casts run only after super.equals returns true, because && short-circuits.
        return super.equals(obj) && style == ((AdRecommendationCard) obj).style
                && count == ((AdRecommendationCard) obj).count;
    }

    @Override
    public int hashCode() {
        // For example, base hash 1, style 2 and count 3 give 961 + 62 + 3 = 1026.
        return super.hashCode() * 31 * 31 + style * 31 + count;
    }
}
