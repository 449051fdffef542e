/*
 * Base for the lock-screen weather widgets, which only draw on API level 31 and higher. onUpdate
 * registers one broadcast receiver per widget tag. It then queries the location city, its weather
 * and the temperature unit on WeatherExecutors and posts a WidgetUpdateTask to a main-looper
 * handler. updateWidgetView builds fresh RemoteViews from the subclass's layout, has the subclass
 * fill them, and attaches a click PendingIntent that opens WeatherHome. The receiver map,
 * registration flags and tag-to-class map are static, so every provider instance in the process
 * shares them. onDisabled undoes the registration for its tag.
 */
package com.hihonor.android.totemweather.widget.keyguardwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.widget.RemoteViews;

import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.BuildersKt;
import com.hihonor.android.totemweather.FloatFormatter;
import com.hihonor.android.totemweather.WeatherExecutors;
import com.hihonor.android.totemweather.AnalyticsUtils;
import com.hihonor.android.totemweather.LogUtils;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WeatherDataManager;
import com.hihonor.android.totemweather.WeatherHome;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;

import java.util.concurrent.ConcurrentHashMap;

public abstract class BaseKeyGuardWidgetWeatherProvider extends AppWidgetProvider {
    /**
     * Passed as the second argument of FloatFormatter.formatNumber in both formatting helpers.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * One receiver per widget tag, created on first registration. Unregistering leaves it in the
     * map, so a later registration reuses the same object through computeIfAbsent.
     */
    private static final ConcurrentHashMap<String, BroadcastReceiver> receivers = new ConcurrentHashMap<>();
    
    /**
     * Whether the receiver for a tag is currently registered. It is set true only after
     * registration succeeds and set false only after a successful unregister, which is what stops
     * duplicate registration from repeated onUpdate calls.
     */
    private static final ConcurrentHashMap<String, Boolean> registeredFlags = new ConcurrentHashMap<>();
    
    /**
     * Created lazily on the main looper in onUpdate. Background work posts to it only when it is
     * non-null, so an instance whose onUpdate never ran drops those posts.
     */
    private Handler handler;
    
    /**
     * Maps each getWidgetTag value to its provider class. WeatherUpdateRunnable uses it to build
     * the ComponentName whose widget ids it refreshes.
     */
    private static final ConcurrentHashMap<String, Class<?>> s_providerClasses = new ConcurrentHashMap<>();
            
    static {
        new SparseArray<>();
        // The air-quality entry is added only when Preconditions.isChinaAds() is true and the
        // class loads; otherwise the map holds the three entries below.
        if (Preconditions.isChinaAds()) {
            try {
                // Load the class by name, it may be absent
                Class<?> providerClass = Class.forName(
                    "com.hihonor.android.totemweather.widget.keyguardwidget.AirQuality1x1KeyGuardWidgetWeatherProvider");
                s_providerClasses.put("AirQuality1x1KeyGuardWidgetWeatherProvider", providerClass);
            } catch (ClassNotFoundException e) {
                // Log but don't fail when the class is not found
                Logger2.d("BaseKeyGuardWidgetWeatherProvider",
                    "AirQuality1x1KeyGuardWidgetWeatherProvider class not found " + e.getMessage());
            }
        }
        s_providerClasses.put("CurrentWeather1x1KeyGuardWidgetWeatherProvider",
            CurrentWeather1x1KeyGuardWidgetWeatherProvider.class);
        s_providerClasses.put("CurrentWeather2x1KeyGuardWidgetWeatherProvider",
            CurrentWeather2x1KeyGuardWidgetWeatherProvider.class);
        s_providerClasses.put("UvIndex1x1KeyGuardWidgetWeatherProvider",
            UvIndex1x1KeyGuardWidgetWeatherProvider.class);
    }

    // Accessors for the helper classes of this package
    static Handler getHandler(BaseKeyGuardWidgetWeatherProvider provider) {
        // Used by WeatherUpdateRunnable; returns null until onUpdate has run on this instance.
        return provider.handler;
    }

    static void setHandler(BaseKeyGuardWidgetWeatherProvider provider, Handler handler) {
        provider.handler = handler;
    }

    static ConcurrentHashMap<String, Class<?>> getProviderClasses() {
        return s_providerClasses;
    }

