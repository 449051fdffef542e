/*
 * Base GLSurfaceView for the weather animations: the constructor stores the low-power flag in a
 * static field and takes the frame rate from the weather, then each subclass assigns scene.
 * createBinder wraps this view, the scene and a listener into a SceneBinder, and pause and resume
 * drop or queue the render-request message on the handler.
 */
package com.hihonor.threedweather.weather.common;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.util.Log;

import com.hihonor.threedweather.WeatherManager;

public abstract class WeatherSurfaceView extends GLSurfaceView {
    /**
     * Static, so every constructor overwrites it for all views; the most recently constructed view
     * decides the value later views and scenes read.
     */
    public static boolean lowPowerMode = false;

    /**
     * Kept at 25 when the constructor receives a null weather.
     */
    protected int frameRate = 25;

    protected WeatherManager.Weather weather;

    protected WeatherScene scene;

    Handler handler = new RenderHandler(this);

    public WeatherSurfaceView(Context context, WeatherManager.Weather weather, boolean mLowPowerMode) {
        super(context);
        lowPowerMode = mLowPowerMode;
        // On null weather the flag is already stored, but weather stays null and frameRate keeps
        // its default.
        if (weather == null) {
            return;
        }
        this.weather = weather;
        this.frameRate = weather.getFps();
    }

    /**
     * Subclasses must assign scene in their constructor; until then this throws instead of
     * returning a binder without a scene.
     */
    public final SceneBinder createBinder(Runnable listener) throws NoSuchFieldException {
        if (scene == null) {
            throw new NoSuchFieldException("Must create scene first");
        }
        getContext();
        SceneBinder binder = new SceneBinder(this);
        binder.setScene(scene);
        binder.setListener(listener);
        return binder;
    }

    /**
     * Does nothing while no scene has been assigned.
     */
    public final void refreshScene() {
        if (scene != null) {
            scene.refresh();
        }
    }

    // message 0 asks the handler to request a render
    @Override
    public final void onPause() {
        super.onPause();
        // Drops any pending render request so the handler does not ask for frames while paused.
        handler.removeMessages(0);
        Log.w("WeatherSurfaceView", "on pause : " + weather + ", remvoe request-render-msg");
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Removing before sending leaves exactly one queued request, even if resume runs twice
        // without a pause.
        handler.removeMessages(0);
        handler.sendEmptyMessage(0);
        Log.i("WeatherSurfaceView", "on resume : " + weather + ", send request-render-msg");
    }
}
