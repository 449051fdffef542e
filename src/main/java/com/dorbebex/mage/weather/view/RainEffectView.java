/*
 * ImageView that uses a hardware layer, set by init in every constructor. Once it is given a
 * hardware Bitmap and a destination rectangle, it clears its canvas and draws part of that bitmap
 * stretched over the rectangle. setHardwareBitmap stores both and triggers the redraw.
 */
package com.dorbebex.mage.weather.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;

import android.widget.ImageView;

public class RainEffectView extends ImageView {
    private Rect mCropRect;
    private Rect mDstRect;
    private Bitmap mHardwareBitmap;
    private final Paint paint;

    private void init() {
        // 2 = LAYER_TYPE_HARDWARE
        setLayerType(2, null);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing is skipped until a bitmap, crop and destination are all present. CLEAR then
        // erases whatever super.onDraw drew, so only the bitmap is visible.
        if (this.mHardwareBitmap != null && this.mCropRect != null && this.mDstRect != null) {
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            canvas.drawBitmap(this.mHardwareBitmap, this.mCropRect, this.mDstRect, this.paint);
        }
    }

    public void setHardwareBitmap(Bitmap hardwareBitmap, Rect rect) {
        // Null is accepted and removes the bitmap, which turns custom drawing off. A non-null
        // bitmap with any config other than HARDWARE is rejected.
        if (hardwareBitmap != null && hardwareBitmap.getConfig() != Bitmap.Config.HARDWARE) {
            throw new IllegalArgumentException("Bitmap must be a HardwareBitmap!");
        }
        this.mHardwareBitmap = hardwareBitmap;
        // A null rect keeps the previous crop and destination.
        if (rect != null) {
            // The crop is half the destination's width and height from the bitmap origin. For
            // example, a 1080x2400 rect crops 0,0 to 540,1200, which is then drawn scaled up two
            // times.
            this.mCropRect = new Rect(0, 0, (int) (rect.width() * 0.5f), (int) (rect.height() * 0.5f));
            // The Rect is stored by reference, so later changes to it affect the next draw.
            this.mDstRect = rect;
        }
        invalidate();
    }

    public RainEffectView(Context context) {
        super(context);
        this.paint = new Paint();
        init();
    }

    public RainEffectView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.paint = new Paint();
        init();
    }

    public RainEffectView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.paint = new Paint();
        init();
    }
}
