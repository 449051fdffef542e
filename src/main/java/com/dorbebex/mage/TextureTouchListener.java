package com.dorbebex.mage;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hands every touch on the texture view to the engine and consumes it, as MAGESurfaceView does in
 * onTouchEvent.
 */
public final class TextureTouchListener implements View.OnTouchListener {
    public final MAGETextureView view;

    public TextureTouchListener(MAGETextureView view) {
        this.view = view;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        this.view.engineApi.onTouchEvent(event);
        return true;
    }
}
