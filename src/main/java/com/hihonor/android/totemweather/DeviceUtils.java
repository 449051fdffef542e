package com.hihonor.android.totemweather;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.SystemClock;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;

import com.hihonor.android.os.SystemPropertiesEx;

/**
 * Device helpers: the system's magic version, the minors-mode state, and the locations the app knows of (the last
 * fix it saved, and the fixes the system location service keeps).
 * It is also the base of the navigate handlers: navigate runs the subclass's handleNavigate.
 */
public abstract class DeviceUtils {
    private static final String TAG = "DeviceUtils";

    private static final String UNREASONABLE_MESSAGE = "location is not reasonable";

    private static volatile Location sLastLocation;

    private static volatile int sMinorsModeState;

    private static volatile Location sRequestSuccessLocation;

    protected DeviceUtils() {
    }

    /**
     * Opens the page this handler stands for.
     *
     * @param context context to start it from
     * @param bundle extras for the page
     */
    public abstract void handleNavigate(Context context, Bundle bundle);

    /**
     * Starts this handler's navigation.
     *
     * @param context context to start it from
     * @param bundle extras for the page
     */
    public void navigate(Context context, Bundle bundle) {
        handleNavigate(context, bundle);
    }

    /**
     * The system's magic version (property ro.build.version.magic), "" when unknown.
     *
     * @return magic version
     */
    public static String getMagicVersion() {
        try {
            return SystemPropertiesEx.get("ro.build.version.magic", "");
        } catch (Exception e) {
            Logger2.warn(TAG, "getMagicVersion Exception:" + e);
            return "";
        }
    }

    /**
     * Stores the minors-mode setting (minors_mode_enabled) last read.
     *
     * @param state 1 when minors mode is on, 0 when off
     */
    public static void setMinorsModeState(int state) {
        sMinorsModeState = state;
    }

    public static int getMinorsModeState() {
        return sMinorsModeState;
    }

    /**
     * Reads the minors-mode setting (minors_mode_enabled, missing reads as off) and keeps it as the current state.
     *
     * @param context context for the settings
     * @return true when minors mode is on
     */
    public static boolean isMinorSwitchOn(Context context) {
        int state = 0;
        try {
            state = Settings.Secure.getInt(context.getContentResolver(), "minors_mode_enabled", 0);
        } catch (Throwable t) {
            Logger2.warn(TAG, "isMinorSwitchOn read failed: " + t);
        }
        sMinorsModeState = state;
        return state == 1;
    }

    /**
     * Whether this device is of a kind on which ads are barred. Nothing in the app names such a kind, so no device is:
     * the ad checks that call this rest on their other conditions.
     *
     * @param context unused
     * @return false
     */
    public static boolean isSpecialDevice(Context context) {
        return false;
    }

    /**
     * Start-up of the UI process: reads the minors-mode setting and starts watching it, so that
     * MinorsModeObserver keeps the state current and tells the app's screens when it changes.
     *
     * @param context application context
     */
    public static void initDevice(Context context) {
        isMinorSwitchOn(context);
        Uri uri = Settings.Secure.getUriFor("minors_mode_enabled");
        try {
            context.getContentResolver().registerContentObserver(uri, false,
                    new MinorsModeObserver(uri, context));
        } catch (SecurityException e) {
            Logger2.warn(TAG, "startWatchingMinorsModeState failed: " + e.getMessage());
        }
        StringBuildLog.appendIntAndDebug(new StringBuilder("minors mode enabled "), getMinorsModeState(), "MinorsUtils");
    }

    /**
     * Keeps a copy of a fix the app accepted, as the last location.
     *
     * @param location the accepted fix; null is ignored
     */
    public static void saveLocation(Location location) {
        if (location == null) {
            return;
        }
        sLastLocation = new Location(location);
    }

    /**
     * The last fix the app saved, or null when none was saved since start.
     *
     * @return a copy of the saved fix
     */
    public static Location getLastLocation() {
        Location location = sLastLocation;
        return location == null ? null : new Location(location);
    }

    /**
     * Whether the fix the app saved last (a passive fix that queued the task, or the last locate's) is fresh enough
     * to serve the task without locating: under 60 seconds old, the window HwLocationManager gives the system's
     * last known fix. The window is the same for every task.
     *
     * @param taskHost the task that wants a location
     * @return true when a saved fix is under 60 seconds old
     */
    public static boolean isCacheLocationFresh(String taskHost) {
        Location location = sLastLocation;
        if (location == null) {
            return false;
        }
        long age = SystemClock.elapsedRealtimeNanos() - location.getElapsedRealtimeNanos();
        return age > 0 && age < 60_000_000_000L;
    }

