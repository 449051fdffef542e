/*
 * Passes its surface to a MAGEEngineApi and forwards the view's surface callbacks, window attach,
 * detach and focus events, configuration changes and touches to that engine. Each constructor
 * builds hook, lifecycle and message callback objects, then create() gets or makes the engine,
 * calls its onCreate, adds this view as the holder callback and registers the three callbacks with
 * the engine. onDetachedFromWindow destroys and unregisters the engine and sets engineApi to null,
 * and onAttachedToWindow rebuilds it when it is null or invalid, so a detached view can be
 * attached again. Engine messages reach the optional MAGEEngineApiCallback through
 * dispatchEngineMessage.
 */
package com.dorbebex.mage;

import com.hihonor.android.totemweather.LogUtils;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.hihonor.android.totemweather.StringBuildLog;
import com.hihonor.android.totemweather.SurfaceMessageCallback;
import com.dorbebex.mage.MAGEEngineApi.MAGEApplicationMetaDataCallback;
import com.dorbebex.mage.MAGEEngineApi.MAGEEngineApiHookCallback;
import com.dorbebex.mage.MAGEEngineApi.MAGEEngineLifecycleCallback;
import com.dorbebex.mage.MAGEEngineApi.MAGEEngineMessageCallback;
import com.dorbebex.mage.MAGEEngineApi.MAGEMessager;

public class MAGESurfaceView extends SurfaceView implements SurfaceHolder.Callback2 {
    private static final String TAG = "MAGESurfaceView";
    /**
     * May be null, in which case handleEngineMessage drops engine messages; onDetachedFromWindow
     * clears it.
     */
    MAGEEngineApiCallback mMageEngineApiCallback;
    /**
     * Every constructor sets this to null before calling create(), so create() never applies it; a
     * callback set later reaches the engine through setApplicationMetaDataCallback directly or
     * through the rebuild in onAttachedToWindow.
     */
    private MAGEApplicationMetaDataCallback applicationMetaDataCallback;
    MAGEEngineApi engineApi;
    MAGEEngineApiHookCallback apiHookCallback;
    /**
     * Package-visible flags that setMageEngineApiCallback replays to a newly set callback; the
     * shown code only resets them to false, in the constructors and onDetachedFromWindow.
     */
    boolean isApiCreated;
    boolean isApiDestroyed;
    MAGEEngineLifecycleCallback lifecycleCallback;
    MAGEEngineMessageCallback messageCallback;

    /**
     * Values passed through setRenderMode and returned by getRenderMode; the engine holds the
     * current mode.
     */
    public enum MAGERenderMode {
        RENDERMODE_WHEN_DIRTY,
        RENDERMODE_CONTINUOUSLY
    }

    public MAGESurfaceView(Context context) {
        super(context);
        this.mMageEngineApiCallback = null;
        this.apiHookCallback = new EngineApiHookCallbackImpl(this);
        this.lifecycleCallback = new EngineLifecycleCallbackImpl(this);
        this.messageCallback = new SurfaceMessageCallback(this, 0);
        this.applicationMetaDataCallback = null;
        this.isApiCreated = false;
        this.isApiDestroyed = false;
        // Called last because registerEngineApiCallback registers the three callback fields set
        // just above and would pass nulls if run earlier.
        create();
    }

