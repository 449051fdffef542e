/*
 * TextureView that hosts the engine behind MAGEEngineApi and drives it from Android view and
 * surface events. Each constructor calls create(), which reuses the shared engine instance or
 * makes a new one, starts it and registers three callback objects kept in fields. When the surface
 * texture becomes available, the engine is started and given a Surface; size changes resize it.
 * When the texture is destroyed, the engine is stopped and destroyed, the callbacks are
 * unregistered and the reference is dropped, so onAttachedToWindow builds a fresh one. Engine
 * events reach the app through a single MAGEEngineApiCallback, and visibility changes map to
 * resume or pause.
 */
package com.dorbebex.mage;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

public class MAGETextureView extends TextureView implements TextureView.SurfaceTextureListener {
    public enum MAGERenderMode {
        RENDERMODE_WHEN_DIRTY,
        RENDERMODE_CONTINUOUSLY;
    }
    
    private static final String TAG = "MAGETextureView";
    MAGEEngineApi engineApi;
    /**
     * These flags are replayed to a callback set later by setMageEngineApiCallback. In this class
     * they are only read there, and both are cleared when the surface texture is destroyed.
     */
    boolean isApiCreated = false;
    boolean isApiDestroyed = false;
    /**
     * Wraps the current SurfaceTexture. It is created in onSurfaceTextureAvailable, reused on size
     * changes and released in onSurfaceTextureDestroyed.
     */
    Surface mSurface = null;
    MAGEEngineApiCallback mMageEngineApiCallback = null;

    private MAGEEngineApi.MAGEApplicationMetaDataCallback applicationMetaDataCallback = null;
    
    /**
     * The three callbacks are held in fields so that register and unregister receive the same
     * instances. Field initializers run before the constructor body, so these already exist when
     * create() registers them.
     */
    MAGEEngineApi.MAGEEngineApiHookCallback apiHookCallback = new TextureApiHookCallback(this);
    
    MAGEEngineApi.MAGEEngineLifecycleCallback lifecycleCallback = new EngineLifecycleForwarder(this);
    /**
     * Routes through forwardEngineMessage so that mMageEngineApiCallback is read as each message
     * arrives, not when the view is built.
     */
    MAGEEngineApi.MAGEEngineMessageCallback messageCallback = (msgType, strData) -> forwardEngineMessage(msgType, strData);
    
    public MAGETextureView(Context context) {
        super(context);
        create();
    }

