/*
 * Computes the spacing around each item of the weather home list for grid and staggered grid
 * layout managers. It first reads the span position, span count and orientation of the item from
 * the layout manager into fields, then splits one spacing value between the item's two sides so
 * that neighbouring items together leave a full gap. A separate step decides whether the item
 * starts a new row and so gets spacing on its leading edge. For grids this uses the span group
 * index; for staggered grids it tracks the first full-span item in the fullSpanStart field, which
 * persists across calls.
 */
package com.hihonor.android.totemweather.weathermagic;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.hihonor.android.totemweather.BuildersKt;

public class WeatherHomeItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Index of the first full-span item seen among the first spanCount items of a staggered grid;
     * -1 means none has been seen yet.
     */
    private int fullSpanStart;

    /**
     * The constructor sets this to false, so offsets come from the inner-spacing branch unless the
     * field is changed.
     */
    private boolean includeEdge;

    /**
     * Refreshed from the layout manager on each grid or staggered call and keeps its last value
     * for any other layout manager.
     */
    private int orientation;

    private float spacing;

    /**
     * The number of items that fit across one row; for grids it is the max span count divided by
     * the item's span size.
     */
    private int spanCount;

    /**
     * WeatherHomeItemDecoration
     *
     * @param spacing spacing between items.
     */
    public WeatherHomeItemDecoration(float spacing) {
        fullSpanStart = -1;
        orientation = RecyclerView.VERTICAL;
        this.spacing = spacing;
        includeEdge = false;
    }

    @Override
    public final void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent,
        @NonNull RecyclerView.State state) {
        int position;
        // Only positions 1 through itemCount-1 get offsets: the first item and NO_POSITION (-1)
        // are left untouched.
        int childCount = state.getItemCount() - 1;
        int lastCard = 0;
        int childStartPosition = 0;
        int childEndPosition = childCount - lastCard;
        int adapterPosition = parent.getChildAdapterPosition(view);
        if (adapterPosition != childStartPosition && adapterPosition >= childStartPosition
            && adapterPosition <= childEndPosition) {
            int layoutCount = -1;
            boolean showInNewLine = false;
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
                int maxSpanCount = gridLayoutManager.getSpanCount();
                int spanSize = spanSizeLookup.getSpanSize(adapterPosition);
                orientation = gridLayoutManager.getOrientation();
                // Example: 4 spans and a span size of 2 give spanCount 2; an item at span index 2
                // gets position 2 / 2 = 1, the second column.
                spanCount = maxSpanCount / spanSize;
                position = spanSizeLookup.getSpanIndex(adapterPosition, maxSpanCount) / spanSize;
                // The span group index is the item's row; layoutCount stays -1 for staggered
                // grids, which picks the fullSpanStart path below.
                layoutCount = spanSizeLookup.getSpanGroupIndex(adapterPosition, maxSpanCount) - childStartPosition;
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                StaggeredGridLayoutManager.LayoutParams layoutParams =
                    (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                orientation = staggeredGridLayoutManager.getOrientation();
                position = layoutParams.getSpanIndex();
                showInNewLine = layoutParams.isFullSpan();
                spanCount = staggeredGridLayoutManager.getSpanCount();
            } else {
                // For other layout managers the item is treated as the first column, while
                // spanCount and orientation keep their previous values.
                position = 0;
            }
            int itemCount = adapterPosition - childStartPosition;
            if (includeEdge) {
                if (showInNewLine) {
                    outRect.left = 0;
                    outRect.right = 0;
                } else if (orientation == RecyclerView.VERTICAL) {
                    // With edges included, the two sides add up to more than one spacing; for
                    // spacing 10 and spanCount 2, position 0 gets left 10 and right 5, position 1
                    // gets left 5 and right 10.
                    outRect.left = (int) (spacing - ((spacing * position) / spanCount));
                    outRect.right = (int) (((position + 1) * spacing) / spanCount);
                } else {
                    outRect.top = (int) (spacing - ((spacing * position) / spanCount));
                    outRect.bottom = (int) (((position + 1) * spacing) / spanCount);
                }
                if (layoutCount > -1) {
                    // In a grid, only items in row 0 that also lie within the first spanCount
                    // positions get a leading top (or left) spacing.
                    if (layoutCount < 1 && itemCount < spanCount) {
                        if (orientation == RecyclerView.VERTICAL) {
                            outRect.top = (int) spacing;
                        } else {
                            outRect.left = (int) spacing;
                        }
                    }
                } else {
                    // The first full-span item found within the first row is recorded once; later
                    // calls compare against it.
                    if (fullSpanStart == -1 && itemCount < spanCount && showInNewLine) {
                        fullSpanStart = itemCount;
                    }
                    // With edges included, a staggered item counts as first row only if it lies
                    // before the first full-span item and within spanCount positions.
                    if ((fullSpanStart == -1 || itemCount < fullSpanStart) && itemCount < spanCount) {
                        showInNewLine = true;
                    } else {
                        showInNewLine = false;
                    }
                    if (showInNewLine) {
                        if (orientation == RecyclerView.VERTICAL) {
                            outRect.top = (int) spacing;
                        } else {
                            outRect.left = (int) spacing;
                        }
                    }
                }
                // With edges included, every item also gets a full trailing spacing below (or to
                // the right).
                if (orientation == RecyclerView.VERTICAL) {
                    outRect.bottom = (int) spacing;
                } else {
                    outRect.right = (int) spacing;
                }
            } else {
                if (showInNewLine) {
                    outRect.left = 0;
                    outRect.right = 0;
                } else if (orientation == RecyclerView.VERTICAL) {
                    float rightFloat;
                    // Values lying exactly on .5 are truncated, all others are rounded
                    if (BuildersKt.isRtl()) {
                        // In right-to-left layouts the two sides swap: the share that goes on the
                        // left in left-to-right goes on the right.
                        rightFloat = (position * spacing) / spanCount;
                        outRect.right = ( Math.abs(Math.abs(rightFloat % 1.0f) - 0.5f) < 1.0E-4f)
                                ? (int) rightFloat
                                : Math.round(rightFloat);
                        outRect.left = Math.round(spacing - (((position + 1) * spacing) / spanCount));
                    } else {
                        // Example with spacing 10 and spanCount 3: position 0 gets left 0 and
                        // right 7, position 1 gets 3 and 3, and position 2 gets 7 and 0, so each
                        // gap between columns adds up to 10.
                        rightFloat = spacing - (((position + 1) * spacing) / spanCount);
                        int rightInt = ( Math.abs(Math.abs(rightFloat % 1.0f) - 0.5f) < 1.0E-4f)
                                ? (int) rightFloat
                                : Math.round(rightFloat);
                        outRect.left = Math.round((position * spacing) / spanCount);
                        outRect.right = rightInt;
                    }
                } else {
                    // Horizontal lists split the spacing along top and bottom with plain
                    // truncation and no half-value rule.
                    outRect.top = (int) ((position * spacing) / spanCount);
                    outRect.bottom = (int) (spacing - (((position + 1) * spacing) / spanCount));
                }
                if (layoutCount > -1) {
                    // Grid rows after the first get the full spacing on their leading edge; row 0
                    // gets none.
                    if (layoutCount >= 1) {
                        if (orientation == RecyclerView.VERTICAL) {
                            outRect.top = (int) spacing;
                        } else {
                            outRect.left = (int) spacing;
                        }
                    }
                } else {
                    if (fullSpanStart == -1 && itemCount < spanCount && showInNewLine) {
                        fullSpanStart = itemCount;
                    }
                    // A staggered item gets leading spacing when it lies past the first spanCount
                    // positions, is a non-first full-span item, or follows any recorded full-span
                    // item; position 0 never reaches here.
                    if (itemCount >= spanCount
                            || (showInNewLine && itemCount != 0)
                            || (fullSpanStart != -1 && itemCount != 0)) {
                        showInNewLine = true;
                    } else {
                        showInNewLine = false;
                    }
                    if (showInNewLine) {
                        if (orientation == RecyclerView.VERTICAL) {
                            outRect.top = (int) spacing;
                        } else {
                            outRect.left = (int) spacing;
                        }
                    }
                }
            }
        }
    }
}
