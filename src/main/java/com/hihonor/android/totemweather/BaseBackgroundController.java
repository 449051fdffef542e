package com.hihonor.android.totemweather;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import kotlin.Triple;

/**
 * base background controller.
 */
public abstract class BaseBackgroundController {
    private static final String TAG = "BaseBackground";

    /**
     * -2 means setIconIndex has not run yet. The first call then only stores data and schedules
     * nothing.
     */
    private static final int INVALID_ICON_INDEX = -2;

    private static final int SOURCE_INDEX_OTHERS = -2;

    /**
     * Keys into iconData read by decodeBitmap. Keys 1 and 5 hold Float, keys 2 and 3 hold Long.
     */
    private static final int ELEVATION_MS = 1;

    private static final int SUNRISE_SLOT_INDEX = 2;

    private static final int SUNSET_SLOT_INDEX = 3;

    private static final int ELEVATION_MS_LON_DA = 5;

    private static final int EVENT_REFRESH = 1218;

    private static final int EVENT_UPDATE_WEATHER_ICON = 1223;

    private static final int EVENT_FORCE_REFRESH_FRAME = 1227;

    /**
     * Delay in milliseconds for EVENT_UPDATE_WEATHER_ICON. Calls within this window collapse into
     * one, because the pending message is removed first.
     */
    private static final int RELOAD_TIME = 800;

    /**
     * 根布局.
     */
    protected ViewGroup container;

    /**
     * default icon index.
     */
    protected int iconIndex = INVALID_ICON_INDEX;

    /**
     * icon 对应的MS.
     */
    protected SparseArray iconData = null;

    /**
     * source index.
     */
    protected int sourceIndex = SOURCE_INDEX_OTHERS;

    /**
     * visible.
     */
    protected boolean visible = true;

    /**
     * if provided lightMode.
     */
    protected boolean enabled = true;

    /**
     * in WorkThreadHandler.
     */
    protected Handler workHandler;

    /**
     * in UIThreadHandler.
     */
    public Handler handler;

    /**
     * context.
     */
    private Context context;

    protected BaseBackgroundController() {
    }

    /**
     * get sourceIndex.
     *
     * @return sourceIndex.
     */
    public final int getSourceIndex() {
        return sourceIndex;
    }

    /**
     * take light-band data from ms and provide to background.
     *
     * @return the light-band data.
     */
    protected final Triple decodeBitmap() {
        if (iconData != null) {
            try {
                // A missing key or a wrong type causes a NullPointerException on unboxing or a
                // ClassCastException. The catch below handles both, and the method returns null.
                Float sunElevation = (Float) iconData.get(ELEVATION_MS);
                Float lonitudeElevation = (Float) iconData.get(ELEVATION_MS_LON_DA);
                float elevation = WeatherElementUtils.normalizeElevation(sunElevation, lonitudeElevation);
                long sunrise = (Long) iconData.get(SUNRISE_SLOT_INDEX);
                long sunset = (Long) iconData.get(SUNSET_SLOT_INDEX);
                return new Triple(elevation, sunrise, sunset);
            } catch (Exception e) {
                ExceptionLogger.logExceptionMessage(e, new StringBuilder("decodeBitmap exception = "), TAG);
            }
        }
        return null;
    }

    /**
     * attach the work handler.
     *
     * @param snapshot    snapshot
     * @param workHandler handler of the work thread
     */
    public void attach(ScaleBitmapUtils snapshot, Handler workHandler) {
        // snapshot is not used here. Only the work handler is kept.
        this.workHandler = workHandler;
    }

    /**
     * start of background controller.
     */
    public abstract void start();

    /**
     * resume of background controller.
     */
    public void onResume() {
    }

    /**
     * pause of background controller.
     */
    public void onPause() {
    }

    /**
     * destroy of background controller.
     */
    public void onDestroy() {
    }

    /**
     * stop of background controller.
     */
    public abstract void stop();

