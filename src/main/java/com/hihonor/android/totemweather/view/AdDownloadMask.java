/*
 * Draws a rounded-rectangle shimmer mask that sweeps a faint light band across the view. Corner
 * radius, gradient width, duration and repeat count come from styled attributes, with defaults
 * replacing zero values. startAnimation builds the rounded path from the current size and runs a
 * linear ValueAnimator whose update listener is an AnimatorValueConsumer. updateGradient turns an
 * animated value into a new shader on the shared paint and invalidates, and onDraw fills the path
 * with that paint. Detaching cancels the running animator.
 */
package com.hihonor.android.totemweather.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.StyleableAttrs;
import com.hihonor.android.totemweather.AnimatorValueConsumer;

public class AdDownloadMask extends View {
    /**
     * Transparent at both ends with a faint white band in the middle, placed at the offsets in
     * gradientPositions.
     */
    private final int[] gradientColors = {0x00ffffff, 0x1AFFFFFF, 0x00ffffff};

    private final float[] gradientPositions = {0.0f, 0.5f, 1.0f};

    private final Paint paint = new Paint();

    private final Path path = new Path();

    private final RectF rect = new RectF();

    private int cornerRadius;

    private int gradientWidth;

    private int duration = 1500;

    private ValueAnimator animator = null;

    private int repeatCount;

    private int viewWidth;

    public AdDownloadMask(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public AdDownloadMask(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Example: an animated value of 100 with gradientWidth 150 gives a gradient from (100, 57.74)
     * to (250, 144.34), with colours clamped outside that span.
     */
    public static void updateGradient(AdDownloadMask mask, float gradientWidth, ValueAnimator animator) {
        float start = (Float) animator.getAnimatedValue();
        float end = start + gradientWidth;
        // The gradient runs along a 30-degree diagonal (tan 30 = 0.5774)
        LinearGradient gradient = new LinearGradient(start, start * 0.5774F, end, end * 0.5774F,
                mask.gradientColors, mask.gradientPositions, Shader.TileMode.CLAMP);
        mask.paint.setShader(gradient);
        mask.invalidate();
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = null;
            try {
                typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.AD_DOWNLOAD_MASK);
                // Indexes follow the order of the StyleableAttrs.AD_DOWNLOAD_MASK array; each
                // value falls back to 0 when the attribute is not set.
                this.cornerRadius = typedArray.getDimensionPixelSize(1, 0);
                this.gradientWidth = typedArray.getDimensionPixelSize(3, 0);
                this.duration = typedArray.getInt(0, 0);
                this.repeatCount = typedArray.getInt(2, 0);
            } catch (Resources.NotFoundException e) {
                Logger2.error("AdDownloadMask", "ResourcesNotFoundException in setDigitTypeface: " + e.getMessage());
            } finally {
                if (typedArray != null) {
                    typedArray.recycle();
                }
            }
        }

        // Zero means unset, whether the attribute was missing or attrs was null, so fixed defaults
        // fill in. A repeat count of 0 stays, and the animation then runs once.
        if (this.cornerRadius == 0) {
            this.cornerRadius = AppUtils.dpToPx(context, 16.0f);
        }
        if (this.gradientWidth == 0) {
            this.gradientWidth = AppUtils.dpToPx(context, 300.0f);
        }
        // When the attribute is absent, getInt above overwrites the 1500 field initializer with 0,
        // so the value is restored here.
        if (this.duration == 0) {
            this.duration = 1500;
        }
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Width used for the animator's end point; onLayout refreshes it as well.
        this.viewWidth = w;
    }

    @Override
    protected final void onLayout(boolean z, int i2, int i3, int i4, int i5) {
        super.onLayout(z, i2, i3, i4, i5);
        this.viewWidth = getWidth();
        getHeight();
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public final void startAnimation() {
        float width1 = getWidth();
        float height1 = getHeight();
        // The path comes from the size at call time, so calling before layout gives an empty path
        // and nothing is drawn.
        this.rect.set(0.0f, 0.0f, width1, height1);
        int i2 = this.cornerRadius;
        this.path.reset();
        this.path.addRoundRect(this.rect, i2, i2, Path.Direction.CW);
        this.path.close();
        float f2 = this.gradientWidth / 2.0f;
        ValueAnimator valueAnimator = this.animator;
        if (valueAnimator != null) {
            // Cancelling first keeps a single animator updating the shared paint.
            valueAnimator.cancel();
        }
        // The range starts one gradient width left of the view and ends one gradient width past
        // its right edge. With gradientWidth 300 and a 1000 px view it runs from -300 to 1300.
        this.animator = ValueAnimator.ofFloat(0.0f - (2.0f * f2), this.viewWidth + (2.0f * f2));
        this.animator.setInterpolator(new LinearInterpolator());
        this.animator.setDuration(this.duration);
        this.animator.setRepeatCount(this.repeatCount);
        this.animator.addUpdateListener(new AnimatorValueConsumer(this, f2, 0));
        this.animator.start();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Before the first startAnimation the path is empty, and the paint has no shader until an
        // update sets one.
        canvas.drawPath(this.path, this.paint);
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ValueAnimator valueAnimator = this.animator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
    }
}
