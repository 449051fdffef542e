package com.hihonor.threedweather.weather.common;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Binds a WeatherScene to its WeatherSurfaceView as the view's renderer. Frames are drawn on
 * request (RenderHandler asks at the weather's frame rate); the listener runs once, on the render
 * thread, after the scene's first frame.
 */
public final class SceneBinder implements GLSurfaceView.Renderer {
    private final WeatherSurfaceView view;

    private WeatherScene scene;

    private Runnable listener;

    private boolean firstFrameDrawn = false;

    SceneBinder(WeatherSurfaceView view) {
        this.view = view;
    }

    /** Must be called once, before the view is attached, since it installs the renderer. */
    void setScene(WeatherScene scene) {
        this.scene = scene;
        view.setEGLContextClientVersion(2);
        view.setRenderer(this);
        view.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    void setListener(Runnable listener) {
        this.listener = listener;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        scene.onSurfaceCreated();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        scene.onSurfaceChanged(width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        scene.onDrawFrame();
        if (!firstFrameDrawn) {
            firstFrameDrawn = true;
            if (listener != null) {
                listener.run();
            }
        }
    }
}
