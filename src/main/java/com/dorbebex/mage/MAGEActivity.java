/*
 * Base activity that builds a MAGEEngineApi, wires its listeners, and hosts a MAGESurfaceView
 * inside a FrameLayout set as the content view. Subclasses supply the abstract callbacks, whose
 * names give the UI or render thread they are meant for, and may override the onBeforeCreate and
 * onAfterCreate hooks and the three metadata getters. Messages from the engine come in through the
 * static dispatchEngineMessage and reach onEngineMessageCallback_RenderThread.
 */
package com.dorbebex.mage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.hihonor.android.totemweather.MageMessageCallback;

import java.util.Optional;

public abstract class MAGEActivity  extends Activity {

    /**
     * Static entry point that forwards an engine message to the given activity's render-thread
     * callback.
     */
    static public void dispatchEngineMessage(MAGEActivity theActivity, String eventKey, String eventValue) {
        theActivity.lambdaOnEngineMessage(eventKey, eventValue);
    }
    private void lambdaOnEngineMessage(String eventKey, String eventValue) {
        onEngineMessageCallback_RenderThread(eventKey, eventValue);
    }

    public abstract void onEngineApiCreate_UIThread(Context context);
    public abstract void onEngineRenderStarted_RenderThread();
    public abstract void onEngineRenderUpdated_RenderThread();
    public abstract void onEngineRenderDestroyed_RenderThread();
    public abstract void onEngineApiDestroy_UIThread(Context context);
    public abstract void onEngineMessageCallback_RenderThread(String eventKey, String eventValue);

    public void onBeforeCreate() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        onBeforeCreate();
        super.onCreate(savedInstanceState);
        onCreateCore();
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    protected MAGEEngineApi engineApi;
    protected SurfaceView surfaceView;
    protected FrameLayout frameLayout;


    /**
     * The default returns empty for every key; subclasses override these getters to supply values.
     */
    public Optional<String> getApplicationMetaString(String key){
        return Optional.empty();
    }
    public Optional<Boolean> getApplicationMetaBoolean(String key) {
        return Optional.empty();
    }
    public Optional<Integer> getApplicationMetaInt(String key){
        return Optional.empty();
    }
    public void onCreateCore() {

        // The engine is created first, so the registrations below and the surface view creation
        // all have an instance to work with.
        this.engineApi = new MAGEEngineApi(new EngineHolder(this));

        this.engineApi.register(new MageWeatherUtil(this));
        engineApi.setEngineMessageListener(new MageMessageCallback(this, 0));
        engineApi.setApplicationMetaDataCallback(new ApplicationMetaDataCallback(this));

        onCreateSurfaceView();

        onAfterCreate();
    }

    public void onAfterCreate() {
    }

    public void onCreateSurfaceView() {
        this.surfaceView = new MAGESurfaceView(this);
        this.frameLayout = new FrameLayout(this);
        int flId = View.generateViewId();
        this.frameLayout.setId(flId);

        this.frameLayout.addView(this.surfaceView);
        setContentView(this.frameLayout);
        // Requests focus on the new container once it is the content view.
        this.frameLayout.requestFocus();
    }

    public void removeAllViews() {
        this.frameLayout.removeAllViews();
    }

    public void removeSurfaceView() {
        // The holder is set to 0x0 before the view is detached. Afterwards surfaceView is null, so
        // the surface getters return null.
        this.surfaceView.getHolder().setFixedSize(0, 0);
        this.frameLayout.removeView(this.surfaceView);
        this.surfaceView = null;
    }

    public MAGEEngineApi getEngineApi() {
        return engineApi;
    }

    public MAGESurfaceView getMAGESurfaceView() {
        // Unchecked cast: it throws ClassCastException if onCreateSurfaceView was overridden to
        // store a different SurfaceView type.
        return (MAGESurfaceView) surfaceView;
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    public FrameLayout getFrameLayout() {
        return frameLayout;
    }

}
