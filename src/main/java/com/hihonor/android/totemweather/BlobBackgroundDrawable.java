/*
 * Paints a card background in up to three stacked layers, each chosen by a bit of getLayerFlags():
 * bit 1 is a blurred shadow, bit 2 a diagonal color gradient, and bit 4 two blurred color blobs
 * clipped to the rounded content rectangle. Layers are drawn in that order, so each later one
 * paints over the earlier ones. The paints and the path are reused across draws, and their shader
 * or mask filter is cleared once each layer is done.
 */
package com.hihonor.android.totemweather;

import android.content.res.Resources;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

public final class BlobBackgroundDrawable extends BaseDrawable {
    private Paint blurPaint = new Paint();
    /**
     * Blur radii in pixels: the large one softens the blobs and the small one the shadow.
     */
    private BlurMaskFilter largeBlurFilter = new BlurMaskFilter(120f, BlurMaskFilter.Blur.NORMAL);
    private BlurMaskFilter smallBlurFilter = new BlurMaskFilter(50f, BlurMaskFilter.Blur.NORMAL);
    private Path clipPath = new Path();
    private Paint shadowPaint = new Paint();
    private Paint gradientPaint = new Paint();

    public BlobBackgroundDrawable(DrawContext drawContext) {
        super(drawContext);
        Resources resources = drawContext.getResources();
        if (resources != null && resources.getDisplayMetrics() != null) {
            float density = resources.getDisplayMetrics().density;
            // Below density 3.5 the shadow radius becomes density / 4.5 * 50, so density 3.0 gives
            // about 33.3. At 3.5 and above it stays 50.
            if (Float.compare(density, 3.5f) < 0) {
                // scale the small blur radius down on lower-density screens
                this.smallBlurFilter =
                    new BlurMaskFilter((density / 4.5f) * 50f,
                        BlurMaskFilter.Blur.NORMAL);
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect clipBounds = canvas.getClipBounds();
        // A clip rectangle that is not at the origin is handled by translating the canvas. The
        // opposite translation at the end puts the caller's transform back.
        if (clipBounds.left != 0 || clipBounds.top != 0) {
            canvas.translate(clipBounds.left, clipBounds.top);
        }
        canvas.save();

        boolean hasShadow = (getLayerFlags() & 1) > 0;
        if (hasShadow) {
            // The shadow box starts at 4% of the width and 28% of the height and spans 92% by 86%.
            // For a 100 by 50 content rect it is (4, 14, 96, 57), reaching below the content.
            float left = getContentRect().width() * 0.04f;
            float top = getContentRect().height() * 0.28f;
            float right = getContentRect().width() * 0.92f + left;
            float bottom = getContentRect().height() * 0.86f + top;
            RectF rectF = new RectF(left, top, right, bottom);
            this.shadowPaint.setColor(getShadowColor());
            this.shadowPaint.setMaskFilter(this.smallBlurFilter);
            canvas.drawRoundRect(rectF, 20f, 20f, this.shadowPaint);
            this.shadowPaint.setShader(null);
            this.shadowPaint.setMaskFilter(null);
        }

        boolean hasGradient = (getLayerFlags() & 2) > 0;
        if (hasGradient) {
            float height = getContentRect().height();
            float width = getContentRect().width();
            int[] colors = getGradientColors();
            getGradientPositions();
            Shader.TileMode tileMode = Shader.TileMode.CLAMP;
            // The gradient runs from bottom-left to top-right. With null positions the colors are
            // spaced evenly.
            LinearGradient linearGradient = new LinearGradient(0f, height, width, 0f, colors, null, tileMode);
            this.gradientPaint.setShader(linearGradient);
            canvas.drawRoundRect(getContentRect(), getCornerRadius(), getCornerRadius(), this.gradientPaint);
            this.gradientPaint.setShader(null);
        }

        boolean hasBlobs = (getLayerFlags() & 4) > 0;
        if (hasBlobs) {
            this.clipPath.rewind();
            this.clipPath.addRoundRect(getContentRect(), getCornerRadius(), getCornerRadius(), Path.Direction.CCW);
            // Both blob ovals extend past the card, so this clip trims them to the rounded shape.
            // The restore below removes the clip again.
            canvas.clipPath(this.clipPath);
            this.blurPaint.setMaskFilter(this.largeBlurFilter);

            RectF bounds = getContentRect();
            RectF rectF2 = new RectF();
            rectF2.left = bounds.left + (bounds.width() * 0.15f);
            rectF2.top = bounds.top + (bounds.height() * 0.32f);
            rectF2.right = rectF2.left + (bounds.width() * 0.55f);
            rectF2.bottom = rectF2.top + (bounds.height() * 1.13f);
            // When bit 4 is set, getBlobColors() must hold at least one color. This oval spans 55%
            // by 113% from (15%, 32%), so it runs past the bottom edge.
            this.blurPaint.setColor(getBlobColors()[0]);
            canvas.drawOval(rectF2, this.blurPaint);
            if (getBlobColors().length > 1) {
                RectF bounds2 = getContentRect();
                RectF rectF3 = new RectF();
                rectF3.left = bounds2.left + (bounds2.width() * 0.45f);
                // The optional second oval starts 92% of the height above the top and is 130%
                // tall, so it ends 38% of the way down the card.
                rectF3.top = bounds2.top - (bounds2.height() * 0.92f);
                rectF3.right = rectF3.left + (bounds2.width() * 0.55f);
                rectF3.bottom = rectF3.top + (bounds2.height() * 1.3f);
                this.blurPaint.setColor(getBlobColors()[1]);
                canvas.drawOval(rectF3, this.blurPaint);
            }

            this.blurPaint.setMaskFilter(null);
        }

        canvas.restore();
        if (clipBounds.left != 0 || clipBounds.top != 0) {
            canvas.translate(-clipBounds.left, -clipBounds.top);
        }
    }
}
