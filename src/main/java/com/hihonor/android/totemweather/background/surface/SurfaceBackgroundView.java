/*
 * A FrameLayout that shows the weather background, either by hosting the shared engine's surface
 * view or, when shared transitions are enabled, by scheduling a static image first.
 * updateBackground picks a background resource from weather type, day flag and a Triple built from
 * weatherData, posts backgroundRunnable to a background looper, and inserts an image view behind
 * the other children. The runnables, message handler and draw callback created in field
 * initializers reach this state through the static access methods. onPause and destroy stop
 * rendering and cancel the background task; onResume resumes rendering, re-registers the draw
 * callback and refreshes.
 */
package com.hihonor.android.totemweather.background.surface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.content.res.AppCompatResources;

import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.android.totemweather.DeviceEnv;
import com.hihonor.android.totemweather.WeatherExecutors;
import com.hihonor.android.totemweather.ExceptionLogger;
import com.hihonor.android.totemweather.LogUtils;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.Marker;
import com.hihonor.android.totemweather.PolicyState;
import com.hihonor.android.totemweather.TempAnimationUtil;
import com.hihonor.android.totemweather.VoidCallback;
import com.hihonor.android.totemweather.WeatherElementUtils;
import com.hihonor.android.totemweather.WeatherIconResolver;
import com.hihonor.android.totemweather.WeatherTransitionManager;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.dorbebex.mage.MAGESurfaceView;
import com.dorbebex.mage.weather.MageWeatherEngine;

import kotlin.Triple;

public class SurfaceBackgroundView extends FrameLayout {
    private static final String TAG = "SurfaceBackgroundView";

    /**
     * This message runs a deferred background update. While it is queued, refreshBackground
     * returns without doing anything.
     */
    private static final int MSG_UPDATE_BACKGROUND = 1;

    /**
     * The constructor sends this message when shared transitions are enabled, instead of adding
     * the engine surface.
     */
    private static final int MSG_SHOW_BACKGROUND_IMAGE = 2;

    /**
     * Milliseconds before a deferred update runs; refreshBackground uses it after
     * markUpdateDeferred.
     */
    private static final long DELAY_UPDATE_BACKGROUND = 600L;

    private static final long DELAY_SHOW_BACKGROUND = 550L;

    /**
     * Read once from a system property, defaulting to 0; any non-zero value makes updateBackground
     * return at once.
     */
    private static final int QEMU_GLES = SystemPropertiesEx.getInt("ro.kernel.qemu.gles", 0);

    private int weatherType;

    /**
     * When false, updateBackground only logs and returns.
     */
    private boolean withSurface;

    private boolean isDay = true;

    private Handler callbackHandler;

    private Drawable backgroundDrawable;

    private int backgroundResId;

    private HwImageView backgroundImageView;

    private Marker marker;

    /**
     * Keys 1 and 5 hold Floats passed to normalizeElevation, and keys 2 and 3 hold Longs used as
     * observe and sunrise times. A missing or wrongly typed entry at keys 2 or 3 makes
     * buildWeatherTriple return null.
     */
    private SparseArray weatherData = null;

    // 主线程的Handler
    private final Handler mainHandler;

    // 后台线程的Handler
    private final Handler backgroundWorkerHandler;

    private boolean isReleased = false;

    /**
     * Set by onPause and destroy, cleared by onResume and markReleased, and read by the helpers
     * through accessIsSuspended.
     */
    private boolean isSuspended = false;

    /**
     * Set by markUpdateDeferred and consumed by the next refreshBackground that runs while shared
     * transitions are enabled.
     */
    private boolean deferUpdate = false;

    // Gate of the mask fade-out: closed while a fade runs, opened again when it ends
    private boolean fadeOutAllowed = true;

    /**
     * clearPending removes this runnable and delayedUpdateRunnable from the main handler;
     * backgroundRunnable goes only to the worker handler.
     */
    private Runnable updateRunnable = new SurfaceRunnable(this, 0);

    private Runnable delayedUpdateRunnable = new SurfaceRunnable(this, 1);

    private final Runnable weatherUpdater = new SurfaceWeatherUpdater(this);

    /**
     * Registered with SurfaceManager in onResume and unregistered in onPause, so the engine's
     * first draw invokes it only between those two calls.
     */
    VoidCallback drawCallback = new SurfaceDrawListener(this);

