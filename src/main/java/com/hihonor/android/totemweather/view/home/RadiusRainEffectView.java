/*
 * A rain effect view whose drawing is clipped to a rounded rectangle with separate radii per
 * corner; it also holds a fade-in animator and a started flag that callers read and set. The
 * constructor reads the radii from styled attributes, and onSizeChanged turns them into a clip
 * path that onDraw applies before the inherited drawing. No clip exists before the first size
 * change, and without attributes every radius stays 0.
 */
package com.hihonor.android.totemweather.view.home;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.RainEffectAnimatorListener;
import com.hihonor.android.totemweather.StyleableAttrs;
import com.dorbebex.mage.weather.view.RainEffectView;

public final class RadiusRainEffectView extends RainEffectView {
    /**
     * Set by markAnimationStarted and never cleared here; lets callers check whether the fade was
     * already started.
     */
    private boolean animationStarted;

    private ObjectAnimator alphaAnimator;

    private Path clipPath;

    private float topLeftRadius;

    private float topRightRadius;

    private float bottomRightRadius;

    private float bottomLeftRadius;

    public RadiusRainEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Preconditions.checkParameterNotNull(context, "context");
        // Attribute indices 0 to 3 map to bottom-left, bottom-right, top-left and top-right; a
        // missing attribute falls back to the large corner radius dimension.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    StyleableAttrs.RADIUS_RAIN_EFFECT, 0, 0);
            Preconditions.checkNotNullParam(typedArray, "obtainStyledAttributes(...)");
            try {
                topLeftRadius = typedArray.getDimension(2,
                        getResources().getDimension(R.dimen.magic_corner_radius_large));
                topRightRadius = typedArray.getDimension(3,
                        getResources().getDimension(R.dimen.magic_corner_radius_large));
                bottomRightRadius = typedArray.getDimension(1,
                        getResources().getDimension(R.dimen.magic_corner_radius_large));
                bottomLeftRadius = typedArray.getDimension(0,
                        getResources().getDimension(R.dimen.magic_corner_radius_large));
            } finally {
                // Recycled in finally so the TypedArray is released even if a lookup throws.
                typedArray.recycle();
            }
        }
        // Animates the view's alpha property from 0 to 1 over 2.4 s; the listener is given this
        // view.
        alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f).setDuration(2400L);
        if (alphaAnimator != null) {
            alphaAnimator.addListener(new RainEffectAnimatorListener(this));
        }
    }

    public ObjectAnimator getAlphaAnimator() {
        return this.alphaAnimator;
    }

    public boolean isAnimationStarted() {
        return this.animationStarted;
    }

    public void markAnimationStarted() {
        this.animationStarted = true;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Preconditions.checkParameterNotNull(canvas, "canvas");
        Path path = this.clipPath;
        if (path != null) {
            Preconditions.checkNotNull(path);
            // Clipping before super.onDraw confines all inherited drawing to the rounded shape.
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rebuilt on every size change so the clip matches the current bounds; the radius array
        // holds x/y pairs for top-left, top-right, bottom-right and bottom-left.
        this.clipPath = new Path();
        RectF rect = new RectF(0.0f, 0.0f, (float) w, (float) h);
        Path path = this.clipPath;
        if (path != null) {
            path.addRoundRect(rect, new float[]{this.topLeftRadius, this.topLeftRadius, this.topRightRadius, this.topRightRadius, this.bottomRightRadius, this.bottomRightRadius, this.bottomLeftRadius, this.bottomLeftRadius}, Path.Direction.CW);
        }
    }
}
