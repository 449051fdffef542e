/*
 * Keeps a fixed set of int resource ids and one Supplier, filled once by the constructor from the
 * static accessors of SettingsBuilder. The 39 int fields split into two read paths that don't
 * overlap. The twelve whole-card and background ids are read through getValue(id), and the 27
 * time-of-day and tomorrow-card ids through the package-private static getters, which take the
 * snapshot as their argument. Java's final-field rule lets other threads read the constructed
 * values without locking. That rule doesn't extend to whatever state the shared supplier holds.
 */
package com.hihonor.android.totemweather;

import java.util.function.Supplier;

/**
 * The resources of one weather background (page, card sizes, times of day, tomorrow cards) and
 * its resource supplier, copied from a SettingsBuilder when constructed; every field is final.
 */
final class SettingsSnapshot {
    private final int backgroundRes;
    /**
     * The car card has this single id and no time-of-day set, unlike the large, medium, mini and
     * small cards, and it is read only through getValue(9).
     */
    private final int carMiniRes;
    /**
     * This is the whole-card id for the large size, read by getValue(5). The six fields after it
     * hold that size's time-of-day variants, and only the static getters reach them.
     */
    private final int largeCardRes;
    private final int largeDawnRes;
    private final int largeDuskRes;
    private final int largeEarlyMorningRes;
    private final int largeEveningRes;
    private final int largeNightRes;
    private final int largeNoonRes;
    private final int maskRes;
    /**
     * The medium group has the same layout as the large group: getValue(7) returns the card id,
     * and the six ids after it come only from the static getters.
     */
    private final int mediumCardRes;
    private final int mediumDawnRes;
    private final int mediumDuskRes;
    private final int mediumEarlyMorningRes;
    private final int mediumEveningRes;
    private final int mediumNightRes;
    private final int mediumNoonRes;
    /**
     * The mini group follows the same pattern: getValue(6) returns the card id, and the six
     * time-of-day ids after it come only from the static getters.
     */
    private final int miniCardRes;
    private final int miniDawnRes;
    private final int miniDuskRes;
    private final int miniEarlyMorningRes;
    private final int miniEveningRes;
    private final int miniNightRes;
    private final int miniNoonRes;
    private final int outBackgroundRes;
    private final int precipitationRes;
    private final int reverseBackgroundRes;
    /**
     * The small group also follows it: getValue(8) returns the card id, and the six ids after it
     * come only from the static getters.
     */
    private final int smallCardRes;
    private final int smallDawnRes;
    private final int smallDuskRes;
    private final int smallEarlyMorningRes;
    private final int smallEveningRes;
    private final int smallNightRes;
    private final int smallNoonRes;
    private final int startColorRes;
    /**
     * The three tomorrow-card ids have no getValue id at all, so the three static tomorrow getters
     * are their only readers.
     */
    private final int tomorrowMediumRes;
    private final int tomorrowMediumUnfullRes;
    private final int tomorrowSmallRes;
    private final int weatherBackgroundRes;
    /**
     * The Supplier is raw, so get() yields Object and callers must cast the result.
     */
    private final Supplier supplier;