    private Bitmap cachedBitmap = null;

    private final Runnable backgroundRunnable = new SurfaceRunnable(this, 2);

    /**
     * On a foldable device, fold type 0, 1 and 2 select the landscape inward, landscape extravert
     * and vertical inward families, and isFoldOut picks the OUT or IN variant. Any other fold
     * type, or a device that does not fold, falls through to the tablet or default state.
     */
    private MageWeatherEngine.DEVICE_STATE getDeviceState() {
        if (HwFoldScreenManagerEx.isFoldable()) {
            int cata = PolicyState.getInstance().getFoldType();
            if (cata == 0) {
                return PolicyState.isFoldOut() ?
                    MageWeatherEngine.DEVICE_STATE.LANDSCAPE_INWARD_FOLD_OUT :
                    MageWeatherEngine.DEVICE_STATE.LANDSCAPE_INWARD_FOLD_IN;
            } else if (cata == 1) {
                return PolicyState.isFoldOut() ?
                    MageWeatherEngine.DEVICE_STATE.LANDSCAPE_EXTRAVERT_FOLD_OUT :
                    MageWeatherEngine.DEVICE_STATE.LANDSCAPE_EXTRAVERT_FOLD_IN;
            } else if (cata == 2) {
                return PolicyState.isFoldOut() ?
                    MageWeatherEngine.DEVICE_STATE.VERTICAL_INWARD_FOLD_OUT :
                    MageWeatherEngine.DEVICE_STATE.VERTICAL_INWARD_FOLD_IN;
            }
        }
        if (DeviceEnv.isTablet) {
            return MageWeatherEngine.DEVICE_STATE.NOT_FOLDABLE_PAD;
        }
        return MageWeatherEngine.DEVICE_STATE.NOT_FOLDABLE_DEFAULT;
    }

    /**
     * With shared transitions on, the view only schedules MSG_SHOW_BACKGROUND_IMAGE after 550 ms.
     * Otherwise it takes the shared engine's surface view, which createSurfaceView first detaches
     * from any earlier parent, and adds it here.
     */
    public SurfaceBackgroundView(Context context, int weatherType,
            boolean withSurface, Handler handler, boolean isDay, SparseArray data) {
        super(context);
        this.weatherType = weatherType;
        this.isDay = isDay;
        this.weatherData = data;
        this.withSurface = withSurface;
        this.callbackHandler = handler;

        // 创建主线程的Handler
        mainHandler = new SurfaceMessageHandler(this, Looper.getMainLooper());

        // 创建后台线程的Handler
        backgroundWorkerHandler = new Handler(WeatherExecutors.getBackgroundLooper());

        if (WeatherTransitionManager.getInstance().isSharedTransitionEnabled()) {
            mainHandler.sendEmptyMessageDelayed(MSG_SHOW_BACKGROUND_IMAGE, DELAY_SHOW_BACKGROUND);
        } else {
            int defaultKey = SurfaceManager.DEFAULT_KEY;
            MAGESurfaceView mageView = EngineHolder.getInstance().createSurfaceView(context);
            TempAnimationUtil.COMPANION.getTempAnimationUtil(context);
            if (mageView != null) {
                addView(mageView);
            } else {
                Logger2.e(TAG, "mageView is null.");
            }
        }
    }

    // Accessors used by the handler, runnables and draw callback of this view
    static Handler accessCallbackHandler(SurfaceBackgroundView view) {
        return view.callbackHandler;
    }

    static Bitmap accessCachedBitmap(SurfaceBackgroundView view) {
        return view.cachedBitmap;
    }

    static Drawable accessBackgroundDrawable(SurfaceBackgroundView view) {
        return view.backgroundDrawable;
    }

    static Runnable accessDelayedUpdateRunnable(SurfaceBackgroundView view) {
        return view.delayedUpdateRunnable;
    }

    static boolean isFadeOutAllowed(SurfaceBackgroundView view) {
        return view.fadeOutAllowed;
    }

    static void setFadeOutAllowed(SurfaceBackgroundView view, boolean allowed) {
        view.fadeOutAllowed = allowed;
    }