    /**
     * The cached fix: the last one the app saved (getLastLocation).
     *
     * @return a copy of the saved fix, or null
     */
    public static Location getCacheLocation() {
        return getLastLocation();
    }

    /**
     * Keeps a copy of the fix that the last successful weather request was made for.
     *
     * @param location the fix; null is ignored
     */
    public static void setRequestWeatherSuccessLocation(Location location) {
        if (location == null) {
            return;
        }
        sRequestSuccessLocation = new Location(location);
    }

    /**
     * The fix of the last successful weather request, or null when there was none since start.
     *
     * @return a copy of that fix
     */
    public static Location getLastRefreshSuccessLocation() {
        Location location = sRequestSuccessLocation;
        return location == null ? null : new Location(location);
    }

    /**
     * The device's current position as far as known: the newer of the fix the app saved and the system's last
     * known fix.
     *
     * @return the position, or null when none is known
     */
    public static Location getMyLocation() {
        return newer(getLastLocation(), getLastKnownLocation());
    }

    /**
     * The newest fix the system keeps from the GPS and network providers.
     *
     * @return the fix, or null when there is none or it may not be read
     */
    public static Location getLastKnownLocation() {
        return newer(getSystemLocation(LocationManager.GPS_PROVIDER),
                getSystemLocation(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * The fix the system keeps for the passive provider (the last fix any app received).
     *
     * @return the fix, or null when there is none or it may not be read
     */
    public static Location getPassiveLocation() {
        return getSystemLocation(LocationManager.PASSIVE_PROVIDER);
    }

    /**
     * Whether a fix has usable coordinates: latitude within [-90, 90], longitude within [-180, 180], and not the
     * (0, 0) a provider reports when it has no position.
     *
     * @param location the fix
     * @return true when usable
     */
    public static boolean isReasonableLocation(Location location) {
        if (location == null) {
            return false;
        }
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        if (Double.isNaN(latitude) || Double.isNaN(longitude)) {
            return false;
        }
        if (Math.abs(latitude) > 90.0d || Math.abs(longitude) > 180.0d) {
            return false;
        }
        return latitude != 0.0d || longitude != 0.0d;
    }

    /**
     * The message reported with a fix that isReasonableLocation refused.
     *
     * @return message
     */
    public static String getUnreasonableMessage() {
        return UNREASONABLE_MESSAGE;
    }

    private static Location getSystemLocation(String provider) {
        Context context = AppContext.getAppContext();
        if (context == null) {
            return null;
        }
        Object service = context.getSystemService(Context.LOCATION_SERVICE);
        if (!(service instanceof LocationManager)) {
            return null;
        }
        try {
            return ((LocationManager) service).getLastKnownLocation(provider);
        } catch (SecurityException | IllegalArgumentException e) {
            Logger2.warn(TAG, "getLastKnownLocation " + provider + " failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * Whether the game center app is installed and enabled, so downloads may go through it.
     *
     * @param context context whose package manager is asked
     * @return true when com.hihonor.gamecenter is installed and enabled
     */
    public static boolean isGcAvailable(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo("com.hihonor.gamecenter", 0);
            return info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.warn(TAG, "game center not installed");
            return false;
        }
    }

    /**
     * The URL a navigation finally opens, after its own placeholders have been filled.
     *
     * @param context context of the navigation
     * @param url URL with the caller's placeholders filled
     * @return the URL to open
     */
    public static String resolveUrl(Context context, String url) {
        // The tree gives no further placeholders or theme/language parts to fill, so the URL is opened as it is.
        return url;
    }

    /**
     * Opens the home page on the given city, through the "goto_cityId" extra WeatherHome reads.
     *
     * @param activity activity to start it from
     * @param cityId id of the city to show
     */
    public static void launchCity(Activity activity, long cityId) {
        Intent intent = new Intent();
        intent.setClassName(activity, "com.hihonor.android.totemweather.WeatherHome");
        intent.putExtra("goto_cityId", cityId);
        activity.startActivity(intent);
    }

    private static Location newer(Location first, Location second) {
        if (first == null) {
            return second;
        }
        if (second == null) {
            return first;
        }
        return second.getElapsedRealtimeNanos() > first.getElapsedRealtimeNanos() ? second : first;
    }
}
