package com.hihonor.android.totemweather;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * Numbers one entry of a list shown in a single text view: the character it covers (a
 * zero-width space at the start of the entry) is drawn as "index. " in the text's own paint.
 */
public final class ListIndexSpan extends ReplacementSpan {
    private final String label;

    public ListIndexSpan(int index) {
        this.label = index + ". ";
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            paint.getFontMetricsInt(fm);
        }
        return Math.round(paint.measureText(label));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
            Paint paint) {
        canvas.drawText(label, x, y, paint);
    }
}
