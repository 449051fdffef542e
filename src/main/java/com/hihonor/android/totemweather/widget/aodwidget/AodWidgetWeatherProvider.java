/*
 * Widget provider for the AOD 4x2 layout. It logs and reports add and remove events, marks the
 * widget as present or absent, and watches two Settings.System keys so that changes to them
 * request a weather refresh. onEnabled stores the context, registers two CalendarChangeObserver
 * instances of types 0 and 1, and keeps them in static fields. onDisabled unregisters exactly
 * those observers and clears the fields. The observers reach the stored context through
 * getProviderContext.
 */
package com.hihonor.android.totemweather.widget.aodwidget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;

import com.hihonor.android.totemweather.ExceptionFormatter;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WidgetUtils;
import com.hihonor.android.totemweather.widget.basewidget.BaseWidgetWeatherProvider;

import java.util.Locale;

public class AodWidgetWeatherProvider extends BaseWidgetWeatherProvider {
    /**
     * Set only in onEnabled. Until then the observers see a null context and ignore changes.
     */
    private Context context;

    /**
     * Each provider instance builds its own pair of observers, with Handlers on the creating
     * thread's Looper. Only the pair of the instance that ran onEnabled is ever registered.
     */
    private ContentObserver calendarObserver = new CalendarChangeObserver(this, new Handler(), 0);
    private ContentObserver correctionObserver = new CalendarChangeObserver(this, new Handler(), 1);

    // Observers actually registered in onEnabled, kept across provider instances for onDisabled.
    private static ContentObserver registeredCalendarObserver;
    private static ContentObserver registeredCorrectionObserver;

    @Override
    protected final int getLayoutId() {
        return R.layout.widget_aod_initial_layout;
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager,
            int[] appWidgetIds) {
        ExceptionFormatter.logIntArray(appWidgetIds,
                new StringBuilder("AodWidgetWeatherProvider 4x2 onUpdate and appWidgetIds = "),
                "AodWidgetWeatherProvider");
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // Locale.ROOT keeps the digit ASCII. The payload is {"4x2":1} here and {"4x2":0} in
        // onDeleted, and both are sent under event id 81.
        String bdEvent = String.format(Locale.ROOT, "{\"4x2\":%d}", 1);
        Preconditions.reportHiEvent(context, 81, bdEvent);
    }

    @Override
    public final void onDeleted(Context context, int[] appWidgetIds) {
        ExceptionFormatter.logIntArray(appWidgetIds,
                new StringBuilder("AodWidgetWeatherProvider 4x2 onDeleted and appWidgetIds = "),
                "AodWidgetWeatherProvider");
        super.onDeleted(context, appWidgetIds);
        String bdEvent = String.format(Locale.ROOT, "{\"4x2\":%d}", 0);
        Preconditions.reportHiEvent(context, 81, bdEvent);
    }

    @Override
    public final void onEnabled(Context context) {
        Logger2.info("AodWidgetWeatherProvider", "AodWidgetWeatherProvider onEnabled...");
        super.onEnabled(context);
        this.context = context;
        // onEnabled 设置widget存在
        WidgetUtils.setIsAodWidgetPresent(true);
        if (context != null) {
            try {
                // Each key is registered with notifyForDescendants set to true. A null URI skips
                // that key, and the static field is set only after its registration returns.
                Uri calendarKey = Settings.System.getUriFor("subscription_calendar_display_id");
                if (calendarKey != null) {
                    context.getContentResolver().registerContentObserver(calendarKey, true,
                            calendarObserver);
                    registeredCalendarObserver = calendarObserver;
                }
                Uri correctionKey = Settings.System.getUriFor("error_correction_key");
                if (correctionKey != null) {
                    context.getContentResolver().registerContentObserver(correctionKey, true,
                            correctionObserver);
                    registeredCorrectionObserver = correctionObserver;
                }
            } catch (SecurityException e) {
                Logger2.error("AodWidgetWeatherProvider",
                        "aod widget weather provider registerContentObserver security exception");
            } catch (Exception e) {
                Logger2.error("AodWidgetWeatherProvider",
                        "aod widget weather provider registerContentObserver exception");
            }
        }
    }

    @Override
    public final void onDisabled(Context context) {
        Logger2.info("AodWidgetWeatherProvider", "AodWidgetWeatherProvider onEnabled...");
        super.onDisabled(context);
        // onDisabled 设置widget不存在
        WidgetUtils.setIsAodWidgetPresent(false);
        // The statics are read here because onDisabled can run on a different provider instance
        // than onEnabled. Nulling them prevents a second unregister of the same observer.
        if (context != null) {
            if (registeredCalendarObserver != null) {
                context.getContentResolver().unregisterContentObserver(registeredCalendarObserver);
                registeredCalendarObserver = null;
            }
            if (registeredCorrectionObserver != null) {
                context.getContentResolver().unregisterContentObserver(registeredCorrectionObserver);
                registeredCorrectionObserver = null;
            }
        }
    }

    /**
     * Lets the observers read the context, since they hold a reference to the provider but no
     * context of their own.
     */
    static Context getProviderContext(AodWidgetWeatherProvider provider) {
        return provider.context;
    }
}