    /**
     * Request code of the click PendingIntent; with FLAG_UPDATE_CURRENT a later update using the
     * same code and an equal intent replaces the earlier extras.
     */
    protected abstract int getRequestCode();

    protected abstract int getLayoutId();

    protected abstract int getViewId();

    /**
     * Key into all three static maps, log tag, analytics label and the "widgetType" extra, so it
     * must match the key used in s_providerClasses.
     */
    protected abstract String getWidgetTag();

    @Override
    public void onUpdate(final Context context, final AppWidgetManager appWidgetManager, final int[] appWidgetIds) {
        // Without a context or manager there is nothing to register or update, so the call does
        // nothing.
        if (context == null || appWidgetManager == null) {
            return;
        }
        try {
            AnalyticsUtils.reportActionViewType("update", getWidgetTag());
            Logger2.d(getWidgetTag(), "updateAppWidget " + getClass());
            // Register receiver
            registerWeatherReceiver(context);
            // The main looper makes the posted WidgetUpdateTask run on the UI thread while the
            // data queries stay on the executor.
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            // The three data queries run inside WeatherExecutors.executeCached. The resulting view update
            // is posted back to the main-looper handler.
            WeatherExecutors.executeCached(() -> runWeatherUpdate(this, context, appWidgetIds, appWidgetManager));
        } catch (Throwable e) {
            String tag = getWidgetTag();
            Logger2.appendErrorAndWarn(e, new StringBuilder("updateAppWidget error "), tag);
        }
    }

