/*
 * Builds three lookup tables that turn a MageWeatherEngine enum constant into a small case number,
 * storing the number in the slot at the constant's ordinal. DayPhase maps to 1 to 6, WeatherType
 * to 1 to 24 and EngineFps to 1 to 2, in the order listed below rather than in ordinal order. A
 * switch over these numbers stays correct even if the enums are reordered, because each slot is
 * found through ordinal() at class load. Slots that are never assigned keep Java's default 0,
 * which matches no case.
 */
package com.dorbebex.mage.weather;

/**
 * Abstract with only static members, so it cannot be instantiated directly, and all tables are
 * filled once when the class is first loaded.
 */
public abstract class WeatherEngineSwitchMaps {

    /**
     * Each array is sized by values().length, so every ordinal is a valid index and each constant
     * has one slot.
     */
    public static final int[] $SwitchMap$com$honor$mage$weather$MageWeatherEngine$DayPhase = new int[MageWeatherEngine.DayPhase.values().length];
    /**
     * Declared final without an initializer, so the static block below must assign it exactly once
     * before filling it.
     */
    public static final int[] $SwitchMap$com$honor$mage$weather$MageWeatherEngine$WeatherType;
    /**
     * Also assigned in the static block, after the WeatherType table is filled.
     */
    public static final int[] $SwitchMap$com$honor$mage$weather$MageWeatherEngine$EngineFps;

