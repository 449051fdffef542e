/*
 * Holds the resource ids of one weather background in plain mutable fields. A caller fills them
 * through the instance setters, and a reader takes them back out through the static getters, which
 * receive the builder as an argument. Ids come in four card sizes (large, medium, small, mini),
 * each with a card id and six times-of-day ids, alongside page, mask, precipitation, colour and
 * tomorrow-card ids and one supplier. Nothing is checked or synchronized, so every setter call
 * must come before the reads that should see it.
 */
package com.hihonor.android.totemweather;

import java.util.function.Supplier;

/**
 * Collects the drawable and colour resources of one weather background (page, card sizes,
 * times of day, tomorrow cards) and its resource supplier; SettingsSnapshot copies them. A value
 * never set stays 0.
 */
final class SettingsBuilder {
    /**
     * Page-level ids. Every int field keeps the value exactly as it was passed in, and nothing
     * here checks that it names an existing resource.
     */
    private int backgroundRes;
    /**
     * Kept apart from the mini group below with its own setter and getter, so setting it never
     * fills miniCardRes and setting miniCardRes never fills it.
     */
    private int carMiniRes;
    /**
     * Large group: one card id plus six times-of-day ids. Each one is stored and read on its own,
     * so a time of day left unset reads 0 rather than falling back to the card id.
     */
    private int largeCardRes;
    private int largeDawnRes;
    private int largeDuskRes;
    private int largeEarlyMorningRes;
    private int largeEveningRes;
    private int largeNightRes;
    private int largeNoonRes;
    private int maskRes;
    /**
     * Medium group, laid out like the large one: card id, then dawn, dusk, early morning, evening,
     * night and noon.
     */
    private int mediumCardRes;
    private int mediumDawnRes;
    private int mediumDuskRes;
    private int mediumEarlyMorningRes;
    private int mediumEveningRes;
    private int mediumNightRes;
    private int mediumNoonRes;
    /**
     * Mini group, with the same seven-id layout.
     */
    private int miniCardRes;
    private int miniDawnRes;
    private int miniDuskRes;
    private int miniEarlyMorningRes;
    private int miniEveningRes;
    private int miniNightRes;
    private int miniNoonRes;
    private int outBackgroundRes;
    private int precipitationRes;
    private int reverseBackgroundRes;
    /**
     * Small group, with the same seven-id layout.
     */
    private int smallCardRes;
    private int smallDawnRes;
    private int smallDuskRes;
    private int smallEarlyMorningRes;
    private int smallEveningRes;
    private int smallNightRes;
    private int smallNoonRes;
    /**
     * A colour id held as an int like the drawable ids. The field types do not tell the two kinds
     * apart, so only the setter name says which kind belongs here.
     */
    private int startColorRes;
    /**
     * Raw Supplier with no type argument: get() on it yields Object, so whoever reads it must cast
     * the result to the type it expects.
     */
    private Supplier supplier;
    /**
     * Tomorrow-card ids: medium, the medium unfull variant and small. There is no large or mini
     * tomorrow id to set.
     */
    private int tomorrowMediumRes;
    private int tomorrowMediumUnfullRes;
    private int tomorrowSmallRes;
    private int weatherBackgroundRes;

    /**
     * Each setter stores the value as given. Any int is accepted, including 0 or a negative, and a
     * repeated call replaces the earlier value without a trace.
     */
    void setBackgroundRes(int value) {
        this.backgroundRes = value;
    }

    void setCarMiniRes(int value) {
        this.carMiniRes = value;
    }

    void setLargeCardRes(int value) {
        this.largeCardRes = value;
    }

    void setLargeDawnRes(int value) {
        this.largeDawnRes = value;
    }

    void setLargeDuskRes(int value) {
        this.largeDuskRes = value;
    }

    void setLargeEarlyMorningRes(int value) {
        this.largeEarlyMorningRes = value;
    }

    void setLargeEveningRes(int value) {
        this.largeEveningRes = value;
    }

