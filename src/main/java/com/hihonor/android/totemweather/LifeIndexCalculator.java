package com.hihonor.android.totemweather;

/**
 * Codes of the Moji vendor (WVendorParser) in the app's terms: its life index ids 20, 26, 12 and
 * 17 (dressing, sports, cold, car wash, as LifeIndexHelper2.buildMojiLifeIndex reads them) get the
 * type ids that LifeIndexHelper2.createAccuLifeIndex gives the same four indexes of the Accu
 * vendor, and its weather codes go through IconCodeMapper, the app's table for the China weather
 * codes.
 */
public final class LifeIndexCalculator {
    private LifeIndexCalculator() {
    }

    /**
     * The index's category value is its level, as the Accu vendor's index of the same shape is
     * read (AccuWeatherParser injectLifeIndexes, LifeIndexHelper2 fillAccuIndexes).
     */
    public static int getLevel(int id, int categoryValue) {
        return categoryValue;
    }

    /**
     * Basic types of a China city: 1 dressing, 2 sports, 3 cold, 4 car wash; -1 for other ids.
     */
    public static int getChinaTypeId(String id) {
        switch (id) {
            case "20":
                return 1;
            case "26":
                return 2;
            case "12":
                return 3;
            case "17":
                return 4;
            default:
                return -1;
        }
    }

    /**
     * Overseas types have cold (207) and sports (208) of these indexes; -1 for other ids.
     */
    public static int getOverseaTypeId(String id) {
        switch (id) {
            case "12":
                return 207;
            case "26":
                return 208;
            default:
                return -1;
        }
    }

    /**
     * The callers pass an int vendor code in its string form.
     */
    public static int getWeatherIcon(String code) {
        return new IconCodeMapper().resolve(Integer.parseInt(code));
    }
}
