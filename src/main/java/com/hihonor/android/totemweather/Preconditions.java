package com.hihonor.android.totemweather;

import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import com.hihonor.android.os.SystemPropertiesEx;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import kotlin.UninitializedPropertyAccessException;
import kotlin.jvm.internal.FunctionBase;

/**
 * Null and equality checks for code translated from Kotlin, the helpers it uses to carry a failed
 * result through a coroutine, and the app-wide region, event and broadcast helpers.
 */
public final class Preconditions {
    private static final String TAG = "Preconditions";

    /** Receivers of the app's own broadcasts hold this permission. */
    private static final String BROADCAST_PERMISSION =
            "com.hihonor.android.totemweather.permission.ACCESS_WEATHERCLOCK_PROVIDER";

    /** ISO 3166 numeric codes of the countries of the European group (DR3). */
    private static final Set<String> EUROPE_CODES = new HashSet<>(Arrays.asList(
            "008", "020", "040", "056", "070", "100", "112", "191", "196", "203", "208", "233",
            "234", "246", "250", "276", "292", "300", "336", "348", "352", "372", "380", "428",
            "438", "440", "442", "470", "492", "498", "499", "528", "578", "616", "620", "642",
            "674", "688", "703", "705", "724", "752", "756", "804", "807", "826"));

    private Preconditions() {
    }