    /**
     * Each value is read from the builder once, so later builder changes never reach this
     * snapshot. Only the supplier reference is shared.
     */
    public SettingsSnapshot(SettingsBuilder builder) {
        // Each line pairs one field with the SettingsBuilder accessor of the same name. A new
        // resource needs a field, a line here and a reader in one of the two read paths; without
        // the reader its value would be stored but never returned.
        this.backgroundRes = SettingsBuilder.getBackgroundRes(builder);
        this.carMiniRes = SettingsBuilder.getCarMiniRes(builder);
        this.largeCardRes = SettingsBuilder.getLargeCardRes(builder);
        this.largeDawnRes = SettingsBuilder.getLargeDawnRes(builder);
        this.largeDuskRes = SettingsBuilder.getLargeDuskRes(builder);
        this.largeEarlyMorningRes = SettingsBuilder.getLargeEarlyMorningRes(builder);
        this.largeEveningRes = SettingsBuilder.getLargeEveningRes(builder);
        this.largeNightRes = SettingsBuilder.getLargeNightRes(builder);
        this.largeNoonRes = SettingsBuilder.getLargeNoonRes(builder);
        this.maskRes = SettingsBuilder.getMaskRes(builder);
        this.mediumCardRes = SettingsBuilder.getMediumCardRes(builder);
        this.mediumDawnRes = SettingsBuilder.getMediumDawnRes(builder);
        this.mediumDuskRes = SettingsBuilder.getMediumDuskRes(builder);
        this.mediumEarlyMorningRes = SettingsBuilder.getMediumEarlyMorningRes(builder);
        this.mediumEveningRes = SettingsBuilder.getMediumEveningRes(builder);
        this.mediumNightRes = SettingsBuilder.getMediumNightRes(builder);
        this.mediumNoonRes = SettingsBuilder.getMediumNoonRes(builder);
        this.miniCardRes = SettingsBuilder.getMiniCardRes(builder);
        this.miniDawnRes = SettingsBuilder.getMiniDawnRes(builder);
        this.miniDuskRes = SettingsBuilder.getMiniDuskRes(builder);
        this.miniEarlyMorningRes = SettingsBuilder.getMiniEarlyMorningRes(builder);
        this.miniEveningRes = SettingsBuilder.getMiniEveningRes(builder);
        this.miniNightRes = SettingsBuilder.getMiniNightRes(builder);
        this.miniNoonRes = SettingsBuilder.getMiniNoonRes(builder);
        this.outBackgroundRes = SettingsBuilder.getOutBackgroundRes(builder);
        this.precipitationRes = SettingsBuilder.getPrecipitationRes(builder);
        this.reverseBackgroundRes = SettingsBuilder.getReverseBackgroundRes(builder);
        this.smallCardRes = SettingsBuilder.getSmallCardRes(builder);
        this.smallDawnRes = SettingsBuilder.getSmallDawnRes(builder);
        this.smallDuskRes = SettingsBuilder.getSmallDuskRes(builder);
        this.smallEarlyMorningRes = SettingsBuilder.getSmallEarlyMorningRes(builder);
        this.smallEveningRes = SettingsBuilder.getSmallEveningRes(builder);
        this.smallNightRes = SettingsBuilder.getSmallNightRes(builder);
        this.smallNoonRes = SettingsBuilder.getSmallNoonRes(builder);
        this.startColorRes = SettingsBuilder.getStartColorRes(builder);
        this.tomorrowMediumRes = SettingsBuilder.getTomorrowMediumRes(builder);
        this.tomorrowMediumUnfullRes = SettingsBuilder.getTomorrowMediumUnfullRes(builder);
        this.tomorrowSmallRes = SettingsBuilder.getTomorrowSmallRes(builder);
        this.weatherBackgroundRes = SettingsBuilder.getWeatherBackgroundRes(builder);
        this.supplier = SettingsBuilder.getSupplier(builder);
    }

    /**
     * These are static rather than instance methods. The snapshot is passed in, so a null argument
     * throws NullPointerException on the field read, and package-private access keeps the
     * time-of-day ids within this package.
     */
    static int getLargeDawnRes(final SettingsSnapshot settingsSnapshot) {
        return settingsSnapshot.largeDawnRes;
    }

    static int getLargeDuskRes(final SettingsSnapshot settingsSnapshot) {
        return settingsSnapshot.largeDuskRes;
    }

    static int getLargeEarlyMorningRes(final SettingsSnapshot settingsSnapshot) {
        return settingsSnapshot.largeEarlyMorningRes;
    }

    static int getLargeEveningRes(final SettingsSnapshot settingsSnapshot) {
        return settingsSnapshot.largeEveningRes;
    }

    static int getLargeNightRes(final SettingsSnapshot settingsSnapshot) {
        return settingsSnapshot.largeNightRes;
    }

    static int getLargeNoonRes(final SettingsSnapshot settingsSnapshot) {
        return settingsSnapshot.largeNoonRes;
    }

    /**
     * These are the medium-size variants. getValue has no id for any of them, so getValue(7)
     * always returns the medium card id and never a time-of-day one.
     */
    static int getMediumDawnRes(final SettingsSnapshot settingsSnapshot) {
        return settingsSnapshot.mediumDawnRes;
    }

    static int getMediumDuskRes(final SettingsSnapshot settingsSnapshot) {
        return settingsSnapshot.mediumDuskRes;
    }

    static int getMediumEarlyMorningRes(final SettingsSnapshot settingsSnapshot) {
        return settingsSnapshot.mediumEarlyMorningRes;
    }

