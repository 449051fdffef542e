package com.hihonor.android.totemweather;

/**
 * Weather icon checks for the night-time moon icons of the widgets.
 */
public final class IconResUtils2 {
    private IconResUtils2() {
    }

    /**
     * Whether a moon-phase icon exists for the weather code: the moon icons come only in a sunny
     * and a cloudy form (WidgetIconUtils2.getMoonIcon), so only the clear group 1 and the plain
     * cloudy codes of group 0 take them; rain, snow, thunder and fog (groups 2-5) do not.
     */
    public static boolean isMoonSupported(int code) {
        int group = IconCodeMapper2.getCodeGroup(code);
        return group == 0 || group == 1;
    }

    /**
     * Transparent icon of a weather code.
     */
    public static int getTransparentIcon(int code) {
        // The transparent art covers only the moon phases (ic_trans_*), so a weather code takes
        // its plain widget icon.
        return WidgetIconUtils2.getWidgetIconRes(code);
    }
}
