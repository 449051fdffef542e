/*
 * An image view that smooths every draw. It installs a PaintFlagsDrawFilter on the canvas so the
 * parent draws the image with anti-aliasing and bitmap filtering turned on.
 */
package com.hihonor.android.totemweather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;

import com.hihonor.uikit.hwimageview.widget.HwImageView;

/**
 * Icon 控件
 */
public class IconImageView extends HwImageView {

    /**
     * IconImageView
     *
     * @param context context
     * @param attrs   attrs
     */
    public IconImageView(Context context, AttributeSet attrs) {
        // Delegates with a defStyleAttr of 0 so both constructors share one setup path.
        this(context, attrs, 0);
    }

    /**
     * IconImageView
     *
     * @param context      context
     * @param attrs        attrs
     * @param defStyleAttr defStyleAttr
     */
    public IconImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Paint mPaint = new Paint();
        PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY);
        mPaint.setXfermode(porterDuffXfermode);
    }

    /**
     * Clears no flags (first argument 0) and adds ANTI_ALIAS and FILTER_BITMAP. One instance is
     * reused for every draw.
     */
    private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    @Override
    protected final void onDraw(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        // The filter must be set before super.onDraw, because the parent's drawing is what it
        // affects.
        canvas.setDrawFilter(drawFilter);
        super.onDraw(canvas);
    }
}
