/*
 * A RecyclerView that decides, gesture by gesture, whether its parent may intercept touches. On
 * ACTION_DOWN it records the start point and blocks parent interception. On each ACTION_MOVE it
 * compares total horizontal and vertical travel from that point and keeps the parent blocked only
 * while the drag is mostly horizontal. It releases the parent when a horizontal drag reaches the
 * first or last completely visible item. Every event still goes to RecyclerView's own handling.
 */
package com.hihonor.android.totemweather.view.second;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SecondSlideRecyclerView extends RecyclerView {
    /**
     * Set true on the first move whose horizontal travel exceeds its vertical travel, and cleared
     * only by ACTION_UP or ACTION_CANCEL.
     */
    private boolean horizontalGesture;
    /**
     * Touch-down coordinates in this view's local space; each move measures its distance from
     * here, not from the previous move.
     */
    private float downX;
    private float downY;

    public SecondSlideRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SecondSlideRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs,
                                   int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                downY = e.getY();
                ViewParent parentDown = getParent();
                if (parentDown != null) {
                    // Blocking at once stops the parent from taking the gesture before the first
                    // move is classified.
                    parentDown.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float x = e.getX();
                float y = e.getY();
                int direction;
                // Example: down at (100, 50) and a move to (130, 60) give diffX 30 > diffY 10, so
                // the drag is horizontal and the parent stays blocked. A later move to (105, 80)
                // gives 5 < 30, vertical, and interception is allowed again.
                float diffX = Math.abs(x - downX);
                float diffY = Math.abs(y - downY);
                // 判断是否发生了移动
                if (diffY != 0 || diffX != 0) {
                    // A horizontal verdict holds until ACTION_UP or ACTION_CANCEL, but a vertical one is judged
                    // again on every move.
                    if (!horizontalGesture) {
                        // 确认是横向滑动还是竖直滑动
                        horizontalGesture = diffX > diffY;
                        ViewParent parent = getParent();
                        if (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(horizontalGesture);
                        }
                    }
                    // 向左滑动记为1，向右滑动记为2
                    if (x > downX) {
                        direction = 2;// 向右
                    } else {
                        direction = 1;// 向左
                    }
                } else {
                    // The pointer is exactly back at the down point, so no direction is set and
                    // the edge switch below releases nothing.
                    direction = -1;
                }
                // Runs on every move once the flag is set, including the move that set it.
                if (horizontalGesture) {
                    final RecyclerView.LayoutManager layoutManager = getLayoutManager();
                    // With any other layout manager the edge check is skipped, so the parent stays
                    // blocked for the whole horizontal drag.
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager mLayoutManager = (LinearLayoutManager) layoutManager;
                        // 判断是否当前是第一个Item
                        int firstItemPosition = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                        // Both edge tests use completely visible items only, so a partly visible
                        // first or last item does not count as being at the edge.
                        boolean isCurrentFirstItem = (firstItemPosition == 0);
                        // 判断是否当前是最后一个Item
                        int lastItemPosition = mLayoutManager.findLastCompletelyVisibleItemPosition();
                        int itemCount = mLayoutManager.getItemCount();
                        boolean isCurrentLastItem = (lastItemPosition == (itemCount - 1));
                        switch (direction) {
                            case 1: // 左滑
                                // The list cannot scroll further this way, so the parent may take
                                // over. Nothing blocks it again before the next ACTION_DOWN,
                                // because the flag stays set and the classification block is
                                // skipped.
                                if (isCurrentLastItem) {
                                    ViewParent parent = getParent();
                                    if (parent != null) {
                                        parent.requestDisallowInterceptTouchEvent(false);
                                    }
                                }
                                break;
                            case 2: // 右滑
                                if (isCurrentFirstItem) {
                                    ViewParent parent = getParent();
                                    if (parent != null) {
                                        parent.requestDisallowInterceptTouchEvent(false);
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Clearing the flag lets the next gesture be classified afresh from its own down
                // point.
                horizontalGesture = false;
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }
}
