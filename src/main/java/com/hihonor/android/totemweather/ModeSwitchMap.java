/*
 * Lookup table from UikitModeType ordinals to switch case labels 1 to 4, built once when the class
 * loads. Each write sits in its own try, so a NoSuchFieldError leaves just that slot unset.
 */
package com.hihonor.android.totemweather;

public abstract class ModeSwitchMap {
    // maps UikitModeType (EffectMode) ordinals to switch case labels
    public static final int[] $SwitchMap$com$hihonor$android$totemweather$EffectMode;

    static {
        // Sized to the enum's value count. Any slot that is not written stays 0.
        int[] ordinals = new int[UikitModeType.values().length];
        try {
            UikitModeType mode = UikitModeType.MODE_BLUR;
            ordinals[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            UikitModeType mode = UikitModeType.MODE_BLUR;
            ordinals[3] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            UikitModeType mode = UikitModeType.MODE_BLUR;
            ordinals[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            UikitModeType mode = UikitModeType.MODE_BLUR;
            ordinals[1] = 4;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$hihonor$android$totemweather$EffectMode = ordinals;
    }
}