    public MAGETextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        create();
    }

    public MAGETextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        create();
    }

    public MAGETextureView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        create();
    }

    private Surface getSurface() {
        return mSurface;
    }

    public void setMageEngineApiCallback(MAGEEngineApiCallback apicallback) {
        
        // If isApiCreated is true, the new callback gets onApiCreate_UIThread at once. If
        // isApiDestroyed is also true, onApiDestroy_UIThread follows, keeping create before
        // destroy.
        mMageEngineApiCallback = apicallback;
        //To support mMageEngineApiCallback set later
        if (isApiCreated) {
            mMageEngineApiCallback.onApiCreate_UIThread(getContext());
        }
        if (isApiDestroyed) {
            mMageEngineApiCallback.onApiDestroy_UIThread(getContext());
        }
    }

    public void setApplicationMetaDataCallback(MAGEEngineApi.MAGEApplicationMetaDataCallback applicationMetaDataCallback) {
        this.applicationMetaDataCallback = applicationMetaDataCallback;
        // engineApi is null after the surface texture has been destroyed. The callback is then
        // only stored, and onAttachedToWindow hands it to the next engine.
        if (engineApi != null) {
            engineApi.setApplicationMetaDataCallback(applicationMetaDataCallback);
        }
    }

    public void create() {
        Log.d(TAG, "create(" + hashCode() + ")");
        // Uses the instance returned by getInstance() when there is one, and constructs a new
        // engine only when that returns null.
        engineApi = MAGEEngineApi.getInstance();
        if (engineApi == null) {
            engineApi = new MAGEEngineApi();
        }
        // Reaches the engine here if the callback was set before create() runs. The setter
        // forwards it when it is set later.
        if (applicationMetaDataCallback != null)
        {
            engineApi.setApplicationMetaDataCallback(applicationMetaDataCallback);
        }
        engineApi.onCreate(getContext(), getContext().getAssets());

        setSurfaceTextureListener(this);
        // A listener set after the texture already exists gets no availability event, so the
        // handler is run directly with the current view size.
        if (isAvailable()) {
            SurfaceTexture surfaceTexture = getSurfaceTexture();
            if (surfaceTexture != null) {
                onSurfaceTextureAvailable(surfaceTexture, getWidth(), getHeight());
            }
        }
        setOnTouchListener(new TextureTouchListener(this));
        registerEngineApiCallback();

    }

    public MAGEEngineApi getEngineApi() {
        return engineApi;
    }

    public MAGESurfaceView.MAGERenderMode getRenderMode() {
        return engineApi.getRenderMode();
    }

    @Override
    public void onAttachedToWindow() {
        Log.d(TAG, "onAttachedToWindow(" + (engineApi != null && engineApi.isValid()) + ")");
        
        super.onAttachedToWindow();
        // Rebuilds the engine when onSurfaceTextureDestroyed has dropped it or it is no longer
        // valid. This repeats create()'s engine setup and callback registration, but skips the
        // listeners and the surface check, before the attach is forwarded.
        if (engineApi == null || !engineApi.isValid()) {
            engineApi = MAGEEngineApi.getInstance();
            if (engineApi == null) {
                engineApi = new MAGEEngineApi();
            }
            if (applicationMetaDataCallback != null) {
                engineApi.setApplicationMetaDataCallback(applicationMetaDataCallback);
            }
            engineApi.onCreate(getContext(), getContext().getAssets());
            registerEngineApiCallback();
        }
        engineApi.onAttachedToWindow();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged(" + newConfig.toString() + ")");
        super.onConfigurationChanged(newConfig);
        if (engineApi != null) {
            engineApi.onConfigurationChanged(newConfig);
        } else {
            Log.w(TAG, "onConfigurationChanged failed, engineApi is null!!!");
        }
    }
    
    @Override
    public void onDetachedFromWindow() {
        Log.d(TAG, "onDetachedFromWindow()");
        super.onDetachedFromWindow();
        if (engineApi != null) {
            engineApi.onDetachedFromWindow();
        } else {
            Log.w(TAG, "onDetachedFromWindow failed, engineApi is null!!!");
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        Log.d(TAG, "onSizeChanged(" + w + "x" + h + ")");
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        Log.d(TAG, "onVisibilityChanged(" + visibility + ")");
        super.onVisibilityChanged(changedView, visibility);
        if (engineApi != null) {
            // VISIBLE resumes the engine and any other value pauses it. Focus is reported with the
            // same boolean, so GONE gives onPause and onWindowFocusChanged(false).
            if (visibility == VISIBLE) {
                engineApi.onResume();
            } else {
                engineApi.onPause();
            }
            engineApi.onWindowFocusChanged(visibility == VISIBLE);
        } else {
            Log.w(TAG, "onVisibilityChanged(" + visibility + ") failed, engineApi is null!!!");
        }
      
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Log.d(TAG, "onSurfaceTextureAvailable(" + width + "x" + height + ")");
        // The engine is started, then given the new Surface, then told its size; later resizes
        // arrive through onSurfaceTextureSizeChanged. The second surfaceChanged argument is always
        // 0 in this class.
        mSurface = new Surface(surface);
        engineApi.onStart();
        engineApi.surfaceCreated(mSurface);
        engineApi.surfaceChanged(mSurface, 0, width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Log.d(TAG, "onSurfaceTextureDestroyed()");
        // Teardown runs roughly in reverse of setup: the engine is stopped and the surface
        // detached while it is still valid, then the Surface is released and the engine destroyed.
        // Callbacks are unregistered before engineApi is cleared, because unregistering goes
        // through it. The flags are reset so that a later callback gets no replay of this engine's
        // events.
        engineApi.onStop();
        engineApi.surfaceDestroyed(mSurface);
        setSurface(null);
        engineApi.onDestroy();
        unregisterEngineApiCallback();
        mMageEngineApiCallback = null;
        engineApi = null;
        isApiCreated = false;
        isApiDestroyed = false;
        // Returning true tells TextureView to release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        Log.d(TAG, "onSurfaceTextureSizeChanged(" + width + "x" + height + ")");
        // Reuses the Surface wrapper made when the texture became available, passing only the new
        // width and height.
        Surface valSurface = getSurface();
        engineApi.surfaceChanged(valSurface, 0, width, height);
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    private void forwardEngineMessage(String msgType, String strData) {
        if (mMageEngineApiCallback != null) {
            mMageEngineApiCallback.onEngineMessage_RenderThread(msgType, strData);
        }
    }

    private void registerEngineApiCallback() {
        engineApi.register(lifecycleCallback);
        engineApi.registerEngineApiHookCallback(apiHookCallback);
        engineApi.registerEngineMessageListener(messageCallback);
    }

    private void setSurface(Surface surface) {
        // Releases the held Surface only when clearing it to null, as onSurfaceTextureDestroyed
        // does. When the field is already null, nothing is released.
        if (surface == null && this.mSurface != null) {
            this.mSurface.release();
        }
        this.mSurface = surface;
    }

    private void unregisterEngineApiCallback() {
        engineApi.unregister(lifecycleCallback);
        engineApi.unregisterEngineApiHookCallback(apiHookCallback);
        engineApi.unregisterEngineMessageListener(messageCallback);
    }

    /**
     * These pass-throughs call engineApi directly and assume it is set, which holds from create()
     * or onAttachedToWindow until the surface texture is destroyed.
     */
    public void requestRender() {
        engineApi.requestRender();
    }

    public void sendMessage(MAGEEngineApi.MAGEMessager msgOwner) {
        engineApi.sendMessage(msgOwner);
    }

    public void sendMessageToEngine(String msgCode, String data) {
        engineApi.sendMessageToEngine(msgCode, data);
    }

    public void setRenderMode(MAGESurfaceView.MAGERenderMode mode) {
        engineApi.setRenderMode(mode);
    }
}
