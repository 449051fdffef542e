/*
 * A mutable record of one shared element's timing, layout, transform, text style and snapshot
 * values. Every field is public and plain, with no logic here, so the code that fills and reads an
 * instance owns the meaning of each value and the order of updates.
 */
package com.hihonor.transitionengine.transition;

import android.graphics.RectF;
import android.util.ArrayMap;
import android.view.View;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;

/**
 * Holds the per-element state used while animating a shared element.
 */
final class SharedElementState {

    public long startTime;

    public long duration;

    public long delay;

    public float left;

    public float top;

    public float width;

    public float height;

    public float pivotX;

    public float pivotY;

    public float scaleX;

    public float scaleY;

    public float rotation;

    public float alpha;

    public float cornerRadius;

    public float elevation;

    public float translationZ;


    public float radius;


    public View view = null;

    public RectF startRect = null;


    public RectF endRect = null;

    public RoundedBitmapDrawable drawable = null;


    public float startProgress = -1.f;


    public float endProgress = -1.f;


    /**
     * Allocated once and final, so callers must write into it with set() rather than assign a new
     * rect.
     */
    public final RectF startBounds = new RectF();


    public final RectF endBounds = new RectF();


    public boolean isCaptured = false;


    /**
     * A raw ArrayMap, so keys and values come back as Object and need casts at the point of use.
     */
    public ArrayMap extras = null;

    public int textColor;

    public int paddingLeft;

    public int paddingTop;

    public float lineSpacing;

    public int gravity;

    public float textSize;

    public float endX;

    public float endY;

    public float endWidth;

    public float endHeight;

    public float endWindowWidth;

    public float startScale;

    public float currentRealScale;

}
