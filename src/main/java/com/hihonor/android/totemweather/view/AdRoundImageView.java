/*
 * Shows its image clipped to a rounded rectangle that fills the view. onDraw replaces ImageView's
 * own drawing. It gets a bitmap from the drawable, scales it through a matrix to cover the view,
 * and fills the rectangle kept by onLayout using a BitmapShader with that matrix and a corner
 * radius taken from a dimension resource.
 */
package com.hihonor.android.totemweather.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.R;

@Deprecated
public class AdRoundImageView extends ImageView {
    /**
     * Reused across draws; if a bitmap has a zero dimension, the previous scale is kept.
     */
    private Matrix matrix = new Matrix();

    private Paint paint = new Paint();

    private RectF rect;

    public AdRoundImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdRoundImageView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.paint.setAntiAlias(true);
        this.rect = new RectF();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        if (canvas == null) {
            Logger2.warn("AdRoundImageView", "onDraw canvas is null");
            return;
        }

        BitmapShader bitmapShader = null;
        Drawable drawable = getDrawable();
        if (drawable == null || this.matrix == null) {
            Logger2.warn("AdRoundImageView", "getBitmapShader drawable is null or mMatrix is null");
        } else {
            Bitmap bitmap;
            if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            } else {
                // Other drawables are rendered into a new bitmap on each draw. The bitmap takes
                // their intrinsic size, or the view's size when the intrinsic size is not
                // positive.
                int width = drawable.getIntrinsicWidth() <= 0 ? getWidth() : drawable.getIntrinsicWidth();
                int height = drawable.getIntrinsicHeight() <= 0 ? getHeight() : drawable.getIntrinsicHeight();
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas bitmapCanvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, width, height);
                drawable.draw(bitmapCanvas);
            }

            if (bitmap == null) {
                Logger2.warn("AdRoundImageView", "getBitmapShader bitmap is null");
            } else {
                int bitmapWidth = bitmap.getWidth();
                int bitmapHeight = bitmap.getHeight();
                if (bitmapWidth != 0 && bitmapHeight != 0) {
                    float scale = (getWidth() * 1.0F) / bitmapWidth;
                    float heightScale = (getHeight() * 1.0F) / bitmapHeight;
                    // The larger ratio makes the image cover both dimensions, cropped from the
                    // top-left because the matrix has no translation. A 200 x 100 view with a 100
                    // x 100 bitmap gives ratios 2 and 1, so the scale is 2 and the lower half is
                    // cut off.
                    float finalScale = heightScale > scale ? heightScale : scale;

                    this.matrix.setScale(finalScale, finalScale);
                }

                // CLAMP repeats the edge pixels wherever the scaled image is smaller than the
                // rectangle.
                bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            }
        }

        if (bitmapShader == null) {
            Logger2.warn("AdRoundImageView", "onDraw bitmapShader is null");
            return;
        }

        bitmapShader.setLocalMatrix(this.matrix);
        this.paint.setShader(bitmapShader);

        float roundRadius = AppUtils.getDimension(R.dimen.dimen_8dp);
        canvas.drawRoundRect(this.rect, roundRadius, roundRadius, this.paint);
    }

    @Override
    protected final void onLayout(boolean z, int left, int top, int right, int bottom) {
        super.onLayout(z, left, top, right, bottom);
        // The rectangle is in the view's own coordinates, matching the canvas that onDraw
        // receives.
        this.rect.left = 0.0f;
        this.rect.top = 0.0f;
        this.rect.right = getWidth();
        this.rect.bottom = getHeight();
    }
}