    static {
        // Each assignment sits in its own try, so a constant missing from the enum at run time
        // raises NoSuchFieldError that only leaves its slot at 0, and the remaining entries still
        // get filled.
        try {
            // For example, if DAWN_PHASE had ordinal 0, slot 0 would become 1, so a lookup for
            // DAWN_PHASE yields case 1.
            $SwitchMap$com$honor$mage$weather$MageWeatherEngine$DayPhase[MageWeatherEngine.DayPhase.DAWN_PHASE.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$honor$mage$weather$MageWeatherEngine$DayPhase[MageWeatherEngine.DayPhase.MORNING_PHASE.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$honor$mage$weather$MageWeatherEngine$DayPhase[MageWeatherEngine.DayPhase.NOON_PHASE.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$honor$mage$weather$MageWeatherEngine$DayPhase[MageWeatherEngine.DayPhase.DUSK_PHASE.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$honor$mage$weather$MageWeatherEngine$DayPhase[MageWeatherEngine.DayPhase.EVENING_PHASE.ordinal()] = 5;
        } catch (NoSuchFieldError unused) {
        }
        try {
            // NIGHT_PHASE is the last DayPhase case at 6, and any DayPhase constant not listed
            // here keeps 0.
            $SwitchMap$com$honor$mage$weather$MageWeatherEngine$DayPhase[MageWeatherEngine.DayPhase.NIGHT_PHASE.ordinal()] = 6;
        } catch (NoSuchFieldError unused) {
        }
        // Created here rather than at its declaration because the field is final, and it must be
        // allocated before the writes below or they would hit a null array.
        $SwitchMap$com$honor$mage$weather$MageWeatherEngine$WeatherType = new int[MageWeatherEngine.WeatherType.values().length];
        try {
            // The constants named for rain take 1 to 4, and those named for snow take 5 to 7.
            $SwitchMap$com$honor$mage$weather$MageWeatherEngine$WeatherType[MageWeatherEngine.WeatherType.RAINY.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$honor$mage$weather$MageWeatherEngine$WeatherType[MageWeatherEngine.WeatherType.HEAVYRAIN.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$honor$mage$weather$MageWeatherEngine$WeatherType[MageWeatherEngine.WeatherType.THUNDERSHOWER.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$honor$mage$weather$MageWeatherEngine$WeatherType[MageWeatherEngine.WeatherType.MIDDLE_RAIN.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$honor$mage$weather$MageWeatherEngine$WeatherType[MageWeatherEngine.WeatherType.SNOW.ordinal()] = 5;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$honor$mage$weather$MageWeatherEngine$WeatherType[MageWeatherEngine.WeatherType.HEAVYSNOW.ordinal()] = 6;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$honor$mage$weather$MageWeatherEngine$WeatherType[MageWeatherEngine.WeatherType.MIDDLE_SNOW.ordinal()] = 7;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$honor$mage$weather$MageWeatherEngine$WeatherType[MageWeatherEngine.WeatherType.CLOUDY.ordinal()] = 8;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$honor$mage$weather$MageWeatherEngine$WeatherType[MageWeatherEngine.WeatherType.SHOWER.ordinal()] = 9;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$honor$mage$weather$MageWeatherEngine$WeatherType[MageWeatherEngine.WeatherType.COLD.ordinal()] = 10;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$honor$mage$weather$MageWeatherEngine$WeatherType[MageWeatherEngine.WeatherType.OVERCAST.ordinal()] = 11;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$honor$mage$weather$MageWeatherEngine$WeatherType[MageWeatherEngine.WeatherType.HOT.ordinal()] = 12;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$honor$mage$weather$MageWeatherEngine$WeatherType[MageWeatherEngine.WeatherType.DUST.ordinal()] = 13;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$honor$mage$weather$MageWeatherEngine$WeatherType[MageWeatherEngine.WeatherType.FOG.ordinal()] = 14;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$honor$mage$weather$MageWeatherEngine$WeatherType[MageWeatherEngine.WeatherType.SUNNY.ordinal()] = 15;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$honor$mage$weather$MageWeatherEngine$WeatherType[MageWeatherEngine.WeatherType.HAZE.ordinal()] = 16;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$honor$mage$weather$MageWeatherEngine$WeatherType[MageWeatherEngine.WeatherType.WIND.ordinal()] = 17;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$honor$mage$weather$MageWeatherEngine$WeatherType[MageWeatherEngine.WeatherType.PARTLY_CLOUDY.ordinal()] = 18;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$honor$mage$weather$MageWeatherEngine$WeatherType[MageWeatherEngine.WeatherType.SLIGHT_CLOUDY.ordinal()] = 19;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$honor$mage$weather$MageWeatherEngine$WeatherType[MageWeatherEngine.WeatherType.MeteorShower.ordinal()] = 20;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$honor$mage$weather$MageWeatherEngine$WeatherType[MageWeatherEngine.WeatherType.RAINONWINDOW.ordinal()] = 21;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$honor$mage$weather$MageWeatherEngine$WeatherType[MageWeatherEngine.WeatherType.RAYMARCHCLOUD.ordinal()] = 22;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$honor$mage$weather$MageWeatherEngine$WeatherType[MageWeatherEngine.WeatherType.HEAVYRAINHIT.ordinal()] = 23;
        } catch (NoSuchFieldError unused) {
        }
        try {
            // HEAVYSNOWHEAP is the last WeatherType case at 24, and WeatherType constants not
            // listed keep 0.
            $SwitchMap$com$honor$mage$weather$MageWeatherEngine$WeatherType[MageWeatherEngine.WeatherType.HEAVYSNOWHEAP.ordinal()] = 24;
        } catch (NoSuchFieldError unused) {
        }
        // EngineFps follows the same pattern: the array is allocated first, then LOW_FRAME gets 1
        // and HIGH_FRAME gets 2.
        $SwitchMap$com$honor$mage$weather$MageWeatherEngine$EngineFps = new int[MageWeatherEngine.EngineFps.values().length];
        try {
            $SwitchMap$com$honor$mage$weather$MageWeatherEngine$EngineFps[MageWeatherEngine.EngineFps.LOW_FRAME.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            // If HIGH_FRAME were absent at run time, the error would be swallowed and the table
            // would hold only LOW_FRAME's entry.
            $SwitchMap$com$honor$mage$weather$MageWeatherEngine$EngineFps[MageWeatherEngine.EngineFps.HIGH_FRAME.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
    }
}
