/*
 * Wraps one MageWeatherEngine behind a single shared instance. createSurfaceView builds the engine
 * lazily and hands its surface view to whichever SurfaceBackgroundView asks, and
 * TabPageChangeListener marks it ready once the engine reports in; until then most card and text
 * splash calls only log or return. Draw callbacks live in a list guarded by a static lock, and
 * DrawListener, passed with every scene load, invokes them on first draw. Render, sun, moon and
 * firework calls are forwarded only when an engine exists. Card and text effect flags make pause
 * and resume reach the engine only on a change.
 */
package com.hihonor.android.totemweather.background.surface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hihonor.android.totemweather.ErrorListener;
import com.hihonor.android.totemweather.LogUtils;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.VoidCallback;
import com.hihonor.android.widget.HwTextView;
import com.dorbebex.mage.MAGESurfaceView;
import com.dorbebex.mage.weather.MageWeatherEngine;

import java.util.ArrayList;

public final class SurfaceManager {
    public static final int DEFAULT_KEY = 0;
    private MageWeatherEngine engine = null;
    /**
     * Static, so it guards the callback list of every instance; DrawListener takes it through
     * accessLock while iterating.
     */
    private static final Object LOCK = new Object();
    /**
     * Holds VoidCallbacks without duplicates, because registerDrawListener checks contains before
     * adding.
     */
    private ArrayList drawCallbacks = new ArrayList();
    /**
     * Set only through accessSetEngineReady from the engine-ready callback, and never cleared in
     * this class.
     */
    private boolean isEngineReady = false;
    private boolean isCardEffectActive = false;

    private ErrorListener errorListener;

    /**
     * The card given to startCardAnim. updateCardTranslate sends intensity 0 for any other view,
     * and stopCardSplashEffect clears this field.
     */
    private View cardView;

    MageWeatherEngine.OnDrawListener drawListener = new DrawListener(this);

    /**
     * Set when a text splash starts and cleared by stopTextSplashEffect; updateTextTranslate
     * forwards only while it is set.
     */
    public boolean isRainEffect = false;
    /**
     * Starts true, so the first pauseTextEffect reaches the engine, while a resume before any
     * pause does not.
     */
    private boolean isTextEffectActive = true;

    // Accessors used by the engine and draw listeners
    static MageWeatherEngine accessEngine(SurfaceManager manager) {
        return manager.engine;
    }

    static ErrorListener accessErrorListener(SurfaceManager manager) {
        return manager.errorListener;
    }

    static ArrayList accessDrawCallbacks(SurfaceManager manager) {
        return manager.drawCallbacks;
    }

    static void accessSetEngineReady(SurfaceManager manager) {
        manager.isEngineReady = true;
    }

    static Object accessLock() {
        return LOCK;
    }

    public static SurfaceManager getInstance() {
        return EngineHolder.getInstance();
    }

    /**
     * Registering the same callback twice keeps one entry, so a single unregister removes it
     * fully.
     */
    public void registerDrawListener(VoidCallback listener) {
        synchronized (LOCK) {
            if (!drawCallbacks.contains(listener)) {
                drawCallbacks.add(listener);
            }
        }
    }

    /**
     * Unknown callbacks are ignored; the list size is logged either way.
     */
    public void unregisterDrawListener(VoidCallback callback) {
        synchronized (LOCK) {
            if (drawCallbacks.contains(callback)) {
                drawCallbacks.remove(callback);
            }
            Logger2.i("MageWeatherUtilInstance", "[mage-weather] unregisterOnMageWeatherDrawListener, size: "
                    + drawCallbacks.size());
        }
    }

    public boolean isEngineReady() {
        return isEngineReady;
    }

    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void pauseRender() {
        Logger2.d("MageWeatherUtilInstance", "pauseRender");
        if (engine != null) {
            engine.pauseRender();
        }
    }

    public void resumeRender() {
        Logger2.d("MageWeatherUtilInstance", "resumeRender");
        if (engine != null) {
            engine.resumeRender();
        }
    }

    /**
     * Requires an engine, so createSurfaceView must have run first, and deviceState must be
     * non-null for the log line. The engine gets a night flag, which is the inverse of isDayTime.
     * It also gets drawListener, so the registered callbacks run on the scene's first draw.
     */
    public void updateWeather(
            Bitmap bitmap,
            boolean isDayTime,
            MageWeatherEngine.WeatherType weatherType,
            MageWeatherEngine.DayPhase phase,
            MageWeatherEngine.DEVICE_STATE deviceState) {
        Logger2.i("MageWeatherUtilInstance",
                "[mage-weather] updateWeather, WEATHER_TYPE: " + weatherType
                + ", IS_DAY_TIME: " + isDayTime + " bitmap: " + bitmap + ", deviceType: " + deviceState.getId());
        engine.setEngineFps(MageWeatherEngine.EngineFps.LOW_FRAME);
        engine.loadWeatherScene(
                weatherType,
                !isDayTime,
                true,
                bitmap,
                drawListener,
                phase,
                deviceState);
    }