    /**
     * Throws NullPointerException when a non-null parameter is null.
     */
    public static void checkParameterNotNull(Object value, String paramName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + paramName);
        }
    }

    public static void checkNotNullParameter(Object value, String paramName) {
        checkParameterNotNull(value, paramName);
    }

    public static void checkParameterIsNotNull(Object value, String paramName) {
        checkParameterNotNull(value, paramName);
    }

    public static void checkArgumentNotNull(Object value, String paramName) {
        checkParameterNotNull(value, paramName);
    }

    /**
     * Throws NullPointerException when a value that must be present is null.
     */
    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    /**
     * Throws NullPointerException when the value of an expression (named by its source text,
     * such as "getString(...)") is null.
     */
    public static void checkNotNullExpressionValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static void checkNotNullParam(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void checkExpressionNotNull(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    /**
     * Throws for a lateinit property read before it was set.
     */
    public static void throwUninitializedPropertyAccessException(String propertyName) {
        throw new UninitializedPropertyAccessException("lateinit property " + propertyName
                + " has not been initialized");
    }

    public static void throwUninitialized(String propertyName) {
        throwUninitializedPropertyAccessException(propertyName);
    }

    /**
     * Equality that allows either side to be null.
     */
    public static boolean equalsNullable(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static boolean areEqual(Object first, Object second) {
        return equalsNullable(first, second);
    }

    /**
     * True when the boxed value is present and equal to the primitive one.
     */
    public static boolean isFloatEqual(Float first, float second) {
        return first != null && first.floatValue() == second;
    }

    public static int compareInts(int first, int second) {
        return Integer.compare(first, second);
    }

    /**
     * Wraps a throwable as the failed result a continuation is resumed with.
     */
    public static Object createFailure(Throwable exception) {
        return new ResultFailure(exception);
    }

    /**
     * Rethrows the exception of a failed result; any other result passes.
     */
    public static void throwOnFailure(Object result) {
        if (result instanceof ResultFailure) {
            throw sneakyThrow(((ResultFailure) result).exception);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    public static Iterator iteratorOf(Object[] array) {
        return Arrays.asList(array).iterator();
    }

    /**
     * The value 0..15 of one hex digit; any other character is rejected.
     */
    public static int hexDigitValue(char c) {
        if (c >= '0' && c <= '9') {
            return c - '0';
        }
        if (c >= 'a' && c <= 'f') {
            return c - 'a' + 10;
        }
        if (c >= 'A' && c <= 'F') {
            return c - 'A' + 10;
        }
        throw new IllegalArgumentException("Unexpected hex digit: " + c);
    }

    /**
     * Throws ClassCastException when a Kotlin function does not take the expected number of
     * arguments.
     */
    public static void checkFunctionArity(int arity, Object function) {
        if (function instanceof FunctionBase && ((FunctionBase) function).getArity() != arity) {
            throw new ClassCastException(function.getClass().getName()
                    + " cannot be cast to a function of arity " + arity);
        }
    }

    /**
     * The country group the device was issued for, from its issue country ("msc.config.optb",
     * an ISO 3166 numeric code): "DR1" China, "DR4" Russia, "DR3" Europe, "DR2" the rest.
     */
    public static String getIssueCountryGroupId() {
        String country = SystemPropertiesEx.get("msc.config.optb", "0");
        if ("156".equals(country)) {
            return "DR1";
        }
        if ("643".equals(country)) {
            return "DR4";
        }
        return EUROPE_CODES.contains(country) ? "DR3" : "DR2";
    }

    /**
     * True on devices issued for China, where the China ad and data services apply.
     */
    public static boolean isChinaAds() {
        return "DR1".equals(getIssueCountryGroupId());
    }

    /**
     * True for the domestic version: a device issued for China with the Chinese product locale.
     */
    public static boolean isDomesticVersion() {
        return isChinaAds() && DeviceEnv.isChineseLocale;
    }

    public static boolean isChinaRegion() {
        return WeatherStatUtils.isChinaRegion;
    }

    /**
     * Reports an analytics event by its number, with a JSON content string.
     */
    public static void reportHiEvent(Context context, int eventId, String content) {
        if (context == null) {
            Logger2.warn(TAG, "reportHiEvent context is null, event " + eventId);
            return;
        }
        AnalyticsEvent event = new AnalyticsEvent(String.valueOf(eventId));
        event.putString("content", content == null ? "" : content);
        event.withCommonParams().submitInBackground();
    }

    /**
     * Reports an analytics event that carries no content.
     */
    public static void reportDefaultEvent(int eventId, Context context) {
        reportHiEvent(context, eventId, "");
    }

    private static void sendAppBroadcast(Context context, Intent intent) {
        if (context == null) {
            Logger2.warn(TAG, "send " + intent.getAction() + " context is null");
            return;
        }
        intent.setPackage(context.getPackageName());
        try {
            context.sendBroadcast(intent, BROADCAST_PERMISSION);
        } catch (RuntimeException e) {
            Logger2.warn(TAG, "send " + intent.getAction() + " failed: " + e.getClass().getSimpleName());
        }
    }

    /**
     * Tells the widgets whether the location city is shown ("state").
     */
    public static void sendWidgetChangeBroadcast(int state, Context context) {
        sendAppBroadcast(context, new Intent("com.hihonor.android.action.WIDGET_CHANGE").putExtra("state", state));
    }

    public static void sendTemperatureDefaultBroadcast(Context context, String state) {
        sendAppBroadcast(context, new Intent("com.hihonor.android.action.TEMPERATURE_DEFAULT_CHANGE")
                .putExtra("state", state));
    }

    /**
     * Switches automatic update on (1) or off (0).
     */
    public static void sendAutoUpdateSwitchBroadcast(int state, Context context) {
        sendAppBroadcast(context, new Intent("com.hihonor.android.action.AUTO_UPDATE_CHANGE").putExtra("state", state));
    }

    public static void sendWidgetAutoRefreshBroadcast(int state, Context context) {
        sendAppBroadcast(context, new Intent("com.hihonor.android.totemweather.action.WIDGET_AUTO_REFRESH")
                .putExtra("state", state));
    }

    /**
     * Ends the radar notice; without extras the receiver keeps it for its minimum time.
     */
    public static void sendRadarOffBroadcast(Context context) {
        sendAppBroadcast(context, new Intent("com.hihonor.android.totemweather.action.WIDGET_RADAR_OFF"));
    }

    public static void sendTyphoonOffBroadcast(Context context) {
        sendAppBroadcast(context, new Intent("com.hihonor.android.totemweather.action.WIDGET_TYPHOON_OFF"));
    }

    public static void sendBackupCompleteBroadcast(Context context) {
        sendAppBroadcast(context, new Intent("com.hihonor.android.totemweather.action.BACKUP_COMPLETE"));
    }

    /**
     * Tells the observers that the weather of a city ("_id") changed, with the task host and
     * the refresh status.
     */
    public static void sendWeatherChangeBroadcast(Context context, String host, long cityId, int status) {
        sendAppBroadcast(context, new Intent("com.hihonor.android.action.WEATHER_CHANGE")
                .putExtra("_id", cityId)
                .putExtra("EXTRA_REQUEST_WEATHER_HOST", host)
                .putExtra("status", status));
    }

    public static void sendCityInfoAddBroadcast(Context context, long[] cityIds) {
        sendAppBroadcast(context, new Intent("com.hihonor.android.action.CITYINFO_ADD").putExtra("_id", cityIds));
    }

    /**
     * Posts the weather warning notice; the last value goes to the notice as its warning data.
     */
    public static void sendWeatherWarningOnBroadcast(Context context, String title, String content, String warning) {
        sendAppBroadcast(context, new Intent("com.hihonor.android.totemweather.action.WEATHER_WARNING_ON")
                .putExtra("warning_weather_title", title)
                .putExtra("warning_weather_content", content)
                .putExtra("TODAY_WARNING_WEATHER_ID", warning));
    }

    /**
     * The pollution level text for an AQI value, or "" when the value has no level.
     */
    public static String getPollutionStatus(int aqi, Context context) {
        int resId = AppUtils.getPollutionDescRes(aqi);
        return resId == 0 || context == null ? "" : context.getString(resId);
    }

    /**
     * Removes every notification the app is showing.
     */
    public static void clearNotifications(Context context) {
        NotificationManager manager = context == null ? null : context.getSystemService(NotificationManager.class);
        if (manager != null) {
            manager.cancelAll();
        }
    }

    /**
     * Cancels every job the app has scheduled.
     */
    public static void cancelJobs(Context context) {
        JobScheduler scheduler = context == null ? null : context.getSystemService(JobScheduler.class);
        if (scheduler != null) {
            scheduler.cancelAll();
        }
    }
}
