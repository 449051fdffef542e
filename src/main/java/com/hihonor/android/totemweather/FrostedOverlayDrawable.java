/*
 * Draws a rounded rectangle filling its bounds in white at alpha 26 of 255 with SCREEN blending,
 * which lightens whatever lies beneath. The stored radius passes through
 * CoroutineContextUtils.dpToPx on every draw, and onBoundsChange keeps the rectangle in step with
 * the drawable's bounds.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class FrostedOverlayDrawable extends Drawable {
    private final Context context;

    private final Paint paint;

    private final float cornerRadius;

    private final RectF bounds;

    public FrostedOverlayDrawable(Context context, float f) {
        Preconditions.checkParameterNotNull(context, "context");
        this.context = context;
        this.cornerRadius = f;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, and color -1 is opaque white (0xFFFFFFFF) until
        // setAlpha lowers its alpha to 26.
        Paint paint = new Paint(1);
        paint.setColor(-1);
        paint.setAlpha(26);
        paint.setBlendMode(BlendMode.SCREEN);
        this.paint = paint;
        this.bounds = new RectF();
    }

    @Override
    public void draw(Canvas canvas) {
        Preconditions.checkParameterNotNull(canvas, "canvas");
        float px = CoroutineContextUtils.dpToPx(cornerRadius);
        canvas.drawRoundRect(bounds, px, px, paint);
    }

    @Override
    public int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, matching the partly transparent fill.
        return -3;
    }

    @Override
    public Drawable mutate() {
        // Builds a fresh instance from the same context and radius, so the paint is not shared.
        // Bounds are not copied and stay empty until the new drawable's bounds are set.
        return new FrostedOverlayDrawable(context, cornerRadius);
    }

    @Override
    protected void onBoundsChange(Rect rect) {
        Preconditions.checkParameterNotNull(rect, "bounds");
        bounds.set(rect);
    }

    @Override
    public void setAlpha(int i) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }
}
