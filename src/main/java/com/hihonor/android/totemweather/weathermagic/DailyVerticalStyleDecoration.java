/*
 * Spaces the items of a two-column list and draws a divider under every item that is not in the
 * bottom row. Even adapter positions get sideSpacing on their right and odd positions on their
 * left; under right-to-left layout the sides are swapped. getItemOffsets reserves a bottom gap and
 * onDraw draws its line using the same bottom-row test, so lines appear only where a gap was left.
 */
package com.hihonor.android.totemweather.weathermagic;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.totemweather.BuildersKt;

/**
 * 每日纵向样式item分割线
 *
 */
public class DailyVerticalStyleDecoration extends RecyclerView.ItemDecoration {
    /**
     * Read once in the constructor, so the sides picked in getItemOffsets follow the layout
     * direction at that time.
     */
    private final boolean isRtl;

    /**
     * 区域底部边距及分隔线宽度
     */
    private int bottomOffset;

    /**
     * 区域两侧边距
     */
    private int sideSpacing;

    /**
     * 分隔线左右以内边距
     */
    private int startInset;

    /**
     * 画笔
     */
    private Paint dividerPaint;

    /**
     * 构造函数
     * 初始化分隔线画笔
     *
     */
    public DailyVerticalStyleDecoration(int mBottomOffset, int mSideSpacing, int color,
                                        int space) {
        bottomOffset = mBottomOffset;
        sideSpacing = mSideSpacing;
        startInset = space;

        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        // The stroke is as thick as the bottom gap; a stroke is centered on its line, so half lies
        // over the item's bottom edge and half in the gap.
        dividerPaint.setStrokeWidth(mBottomOffset); // 线宽
        dividerPaint.setColor(color); // 线的颜色
        isRtl = BuildersKt.isRtl();
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // 当前的position
        final int position = parent.getChildAdapterPosition(view);
        outRect.set(0, 0, 0, 0);
        // A view with no adapter position gives -1, and -1 % 2 is -1, so it is handled like an odd
        // position.
        boolean isLeft = position % 2 == 0; //是否左侧

        if (isLeft) {
            if (isRtl) {
                outRect.left = sideSpacing; // 左侧item之间的水平距离
            } else {
                outRect.right = sideSpacing; // 左侧item之间的水平距离
            }
        } else {
            if (isRtl) {
                outRect.right = sideSpacing; // 右侧item之间的水平距离
            } else {
                outRect.left = sideSpacing; // 右侧item之间的水平距离
            }
        }

        // 列表（减去最后一排item）
        int listSize = parent.getAdapter() != null ? parent.getAdapter().getItemCount() : 0;
        // The bottom row starts at the last even position and gets no bottom gap. For example,
        // with 6 items, positions 4 and 5 count as last; with 5 items, only position 4 does.
        boolean isLast = position >= (listSize - 1) / 2 * 2;

        // 判断是否最后一排item
        if (!isLast) {
            outRect.bottom = bottomOffset;
        }
    }

    @Override
    public final void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);


        // 分隔线右端位置
        int rightPosition = parent.getWidth() - startInset;

        // 遍历子view，并在左侧或右侧视图添加分隔线

        for (int index = 0; index < parent.getChildCount(); index++) {
            View view = parent.getChildAt(index);

            // 当前的position
            int position = parent.getChildAdapterPosition(view);

            int listSize = parent.getAdapter() != null ? parent.getAdapter().getItemCount() : 0;
            boolean isLast = position >= (listSize - 1) / 2 * 2;

            // 非最后一排
            if (!isLast) {
                // Each line runs from startInset inside the item's left edge to startInset short
                // of the parent's right edge, so the line of a row's left-hand item also crosses
                // the right-hand item. With width 1000, startInset 20 and items starting at 0 and
                // 510, the lines cover 20 to 980 and 530 to 980.
                float mLeft = view.getLeft() + startInset; // 分隔线左端位置
                float mBottom = view.getBottom();

                // 给View底部画线
                c.drawLine(mLeft, mBottom, rightPosition, mBottom, dividerPaint);
            }

        }
    }
}
