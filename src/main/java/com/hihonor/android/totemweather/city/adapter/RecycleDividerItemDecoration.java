/*
 * Spaces and draws grid dividers for a RecyclerView laid out by a GridLayoutManager or
 * StaggeredGridLayoutManager. getItemOffsets splits the horizontal spacing among the columns and
 * reserves dividerSize below each item. onDrawOver then paints one ColorDrawable into a full-width
 * top strip, a line under each visible child and a strip to the right of each child. Both passes
 * ask isLastRow whether an item sits in the final row, where includeEdge decides if the bottom
 * divider is kept.
 */
package com.hihonor.android.totemweather.city.adapter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 供GridLayout网格布局的recycleview使用.，
 *
 */
public class RecycleDividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * One drawable serves every strip; its bounds are reset before each draw.
     */
    private ColorDrawable dividerDrawable;

    private int dividerSize;

    private boolean includeEdge;

    private boolean showTopDivider = true;

    private boolean showEndDivider = false;

    private int dividerSpacing;

    /**
     * 构造
     *
     * @param size       划分线大小
     * @param dividerPx  线宽
     * @param color      颜色
     * @param includeEdg includeEdg
     */
    RecycleDividerItemDecoration(int size, int dividerPx, int color, boolean includeEdg) {
        dividerSize = size;
        includeEdge = includeEdg;
        dividerSpacing = dividerPx;
        dividerDrawable = new ColorDrawable(color);
    }

    /**
     * Returns -1 when the layout manager is neither grid type.
     */
    private static int getSpanCount2(RecyclerView parent) {
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        } else {
            Log.i("getSpanCount", "layoutManager not GridLayoutManager or StaggeredGridLayoutManager");
        }
        return spanCount;
    }

    private static boolean isLastRow(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            // For example, 10 items in 3 spans leave remainder 1, so only position 9 is in the
            // last row; 9 items leave remainder 0, so positions 6 to 8 are.
            int remainCount = childCount % spanCount;
            if (remainCount == 0) {
                return pos >= childCount - spanCount;
            }
            return pos >= childCount - remainCount;
        } else if (lm instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) lm).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                int remainCount = childCount % spanCount;
                if (remainCount == 0) {
                    return pos >= childCount - spanCount;
                }
                return pos >= childCount - remainCount;
            } else {
                // In a horizontal staggered layout, each position where pos + 1 is a multiple of
                // spanCount counts, e.g. 2, 5 and 8 for span 3.
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            }
        } else {
            Log.i("isLastRaw", "layoutManager not GridLayoutManager or StaggeredGridLayoutManager");
        }
        return false;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        // Left and right insets depend only on the column pos % spanCount: with spacing 30 and
        // span 3, columns 0, 1 and 2 get left 0, 10, 20 and right 20, 10, 0, so each gap between
        // neighbours totals 30 and the outer edges get none.
        final int spanCount = getSpanCount2(parent);
        // The adapter's item count is what isLastRow uses here to find the final row.
        final int child = parent.getAdapter().getItemCount();
        // A null view or layout params of another type fall back to position 0.
        final int pos = null != view && view.getLayoutParams() instanceof RecyclerView.LayoutParams
            ? ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition() : 0;
        // A negative layout position returns with the rect untouched.
        if (pos < 0) {
            return;
        }
        // 左右平分间距，底部留出分割线高度
        rect.set(
            (dividerSpacing * (pos % spanCount)) / spanCount,
            0,
            dividerSpacing - ((pos % spanCount + 1) * dividerSpacing) / spanCount,
            isLastRow(parent, pos, spanCount, child) ?
                (includeEdge ? dividerSize : 0) : dividerSize);
    }


    @Override
    public final void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // The top strip spans the full width with height dividerSpacing; disableTopDivider turns
        // it off.
        if (showTopDivider) {
            dividerDrawable.setBounds(
                0, 0, parent.getWidth(),
                    dividerSpacing);
            dividerDrawable.draw(canvas);
        }

        // Here the indexes are child indexes among the attached views and the child count stands
        // in for the item count; the last row's line is skipped only when includeEdge is false.
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (isLastRow(parent, i, getSpanCount2(parent), childCount) && !includeEdge) {
                continue;
            }
            if (child.getLayoutParams() instanceof RecyclerView.LayoutParams) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                final int left = child.getLeft() - params.leftMargin;
                final int right = child.getRight() + params.rightMargin;
                // The line starts just below the child's bottom margin and is dividerSize tall,
                // filling the space getItemOffsets reserved.
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + dividerSize;
                dividerDrawable.setBounds(left, top, right, bottom);
                dividerDrawable.draw(canvas);
            }
        }

        // draw end divider
        childCount = parent.getChildCount();
        // Each vertical strip is dividerSpacing wide right of the child and runs dividerSize
        // further down to meet the line below; children whose adapter position ends a row, where
        // (position + 1) % spanCount == 0, are skipped unless enableEndDivider was called.
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (!showEndDivider
                && (parent.getChildViewHolder(child).getAdapterPosition() + 1) % getSpanCount2(parent) == 0) {
                continue;
            }
            if (child.getLayoutParams() instanceof RecyclerView.LayoutParams) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                final int top = child.getTop() - params.topMargin;
                final int bottom = child.getBottom() + params.bottomMargin;
                final int left = child.getRight() + params.rightMargin;
                final int right = left + dividerSpacing;
                dividerDrawable.setBounds(left, top, right, bottom + dividerSize);
                dividerDrawable.draw(canvas);
            }
        }
    }

    /**
     * Takes effect on the next onDrawOver pass.
     */
    public final void enableEndDivider() {
        showEndDivider = true;
    }

    public final void disableTopDivider() {
        showTopDivider = false;
    }
}
