/*
 * A Glide bitmap transformation that blurs an image at radius 25. It draws the source into a
 * pooled ARGB_8888 bitmap of the same size and blurs that bitmap in place through
 * CoroutineContextUtils.blurBitmap. If that call throws RSRuntimeException, it runs a two-pass
 * stack blur in Java over the pixel array instead. The result is wrapped in a pool-backed resource
 * unless it is the input bitmap itself. equals, hashCode, toString and the disk-cache key all
 * describe one fixed configuration, so every instance counts as the same transformation.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.renderscript.RSRuntimeException;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.util.Util;

import java.security.MessageDigest;

public final class BlurTransformation implements Transformation<Bitmap> {
    /**
     * Any two instances are equal, matching the constant hashCode, because radius and sampling
     * cannot vary between instances.
     */
    @Override
    public final boolean equals(Object obj) {
        return obj instanceof BlurTransformation;
    }

    @Override
    public final int hashCode() {
        return 589092581;
    }

    @Override
    public final String toString() {
        return "BlurTransformation(radius=25, sampling=1)";
    }

    @Override
    public final Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int i, int i2) {
        // Util.isValidDimensions accepts positive sizes or Target.SIZE_ORIGINAL, so zero or
        // negative requested sizes throw here before any bitmap is touched.
        if (!Util.isValidDimensions(i, i2)) {
            throw new IllegalArgumentException(LogUtils.concat("Cannot apply transformation on width: ", i, " or height: ", i2, " less than or equal to zero and not Target.SIZE_ORIGINAL"));
        }

        BitmapPool bitmapPool = Glide.get(context).getBitmapPool();
        Bitmap bitmap = resource.get();
        // Integer.MIN_VALUE is Target.SIZE_ORIGINAL, which is replaced by the source bitmap's own
        // width or height.
        if (i == Integer.MIN_VALUE) i = bitmap.getWidth();
        if (i2 == Integer.MIN_VALUE) i2 = bitmap.getHeight();

        Context appContext = context.getApplicationContext();
        // Dividing by the sampling factor 1 keeps the source size, so a 400x300 source gives a
        // 400x300 output bitmap taken from the pool.
        Bitmap bitmapCopy = bitmapPool.get(bitmap.getWidth() / 1, bitmap.getHeight() / 1, Bitmap.Config.ARGB_8888);
        // Copying the density makes the blurred bitmap display at the same scale as the source.
        bitmapCopy.setDensity(bitmap.getDensity());

        Canvas canvas = new Canvas(bitmapCopy);
        // The canvas scale is 1/sampling, which here is 1, so the source maps pixel for pixel onto
        // the copy.
        float sx = 1.0f / 1;
        canvas.scale(sx, sx);

        Paint paint = new Paint();
        // Flag 2 is Paint.FILTER_BITMAP_FLAG, which gives filtered sampling when the bitmap is
        // drawn.
        paint.setFlags(2);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);

        try {
            // The blur works in place on bitmapCopy, so on success the drawn pixels are simply
            // replaced and the Java path below is skipped.
            CoroutineContextUtils.blurBitmap(25, appContext, bitmapCopy);
        } catch (RSRuntimeException e) {
            // RenderScript failed: blur the pixels in Java with a stack blur instead
            int bmpWidth = bitmapCopy.getWidth();
            int bmpHeight = bitmapCopy.getHeight();
            int size = bmpWidth * bmpHeight;
            int[] inPixels = new int[size];
            // Pixels are stored row-major with index y*width+x. wm and hm are the last column and
            // last row, and they clamp samples at the right and bottom edges.
            bitmapCopy.getPixels(inPixels, 0, bmpWidth, 0, 0, bmpWidth, bmpHeight);
            int wm = bmpWidth - 1;
            int hm = bmpHeight - 1;
            int radius = 25;
            // With radius 25, the window spans div=51 pixels with triangular weights 1..26..1.
            // Those weights total 26*26=676, so divsum is the divisor that turns a weighted sum
            // into an average.
            int div = radius + radius + 1;
            int r1 = radius + 1;
            int divsum = r1 * r1;
            int[] r = new int[size];
            int[] g = new int[size];
            int[] b = new int[size];
            int[] vmin = new int[Math.max(bmpWidth, bmpHeight)];
            // dv[s] = s/676 replaces a division per pixel with a lookup. A flat channel of 200
            // sums to 135200 and maps back to 200; the table's 256*676 entries cover every
            // possible sum.
            int[] dv = new int[256 * divsum];
            for (int i3 = 0; i3 < 256 * divsum; i3++) {
                dv[i3] = i3 / divsum;
            }
            // stack is a ring buffer of 51 RGB triples holding the pixels currently inside the
            // window, and it is reused for every row and column.
            int[][] stack = new int[div][3];

            int yi = 0, yw = 0;
            // horizontal pass
            for (int y = 0; y < bmpHeight; y++) {
                int rsum = 0, gsum = 0, bsum = 0;
                int routsum = 0, goutsum = 0, boutsum = 0;
                int rinsum = 0, ginsum = 0, binsum = 0;
                // Primes the window for one row. Positions left of 0 clamp to the first pixel, so
                // the left half and centre (26 entries) feed routsum. Positions 1..25 feed rinsum
                // and the weighted sums.
                for (int i3 = -radius; i3 <= radius; i3++) {
                    int p = inPixels[Math.min(wm, Math.max(i3, 0)) + yi]; int[] sir = stack[i3 + radius];
                    sir[0] = (p & 16711680) >> 16; sir[1] = (p & 65280) >> 8; sir[2] = p & 255;
                    int rbs = r1 - Math.abs(i3); rsum += sir[0] * rbs; gsum += sir[1] * rbs; bsum += sir[2] * rbs;
                    if (i3 > 0) { rinsum += sir[0]; ginsum += sir[1]; binsum += sir[2]; }
                    else { routsum += sir[0]; goutsum += sir[1]; boutsum += sir[2]; }
                }
                int stackpointer = radius;
                for (int x = 0; x < bmpWidth; x++) {
                    // Emits the average for x, then slides the window one step. It subtracts
                    // outsum and drops the oldest entry from outsum, stores the incoming pixel in
                    // its slot, and adds it to insum and sum. The new centre then moves from insum
                    // to outsum.
                    r[yi] = dv[rsum]; g[yi] = dv[gsum]; b[yi] = dv[bsum];
                    rsum -= routsum; gsum -= goutsum; bsum -= boutsum;
                    int[] sir = stack[(stackpointer - radius + div) % div];
                    routsum -= sir[0]; goutsum -= sir[1]; boutsum -= sir[2];
                    // The incoming column x+26, clamped to wm, depends only on x, so it is
                    // computed on the first row and reused for the rest.
                    if (y == 0) vmin[x] = Math.min(x + radius + 1, wm);
                    int p = inPixels[yw + vmin[x]];
                    sir[0] = (p & 16711680) >> 16; sir[1] = (p & 65280) >> 8; sir[2] = p & 255;
                    rinsum += sir[0]; ginsum += sir[1]; binsum += sir[2];
                    rsum += rinsum; gsum += ginsum; bsum += binsum;
                    stackpointer++; stackpointer %= div;
                    sir = stack[stackpointer % div];
                    routsum += sir[0]; goutsum += sir[1]; boutsum += sir[2];
                    rinsum -= sir[0]; ginsum -= sir[1]; binsum -= sir[2];
                    // yi walks r, g and b in the same row-major order as inPixels.
                    yi++;
                }
                yw += bmpWidth;
            }
            // vertical pass
            for (int x = 0; x < bmpWidth; x++) {
                int rsum = 0, gsum = 0, bsum = 0;
                int routsum = 0, goutsum = 0, boutsum = 0;
                int rinsum = 0, ginsum = 0, binsum = 0;
                // yp starts 25 rows above the column. Math.max clamps it to row 0, so the top
                // pixel fills the upper half of the window.
                int yp = -radius * bmpWidth;
                for (int i3 = -radius; i3 <= radius; i3++) {
                    yi = Math.max(0, yp) + x;
                    int[] sir = stack[i3 + radius];
                    sir[0] = r[yi]; sir[1] = g[yi]; sir[2] = b[yi];
                    int rbs = r1 - Math.abs(i3);
                    rsum += r[yi] * rbs; gsum += g[yi] * rbs; bsum += b[yi] * rbs;
                    if (i3 > 0) { rinsum += sir[0]; ginsum += sir[1]; binsum += sir[2]; }
                    else { routsum += sir[0]; goutsum += sir[1]; boutsum += sir[2]; }
                    // yp stops advancing once i3 reaches hm, so in a 10-row image rows past 9 are
                    // never indexed and the last row repeats.
                    if (i3 < hm) { yp += bmpWidth; }
                }
                yi = x;
                int stackpointer = radius;
                for (int y = 0; y < bmpHeight; y++) {
                    // Only RGB comes from the vertical sums; the original alpha byte is kept.
                    inPixels[yi] = (inPixels[yi] & 0xff000000) | (dv[rsum] << 16) | (dv[gsum] << 8) | dv[bsum];
                    rsum -= routsum; gsum -= goutsum; bsum -= boutsum;
                    int[] sir = stack[(stackpointer - radius + div) % div];
                    routsum -= sir[0]; goutsum -= sir[1]; boutsum -= sir[2];
                    // Holds the row offset of y+26, clamped to hm and multiplied by width. It is
                    // computed on column 0 and reused for the other columns.
                    if (x == 0) vmin[y] = Math.min(y + r1, hm) * bmpWidth;
                    int p = x + vmin[y];
                    sir[0] = r[p];
                    sir[1] = g[p]; sir[2] = b[p];
                    rinsum += sir[0]; ginsum += sir[1]; binsum += sir[2];
                    rsum += rinsum; gsum += ginsum; bsum += binsum;
                    stackpointer++; stackpointer %= div;
                    sir = stack[stackpointer];
                    routsum += sir[0]; goutsum += sir[1]; boutsum += sir[2];
                    rinsum -= sir[0]; ginsum -= sir[1]; binsum -= sir[2];
                    yi += bmpWidth;
                }
            }
            // The blurred pixels go back into bitmapCopy, so both blur paths leave their result in
            // the same bitmap.
            bitmapCopy.setPixels(inPixels, 0, bmpWidth, 0, 0, bmpWidth, bmpHeight);
        }
        // If the pool handed back the source bitmap itself, the original resource is returned;
        // otherwise the new bitmap is wrapped so it can go back to the pool.
        return bitmap.equals(bitmapCopy) ? resource : BitmapResource.obtain(bitmapCopy, bitmapPool);
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key is a constant because the blur has no per-instance parameters, and it must stay
        // consistent with equals and hashCode.
        messageDigest.update("BlurTransformation.1251".getBytes(Key.CHARSET));
    }
}
