package com.hihonor.android.totemweather;

/**
 * System-level switches of the app.
 */
public final class SystemUtils {
    private SystemUtils() {
    }

    /**
     * Whether a tap on the travel assistant card goes on from the home screen to the travel assistant page
     * (WeatherValidator.deeplinkNavigate, which itself checks the agreement, the vendor's own second page and the
     * tab). Nothing in the tree or on the host names what turns it off (no setting, property or cloud item); a
     * device would decide it from its own configuration of the card, so here the tap always goes on.
     */
    public static boolean isDeeplinkEnabled() {
        return true;
    }
}