    static Handler accessMainHandler(SurfaceBackgroundView view) {
        return view.mainHandler;
    }

    static int accessWeatherType(SurfaceBackgroundView view) {
        return view.weatherType;
    }

    static boolean accessIsReleased(SurfaceBackgroundView view) {
        return view.isReleased;
    }

    static boolean accessIsDay(SurfaceBackgroundView view) {
        return view.isDay;
    }

    static boolean accessIsSuspended(SurfaceBackgroundView view) {
        return view.isSuspended;
    }

    static HwImageView accessBackgroundImageView(SurfaceBackgroundView view) {
        return view.backgroundImageView;
    }

    static Marker accessMarker(SurfaceBackgroundView view) {
        return view.marker;
    }

    static Runnable accessUpdateRunnable(SurfaceBackgroundView view) {
        return view.updateRunnable;
    }

    static Runnable accessWeatherUpdater(SurfaceBackgroundView view) {
        return view.weatherUpdater;
    }

    static SparseArray accessWeatherData(SurfaceBackgroundView view) {
        return view.weatherData;
    }

    static int accessBackgroundResId(SurfaceBackgroundView view) {
        return view.backgroundResId;
    }

    static void accessSetCachedBitmap(SurfaceBackgroundView view, Bitmap bitmap) {
        view.cachedBitmap = bitmap;
    }

    static void accessSetBackgroundDrawable(SurfaceBackgroundView view, Drawable drawable) {
        view.backgroundDrawable = drawable;
    }

    static void accessSetReleased(SurfaceBackgroundView view, boolean released) {
        view.isReleased = released;
    }

    static MageWeatherEngine.DEVICE_STATE accessDeviceState(SurfaceBackgroundView view) {
        return view.getDeviceState();
    }

    static Triple accessWeatherTriple(SurfaceBackgroundView view) {
        return view.buildWeatherTriple();
    }

    static void accessUpdateBackground(SurfaceBackgroundView view) {
        view.updateBackground();
    }

