/*
 * Builds a weather news card from a WeatherInfo, copying at most seven of its feed entries into
 * the card's own list and recording the city, a clock-format flag, a temperature-unit code and a
 * sequence number taken from a counter shared by all instances. copy() makes a shallow duplicate
 * that shares the entry list with its source. equals and hashCode compare the same four card
 * fields on top of BaseCard's, leaving the unit code out. getVisibleCards filters the stored
 * entries on each call.
 */
package com.hihonor.android.totemweather;

import android.text.format.DateFormat;

import com.hihonor.android.totemweather.entity.FeedViewCardData;
import com.hihonor.android.totemweather.entity.WeatherInfo;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

/**
 * 天气资讯卡片
 */
public final class ConsultationCard
extends BaseCard {
    /**
     * Shared by every instance and never reset here; only create calls with increment set to true
     * advance it.
     */
    private static int instanceCounter;
    private String cityCode;
    /**
     * A copy made by copy() holds this same list object, so a change to the list through either
     * card is seen by both.
     */
    private CopyOnWriteArrayList cardList = new CopyOnWriteArrayList();
    private boolean is24Hour;
    /**
     * Part of equals, so two cards built from the same WeatherInfo but stamped with different
     * counter values compare unequal.
     */
    private int sequenceNumber;
    private String regionCode;

    /**
     * The clock format and temperature unit are read from the global context once, at creation. For example,
     * create(info, true) three times gives sequence numbers 1, 2 and 3. A following create(info,
     * false) reuses 3.
     */
    public static ConsultationCard create(WeatherInfo info, boolean increment) {
        ConsultationCard consultationCard = new ConsultationCard();
        // The counter is advanced before it is read into sequenceNumber, so the new card carries
        // the incremented value, never the previous one.
        if (increment) {
            instanceCounter++;
        }
        consultationCard.is24Hour = DateFormat.is24HourFormat(AppContextHolder.getAppContext());
        // The temperature unit the banner was built for; HomeBannerViewHolder rebuilds the banner
        // when the current unit differs.
        consultationCard.regionCode = FloatFormatter.getTemperatureUnit(AppContextHolder.getAppContext());
        consultationCard.sequenceNumber = instanceCounter;
        // The feed list must not be null, since size() is called on it without a check.
        List<FeedViewCardData> feedViewCardDataList = info.getFeedViewCardDataList();
        // at most 7 cards are shown
        List list = feedViewCardDataList.size() > 7
                ? feedViewCardDataList.stream().limit(7L).collect(Collectors.toList()) : feedViewCardDataList;
        consultationCard.level = R.string.weather_consultation;
        consultationCard.type = R.drawable.ic_main_consultation;
        // With 10 feed entries, the first 7 in their original order are added; with 3, all 3 are
        // added.
        consultationCard.cardList.addAll(list);
        consultationCard.cityCode = info.getCityCode();
        return consultationCard;
    }

    @Override
    public final BaseCard copy() {
        ConsultationCard consultationCard = new ConsultationCard();
        consultationCard.is24Hour = this.is24Hour;
        consultationCard.kind = this.kind;
        consultationCard.level = this.level;
        consultationCard.name = this.name;
        consultationCard.type = this.type;
        consultationCard.timeZone = this.timeZone;
        consultationCard.enabled = this.enabled;
        consultationCard.cardList = this.cardList;
        consultationCard.config = this.config;
        consultationCard.cityCode = this.cityCode;
        consultationCard.sequenceNumber = this.sequenceNumber;
        consultationCard.regionCode = this.regionCode;
        consultationCard.priority = this.priority;
        return consultationCard;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        boolean bl = false;
        if (object == null) return false;
        // Requires the exact class rather than instanceof, so a card of any other class never
        // equals this one.
        if (ConsultationCard.class != object.getClass()) return false;
        if (!super.equals(object)) {
            return false;
        }
        ConsultationCard consultationCard = (ConsultationCard)object;
        if (this.is24Hour != consultationCard.is24Hour) return bl;
        if (this.sequenceNumber != consultationCard.sequenceNumber) return bl;
        if (!Objects.equals(this.cityCode, consultationCard.cityCode)) return bl;
        if (!Objects.equals(this.cardList, consultationCard.cardList)) return bl;
        return true;
    }

    @Override
    final int computeKind() {
        return 30;
    }

    public final String getRegionCode() {
        return this.regionCode;
    }

    /**
     * Returns a new list on each call, keeping the entries that pass a SignMatchPredicate built
     * from this card and 3; cardList itself is left unchanged.
     */
    public final List getVisibleCards() {
        return (List)this.cardList.stream().filter(new SignMatchPredicate(this, 3)).collect(Collectors.toList());
    }

    @Override
    public final int hashCode() {
        return Objects.hash(super.hashCode(), this.is24Hour, this.cardList, this.sequenceNumber, this.cityCode);
    }

    /**
     * Changing the unit code alters neither equals nor hashCode.
     */
    public final void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }
}