    /**
     * Runs on the executor: it reads the location city, then the weather for that city, then the
     * unit, and hands all three with mode 1 to WidgetUpdateTask. Any failure is logged and nothing
     * is posted.
     */
    private static void runWeatherUpdate(final BaseKeyGuardWidgetWeatherProvider provider, final Context context,
                                         final int[] appWidgetIds, final AppWidgetManager appWidgetManager) {
        try {
            CityInfo cityLocation = WeatherDataManager.getInstance(context).queryLocationCityInfo();
            WeatherInfo weatherInfo = WeatherDataManager.getInstance(context).queryWeatherInfo(cityLocation);
            int tempUnit = WeatherDataManager.getInstance(context).queryTempUnit();
            if (provider.handler != null) {
                provider.handler.post(new WidgetUpdateTask(provider, appWidgetIds, context, appWidgetManager, weatherInfo,
                    cityLocation, tempUnit, 1));
            }
        } catch (Throwable e) {
            String tag = provider.getWidgetTag();
            Logger2.appendErrorAndWarn(e, new StringBuilder("updateAppWidget WeatherBackgroundWorker error "), tag);
        }
    }

    
    /**
     * Called once per widget id. The RemoteViews are rebuilt from scratch each time, so every view
     * the layout shows must be set here or come from the layout's defaults.
     */
    public final void updateWidgetView(final Context context, final AppWidgetManager appWidgetManager,
                                 final int appWidgetId, final WeatherInfo weatherInfo, final CityInfo cityInfo, int tempUnit) {
        if (context == null) {
            return;
        }
        try {
            // 31 is Android 12; below it the widget is left untouched and only an error is logged.
            if (Build.VERSION.SDK_INT >= 31) {
                int widgetLayoutId = getLayoutId();
                RemoteViews remoteViews = new RemoteViews(context.getPackageName(), widgetLayoutId);
                Logger2.d(getWidgetTag(), "Created new RemoteViews for layoutId: " + widgetLayoutId);
                final Intent bIntent;
                // fillViews runs only with weather present; with null weather the layout's own
                // defaults show, but the click intent is still attached below.
                if (weatherInfo != null) {
                    Logger2.d(getWidgetTag(), "updateView");
                    fillViews(context, remoteViews, weatherInfo, cityInfo, tempUnit);
                }
                bIntent = new Intent(context, WeatherHome.class);
                if (cityInfo != null) {
                    bIntent.putExtra("goto_cityId", cityInfo.getCityId());
                }
                bIntent.putExtra("key_from", "keyguard");
                // The subclass adds its extras after the shared ones, so it can overwrite any of
                // them with the same key.
                addIntentExtras(bIntent, weatherInfo);
                bIntent.putExtra("isFromWidget", true);
                bIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                bIntent.putExtra("widgetType", getWidgetTag());
                Logger2.d(getWidgetTag(), "pendingIntent request code is " + this.getRequestCode());
                // FLAG_IMMUTABLE is needed because the platform requires an explicit mutability
                // flag for PendingIntents from API 31.
                final PendingIntent bPendingIntent = PendingIntent.getActivity(context, this.getRequestCode(), bIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                remoteViews.setOnClickPendingIntent(getViewId(), bPendingIntent);
                // An id of -1 or a null manager builds the views but never pushes them.
                if (appWidgetManager != null && appWidgetId != -1) {
                    appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
                }
            } else {
                Logger2.e("BaseKeyGuardWidgetWeatherProvider", "only used in API level 31 and higher!");
            }
        } catch (Throwable e) {
            String tag = getWidgetTag();
            Logger2.appendErrorAndWarn(e, new StringBuilder("updateAppWidgetInternal error "), tag);
        }
    }

    /**
     * The receiver stays registered here; only onDisabled, when the last widget goes, unregisters
     * it.
     */
    @Override
    public void onDeleted(final Context context, final int[] appWidgetIds) {
        try {
            super.onDeleted(context, appWidgetIds);
            AnalyticsUtils.reportActionViewType("delete", getWidgetTag());
            Logger2.d(getWidgetTag(), "unregisterWeatherAndCityChangeReceiver");
            if (handler != null) {
                // Passing null removes every pending WidgetUpdateTask posted to this instance's
                // handler.
                handler.removeCallbacksAndMessages(null);
            }
        } catch (Throwable e) {
            String tag = getWidgetTag();
            Logger2.appendErrorAndWarn(e, new StringBuilder("onDeleted error "), tag);
        }
    }

    @Override
    public final void onDisabled(final Context context) {
        try {
            Logger2.d(getWidgetTag(), "onDisabled " + hashCode());
            AnalyticsUtils.reportActionViewType("disable", getWidgetTag());
            super.onDisabled(context);
            // Unregisters the receiver for this tag only; other widget types keep theirs.
            unregisterWeatherReceiver(context);
        } catch (Throwable e) {
            String tag = getWidgetTag();
            Logger2.appendErrorAndWarn(e, new StringBuilder("onDisabled error "), tag);
        }
    }

    @Override
    public void onEnabled(Context context) {
        try {
            Logger2.d(getWidgetTag(), "onEnabled " + hashCode());
            AnalyticsUtils.reportActionViewType("enable", getWidgetTag());
            super.onEnabled(context);
        } catch (Throwable e) {
            String tag = getWidgetTag();
            Logger2.appendErrorAndWarn(e, new StringBuilder("onEnabled error "), tag);
        }
    }
    
    protected abstract void addIntentExtras(Intent intent, WeatherInfo weatherInfo);

    protected abstract void fillViews(final Context context, final RemoteViews remoteViews,
                                      final WeatherInfo weatherInfo, final CityInfo cityInfo, int tempUnit);


    /**
     * Returns null for null weather or context, and "" when resources are missing. When tempUnit
     * is 0 the stored value goes through FloatFormatter.fahrenheitToCelsius before rounding; any
     * other unit value is rounded as stored.
     */
    protected static String formatTemperature(final int tempUnit, final Context context,
                                              final WeatherInfo weatherInfo) {
        if (weatherInfo == null || context == null) {
            return null;
        }
        float temperature = weatherInfo.getCurrentTemperature();
        int tempNumber;
        if (tempUnit == 0) {
            tempNumber = FloatFormatter.roundHalfAwayFromZero(FloatFormatter.fahrenheitToCelsius(temperature));
        } else {
            tempNumber = FloatFormatter.roundHalfAwayFromZero(temperature);
        }
        String result = FloatFormatter.formatNumber(tempNumber, DEFAULT_VALUE);
        Resources r = context.getResources();
        if (r == null) {
            Logger2.d("BaseKeyGuardWidgetWeatherProvider", "Resources is null");
            return "";
        }
        String tempString;
        // RTL languages use a separate format string so the number and unit sign keep the right
        // order.
        if (BuildersKt.isRtlLanguage()) {
            tempString = r.getString(R.string.weather_temp_des_rtl, result);
        } else {
            tempString = r.getString(R.string.weather_temp_des, result);
        }
        return BuildersKt.formatTemperature(tempString);
    }

    /**
     * Formats today's high and low as stored, without using the temperature unit, and returns null
     * for null weather or context.
     */
    protected static String formatHighLowTemp(final Context context, final WeatherInfo weatherInfo) {
        if (weatherInfo == null) {
            return null;
        }
        if (context == null) {
            return null;
        }
        String tempHighString = FloatFormatter.formatNumber(weatherInfo.getTodayHighTemp(), DEFAULT_VALUE);
        String tempLowString = FloatFormatter.formatNumber(weatherInfo.getTodayLowTemp(), DEFAULT_VALUE);
        Resources r = context.getResources();
        if (r == null) {
            Logger2.d("BaseKeyGuardWidgetWeatherProvider", "Resources is null");
            return "";
        }
        String highLowTempString;
        if (BuildersKt.isRtlLanguage()) {
            // The RTL string takes high then low, while the LTR string below takes low then high,
            // so the argument order must follow each format string.
            highLowTempString = r.getString(R.string.weather_temp_high_low_temp_lock_screen_rtl,
                    tempHighString, tempLowString);
        } else {
            highLowTempString = r.getString(R.string.weather_temp_high_low_temp_lock_screen,
                    tempLowString, tempHighString);
        }
        return BuildersKt.formatTemperature(highLowTempString);
    }

    // Create broadcast receiver
    private BroadcastReceiver createReceiver() {
        // Each call makes a new WeatherChangeReceiver bound to this instance;
        // registerWeatherReceiver calls it only when the tag has no receiver yet.
        return new WeatherChangeReceiver(this);
    }

    /**
     * The provider's new weather-change receiver, for MappingFunction's kind 5.
     */
    public static BroadcastReceiver createReceiver(BaseKeyGuardWidgetWeatherProvider provider) {
        return provider.createReceiver();
    }

    /**
     * Only senders holding the weather-clock provider permission reach the receiver. Any failure
     * is logged and leaves the flag unset, so the next onUpdate tries again.
     */
    private void registerWeatherReceiver(Context context) {
        if (context == null) {
            return;
        }
        try {
            // A tag never seen defaults to false, so its first update registers.
            if (Boolean.TRUE.equals(registeredFlags.getOrDefault(getWidgetTag(), false))) {
                Logger2.d(getWidgetTag(), "registered weather change receiver, return");
                return;
            }
            BroadcastReceiver receiver = receivers.computeIfAbsent(getWidgetTag(), t -> createReceiver());
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.hihonor.android.action.WEATHER_CHANGE");
            filter.addAction("com.hihonor.android.action.CITYINFO_ADD");
            filter.addAction("com.hihonor.android.action.CITYINFO_DELETE");
            filter.addAction("com.hihonor.android.action.CITYINFO_CHANGE");
            filter.addAction("com.hihonor.android.action.TEMPERATURE_FORMAT_CHANGE");
            // It registers on the application context because the context handed to a manifest
            // receiver cannot register receivers, and the registration must outlive this
            // broadcast.
            AppUtils.registerReceiverCompat(receiver, filter,
                    "com.hihonor.android.totemweather.permission.ACCESS_WEATHERCLOCK_PROVIDER",
                    context.getApplicationContext());
            registeredFlags.put(getWidgetTag(), true);
            Logger2.d("BaseKeyGuardWidgetWeatherProvider", "register weatherAndCityChangeReceiver");
        } catch (Throwable e) {
            String tag = getWidgetTag();
            Logger2.appendErrorAndWarn(e, new StringBuilder("updateAppWidgetInternal error "), tag);
        }
    }

    /**
     * A null context throws inside the outer try and is only logged. The receiver object stays in
     * the map for later reuse.
     */
    private void unregisterWeatherReceiver(final Context context) {
        try {
            String tag = getWidgetTag();
            BroadcastReceiver receiver = receivers.get(tag);
            if (receiver != null) {
                try {
                    context.getApplicationContext().unregisterReceiver(receiver);
                    registeredFlags.put(getWidgetTag(), false);
                    Logger2.d(getWidgetTag(), "Unregistered receiver for: " + tag);
                } catch (IllegalArgumentException e) {
                    Logger2.w(getWidgetTag(), "Receiver not registered: " + e.getMessage());
                }
            }
        } catch (Throwable e) {
            String tag = getWidgetTag();
            Logger2.appendErrorAndWarn(e, new StringBuilder("unregisterWeatherAndCityChangeReceiver error "), tag);
        }
    }
}
