package com.hihonor.android.totemweather;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import kotlin.UninitializedPropertyAccessException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.internal.DispatchedContinuationKt;
import com.hihonor.android.totemweather.card.medium.MediumTomorrowCardWeatherHomeView;
import com.hihonor.android.totemweather.card.view.CardWeatherHomeView;
import com.hihonor.android.totemweather.datamodel.data.WhiteConfigBean;
import com.hihonor.android.totemweather.entity.WeatherMinuteForecast;
import com.hihonor.android.totemweather.location.HwLocationManager;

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
     * Stops what keeps locating after the location manager is stopped: its pending locate retry.
     * The tree holds no separate location service, so the context is not needed; it gives no more.
     */
    public static void stopLocationService(Context context) {
        HwLocationManager.getInstance().removeRetryHandlerMsg();
        Logger2.info(TAG, "stopLocationService done");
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
     * Resumes an intercepted continuation the cancellable way (kotlinx's resumeCancellableWith):
     * through its dispatcher, or at once when no dispatch is needed. The callers pass no
     * cancellation handler.
     */
    public static void resumeCancellable(Continuation continuation, Object result, Function1 onCancellation) {
        DispatchedContinuationKt.resumeCancellableWith(continuation, result);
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

    /**
     * Reports whether the user chose to set the city as home city (1) or not (0).
     */
    public static void reportSetEvent(int state, Context context) {
        reportHiEvent(context, 26, String.format(Locale.ROOT, "{\"set\":%d}", state));
    }

    /**
     * Run once per install, on the first start (WeatherApplication clears "first_load_policy_version"
     * after it). The agreement versions themselves are fetched and compared by the agreement
     * service (AmsLogicManager) when the user signs, so this only records the app version the
     * check ran under.
     */
    public static void checkPolicyVersion(Context context) {
        updatePolicyVersions(context);
    }

    /**
     * Called when the privacy status changes (first start, location consent through the provider).
     */
    public static void updatePolicyVersions(Context context) {
        Logger2.info(TAG, "updatePolicyVersions, app version: " + WeatherSettings.getVersionCode(context));
    }

    /**
     * The stored AD_SWITCH_SHOW white config, or null when none is stored or it cannot be read.
     */
    public static WhiteConfigBean getWhiteConfigAdSwitch() {
        String json = PreferenceStore.getString("mmkv_whiteconfig_ad_switch", "");
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return new Gson().fromJson(json, WhiteConfigBean.class);
        } catch (JsonParseException e) {
            Logger2.warn(TAG, "getWhiteConfigAdSwitch parse error");
            return null;
        }
    }

    /**
     * Cards of the new style: the medium tomorrow card, whose city row is a ConstraintLayout and
     * whose status line is the tomorrow views (tomo_weather_status, tomo_air_pollution, _v2).
     */
    public static boolean isNewStyleCard(CardWeatherHomeView view) {
        return view instanceof MediumTomorrowCardWeatherHomeView;
    }

    public static boolean isMediumTomorrowCard(CardWeatherHomeView view) {
        return view instanceof MediumTomorrowCardWeatherHomeView;
    }

    /**
     * The package that started the activity: the calling package of a start for result, else
     * the referrer's package, or null when neither is known.
     */
    public static String getCallingPackage(Activity activity, Intent intent) {
        if (activity == null) {
            return null;
        }
        String callingPackage = activity.getCallingPackage();
        if (callingPackage != null) {
            return callingPackage;
        }
        Uri referrer = activity.getReferrer();
        if (referrer != null && "android-app".equals(referrer.getScheme())) {
            return referrer.getHost();
        }
        return null;
    }

    public static String getFromSource(Activity activity, Intent intent) {
        return getCallingPackage(activity, intent);
    }

    /**
     * True when the package that started the activity is this app or is signed with the same
     * certificate.
     */
    public static boolean isSignMatch(Activity activity, Intent intent) {
        String caller = getCallingPackage(activity, intent);
        if (caller == null) {
            Logger2.warn(TAG, "isSignMatch caller unknown");
            return false;
        }
        String own = activity.getPackageName();
        if (own.equals(caller)) {
            return true;
        }
        return activity.getPackageManager().checkSignatures(own, caller) == PackageManager.SIGNATURE_MATCH;
    }

    /**
     * True when the package's signing-certificate hash (getSignatureSha256) is in the signature
     * whitelist the app keeps in its assets (SignWhiteListLoader). An unknown package or an
     * unreadable list answers false.
     */
    public static boolean isPkgInSignWhiteList(String pkgName) {
        String signHash = AppUtils.getSignatureSha256(AppContextHolder.getContext(), pkgName);
        if (signHash.isEmpty()) {
            return false;
        }
        return ((String) new SignWhiteListLoader(null).invokeSuspend(Unit.INSTANCE)).contains(signHash);
    }

    /**
     * Tells the smart alarm about the home city: 2 a home city is set, 3 neither a home nor a
     * location city is left.
     */
    public static void sendSmartAlarmBroadcast(Context context, int state) {
        sendAppBroadcast(context, new Intent("com.hihonor.android.action.SMART_ALARM").putExtra("state", state));
    }

    /**
     * Tells the widgets that the allergy card was issued, with its stage
     * ("yoyo_allergy_first_issue" or "yoyo_allergy_second_issue").
     */
    public static void sendAllergyOnBroadcast(Context context, String stage) {
        sendAppBroadcast(context, new Intent("com.hihonor.android.totemweather.action.WIDGET_ALLERGY_ON")
                .putExtra("state", stage));
    }

    public static void notifyCitiesChanged(Context context, long[] cityIds) {
        sendAppBroadcast(context, new Intent("com.hihonor.android.action.CITYINFO_CHANGE").putExtra("_id", cityIds));
    }

    /**
     * Cancels the daily weather alarm that the device state listener schedules.
     */
    public static void cancelAlarms(Context context) {
        AlarmManager alarmManager = context == null ? null : context.getSystemService(AlarmManager.class);
        if (alarmManager == null) {
            return;
        }
        Intent intent = new Intent("com.hihonor.android.action.ALARM_TASK_WEATHER");
        intent.setPackage(context.getPackageName());
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_NO_CREATE);
        if (pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
            pendingIntent.cancel();
        }
    }

    /**
     * Deletes the stored minute (radar) forecast.
     */
    public static void clearMinuteForecast(Context context) {
        try {
            context.getContentResolver().delete(WeatherMinuteForecast.CONTENT_URI, null, null);
        } catch (RuntimeException e) {
            Logger2.warn(TAG, "clearMinuteForecast failed: " + e.getClass().getSimpleName());
        }
    }

    /**
     * Hides the soft keyboard and clears the focus of the activity's focused view.
     */
    public static void clearInputMethodFocus(Activity activity) {
        View focused = activity == null ? null : activity.getCurrentFocus();
        if (focused == null) {
            return;
        }
        InputMethodManager manager = activity.getSystemService(InputMethodManager.class);
        if (manager != null) {
            manager.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
        focused.clearFocus();
    }

    /**
     * The base drawable with the overlay drawn over it; the base alone when there is no overlay.
     */
    public static Drawable combineDrawables(Drawable base, Drawable overlay) {
        if (overlay == null) {
            return base;
        }
        if (base == null) {
            return overlay;
        }
        return new LayerDrawable(new Drawable[]{base, overlay});
    }

    /**
     * Tablet text size of a widget text; needScale asks for the scaled clock style.
     */
    public static void adjustPadTextSize(HwTextView textView, boolean needScale, Context context) {
        // The tree gives no tablet text sizes, so the text keeps its layout's own size.
    }

    /**
     * Tablet layout of a card's high/low temperature row with its two titles.
     */
    public static void adjustTempLayout(View highTitle, View lowTitle, LinearLayout tempLayout,
            HwTextView highTemp, HwTextView lowTemp) {
        // The tree gives no tablet sizes for this row, so it keeps its layout's own sizes.
    }
}
