/*
 * Runs data-rectify tasks that are tracked in the "DataRectify" SharedPreferences file, where the
 * key is the task type as a string and the value is a long task id. A task is recorded before it
 * runs, and its key is removed only once it has been handled, so tasks that did not finish are
 * replayed later by rectifyPendingTasks. The class also turns typhoon and allergy pushes into
 * weather requests for the location city, and loads Glide modules declared in the app manifest's
 * metadata. Methods that read or change the preferences file synchronize on the instance.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.bumptech.glide.module.GlideModule;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.push.Card;
import com.hihonor.android.totemweather.push.Feed;
import com.hihonor.android.totemweather.push.PushData;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public final class DataRectifyManager {
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a half-built
     * instance.
     */
    private static volatile DataRectifyManager instance;
    public final int mode;
    private Context context;

    public DataRectifyManager(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    /**
     * Used by getInstance, so the shared instance holds the application context rather than a
     * caller's context.
     */
    public DataRectifyManager() {
        this.mode = 0;
        this.context = WeatherApplication.getInstance().getApplicationContext();
    }

    /**
     * A taskId of 0 means there is nothing to run, and the method returns without touching the
     * preferences. Otherwise it builds the rectifier for the type and treats a true result from
     * setContext as "handled". In that case it removes the key. A false result leaves the key in
     * place so that rectifyPendingTasks retries the task. When no rectifier exists for the type,
     * the key is removed anyway, because nothing could ever handle it.
     */
    private void startRectifyTask(int taskType, long taskId) {
        Logger2.logInfo("DataRectify", "startRectifyTask taskType=" + taskType + " taskId= " + taskId);
        if (taskId == 0) {
            return;
        }
        CityMonitorBase rectifier = WeatherUtils.createAllergyParser(taskType);
        if (rectifier != null) {
            Logger2.logInfo("DataRectify", "startRectifyTask Rectifier=" + rectifier);
            boolean handled = rectifier.setContext(this.context);
            Logger2.logInfo("DataRectify", "startRectifyTask Rectifier.handleData result=" + handled);
            if (handled) {
                finishRectifyTask(taskType, taskId);
                return;
            }
            return;
        }
        finishRectifyTask(taskType, taskId);
    }

    /**
     * Only the task type forms the key; taskId is just logged. commit writes the file
     * synchronously, and the method holds the instance lock so the edit cannot interleave with the
     * other preference edits.
     */
    private synchronized void finishRectifyTask(int taskType, long taskId) {
        Logger2.logInfo("DataRectify", "finishRectifyTask taskType=" + taskType + " taskId= " + taskId);
        this.context.getSharedPreferences("DataRectify", 0).edit().remove(String.valueOf(taskType)).commit();
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads from both building one.
     */
    public static DataRectifyManager getInstance() {
        if (instance == null) {
            synchronized (DataRectifyManager.class) {
                if (instance == null) {
                    instance = new DataRectifyManager();
                }
            }
        }
        return instance;
    }

    /**
     * Replays every task that is still recorded. Keys are parsed as task types. A value that is
     * not a Long becomes id 0, which startRectifyTask ignores. The nested finishRectifyTask call
     * takes this same lock again, and that works because Java monitors are reentrant.
     */
    public final void rectifyPendingTasks() {
        synchronized (this) {
            Map<String, ?> all = this.context.getSharedPreferences("DataRectify", 0).getAll();
            if (all != null && all.size() != 0) {
                Iterator<String> it = all.keySet().iterator();
                try {
                    while (it.hasNext()) {
                        String key = it.next();
                        // A key that is not numeric throws out to the outer catch. That ends the
                        // loop, so any keys not yet visited wait until the next call.
                        int taskType = Integer.parseInt(key);
                        Object value = all.get(key);
                        try {
                            // A failure inside one task is logged here, and the loop moves on to
                            // the next key.
                            startRectifyTask(taskType, value instanceof Long ? ((Long) value).longValue() : 0L);
                        } catch (Exception e) {
                            Logger2.logError("DataRectify", "an exception occurs: taskType=" + taskType + " " + e);
                        }
                    }
                } catch (NumberFormatException e) {
                    Logger2.logError("DataRectify", "parse key from string to int error: NumberFormatException");
                } catch (Exception e) {
                    Logger2.logError("DataRectify", "an exception occurs:");
                }
            }
        }
    }

    /**
     * Needs both card and feed. When a typhoon number is present, it is stored through
     * EventTracker and then a weather refresh is queued for the location city under the
     * "typhoon_push" tag. If there is no location city, the number is still stored but no request
     * is queued.
     */
    public final void handleTyphoonPush(PushData pushData) {
        Feed feed;
        Card card = pushData.card;
        if (card == null || (feed = card.feed) == null) {
            return;
        }
        String typhoonNum = feed.typhoonNum;
        if (typhoonNum != null) {
            EventTracker.INSTANCE.putString(typhoonNum, "pushTyphoonNum");
            CityInfo cityInfo = WeatherDataManager.getInstance(this.context).queryLocationCityInfo();
            if (cityInfo != null) {
                WeatherServiceAgent.getInstance(this.context).queueWeatherInfoRequest("typhoon_push", new long[]{cityInfo.getCityId()});
            }
        }
    }

    /**
     * Three gates must pass in order. The user switch for the push's allergy key must equal "1".
     * The level parsed by AppUtils.stringToInt must be at least 3. The config switch must be on.
     * For example, level "4" with both switches on queues an "allergy_push" refresh for the
     * location city, while level "2" only logs.
     */
    public final void handleAllergyPush(PushData pushData) {
        Card card = pushData.card;
        if (card == null || card.feed == null) {
            return;
        }
        int defaultLevel = AllergyHelper.DEFAULT_LEVEL;
        if (!"1".equals(AllergyHelper.getSwitchValue(pushData.getPushAllergyKey()))) {
            Logger2.logDebug("pushAssociatedCardManager", pushData.getPushAllergyKey() + " is not open");
        } else if (AppUtils.stringToInt(0, pushData.card.feed.allergyLevel) >= 3) {
            if (!ConfigDataHelper.isSwitchOn()) {
                Logger2.logDebug("pushAssociatedCardManager", "config allergy switch is close");
                return;
            }
            CityInfo cityInfo = WeatherDataManager.getInstance(this.context).queryLocationCityInfo();
            if (cityInfo != null) {
                WeatherServiceAgent.getInstance(this.context).queueWeatherInfoRequest("allergy_push", new long[]{cityInfo.getCityId()});
            }
        } else {
            Logger2.logDebug("pushAssociatedCardManager", "push allergy level is less 3");
        }
    }

    /**
     * Returns the module. A missing class becomes IllegalArgumentException, and a class that is
     * no GlideModule or reflection failures become RuntimeException.
     */
    private static GlideModule instantiateGlideModule(String className) {
        Exception exc;
        try {
            Class<?> cls = Class.forName(className);
            try {
                // Needs an accessible no-argument constructor. Each reflection failure is held in
                // exc and rethrown once, wrapped, after the catches.
                Object module = cls.getDeclaredConstructor().newInstance();
                if (module instanceof GlideModule) {
                    return (GlideModule) module;
                }
                // This RuntimeException is not caught by the handlers below, which catch only the
                // four reflection exceptions.
                throw new RuntimeException("Expected instanceof GlideModule, but found: " + module);
            } catch (InstantiationException e) {
                exc = e;
            } catch (IllegalAccessException e) {
                exc = e;
            } catch (NoSuchMethodException e) {
                exc = e;
            } catch (InvocationTargetException e) {
                exc = e;
            }
            throw new RuntimeException("Unable to instantiate GlideModule implementation for " + cls, exc);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("Unable to find GlideModule implementation", e);
        }
    }

    /**
     * Under the lock, key "1" is checked. If it is absent (read as 0), the current time is stored
     * as the task id and passed on. Otherwise id 0 is passed, so startRectifyTask returns at once.
     * Type 1 therefore starts only once from here, and if it is not handled its stored key lets
     * rectifyPendingTasks retry it. The run happens outside the lock.
     */
    public final void rectifyFirstTimeTask() {
        long taskId;
        synchronized (this) {
            SharedPreferences sharedPreferences = this.context.getSharedPreferences("DataRectify", 0);
            if (sharedPreferences.getLong(String.valueOf(1), 0L) == 0) {
                taskId = System.currentTimeMillis();
                sharedPreferences.edit().putLong(String.valueOf(1), taskId).commit();
            } else {
                taskId = 0;
            }
        }
        startRectifyTask(1, taskId);
    }

    /**
     * Runs the type 6 rectifier directly without recording a task, and ignores its result, so a
     * failure here is not retried.
     */
    public final void rectifyMyLocation() {
        CityMonitorBase rectifier = WeatherUtils.createAllergyParser(6);
        if (rectifier != null) {
            Logger2.logInfo("DataRectify", "doMyLocationRectify->rectify my location weather valid state");
            rectifier.setContext(this.context);
        }
    }

    /**
     * Reads the manifest metadata (flag 128 is PackageManager.GET_META_DATA). Every key whose
     * value is the string "GlideModule" is taken as a class name and instantiated, in Bundle key
     * order. Missing metadata or an unknown package gives an empty list. Instantiation errors are
     * not caught and reach the caller.
     */
    public final ArrayList parseGlideModules() {
        if (Log.isLoggable("ManifestParser", 3)) {
            Log.d("ManifestParser", "Loading Glide modules");
        }
        ArrayList modules = new ArrayList();
        try {
            ApplicationInfo applicationInfo = this.context.getPackageManager().getApplicationInfo(this.context.getPackageName(), 128);
            if (applicationInfo != null && applicationInfo.metaData != null) {
                if (Log.isLoggable("ManifestParser", 2)) {
                    Log.v("ManifestParser", "Got app info metadata: " + applicationInfo.metaData);
                }
                Iterator<String> it = applicationInfo.metaData.keySet().iterator();
                while (it.hasNext()) {
                    String key = it.next();
                    if ("GlideModule".equals(applicationInfo.metaData.get(key))) {
                        modules.add(instantiateGlideModule(key));
                    }
                }
                if (Log.isLoggable("ManifestParser", 3)) {
                    Log.d("ManifestParser", "Finished loading Glide modules");
                }
                return modules;
            }
            if (Log.isLoggable("ManifestParser", 3)) {
                Log.d("ManifestParser", "Got null app info metadata");
            }
            return modules;
        } catch (PackageManager.NameNotFoundException e) {
            if (Log.isLoggable("ManifestParser", 6)) {
                Log.e("ManifestParser", "Failed to parse glide modules", e);
            }
        }
        return modules;
    }
}
