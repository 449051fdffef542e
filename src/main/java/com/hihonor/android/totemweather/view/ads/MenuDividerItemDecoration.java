/*
 * Draws a stroked rectangle under every visible RecyclerView child except the last, as a divider.
 * getItemOffsets reserves one pixel on the right and bottom of each item. onDrawOver draws after
 * the children, with the line's horizontal ends inset by startInset and endInset, and the two
 * insets swapped in right-to-left layouts.
 */
package com.hihonor.android.totemweather.view.ads;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.BuildersKt;

public class MenuDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();

    private float lineWidth = 1;

    private int lineColor = Color.GRAY;

    private int startInset = 10;

    private int endInset = 10;

    public void setLineColor(int color) {
        this.lineColor = color;
    }

    @Override
    public void getItemOffsets(@androidx.annotation.NonNull Rect outRect, @androidx.annotation.NonNull View view,
                               @androidx.annotation.NonNull RecyclerView parent,
                               @androidx.annotation.NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The offset is fixed at 1 px whatever lineWidth is set to.
        outRect.set(0, 0, 1, 1);
    }

    /**
     * end inset
     *
     * @param right end inset
     */
    public void setEndInset(int right) {
        this.endInset = right;
    }

    /**
     * start inset
     *
     * @param left start inset
     */
    public void setStartInset(int left) {
        this.startInset = left;
    }

    @Override
    public void onDrawOver(@androidx.annotation.NonNull Canvas c, @androidx.annotation.NonNull RecyclerView parent,
                           @androidx.annotation.NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        final int childCount = parent.getChildCount();
        // Stopping at childCount - 1 leaves the last visible child without a divider; with zero or
        // one child nothing is drawn.
        for (int index = 0; index < childCount - 1; index++) {
            final View child = parent.getChildAt(index);
            int[] childPoint = new int[2];
            child.getLocationOnScreen(childPoint);
            // A non-positive lineWidth still uses 1 px as the offset; fractions are truncated,
            // e.g. 2.5 gives 2.
            int offset = lineWidth > 0 ? (int) lineWidth : (int) (1);
            // Example with offset 1, startInset 16, endInset 8 and a child spanning 0 to 200:
            // left-to-right gives 17 to 193, right-to-left gives 9 to 185, both from the child's
            // bottom to one offset below.
            int left = child.getLeft() + offset + startInset;
            int top = child.getBottom();
            int right = child.getRight() + offset - endInset;
            int bottom = child.getBottom() + offset;
            if (BuildersKt.isRtl()) {
                left = child.getLeft() + offset + endInset;
                right = child.getRight() + offset - startInset;
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(lineWidth);
            paint.setColor(lineColor);
            c.drawRect(left, top, right, bottom, paint);
        }
    }

    public void setLineWidth(float width) {
        this.lineWidth = width;
    }
}
