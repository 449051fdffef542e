/*
 * Holds the per-element state of one shared-element animation. createElementSnapshot and
 * createAnimator fill in the view, both screen rects, size, base translation, text sizes and
 * colors and the snapshot drawable. updateAnimationFrame then rewrites playTime, progress and
 * scale on every frame before updateElementTransform reads them.
 */
package com.hihonor.transitionengine.transition.widget;

import android.annotation.SuppressLint;
import android.graphics.RectF;
import android.view.View;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;

public final class ElementInfo {
    @SuppressLint({"PublicField", "AllFinal"})
    View view = null;

    @SuppressLint({"PublicField", "AllFinal"})
    RectF startRect = null;

    @SuppressLint({"PublicField", "AllFinal"})
    RectF endRect = null;

    @SuppressLint({"PublicField", "AllFinal"})
    RoundedBitmapDrawable snapshotDrawable = null;

    @SuppressLint({"PublicField", "AllFinal"})
    float width;

    @SuppressLint({"PublicField", "AllFinal"})
    float height;

    @SuppressLint({"PublicField", "AllFinal"})
    float translationX;

    @SuppressLint({"PublicField", "AllFinal"})
    float translationY;

    /**
     * progress and interpolatedProgress receive the same value in updateAnimationFrame, a fraction
     * clamped to 0..1.
     */
    @SuppressLint({"PublicField", "AllFinal"})
    float progress;

    @SuppressLint({"PublicField", "AllFinal"})
    float scale;

    @SuppressLint({"PublicField", "AllFinal"})
    float startTextSize;

    @SuppressLint({"PublicField", "AllFinal"})
    float endTextSize;

    @SuppressLint({"PublicField", "AllFinal"})
    int startTextColor;

    @SuppressLint({"PublicField", "AllFinal"})
    int endTextColor;

    @SuppressLint({"PublicField", "AllFinal"})
    long playTime;

    @SuppressLint({"PublicField", "AllFinal"})
    float interpolatedProgress;

    /**
     * Created with every field at its default; view and both rects stay null until
     * createElementSnapshot sets them.
     */
    protected ElementInfo() {

    }
}
