// Stands in for the device's UI kit (not served by any registry).
package com.hihonor.uikit.hnlockscreenwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.RemotableViewMethod;
import android.widget.RemoteViews;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * Lock screen progress ring, open at the bottom, with a text in the middle; set through remote views.
 */
@RemoteViews.RemoteView
public class HnOpenedProgressRing extends View {
    /** The ring leaves a gap of 90 degrees at the bottom. */
    private static final float SWEEP = 270.0f;
    private static final float START = 135.0f;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float progress;
    private CharSequence progressText = "";

    public HnOpenedProgressRing(Context context) {
        this(context, null);
    }

    public HnOpenedProgressRing(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HnOpenedProgressRing(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setStrokeWidth(4.0f * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14.0f * density);
        textPaint.setColor(Color.WHITE);
    }

    /** Sets the progress (0 to 100) of the ring with that id. */
    public static void setProgress(RemoteViews views, int viewId, float progress) {
        views.setFloat(viewId, "setProgress", progress);
    }

    /** Sets the text in the middle of the ring with that id. */
    public static void setProgressText(RemoteViews views, int viewId, CharSequence text) {
        views.setCharSequence(viewId, "setProgressText", text);
    }

    @RemotableViewMethod
    public void setProgress(float progress) {
        this.progress = Math.max(0.0f, Math.min(100.0f, progress));
        invalidate();
    }

    @RemotableViewMethod
    public void setProgressText(CharSequence text) {
        this.progressText = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = ringPaint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        ringPaint.setColor(0x33FFFFFF);
        canvas.drawArc(bounds, START, SWEEP, false, ringPaint);
        ringPaint.setColor(Color.WHITE);
        canvas.drawArc(bounds, START, SWEEP * progress / 100.0f, false, ringPaint);
        float y = getHeight() / 2.0f - (textPaint.descent() + textPaint.ascent()) / 2.0f;
        canvas.drawText(progressText.toString(), getWidth() / 2.0f, y, textPaint);
    }
}
