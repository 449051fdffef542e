/*
 * Captures a canvas's save count at construction and restores the canvas to it on close, undoing
 * the saves made inside a try-with-resources block.
 */
package com.hihonor.android.totemweather;

import android.graphics.Canvas;

public final class CanvasSaveScope implements AutoCloseable {
    private final Canvas canvas;
    private final int saveCount;
    private final String tag = "CanvasScope";

    public CanvasSaveScope(Canvas canvas) {
        Preconditions.checkParameterNotNull(canvas, "canvas");
        this.saveCount = canvas.getSaveCount();
        this.canvas = canvas;
    }

    @Override
    public final void close() {
        // If nothing was saved since construction, or it was already restored, no restore happens
        // and only an error is logged.
        if (this.canvas.getSaveCount() > this.saveCount) {
            this.canvas.restoreToCount(this.saveCount);
        } else {
            Logger2.error(this.tag, "Attempt to restore already restored canvas");
        }
    }
}