    static int getMediumEveningRes(final SettingsSnapshot settingsSnapshot) {
        return settingsSnapshot.mediumEveningRes;
    }

    static int getMediumNightRes(final SettingsSnapshot settingsSnapshot) {
        return settingsSnapshot.mediumNightRes;
    }

    static int getMediumNoonRes(final SettingsSnapshot settingsSnapshot) {
        return settingsSnapshot.mediumNoonRes;
    }

    /**
     * These are the mini-size variants, paired with miniCardRes from getValue(6); carMiniRes has
     * no variants like these.
     */
    static int getMiniDawnRes(final SettingsSnapshot settingsSnapshot) {
        return settingsSnapshot.miniDawnRes;
    }

    static int getMiniDuskRes(final SettingsSnapshot settingsSnapshot) {
        return settingsSnapshot.miniDuskRes;
    }

    static int getMiniEarlyMorningRes(final SettingsSnapshot settingsSnapshot) {
        return settingsSnapshot.miniEarlyMorningRes;
    }

    static int getMiniEveningRes(final SettingsSnapshot settingsSnapshot) {
        return settingsSnapshot.miniEveningRes;
    }

    static int getMiniNightRes(final SettingsSnapshot settingsSnapshot) {
        return settingsSnapshot.miniNightRes;
    }

    static int getMiniNoonRes(final SettingsSnapshot settingsSnapshot) {
        return settingsSnapshot.miniNoonRes;
    }

    /**
     * These are the small-size variants, paired with smallCardRes from getValue(8).
     */
    static int getSmallDawnRes(final SettingsSnapshot settingsSnapshot) {
        return settingsSnapshot.smallDawnRes;
    }

    static int getSmallDuskRes(final SettingsSnapshot settingsSnapshot) {
        return settingsSnapshot.smallDuskRes;
    }

    static int getSmallEarlyMorningRes(final SettingsSnapshot settingsSnapshot) {
        return settingsSnapshot.smallEarlyMorningRes;
    }

    static int getSmallEveningRes(final SettingsSnapshot settingsSnapshot) {
        return settingsSnapshot.smallEveningRes;
    }

    static int getSmallNightRes(final SettingsSnapshot settingsSnapshot) {
        return settingsSnapshot.smallNightRes;
    }

    static int getSmallNoonRes(final SettingsSnapshot settingsSnapshot) {
        return settingsSnapshot.smallNoonRes;
    }

    /**
     * No other accessor returns these three values, so a new tomorrow size would need its own
     * getter like these.
     */
    static int getTomorrowMediumRes(final SettingsSnapshot settingsSnapshot) {
        return settingsSnapshot.tomorrowMediumRes;
    }

    static int getTomorrowMediumUnfullRes(final SettingsSnapshot settingsSnapshot) {
        return settingsSnapshot.tomorrowMediumUnfullRes;
    }

    static int getTomorrowSmallRes(final SettingsSnapshot settingsSnapshot) {
        return settingsSnapshot.tomorrowSmallRes;
    }

    /**
     * This returns the stored reference itself, so whatever the supplier produces on get() is not
     * fixed by the snapshot.
     */
    public final Supplier getSupplier() {
        return this.supplier;
    }

    /**
     * The resource for a card type, as WeatherIconResolver's callers pass it: 1 the page
     * background, 3 the reversed background (city list cards), 5 the large card, 6 the mini card,
     * 7 the medium card, 8 the small card, 9 the car mini card, 10 the mask, 11 the start colour,
     * 13 the precipitation background, 14 the weather (secondary page) background and 15 the
     * outer background. Ids 2, 4, 12 and any other value return 0.
     */
    public final int getValue(final int id) {
        switch (id) {
            case 1:
                return this.backgroundRes;
            case 3:
                return this.reverseBackgroundRes;
            case 5:
                return this.largeCardRes;
            case 6:
                return this.miniCardRes;
            case 7:
                return this.mediumCardRes;
            case 8:
                return this.smallCardRes;
            case 9:
                return this.carMiniRes;
            case 10:
                return this.maskRes;
            case 11:
                return this.startColorRes;
            case 13:
                return this.precipitationRes;
            case 14:
                return this.weatherBackgroundRes;
            case 15:
                return this.outBackgroundRes;
            default:
                // A zero here can't be told apart from a field that the builder set to 0, so 0
                // doesn't distinguish an unknown id from an unset resource.
                return 0;
        }
    }
}