    void setLargeNightRes(int value) {
        this.largeNightRes = value;
    }

    void setLargeNoonRes(int value) {
        this.largeNoonRes = value;
    }

    void setMaskRes(int value) {
        this.maskRes = value;
    }

    void setMediumCardRes(int value) {
        this.mediumCardRes = value;
    }

    void setMediumDawnRes(int value) {
        this.mediumDawnRes = value;
    }

    void setMediumDuskRes(int value) {
        this.mediumDuskRes = value;
    }

    void setMediumEarlyMorningRes(int value) {
        this.mediumEarlyMorningRes = value;
    }

    void setMediumEveningRes(int value) {
        this.mediumEveningRes = value;
    }

    void setMediumNightRes(int value) {
        this.mediumNightRes = value;
    }

    void setMediumNoonRes(int value) {
        this.mediumNoonRes = value;
    }

    void setMiniCardRes(int value) {
        this.miniCardRes = value;
    }

    void setMiniDawnRes(int value) {
        this.miniDawnRes = value;
    }

    void setMiniDuskRes(int value) {
        this.miniDuskRes = value;
    }

    void setMiniEarlyMorningRes(int value) {
        this.miniEarlyMorningRes = value;
    }

    void setMiniEveningRes(int value) {
        this.miniEveningRes = value;
    }

    void setMiniNightRes(int value) {
        this.miniNightRes = value;
    }

    void setMiniNoonRes(int value) {
        this.miniNoonRes = value;
    }

    void setOutBackgroundRes(int value) {
        this.outBackgroundRes = value;
    }

    void setPrecipitationRes(int value) {
        this.precipitationRes = value;
    }

    void setReverseBackgroundRes(int value) {
        this.reverseBackgroundRes = value;
    }

    void setSmallCardRes(int value) {
        this.smallCardRes = value;
    }

    void setSmallDawnRes(int value) {
        this.smallDawnRes = value;
    }

    void setSmallDuskRes(int value) {
        this.smallDuskRes = value;
    }

    void setSmallEarlyMorningRes(int value) {
        this.smallEarlyMorningRes = value;
    }

    void setSmallEveningRes(int value) {
        this.smallEveningRes = value;
    }

    void setSmallNightRes(int value) {
        this.smallNightRes = value;
    }

    void setSmallNoonRes(int value) {
        this.smallNoonRes = value;
    }

    void setStartColorRes(int value) {
        this.startColorRes = value;
    }

    /**
     * Null is accepted here, and getSupplier then hands null back to its reader.
     */
    void setSupplier(Supplier value) {
        this.supplier = value;
    }

    void setTomorrowMediumRes(int value) {
        this.tomorrowMediumRes = value;
    }

    void setTomorrowMediumUnfullRes(int value) {
        this.tomorrowMediumUnfullRes = value;
    }

    void setTomorrowSmallRes(int value) {
        this.tomorrowSmallRes = value;
    }

    void setWeatherBackgroundRes(int value) {
        this.weatherBackgroundRes = value;
    }

    /**
     * The static getters take the builder explicitly and return the field as it stands at call
     * time. A null builder throws NullPointerException on the field access.
     */
    static int getBackgroundRes(SettingsBuilder builder) {
        return builder.backgroundRes;
    }

    static int getCarMiniRes(SettingsBuilder builder) {
        return builder.carMiniRes;
    }

    static int getLargeCardRes(SettingsBuilder builder) {
        return builder.largeCardRes;
    }

    static int getLargeDawnRes(SettingsBuilder builder) {
        return builder.largeDawnRes;
    }

    static int getLargeDuskRes(SettingsBuilder builder) {
        return builder.largeDuskRes;
    }

    static int getLargeEarlyMorningRes(SettingsBuilder builder) {
        return builder.largeEarlyMorningRes;
    }

    static int getLargeEveningRes(SettingsBuilder builder) {
        return builder.largeEveningRes;
    }