    public void setMoonAngles(float azimuthAngle, float elevationAngle,
                              long moonriseTime, long moonsetTime, long moonTransitTime,
                              MageWeatherEngine.MoonPhase phase) {
        Logger2.i("MageWeatherUtilInstance",
                "setMoonAngles, azimuthAngle: "
                + azimuthAngle + ", elevationAngle: " + elevationAngle + ", suntime: "
                + moonriseTime + ", " + moonsetTime);
        if (engine != null) {
            engine.setMoonAngles(azimuthAngle, elevationAngle, moonriseTime, moonsetTime,
                    moonTransitTime, phase);
        }
    }

    public void updateSunAngles(float azimuthAngle, float elevationAngle,
                                long sunriseTime, long sunsetTime, long sunTransitTime) {
        Logger2.i("MageWeatherUtilInstance",
                "updateSunAngles, azimuthAngle: "
                + azimuthAngle + ", elevationAngle: " + elevationAngle + ", suntime: "
                + sunriseTime + ", " + sunsetTime);
        if (engine != null) {
            engine.setSunAngles(azimuthAngle, elevationAngle, sunriseTime, sunsetTime,
                    sunTransitTime);
        }
    }

    /**
     * Forwards the card position and intensity, then toggles the engine's card effect. Intensity
     * at or below 0 pauses the effect if it is active, and above 0 resumes it if it is inactive. A
     * view other than the one given to startCardAnim is sent with intensity 0; for example, a
     * stale card passing 0.8 pauses the effect instead of driving it.
     */
    public void updateCardTranslate(
            View cardView,
            float topLeftX,
            float topLeftY,
            float touchX,
            float touchY,
            float effectIntensity) {
        if (!isEngineReady) {
            LogUtils.appendAndLog(new StringBuilder("card is mIsEngineReady:"), isEngineReady,
                    "MageWeatherUtilInstance");
            return;
        }

        if (cardView != this.cardView) {
            effectIntensity = 0.0f;
        }

        // The casts truncate coordinates, so 12.7 becomes 12.
        engine.cardViewTranslateUpdate((int) topLeftX, (int) topLeftY,
                (int) touchX, (int) touchY, effectIntensity);

        if (effectIntensity <= 0.0f) {
            if (isCardEffectActive && isEngineReady) {
                isCardEffectActive = false;
                Logger2.d("MageWeatherUtilInstance", "pauseCardAnim");
                engine.pauseCardEffect();
            }
        } else if (effectIntensity > 0.0f && !isCardEffectActive && isEngineReady) {
            isCardEffectActive = true;
            Logger2.d("MageWeatherUtilInstance", "resumeCardAnim");
            engine.resumeCardEffect();
        }
    }

    /**
     * Records cardView as the view updateCardTranslate accepts and marks the effect active before
     * enabling it. Before the engine is ready, it only logs.
     */
    public void startCardAnim(
            View cardView,
            int topLeftX,
            int topLeftY,
            int dstWidthPx,
            int dstHeightPx) {
        if (isEngineReady) {
            Logger2.d("MageWeatherUtilInstance", "start card anim");
            isCardEffectActive = true;
            this.cardView = cardView;
            engine.enableTwoCardEffect(cardView, topLeftX, topLeftY, dstWidthPx, dstHeightPx);
        } else {
            LogUtils.appendAndLog(new StringBuilder("start card anim is mIsEngineReady:").append(isEngineReady)
                    .append("  isRainEffect:"), isRainEffect, "MageWeatherUtilInstance");
        }
    }

    /**
     * A null card counts as the same view; otherwise the check is by identity with the card from
     * startCardAnim.
     */
    public boolean isSameAnimView(ConstraintLayout cardView) {
        if (cardView == null) {
            return true;
        }
        boolean isSamePage = (cardView == this.cardView);
        LogUtils.debugConcatBool("isSameAnimView: ", isSamePage, "MageWeatherUtilInstance");
        return isSamePage;
    }

    /**
     * Returns false before readiness without calling the engine.
     */
    public boolean isCardEffectRunning() {
        if (isEngineReady) {
            return engine.isCardEffectRun();
        }
        return false;
    }

    /**
     * Creates the engine on first use, with an opaque surface and the ready/error callback; later
     * calls reuse it. If the surface view is still attached, it is removed from its parent, which
     * must be a SurfaceBackgroundView for the cast to work. reRegisterEngineAPI is then called, so
     * the view can be added to a new parent without an already-has-parent error.
     */
    public MAGESurfaceView createSurfaceView(Context context) {
        if (engine == null) {
            Logger2.d("MageWeatherUtilInstance", "[mage-weather] Engine Init...");
            engine = new MageWeatherEngine(context);
            engine.getWeatherSurfaceView().getHolder().setFormat(PixelFormat.OPAQUE);
            engine.setWeatherEngineCallback(new TabPageChangeListener(this));
        }
        MAGESurfaceView view = engine.getWeatherSurfaceView();
        if (view != null && view.getParent() != null) {
            ((SurfaceBackgroundView) view.getParent()).removeView(view);
            engine.reRegisterEngineAPI();
        }
        return view;
    }

