// Stands in for the device's UI kit (not served by any registry).
package com.hihonor.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import androidx.customview.widget.ViewDragHelper;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * A row whose surface slides aside to reveal the view under it (such as a delete button).
 */
public class SwipeLayout extends FrameLayout {
    /** Where the row stands. */
    public enum Status {
        Middle, Open, Close
    }

    /** How the hidden drag view shows: under the surface, or pulled in beside it. */
    public enum ShowMode {
        LayDown, PullOut
    }

    /** The edge the drag view sits at. */
    public enum DragEdge {
        Left, Top, Right, Bottom
    }

    /** Told as the row opens and closes. */
    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);

        void onDragThenClose(SwipeLayout layout, float xCenterOffset);
    }

    private final List<SwipeListener> listeners = new ArrayList<>();
    private final Map<DragEdge, View> dragViews = new EnumMap<>(DragEdge.class);
    private final ViewDragHelper dragHelper;
    private ShowMode showMode = ShowMode.PullOut;
    private DragEdge currentEdge = DragEdge.Right;
    private int surfaceLeft;
    private Status lastStatus = Status.Close;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    public void addSwipeListener(SwipeListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public boolean hasUserSetSwipeListener() {
        return !listeners.isEmpty();
    }

    public void setShowMode(ShowMode mode) {
        this.showMode = mode;
        requestLayout();
    }

    /** Registers the hidden view revealed by dragging from that edge. */
    public void addDrag(DragEdge edge, View child) {
        dragViews.put(edge, child);
        currentEdge = edge;
        requestLayout();
    }

    private View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private int getDragDistance() {
        View drag = dragViews.get(currentEdge);
        return drag == null ? 0 : drag.getMeasuredWidth();
    }

    private int openLeft() {
        return currentEdge == DragEdge.Left ? getPaddingLeft() + getDragDistance()
                : getPaddingLeft() - getDragDistance();
    }

    public Status getOpenStatus() {
        View surface = getSurfaceView();
        if (surface == null) {
            return Status.Close;
        }
        int left = surface.getLeft();
        if (left == getPaddingLeft()) {
            return Status.Close;
        }
        return left == openLeft() ? Status.Open : Status.Middle;
    }

    public void open() {
        moveSurfaceTo(openLeft(), true);
    }

    public void close() {
        close(true, true);
    }

    /** Closes the row, animated when smooth, telling the listeners when notify. */
    public void close(boolean smooth, boolean notify) {
        if (smooth) {
            moveSurfaceTo(getPaddingLeft(), notify);
            return;
        }
        surfaceLeft = getPaddingLeft();
        layoutChildren();
        if (notify) {
            dispatchStatus();
        }
    }

    private void moveSurfaceTo(int left, boolean notify) {
        View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        if (dragHelper.smoothSlideViewTo(surface, left, surface.getTop())) {
            postInvalidateOnAnimation();
        } else {
            surfaceLeft = left;
            layoutChildren();
            if (notify) {
                dispatchStatus();
            }
        }
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getOpenStatus() == Status.Close && lastStatus == Status.Close) {
            surfaceLeft = getPaddingLeft();
        }
        layoutChildren();
    }

    /** Puts the surface at its offset and the drag view beside it (pull out) or under it (lay down). */
    private void layoutChildren() {
        View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        int top = surface.getTop();
        surface.layout(surfaceLeft, top, surfaceLeft + surface.getMeasuredWidth(), top + surface.getMeasuredHeight());
        View drag = dragViews.get(currentEdge);
        if (drag == null || drag == surface) {
            return;
        }
        int width = drag.getMeasuredWidth();
        int dragLeft;
        if (currentEdge == DragEdge.Left) {
            dragLeft = showMode == ShowMode.PullOut ? surface.getLeft() - width : getPaddingLeft();
        } else {
            dragLeft = showMode == ShowMode.PullOut ? surface.getRight()
                    : getMeasuredWidth() - getPaddingRight() - width;
        }
        drag.layout(dragLeft, top, dragLeft + width, top + drag.getMeasuredHeight());
    }

    private void dispatchStatus() {
        Status status = getOpenStatus();
        if (status == lastStatus) {
            return;
        }
        for (SwipeListener listener : new ArrayList<>(listeners)) {
            if (status == Status.Open) {
                listener.onOpen(this);
            } else if (status == Status.Close) {
                listener.onClose(this);
            } else if (lastStatus == Status.Close) {
                listener.onStartOpen(this);
            } else {
                listener.onStartClose(this);
            }
        }
        lastStatus = status;
    }

    /** Drags the surface along the registered edge. */
    private final class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == getSurfaceView() && !dragViews.isEmpty();
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getDragDistance();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            int min = Math.min(getPaddingLeft(), openLeft());
            int max = Math.max(getPaddingLeft(), openLeft());
            return Math.max(min, Math.min(max, left));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            surfaceLeft = left;
            layoutChildren();
            for (SwipeListener listener : new ArrayList<>(listeners)) {
                listener.onUpdate(SwipeLayout.this, left - getPaddingLeft(), top - getPaddingTop());
            }
            dispatchStatus();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            for (SwipeListener listener : new ArrayList<>(listeners)) {
                listener.onHandRelease(SwipeLayout.this, xvel, yvel);
            }
            int moved = Math.abs(releasedChild.getLeft() - getPaddingLeft());
            boolean towardOpen = currentEdge == DragEdge.Left ? xvel > 0 : xvel < 0;
            boolean open = xvel != 0 ? towardOpen : moved > getDragDistance() / 2;
            int target = open ? openLeft() : getPaddingLeft();
            if (dragHelper.settleCapturedViewAt(target, releasedChild.getTop())) {
                postInvalidateOnAnimation();
            }
        }
    }
}
