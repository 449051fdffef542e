/*
 * ImageView that draws its bitmap as a rounded rectangle, with the corner radius taken from a
 * theme-mapped dimension. onDraw never calls the ImageView drawing, so a drawable that is not a
 * BitmapDrawable leaves the view blank, and the scale type and image matrix have no effect.
 */
package com.hihonor.android.totemweather.view;

import com.hihonor.android.totemweather.AppUtils;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.hihonor.android.totemweather.R;

public class RoundImageView extends ImageView {
    private Paint paint;
    /**
     * Corner radius in pixels; it stays 0, giving square corners, when the constructor gets a null
     * context.
     */
    private int cornerRadius;

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        if (context != null) {
            this.cornerRadius = context.getResources().getDimensionPixelOffset(
                    AppUtils.getMappedThemeResource(R.dimen
                            .androidhnext_attr_defaultCornerRadiusM, context));
        }
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        if (getDrawable() == null) {
            return;
        }
        if (!(getDrawable() instanceof BitmapDrawable)) {
            return;
        }
        Drawable drawable = getDrawable();
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            // The shader maps the bitmap at its own pixel size from the view origin, and CLAMP
            // repeats the edge pixels wherever the view is larger than the bitmap.
            BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            this.paint.setShader(bitmapShader);
            // A new Paint has stroke width 0, so the inset is 0 and the rectangle fills the whole
            // view.
            float strokeWidth = this.paint.getStrokeWidth() / 2.0f;
            RectF rectF = new RectF(strokeWidth, strokeWidth, getWidth() - strokeWidth,
                    getHeight() - strokeWidth);
            canvas.drawRoundRect(rectF, (float) this.cornerRadius, (float) this.cornerRadius,
                    this.paint);
        }
    }
}