    /**
     * onStop.
     */
    public void onStop() {
    }

    /**
     * cancel pending refresh.
     */
    public final void cancelPendingRefresh() {
        // handler is used without a null check, so it must be assigned before any cancel or
        // refresh call.
        if (handler.hasMessages(EVENT_REFRESH)) {
            handler.removeMessages(EVENT_REFRESH);
        }
    }

    /**
     * cancel a pending icon change.
     */
    public final void cancelIconChange() {
        if (handler.hasMessages(EVENT_UPDATE_WEATHER_ICON)) {
            handler.removeMessages(EVENT_UPDATE_WEATHER_ICON);
        }
    }

    /**
     * attach the root layout of background.
     *
     * @param bgLayout root layout of background
     */
    public final void attachLayout(ViewGroup bgLayout) {
        // A null layout leaves container and context unchanged. While context is null, loadBitmap
        // returns null.
        if (bgLayout == null) {
            Logger2.error(TAG, "bgLayout is null");
            return;
        }
        container = bgLayout;
        // The application context is kept, so the controller holds no reference to the layout's
        // activity.
        context = bgLayout.getContext().getApplicationContext();
        container.setVisibility(View.VISIBLE);
    }

    /**
     * setIconIndex.
     *
     * @param value     icon index
     * @param lightMode if provide light-band data
     * @param ms        the icon MS data
     */
    public final void setIconIndex(int value, boolean lightMode, SparseArray ms) {
        boolean bInit = false;
        if (iconIndex == INVALID_ICON_INDEX) {
            bInit = true;
        }
        iconIndex = value;
        iconData = ms;
        if (enabled != lightMode) {
            enabled = lightMode;
        }
        // Only calls after the first one schedule an icon update. Any pending update is dropped,
        // so the latest index wins after RELOAD_TIME.
        if (!bInit) {
            cancelIconChange();
            handler.sendEmptyMessageDelayed(EVENT_UPDATE_WEATHER_ICON, RELOAD_TIME);
            LogUtils.appendAndLog(new StringBuilder(" BaseBackgroundController setIconIndex = "), iconIndex, TAG);
        }
    }

    /**
     * setSourceIndex.
     *
     * @param value sourceIndex
     */
    public final void setSourceIndex(int value) {
        sourceIndex = value;
    }

    /**
     * setVisible.
     *
     * @param visible If visible
     */
    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * load a background bitmap by {@code iconIndex}.
     *
     * @param iconIndex weather icon
     * @return bitmap loaded
     */
    protected final Bitmap loadBitmap(int iconIndex) {
        int resId = WeatherIconResolver.getDayBackground(iconIndex, decodeBitmap(), enabled);
        Bitmap bitmap = null;
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // ALPHA_8 stores one byte per pixel. A sample size of 4 divides width and height by 4.
        // Example: 1080x2400 decodes to 270x600, which is 162000 bytes.
        opt.inPreferredConfig = Bitmap.Config.ALPHA_8;
        opt.inSampleSize = 4;
        try {
            if (context != null) {
                bitmap = BitmapFactory.decodeResource(context.getResources(), resId, opt);
            }
        } catch (OutOfMemoryError e) {
            Logger2.error(TAG, "bitmap may be OutOfMemoryError!");
        }
        return bitmap;
    }

    /**
     * setPlaying.
     *
     * @param start If start.
     */
    public abstract void setPlaying(boolean start);

    /**
     * refresh a animation view.
     */
    public final void sendRefresh() {
        // At most one refresh message is queued. An older pending one is replaced.
        if (handler.hasMessages(EVENT_FORCE_REFRESH_FRAME)) {
            handler.removeMessages(EVENT_FORCE_REFRESH_FRAME);
        }
        handler.sendEmptyMessage(EVENT_FORCE_REFRESH_FRAME);
    }

    /**
     * getContext.
     *
     * @return Context.
     */
    protected final Context getContext() {
        return context;
    }
}
