/*
 * TextureView that registers itself as its own surface texture listener in both constructors. It
 * tracks whether it is attached to a window through the detached flag, which onAttachedToWindow
 * clears and onDetachedFromWindow sets before calling the superclass. Its static initializer
 * creates a GLTextureInitializer when the class loads.
 */
package com.dorbebex.vieweffect.glview;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

import java.lang.ref.WeakReference;

public class GLTextureView extends TextureView implements TextureView.SurfaceTextureListener, View.OnLayoutChangeListener {
    static {
        // Runs once, when the class is first initialised.
        new GLTextureInitializer();
    }

    /**
     * True from a detach until the next attach; starts false.
     */
    private boolean detached;

    @Override
    protected final void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        boolean wasDetached = this.detached;
        this.detached = false;
    }

    @Override
    protected final void onDetachedFromWindow() {
        // Set before super.onDetachedFromWindow, so the flag already reads detached while the
        // superclass tears down.
        this.detached = true;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        getSurfaceTexture();
        throw null;
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        throw null;
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        throw null;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        throw null;
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    public GLTextureView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        new WeakReference<>(this);
        // Registering this view as the listener routes the surface availability, resize and
        // destruction callbacks to the methods of this class.
        setSurfaceTextureListener(this);
    }

    public GLTextureView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        new WeakReference<>(this);
        setSurfaceTextureListener(this);
    }
}