    public MAGESurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mMageEngineApiCallback = null;
        this.apiHookCallback = new EngineApiHookCallbackImpl(this);
        this.lifecycleCallback = new EngineLifecycleCallbackImpl(this);
        this.messageCallback = new SurfaceMessageCallback(this, 3);
        this.applicationMetaDataCallback = null;
        this.isApiCreated = false;
        this.isApiDestroyed = false;
        create();
    }

    public MAGESurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mMageEngineApiCallback = null;
        this.apiHookCallback = new EngineApiHookCallbackImpl(this);
        this.lifecycleCallback = new EngineLifecycleCallbackImpl(this);
        this.messageCallback = new SurfaceMessageCallback(this, 2);
        this.applicationMetaDataCallback = null;
        this.isApiCreated = false;
        this.isApiDestroyed = false;
        create();
    }

    public MAGESurfaceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mMageEngineApiCallback = null;
        this.apiHookCallback = new EngineApiHookCallbackImpl(this);
        this.lifecycleCallback = new EngineLifecycleCallbackImpl(this);
        this.messageCallback = new SurfaceMessageCallback(this, 1);
        this.applicationMetaDataCallback = null;
        this.isApiCreated = false;
        this.isApiDestroyed = false;
        create();
    }

    /**
     * Static entry point that lets code outside the class reach the private handleEngineMessage;
     * surfaceView must not be null.
     */
    public static void dispatchEngineMessage(MAGESurfaceView surfaceView, String str, String str2) {
        surfaceView.handleEngineMessage(str, str2);
    }

    private void handleEngineMessage(String engineMsgKey, String engineMsgValue) {
        if (this.mMageEngineApiCallback != null) {
            this.mMageEngineApiCallback.onEngineMessage_RenderThread(engineMsgKey, engineMsgValue);
        }
    }

    /**
     * Registration and unregistration use the same three objects, fixed per view, so
     * unregisterEngineApiCallback removes exactly what this added.
     */
    private void registerEngineApiCallback() {
        this.engineApi.register(this.lifecycleCallback);
        this.engineApi.registerEngineApiHookCallback(this.apiHookCallback);
        this.engineApi.registerEngineMessageListener(this.messageCallback);
    }

    private void unregisterEngineApiCallback() {
        this.engineApi.unregister(this.lifecycleCallback);
        this.engineApi.unregisterEngineApiHookCallback(this.apiHookCallback);
        this.engineApi.unregisterEngineMessageListener(this.messageCallback);
    }

    /**
     * Falls back to a new MAGEEngineApi when getInstance returns null; here onCreate gets the
     * application context, while the rebuild in onAttachedToWindow passes the view's own context.
     */
    public void create() {
        Log.d(TAG, "create(" + hashCode() + ")");
        this.engineApi = MAGEEngineApi.getInstance();
        if (this.engineApi == null) {
            this.engineApi = new MAGEEngineApi();
        }
        if (this.applicationMetaDataCallback != null) {
            this.engineApi.setApplicationMetaDataCallback(this.applicationMetaDataCallback);
        }
        this.engineApi.onCreate(getContext().getApplicationContext(), getContext().getAssets());
        getHolder().addCallback(this);
        registerEngineApiCallback();
    }

    public MAGEEngineApi getEngineApi() {
        return this.engineApi;
    }

    /**
     * engineApi is null after onDetachedFromWindow, so this and the other methods that use it
     * without a null check throw NullPointerException until the view is attached again.
     */
    public MAGERenderMode getRenderMode() {
        return this.engineApi.getRenderMode();
    }

    /**
     * Rebuilds the engine when a detach cleared it or it reports itself invalid, repeating
     * create() but registering before adding the holder callback; a valid engine from the
     * constructor is reused, so its callbacks are not registered twice. onAttachedToWindow is
     * forwarded in both cases.
     */
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        String str = TAG;
        StringBuilder append = new StringBuilder().append("onAttachedToWindow(");
        boolean z = false;
        // z is logged as true only when an engine exists and is valid.
        if (!(this.engineApi == null || !this.engineApi.isValid())) {
            z = true;
        }
        Log.d(str, append.append(z).append(")").toString());
        if (this.engineApi == null || !this.engineApi.isValid()) {
            this.engineApi = MAGEEngineApi.getInstance();
            if (this.engineApi == null) {
                this.engineApi = new MAGEEngineApi();
            }
            if (this.applicationMetaDataCallback != null) {
                this.engineApi.setApplicationMetaDataCallback(this.applicationMetaDataCallback);
            }
            this.engineApi.onCreate(getContext(), getContext().getAssets());
            registerEngineApiCallback();
            getHolder().addCallback(this);
        }
        this.engineApi.onAttachedToWindow();
    }

    /**
     * super runs first, then the engine gets the new configuration if it exists.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged(" + newConfig.toString() + ")");
        super.onConfigurationChanged(newConfig);
        if (this.engineApi != null) {
            this.engineApi.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Detaches and destroys the engine before unregistering, then drops every reference and resets
     * both flags so the next onAttachedToWindow builds a fresh engine.
     */
    public void onDetachedFromWindow() {
        Log.d(TAG, "onDetachedFromWindow()");
        super.onDetachedFromWindow();
        if (this.engineApi != null) {
            this.engineApi.onDetachedFromWindow();
            this.engineApi.onDestroy();
            unregisterEngineApiCallback();
        }
        getHolder().removeCallback(this);
        this.mMageEngineApiCallback = null;
        this.engineApi = null;
        this.isApiCreated = false;
        this.isApiDestroyed = false;
    }

    /**
     * Always returns true, so this view consumes every touch stream even where the engine does
     * nothing with it.
     */
    public boolean onTouchEvent(MotionEvent event) {
        this.engineApi.onTouchEvent(event);
        return true;
    }

    /**
     * Gaining focus resumes the engine and losing it pauses it, before onWindowFocusChanged is
     * forwarded; after a detach only a warning is logged.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (this.engineApi != null) {
            Log.d(TAG, "onWindowFocusChanged(" + hasFocus + "," + this.engineApi.getRenderMode() + ")");
            if (hasFocus) {
                this.engineApi.onResume();
            } else {
                this.engineApi.onPause();
            }
            this.engineApi.onWindowFocusChanged(hasFocus);
            return;
        }
        Log.w(TAG, "onWindowFocusChanged(" + hasFocus + ") failed, engineApi is null!");
    }

    public void requestRender() {
        this.engineApi.requestRender();
    }

    public void sendMessage(MAGEMessager messager) {
        this.engineApi.sendMessage(messager);
    }

    public void sendMessageToEngine(String s, String s2) {
        this.engineApi.sendMessageToEngine(s, s2);
    }

    public void setApplicationMetaDataCallback(MAGEApplicationMetaDataCallback callback) {
        this.applicationMetaDataCallback = callback;
        if (this.engineApi != null) {
            this.engineApi.setApplicationMetaDataCallback(callback);
        }
    }

    /**
     * Replays state the new callback missed: with isApiCreated set it receives
     * onApiCreate_UIThread at once, and with isApiDestroyed also set it then receives
     * onApiDestroy_UIThread. A null argument with either flag set throws NullPointerException.
     */
    public void setMageEngineApiCallback(MAGEEngineApiCallback MAGEEngineCb) {
        this.mMageEngineApiCallback = MAGEEngineCb;
        if (this.isApiCreated) {
            this.mMageEngineApiCallback.onApiCreate_UIThread(getContext());
        }
        if (this.isApiDestroyed) {
            this.mMageEngineApiCallback.onApiDestroy_UIThread(getContext());
        }
    }

    public void setRenderMode(MAGERenderMode renderMode) {
        this.engineApi.setRenderMode(renderMode);
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.d(TAG, LogUtils.concat("surfaceChanged(", width, "*", height, ")"));
        this.engineApi.surfaceChanged(holder.getSurface(), format, width, height);
    }

    /**
     * The engine is started before it receives the new surface.
     */
    public void surfaceCreated(SurfaceHolder holder) {
        Log.d(TAG, "surfaceCreated(" + hashCode() + ")");
        this.engineApi.onStart();
        this.engineApi.surfaceCreated(holder.getSurface());
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d(TAG, "surfaceDestroyed(" + hashCode() + ")");
        // Mirrors surfaceCreated: the engine is stopped before it is told the surface is going
        // away.
        this.engineApi.onStop();
        this.engineApi.surfaceDestroyed(holder.getSurface());
    }

    /**
     * Forwards the redraw request with the holder's current Surface.
     */
    public void surfaceRedrawNeeded(SurfaceHolder holder) {
        Log.d(TAG, "surfaceRedrawNeeded(" + hashCode() + ")");
        this.engineApi.surfaceRedrawNeeded(holder.getSurface());
    }
}
