package com.hihonor.android.totemweather;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Gray wash laid over an ad logo as the view's foreground. AdSuggestView sets alpha 1 while its
 * card is enabled and 0 otherwise, so alpha works as an on/off switch: any non-zero alpha draws
 * the wash over the bounds, zero draws nothing.
 */
public final class GrayOverlayDrawable extends Drawable {
    /** Black at about 10 % opacity: darkens the logo slightly. */
    private static final int OVERLAY_COLOR = 0x1A000000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int alpha;

    public GrayOverlayDrawable() {
        paint.setColor(OVERLAY_COLOR);
    }

    @Override
    public void draw(Canvas canvas) {
        if (alpha != 0) {
            canvas.drawRect(getBounds(), paint);
        }
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setAlpha(int alpha) {
        if (this.alpha != alpha) {
            this.alpha = alpha;
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
