/*
 * Refreshes the weather widgets of four card sizes, in the order mini, small, medium and large.
 * For each size it loads the widget ids stored under that size's key. For each id it looks up the
 * city through the manager and the given context, then has WeatherTransitionManager update that
 * widget with the city. A null or empty id list makes it skip only that size, and the later sizes
 * are still processed.
 */
package com.hihonor.android.totemweather;

import android.content.Context;

import com.hihonor.android.totemweather.entity.CityInfo;

import java.util.Iterator;
import java.util.List;

final class CardRefreshRunnable implements Runnable {
    final Context context;
    final WeatherTransitionManager manager;

    CardRefreshRunnable(WeatherTransitionManager weatherTransitionManager, Context context) {
        this.manager = weatherTransitionManager;
        this.context = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CityInfo queryCityInfoFor;
        WeatherTransitionManager manager = this.manager;
        // Calling getClass() on a null manager throws at this point, before any of the static
        // calls below receive it.
        manager.getClass();
        List loadWidgetIds = WeatherTransitionManager.loadWidgetIds("weather_card_key_mini");
        Context context = this.context;
        if (loadWidgetIds != null && !loadWidgetIds.isEmpty()) {
            Iterator it = loadWidgetIds.iterator();
            while (it.hasNext()) {
                Integer num = (Integer) it.next();
                // The city is looked up for each widget id separately, so widgets of one size can
                // show different cities.
                queryCityInfoFor = WeatherTransitionManager.queryCityInfoFor(manager, context, num);
                // The size key used to load the ids is passed on unchanged, so each widget is
                // updated under the same key it was stored under.
                WeatherTransitionManager.updateAppWidgetWithCity(context, num, "weather_card_key_mini", queryCityInfoFor);
            }
        }
        List loadWidgetIds2 = WeatherTransitionManager.loadWidgetIds("weather_card_key_small");
        if (loadWidgetIds2 != null && !loadWidgetIds2.isEmpty()) {
            Iterator it2 = loadWidgetIds2.iterator();
            while (it2.hasNext()) {
                Integer num2 = (Integer) it2.next();
                queryCityInfoFor = WeatherTransitionManager.queryCityInfoFor(manager, context, num2);
                WeatherTransitionManager.updateAppWidgetWithCity(context, num2, "weather_card_key_small", queryCityInfoFor);
            }
        }
        List loadWidgetIds3 = WeatherTransitionManager.loadWidgetIds("weather_card_key_medium");
        if (loadWidgetIds3 != null && !loadWidgetIds3.isEmpty()) {
            Iterator it3 = loadWidgetIds3.iterator();
            while (it3.hasNext()) {
                Integer num3 = (Integer) it3.next();
                queryCityInfoFor = WeatherTransitionManager.queryCityInfoFor(manager, context, num3);
                WeatherTransitionManager.updateAppWidgetWithCity(context, num3, "weather_card_key_medium", queryCityInfoFor);
            }
        }
        // The large size repeats the same steps. It only holds its city in a new local instead of
        // reusing queryCityInfoFor.
        List loadWidgetIds4 = WeatherTransitionManager.loadWidgetIds("weather_card_key_large");
        if (loadWidgetIds4 != null && !loadWidgetIds4.isEmpty()) {
            Iterator it4 = loadWidgetIds4.iterator();
            while (it4.hasNext()) {
                Integer num4 = (Integer) it4.next();
                CityInfo queryCityInfoFor2 = WeatherTransitionManager.queryCityInfoFor(manager, context, num4);
                WeatherTransitionManager.updateAppWidgetWithCity(context, num4, "weather_card_key_large", queryCityInfoFor2);
            }
        }
    }
}
