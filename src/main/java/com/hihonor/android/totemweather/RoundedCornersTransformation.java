/*
 * Produces a bitmap with rounded corners for image loading. It centre-crops the source to the
 * requested output's aspect ratio. It draws that region as a rounded rectangle through a bitmap
 * shader onto a bitmap returned by the pool, or a new one when that is null. It then paints square
 * patches over each corner whose flag is off. The radius is rescaled from output pixels to source
 * pixels so the rounding keeps its size at the output size. Corner flags start false, so until
 * setCorners is called every corner is painted back square.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import java.security.MessageDigest;

public final class RoundedCornersTransformation implements Transformation {
    private final BitmapPool bitmapPool;
    private boolean bottomLeft;
    private boolean bottomRight;
    private float radius;
    private boolean topLeft;
    private boolean topRight;

    public RoundedCornersTransformation(Context context, float radius) {
        this.bitmapPool = com.bumptech.glide.b.a(context).c();
        this.radius = radius;
    }

    /**
     * Parameter order runs clockwise from top left: topLeft, topRight, bottomRight, bottomLeft.
     */
    public final void setCorners(boolean topLeft, boolean topRight, boolean bottomRight, boolean bottomLeft) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
    }

    @Override
    public final ResourceInterface transform(Context context, ResourceInterface resource, int outWidth, int outHeight) {
        int height;
        int width;
        Bitmap bitmap = (Bitmap) resource.get();
        // Wider target: keep the full source width and derive the height from the target ratio,
        // e.g. 200x100 on a 300x300 source gives 300x150. If that height exceeds the source, keep
        // the full height instead.
        if (outWidth > outHeight && outWidth != 0 && outHeight != 0) {
            float heightF = (float) outHeight;
            float widthF = (float) outWidth;
            width = bitmap.getWidth();
            height = (int) ((heightF / widthF) * ((float) bitmap.getWidth()));
            if (height > bitmap.getHeight()) {
                height = bitmap.getHeight();
                width = (int) (((float) bitmap.getHeight()) * (widthF / heightF));
            }
        } else if (outWidth >= outHeight || outWidth == 0 || outHeight == 0) {
            int size = bitmap.getHeight();
            height = size;
            width = size;
        } else {
            float widthF = (float) outWidth;
            float heightF = (float) outHeight;
            height = bitmap.getHeight();
            width = (int) ((widthF / heightF) * ((float) bitmap.getHeight()));
            if (width > bitmap.getWidth()) {
                width = bitmap.getWidth();
                height = (int) (((float) bitmap.getWidth()) * (heightF / widthF));
            }
        }
        float radius = this.radius;
        // Scales the radius by crop height over output height, e.g. radius 8 with a 150-pixel crop
        // and a 100-pixel output becomes 12.
        if (!(outHeight == 0 || height == 0)) {
            radius = (((float) height) / ((float) outHeight)) * this.radius;
        }
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        BitmapPool pool = this.bitmapPool;
        Bitmap pooled = pool.c(width, height, config);
        Bitmap result;
        if (pooled == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } else {
            result = pooled;
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Centres the crop: a 150-wide crop on a 300-wide source shifts the shader left by 75.
        int offsetX = (bitmap.getWidth() - width) / 2;
        int offsetY = (bitmap.getHeight() - height) / 2;
        if (offsetX != 0 || offsetY != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate((float) (-offsetX), (float) (-offsetY));
            bitmapShader.setLocalMatrix(matrix);
        }
        paint.setShader(bitmapShader);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0.0f, 0.0f, (float) canvas.getWidth(), (float) canvas.getHeight());
        float cornerRadius = radius;
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        // Corners that are not rounded get filled back in as squares
        if (!this.topLeft) {
            // Each square patch has side radius and uses the same shader, so it fills the corner
            // with image pixels.
            float squareSize = radius;
            canvas.drawRect(0.0f, 0.0f, squareSize, squareSize, paint);
        }
        if (!this.topRight) {
            canvas.drawRect(((float) canvas.getWidth()) - radius, 0.0f, (float) canvas.getWidth(), radius, paint);
        }
        if (!this.bottomLeft) {
            canvas.drawRect(0.0f, ((float) canvas.getHeight()) - radius, radius, (float) canvas.getHeight(), paint);
        }
        if (!this.bottomRight) {
            canvas.drawRect(((float) canvas.getWidth()) - radius, ((float) canvas.getHeight()) - radius, (float) canvas.getWidth(), (float) canvas.getHeight(), paint);
        }
        return BitmapResource2.wrapBitmap(result, pool);
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
    }
}