    /**
     * Returns (normalized elevation, observe time, sunrise time). It returns null when weatherData
     * is absent, or when reading or unboxing an entry throws; the exception is logged.
     */
    private Triple buildWeatherTriple() {
        if (weatherData == null) {
            return null;
        }
        try {
            float tempBackgroundDatum = WeatherElementUtils.normalizeElevation(
                    (Float) weatherData.get(1),
                    (Float) weatherData.get(5));
            long observeTime = (Long) weatherData.get(2);
            long sunriseTime = (Long) weatherData.get(3);
            return new Triple(tempBackgroundDatum, observeTime, sunriseTime);
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder("decodeBitmap exception = "), TAG);
            return null;
        }
    }

    private void updateBackground() {
        Logger2.i(TAG, "enter updateBackground");
        // A non-zero QEMU_GLES skips all work, as the log states that the GL surface has no
        // support there.
        if (QEMU_GLES != 0) {
            Logger2.d(TAG, "GLSurfaceView not support qemu opengles and return.");
            return;
        }
        if (!withSurface) {
            LogUtils.appendAndLog(new StringBuilder("GLSurfaceView not support this page and return. mWithSurface:"),
                    withSurface, TAG);
            return;
        }

        // Drops queued updates and every child except the engine view before a new image is added.
        // MSG_SHOW_BACKGROUND_IMAGE stays queued.
        clearPending(false);
        // Stored before the post below. A null Triple is passed on when weatherData is missing or
        // malformed.
        backgroundResId = WeatherIconResolver.getDayBackground(weatherType, buildWeatherTriple(), isDay);

        // 投递到后台线程执行
        if (backgroundWorkerHandler != null) {
            // Removing first leaves at most one pending copy of backgroundRunnable when updates
            // arrive quickly.
            backgroundWorkerHandler.removeCallbacks(backgroundRunnable);
            backgroundWorkerHandler.post(backgroundRunnable);
        } else {
            Logger2.e(TAG, "updateBackground mBackgroundWorkerHandler is null");
        }

        if (backgroundImageView == null) {
            backgroundImageView = new HwImageView(getContext());
        }
        backgroundImageView.setBackground(AppCompatResources.getDrawable(getContext(), backgroundResId));
        backgroundImageView.setVisibility(View.VISIBLE);

        // Index 0 puts the image first in drawing order, behind the other children.
        addView(backgroundImageView, 0);
    }

    /**
     * Cancels queued update runnables and the update message, plus the show-image message when
     * asked. It then stops any view animation and removes children other than the engine surface
     * view, so stale work cannot run over a new update.
     */
    void clearPending(boolean clearShowBackgroundImage) {
        mainHandler.removeCallbacks(updateRunnable);
        mainHandler.removeCallbacks(delayedUpdateRunnable);
        mainHandler.removeMessages(MSG_UPDATE_BACKGROUND);
        if (clearShowBackgroundImage) {
            mainHandler.removeMessages(MSG_SHOW_BACKGROUND_IMAGE);
        }
        clearAnimation();

        // 删除除Engine视图之外的所有子视图
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (!(child instanceof MAGESurfaceView)) {
                removeView(child);
            }
        }
    }

    /**
     * Destroys the single engine held by SurfaceManager, not just this view's surface. It then
     * marks the view suspended and cancels pending background work.
     */
    public final void destroy() {
        int defaultKey = SurfaceManager.DEFAULT_KEY;
        EngineHolder.getInstance().destroyEngine();
        this.isSuspended = true;
        // 取消后台线程中的任务
        if (backgroundWorkerHandler != null) {
            backgroundWorkerHandler.removeCallbacks(backgroundRunnable);
        }
    }

    /**
     * Only stores the new inputs; nothing is redrawn until refreshBackground or onResume runs.
     */
    public final void updateData(int weatherType, boolean isDay, SparseArray weatherData) {
        this.weatherType = weatherType;
        this.isDay = isDay;
        this.weatherData = weatherData;
    }

    public final void setMarker(Marker marker) {
        this.marker = marker;
    }

    public final void markUpdateDeferred() {
        this.deferUpdate = true;
    }

    /**
     * A queued MSG_UPDATE_BACKGROUND means an update is already scheduled, so this call is
     * dropped. With the defer flag set and shared transitions on, the update is postponed 600 ms
     * and the flag is consumed; otherwise it runs at once. Example: markUpdateDeferred then
     * refreshBackground queues the message; a second refresh 200 ms later returns at the first
     * check.
     */
    public final void refreshBackground() {
        if (mainHandler.hasMessages(MSG_UPDATE_BACKGROUND)) {
            return;
        }

        if (deferUpdate && WeatherTransitionManager.getInstance().isSharedTransitionEnabled()) {
            mainHandler.sendEmptyMessageDelayed(MSG_UPDATE_BACKGROUND, DELAY_UPDATE_BACKGROUND);
            this.deferUpdate = false;
            return;
        }

        updateBackground();
    }

    public final int getWeatherType() {
        return weatherType;
    }

    /**
     * Stops engine rendering and detaches the draw callback. Children are removed as in
     * clearPending, but queued main-thread messages and runnables stay in place.
     */
    public final void onPause() {
        isSuspended = true;
        clearAnimation();
        int defaultKey = SurfaceManager.DEFAULT_KEY;
        EngineHolder.getInstance().pauseRender();
        // 删除除Engine视图之外的所有子视图
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (!(child instanceof MAGESurfaceView)) {
                removeView(child);
            }
        }
        // 取消后台线程中的任务
        if (backgroundWorkerHandler != null) {
            backgroundWorkerHandler.removeCallbacks(backgroundRunnable);
        }
        EngineHolder.getInstance().unregisterDrawListener(drawCallback);
    }

    /**
     * Hides a visible background image, drops a pending delayed update and resumes rendering. The
     * draw callback is registered before refreshBackground, so it is in place for any draw the
     * refresh leads to.
     */
    public final void onResume() {
        isSuspended = false;
        if (backgroundImageView != null && backgroundImageView.getVisibility() == View.VISIBLE) {
            backgroundImageView.setVisibility(View.GONE);
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacks(delayedUpdateRunnable);
        }
        int defaultKey = SurfaceManager.DEFAULT_KEY;
        EngineHolder.getInstance().resumeRender();
        EngineHolder.getInstance().registerDrawListener(drawCallback);
        refreshBackground();
    }

    public final void markReleased() {
        this.isSuspended = false;
        this.isReleased = true;
    }
}
