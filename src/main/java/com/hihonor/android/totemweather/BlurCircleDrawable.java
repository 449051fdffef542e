/*
 * Draws one soft, blurred disc whose color is the average of the colors from the base drawable,
 * clipped to a circle centered in the draw rectangle. The constructor fixes the paint color and
 * blur once, and draw reuses that paint and a single path on every frame.
 */
package com.hihonor.android.totemweather;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

public final class BlurCircleDrawable extends BaseDrawable {
    private Paint paint;
    private BlurMaskFilter blurFilter;
    private Path circlePath;

    public BlurCircleDrawable(DrawContext drawContext) {
        super(drawContext);
        this.paint = new Paint();
        // A 50-pixel normal blur softens the edge of every filled shape drawn with this paint.
        this.blurFilter = new BlurMaskFilter(50.0f, BlurMaskFilter.Blur.NORMAL);
        this.circlePath = new Path();
        int[] colors = getColors();
        // paint with the average of all colors
        int[] sums = new int[4];
        for (int i : colors) {
            int red = Color.red(i);
            sums[0] = red + sums[0];
            int green = Color.green(i);
            sums[1] = green + sums[1];
            int blue = Color.blue(i);
            sums[2] = blue + sums[2];
            int alpha = Color.alpha(i);
            sums[3] = alpha + sums[3];
        }
        // Integer division truncates each channel, so for red values 255 and 0 the average is 127.
        // getColors must return at least one color, since each sum is divided by the count.
        sums[0] = sums[0] / colors.length;
        sums[1] = sums[1] / colors.length;
        sums[2] = sums[2] / colors.length;
        sums[3] = sums[3] / colors.length;
        this.paint.setColor(Color.argb(sums[3], sums[0], sums[1], sums[2]));
        this.paint.setMaskFilter(this.blurFilter);
    }

    @Override // com.hihonor.android.totemweather.BaseDrawable, android.graphics.drawable.Drawable
    public final void draw(Canvas canvas) {
        Rect clipBounds = canvas.getClipBounds();
        // Drawing happens in coordinates relative to the clip's top-left corner, and the shift is
        // undone at the end so the caller's canvas matrix is left as it was.
        if (!(clipBounds.left == 0 && clipBounds.top == 0)) {
            canvas.translate(clipBounds.left, clipBounds.top);
        }
        canvas.save();
        float radius = getRadius();
        this.circlePath.reset();
        this.circlePath.addCircle(getDrawRect().centerX(), getDrawRect().centerY(), radius, Path.Direction.CCW);
        canvas.clipPath(this.circlePath);
        canvas.drawCircle(getDrawRect().centerX(), getDrawRect().height(), radius, this.paint);
        canvas.restore();
        if (!(clipBounds.left == 0 && clipBounds.top == 0)) {
            canvas.translate(-clipBounds.left, -clipBounds.top);
        }
    }
}