    /**
     * Clearing cardView makes updateCardTranslate send intensity 0 for every card until
     * startCardAnim runs again.
     */
    public void stopCardSplashEffect() {
        Logger2.d("MageWeatherUtilInstance", "stopCardSplashEffect");
        if (isEngineReady) {
            cardView = null;
            engine.disableCardEffect();
        }
    }

    /**
     * Marks the text splash active so that updateTextTranslate will forward; the pair variant
     * below hands two text views to the engine.
     */
    public void startTextSplashEffect(HwTextView mTv1, int locationX, int locationY) {
        if (isEngineReady) {
            Logger2.d("MageWeatherUtilInstance", "startTextSplashEffect X:" + locationX + " Y:" + locationY);
            isRainEffect = true;
            engine.enableTextEffect(mTv1, locationX, locationY);
        } else {
            LogUtils.appendAndLog(new StringBuilder("startTextSplashEffect is mIsEngineReady:").append(isEngineReady)
                    .append("  isRainEffect:"), isRainEffect, "MageWeatherUtilInstance");
        }
    }

    public void startTextSplashEffectPair(HwTextView mTv, HwTextView mTempTv, int locationX, int locationY) {
        if (isEngineReady) {
            Logger2.d("MageWeatherUtilInstance", "startTextSplashEffect 2 X:" + locationX + " Y:" + locationY);
            isRainEffect = true;
            engine.enableTextEffect(mTv, mTempTv, locationX, locationY);
        } else {
            LogUtils.appendAndLog(new StringBuilder("startTextSplashEffect is mIsEngineReady:").append(isEngineReady)
                    .append("  isRainEffect:"), isRainEffect, "MageWeatherUtilInstance");
        }
    }

    /**
     * Forwards only when the engine is ready and a text splash is active; otherwise it only logs.
     */
    public void updateTextTranslate(int locationX, int locationY, float translateFactor) {
        if (!isEngineReady || !isRainEffect) {
            LogUtils.appendAndLog(new StringBuilder("textViewTranslateUpdate is mIsEngineReady:").append(isEngineReady)
                    .append("  isRainEffect:"), isRainEffect, "MageWeatherUtilInstance");
            return;
        }

        Logger2.d("MageWeatherUtilInstance", "textViewTranslateUpdate locationX:" + locationX + "locationY:" + locationY);
        engine.textViewTranslateUpdate(locationX, locationY, translateFactor);
    }

    /**
     * Together with resumeTextEffect, reaches the engine only when the flag changes, so repeated
     * calls only log.
     */
    public void pauseTextEffect() {
        if (isEngineReady && isTextEffectActive) {
            LogUtils.appendAndLog(new StringBuilder("pauseTextEffect  isRainEffect:"), isRainEffect,
                    "MageWeatherUtilInstance");
            isTextEffectActive = false;
            engine.pauseTextEffect();
        } else {
            LogUtils.appendAndLog(new StringBuilder("pauseTextEffect is mIsEngineReady:").append(isEngineReady)
                    .append("  isRainEffect:"), isRainEffect, "MageWeatherUtilInstance");
        }
    }

    public void resumeTextEffect() {
        if (isEngineReady && !isTextEffectActive) {
            LogUtils.appendAndLog(new StringBuilder("resumeTextEffect  isRainEffect:"), isRainEffect,
                    "MageWeatherUtilInstance");
            isTextEffectActive = true;
            engine.resumeTextEffect();
        } else {
            LogUtils.appendAndLog(new StringBuilder("resumeTextEffect is mIsEngineReady:").append(isEngineReady)
                    .append("  isRainEffect:"), isRainEffect, "MageWeatherUtilInstance");
        }
    }

    /**
     * Acts only if a text splash was started, and the start methods set that flag only while the
     * engine is ready.
     */
    public void stopTextSplashEffect() {
        if (isRainEffect) {
            isRainEffect = false;
            LogUtils.appendAndLog(new StringBuilder("stopTextSplashEffect is isRainEffect:"), isRainEffect,
                    "MageWeatherUtilInstance");
            engine.disableTextEffect();
        } else {
            LogUtils.appendAndLog(new StringBuilder("stopTextSplashEffect is mIsEngineReady:").append(isEngineReady)
                    .append("  isRainEffect:"), isRainEffect, "MageWeatherUtilInstance");
        }
    }

    /**
     * Calls onDestroyed but keeps the engine reference and the ready flag, so later calls still
     * reach the same engine object.
     */
    public void destroyEngine() {
        Logger2.d("MageWeatherUtilInstance", "destroy Mage Engine");
        if (engine != null) {
            engine.onDestroyed();
        }
    }

    /**
     * This call and the firework calls below are dropped when no engine has been created yet.
     */
    public void updateFirework(float progress) {
        if (engine != null) {
            engine.updateFireworkEffect(progress);
        }
    }

    public void enableFireworkEffect(
            MageWeatherEngine.FireworkEffectListener listener,
            float fireworkStartX,
            float fireworkStartY) {
        if (engine != null) {
            engine.enableFireworkEffect(listener, fireworkStartX, fireworkStartY);
        }
    }

    public void disableFireworkEffect() {
        if (engine != null) {
            engine.disableFireworkEffect();
        }
    }
}
