package com.hihonor.android.totemweather;

/**
 * Told by a detail chart about a touch drag on it: zoomIn when the drag starts at an x position,
 * zoomOut as it moves, reset when it ends. The draggable views show their drag block and tip
 * while it lasts.
 */
public interface ZoomListener {
    void zoomIn(float x);

    void zoomOut(float x);

    void reset();
}
