// Stands in for the device's UI kit (not served by any registry).
package com.hihonor.uikit.hwscrollbarview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * The UI kit scroll bar: draws the thumb of the scrolling view bound to it.
 */
public class HwScrollbarView extends View {
    /** Told when the thumb is dragged: old and new offsets and the fraction of the range. */
    public interface OnFastScrollListener {
        void onFastScrollChanged(int oldOffset, int newOffset, float fraction);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int range;
    private int offset;
    private int extent;

    public HwScrollbarView(Context context) {
        super(context);
    }

    public HwScrollbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwScrollbarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The scroll state of the bound view: total range, offset and visible extent. */
    public void onScrollChanged(int range, int offset, int extent) {
        this.range = range;
        this.offset = offset;
        this.extent = extent;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (range <= extent || range <= 0) {
            return;
        }
        float height = getHeight();
        float thumb = Math.max(height * extent / range, 24.0f * getResources().getDisplayMetrics().density);
        float top = (height - thumb) * offset / (range - extent);
        float radius = getWidth() / 2.0f;
        paint.setColor(0x33000000);
        canvas.drawRoundRect(0, top, getWidth(), top + thumb, radius, radius, paint);
    }
}
