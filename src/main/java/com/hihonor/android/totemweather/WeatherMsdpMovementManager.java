/*
 * Keeps one application-wide manager that connects to the movement service through the base class
 * and records movement state in shared preferences under MsdpMovementEvent, MsdpMovementEventType
 * and MsdpMovementEventTime. onMovementEvent moves a stored type of 1 to 2 when the incoming
 * event's b() string equals the stored event. forceUpdateIfExited resets all three keys once a
 * plane or high-speed-rail entry has reached type 2, and isStillStateRetained compares the stored
 * MsdpStillEventTime against the current change event. Both listeners are callback objects built
 * with this manager.
 */
package com.hihonor.android.totemweather;

import android.content.Context;

import com.hihonor.msdp.movement.HnMSDPMovementChangeEvent;
import com.hihonor.msdp.movement.HnMSDPMovementEvent;

import java.util.List;

public final class WeatherMsdpMovementManager extends MovementManager {
    private static WeatherMsdpMovementManager instance;

    private MovementListener stillListener = new WeatherMsdpMovementCallback(this);

    private MsdpServiceConnectionListener movementListener = new WeatherMsdpMovementCallback(this);

    private Context context;

    private WeatherMsdpMovementManager(Context context) {
        super(context);
        this.context = context;
    }

    static Context getContext(WeatherMsdpMovementManager manager) {
        return manager.context;
    }

    /**
     * Acts only when b() is non-null, equals the stored event and the stored type is exactly 1; it
     * then stores c() as the event time and sets the type to 2, so repeat events after that change
     * nothing.
     */
    static void onMovementEvent(WeatherMsdpMovementManager weatherMsdpMovementManager, HnMSDPMovementEvent hnMSDPMovementEvent) {
        String string = hnMSDPMovementEvent.b();
        String str = WeatherSettings.getStringFromSharedPrefs(weatherMsdpMovementManager.context, "MsdpMovementEvent", "");
        int i = WeatherSettings.getIntFromSharedPrefs(weatherMsdpMovementManager.context, 0, "MsdpMovementEventType");
        if (string == null || !string.equals(str) || i != 1) {
            return;
        }
        WeatherSettings.setLongToSharedPrefs(weatherMsdpMovementManager.context, "MsdpMovementEventTime", hnMSDPMovementEvent.c());
        WeatherSettings.setIntToSharedPrefs(weatherMsdpMovementManager.context, 2, "MsdpMovementEventType");
    }

    public static synchronized WeatherMsdpMovementManager getInstance(
        Context context) {
        // A null context yields null; otherwise the first call fixes the application context for
        // the singleton's lifetime.
        if (context == null) {
            return null;
        }
        if (instance == null) {
            instance = new WeatherMsdpMovementManager(context.getApplicationContext());
        }
        return instance;
    }

    public final void connectService() {
        // Failures, including SecurityException, are only logged, so callers get no signal that
        // the connection was not made.
        try {
            connectMsdpService(this.stillListener, this.movementListener);
        } catch (SecurityException securityException) {
            Logger2.warn("WeatherMsdpMovementManager", "connectService SecurityException");
        } catch (Exception exception) {
            Logger2.warn("WeatherMsdpMovementManager", "connectService Exception");
        }
    }

    public final boolean forceUpdateIfExited() {
        String string = WeatherSettings.getStringFromSharedPrefs(this.context, "MsdpMovementEvent", "");
        int i = WeatherSettings.getIntFromSharedPrefs(this.context, 0, "MsdpMovementEventType");
        // On success all three keys return to their defaults, so a second call returns false until
        // a new event is stored.
        if (!( "android.activity_recognition.plane".equals(string) || "android.activity_recognition.high_speed_rail".equals(string) ) || i != 2) {
            return false;
        }
        Logger2.info("WeatherMsdpMovementManager", string + " is exit, need force update");
        WeatherSettings.setLongToSharedPrefs(this.context, "MsdpMovementEventTime", 0L);
        WeatherSettings.setStringToSharedPrefs(this.context, "MsdpMovementEvent", "");
        WeatherSettings.setIntToSharedPrefs(this.context, 0, "MsdpMovementEventType");
        return true;
    }

    public final boolean isStillStateRetained() {
        long j = WeatherSettings.getLongFromSharedPrefs(this.context, "MsdpStillEventTime");
        HnMSDPMovementChangeEvent changeEvent = getMovementChangeEvent();
        // With no change event this reports true; it returns false only when some entry's b()
        // equals the still recognition string, its a() is 1 and its c() equals the stored
        // MsdpStillEventTime.
        if (changeEvent == null) {
            return true;
        }
        for (HnMSDPMovementEvent hnMSDPMovementEvent : (List<HnMSDPMovementEvent>) changeEvent.a()) {
            if (hnMSDPMovementEvent != null && "android.activity_recognition.still".equals(hnMSDPMovementEvent.b()) && hnMSDPMovementEvent.a() == 1 && j == hnMSDPMovementEvent.c()) {
                Logger2.info("WeatherMsdpMovementManager", "still state keep");
                return false;
            }
        }
        return true;
    }
}