    static int getLargeNightRes(SettingsBuilder builder) {
        return builder.largeNightRes;
    }

    static int getLargeNoonRes(SettingsBuilder builder) {
        return builder.largeNoonRes;
    }

    static int getMaskRes(SettingsBuilder builder) {
        return builder.maskRes;
    }

    static int getMediumCardRes(SettingsBuilder builder) {
        return builder.mediumCardRes;
    }

    static int getMediumDawnRes(SettingsBuilder builder) {
        return builder.mediumDawnRes;
    }

    static int getMediumDuskRes(SettingsBuilder builder) {
        return builder.mediumDuskRes;
    }

    static int getMediumEarlyMorningRes(SettingsBuilder builder) {
        return builder.mediumEarlyMorningRes;
    }

    static int getMediumEveningRes(SettingsBuilder builder) {
        return builder.mediumEveningRes;
    }

    static int getMediumNightRes(SettingsBuilder builder) {
        return builder.mediumNightRes;
    }

    static int getMediumNoonRes(SettingsBuilder builder) {
        return builder.mediumNoonRes;
    }

    static int getMiniCardRes(SettingsBuilder builder) {
        return builder.miniCardRes;
    }

    static int getMiniDawnRes(SettingsBuilder builder) {
        return builder.miniDawnRes;
    }

    static int getMiniDuskRes(SettingsBuilder builder) {
        return builder.miniDuskRes;
    }

    static int getMiniEarlyMorningRes(SettingsBuilder builder) {
        return builder.miniEarlyMorningRes;
    }

    static int getMiniEveningRes(SettingsBuilder builder) {
        return builder.miniEveningRes;
    }

    static int getMiniNightRes(SettingsBuilder builder) {
        return builder.miniNightRes;
    }

    static int getMiniNoonRes(SettingsBuilder builder) {
        return builder.miniNoonRes;
    }

    static int getOutBackgroundRes(SettingsBuilder builder) {
        return builder.outBackgroundRes;
    }

    static int getPrecipitationRes(SettingsBuilder builder) {
        return builder.precipitationRes;
    }

    static int getReverseBackgroundRes(SettingsBuilder builder) {
        return builder.reverseBackgroundRes;
    }

    static int getSmallCardRes(SettingsBuilder builder) {
        return builder.smallCardRes;
    }

    static int getSmallDawnRes(SettingsBuilder builder) {
        return builder.smallDawnRes;
    }

    static int getSmallDuskRes(SettingsBuilder builder) {
        return builder.smallDuskRes;
    }

    static int getSmallEarlyMorningRes(SettingsBuilder builder) {
        return builder.smallEarlyMorningRes;
    }

    static int getSmallEveningRes(SettingsBuilder builder) {
        return builder.smallEveningRes;
    }

    static int getSmallNightRes(SettingsBuilder builder) {
        return builder.smallNightRes;
    }

    static int getSmallNoonRes(SettingsBuilder builder) {
        return builder.smallNoonRes;
    }

    static int getStartColorRes(SettingsBuilder builder) {
        return builder.startColorRes;
    }

    /**
     * Returns the same Supplier reference that setSupplier stored, not a copy, so the reader and
     * the caller of the setter share one object.
     */
    static Supplier getSupplier(SettingsBuilder builder) {
        return builder.supplier;
    }

    static int getTomorrowMediumRes(SettingsBuilder builder) {
        return builder.tomorrowMediumRes;
    }

    static int getTomorrowMediumUnfullRes(SettingsBuilder builder) {
        return builder.tomorrowMediumUnfullRes;
    }

    static int getTomorrowSmallRes(SettingsBuilder builder) {
        return builder.tomorrowSmallRes;
    }

    /**
     * Last getter. A field added to this class needs its own setter and static getter in the same
     * pattern, or readers have no way to reach it.
     */
    static int getWeatherBackgroundRes(SettingsBuilder builder) {
        return builder.weatherBackgroundRes;
    }
}
