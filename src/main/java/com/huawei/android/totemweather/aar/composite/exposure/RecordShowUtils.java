/*
 * Measures how much of a RecyclerView item is visible and sends dwell-time exposure reports.
 * calculateItemVisiblePercent takes the smaller of the vertical and horizontal visible percentages
 * against the parent's global visible rect. It stores that value in the view's measure_height tag,
 * which OpExpHelper and the scroll listener read back to test for 50 percent. reportScrollData
 * checks the bean's flags and the start-time tag written by OpExpHelper, and passes exposures of
 * at least 500 ms to ClickPathHelper.scrollReport. The instance methods, reached through
 * getInstance, use the same measurement to update beans or OpExpHelper options.
 */
package com.huawei.android.totemweather.aar.composite.exposure;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.huawei.android.totemweather.aar.R;
import com.huawei.android.totemweather.aar.composite.bean.ShownReportBean;

public class RecordShowUtils {
    public static final int RECORD_SHOW_PERCENT_LIMIT = 50;
    private static final String TAG = "RecordShowUtils";

    /**
     * Created on the first getInstance call.
     */
    private static RecordShowUtils instance;

    /**
     * Whenever scroll state changes, re-measures each visible item whose stored percent is below
     * 50, so the tag is raised for a row that crossed the mark while scrolling. mLayoutManager is
     * dereferenced in the callback, so it must be non-null.
     */
    public static void addExHeight(RecyclerView rv, VirtualLayoutManager mLayoutManager) {
        if (rv == null) {
            return;
        }
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int firstVisibleItemPosition =
                    mLayoutManager.findFirstVisibleItemPosition();
                int lastVisibleItemPosition =
                    mLayoutManager.findLastVisibleItemPosition();
                for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                    View child = mLayoutManager.findViewByPosition(i);
                    if (child != null) {
                        Object tag = child.getTag(R.id.analytics_online_shown_measure_height);
                        boolean isHasHalfValue = tag instanceof Integer && ((int) tag) >= 50;
                        if (!isHasHalfValue) {
                            RecordShowUtils.calculateIfReportView(child);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Returns false without measuring when the view is not a direct RecyclerView child, or when
     * the RecyclerView is hidden or off screen. Otherwise it measures against the RecyclerView's
     * global visible rect and tests for at least 50 percent.
     */
    public static boolean calculateIfReportView(View view) {
        if (view == null) {
            return false;
        }
        ViewParent parent = view.getParent();
        if (!(parent instanceof RecyclerView)) {
            return false;
        }
        RecyclerView rv = (RecyclerView) parent;
        if (isParentVisibility(rv)) {
            return false;
        }
        Rect rect = new Rect();
        rv.getGlobalVisibleRect(rect);
        int visiblePercent = calculateItemVisiblePercent(view, rect);
        return visiblePercent >= 50;
    }

    /**
     * 对view是否显示达到50%进行检查
     *
     * @param view 当前view
     * @param rect 可见视图
     */
    private void calculateIfReportViewS(View view, Rect rect) {
        if (view == null || rect == null) {
            return;
        }
        calculateItemVisiblePercent(view, rect);
        // Read right after measuring, the tag holds the fresh percent, or 0 if the measurement
        // stopped early.
        Object tag = view.getTag(R.id.analytics_online_shown_measure_height);
        boolean isVisibleHalfValue = tag instanceof Integer && ((int) tag) >= 50;
        OpExpHelper.updateExpPercentOption(view, isVisibleHalfValue);
    }

    /**
     * 更新ReportBean对象数据中的值
     *
     * @param view 当前可见视图对象
     * @param rect 可见视图
     */
    private void calculateIfReportViewUpdateReportBean(View view, Rect rect) {
        if (view == null || rect == null) {
            return;
        }
        calculateItemVisiblePercent(view, rect);
        Object tag = view.getTag(R.id.analytics_online_shown_measure_height);
        boolean isVisibleHalfValue = tag instanceof Integer && ((int) tag) >= 50;
        // Only middle_banner beans get the over-fifty flag, and verifyReportConditions requires
        // that flag before any report.
        ShownReportBean bean = (ShownReportBean) view.getTag(R.id.analytics_online_shown_key);
        if (bean != null && TextUtils.equals(bean.getModuleType(), "middle_banner")) {
            bean.setVisiblePercentExceedFifty(isVisibleHalfValue);
        }
    }

    /**
     * 计算view在可见区域内的可见百分比，取高度与宽度可见比例中的较小值
     *
     * @param view 可见视图
     * @param rect 父布局可见区域
     * @return <0 为不可见 0~100 为可见百分比
     */
    private static int calculateItemVisiblePercent(View view, Rect rect) {
        if (view == null || rect == null) {
            return -1;
        }
        int visibilityPercent = -1;
        // Clearing first means every early return below leaves 0 in the tag instead of an old
        // percent.
        view.setTag(R.id.analytics_online_shown_measure_height, 0);

        int viewShownHeight = view.getHeight();
        int viewShownWidth = view.getWidth();
        if (viewShownHeight <= 0 || viewShownWidth <= 0) {
            return visibilityPercent;
        }

        int rootViewHeightCut = (rect.bottom - rect.top);
        // A parent visible area shorter than half the item returns -1 at once. For example, a 300
        // px item needs at least 150 px of visible parent.
        if (rootViewHeightCut < (viewShownHeight / 2)) {
            return visibilityPercent;
        }

        // 可见的高度和宽度
        Rect itemRect = new Rect();
        view.getGlobalVisibleRect(itemRect);
        int height = 0;
        // If the item reaches past the parent's visible bottom, the span runs from the item's top
        // to the parent's bottom; otherwise from the parent's top to the item's bottom. For
        // example, parent 0..1000 and item 900..1100 of height 200 gives (1000-900)*100/200 = 50.
        if (itemRect.bottom >= rect.bottom) {
            // 视图底边>=可见区域底边
            height = (rect.bottom - itemRect.top) * 100 / viewShownHeight;
        } else {
            height = (itemRect.bottom - rect.top) * 100 / viewShownHeight;
        }

        // Over 100 arises when the item sits wholly inside. For example, item 200..400 in parent
        // 0..1000 gives (400-0)*100/200 = 200. An unclipped item rect then means 100, and a
        // clipped one means 0.
        if (height > 100) {
            if (itemRect.bottom - itemRect.top < viewShownHeight) {
                // 上下不可见，直接强制为不可见
                height = 0;
            } else {
                // 上下可见，直接强制为可见
                height = 100;
            }
        }

        int width = 0;
        if (itemRect.right >= rect.right) {
            width = (rect.right - itemRect.left) * 100 / viewShownWidth;
        } else {
            width = (itemRect.right - rect.left) * 100 / viewShownWidth;
        }

        if (width > 100) {
            if (itemRect.right - itemRect.left < viewShownWidth) {
                // 左右不可见
                width = 0;
            } else {
                // 说明左右可见，直接强制为可见
                width = 100;
            }
        }

        // The minimum of the two axes decides. For example, an item fully visible vertically but
        // half cut off sideways scores 50.
        visibilityPercent = Math.min(height, width);
        view.setTag(R.id.analytics_online_shown_measure_height, visibilityPercent);
        return visibilityPercent;
    }

    /**
     * 判断父布局是否不可见
     *
     * @param view 父布局
     */
    private static boolean isParentVisibility(View view) {
        // True means hidden: the view is null, not VISIBLE, or has no part on screen according to
        // getGlobalVisibleRect.
        return view == null || view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect());
    }

    /**
     * Reports only when the bean passes verifyReportConditions and the view carries a Long start
     * time. For example, start 1000 and now 1600 gives a 600 ms dwell, which is stored on the bean
     * and reported, while 400 ms would be dropped.
     */
    public static void reportScrollData(View itemView, ShownReportBean reportBean) {
        if (itemView == null) {
            return;
        }
        if (!verifyReportConditions(reportBean)) {
            return;
        }
        Object tag1 = itemView.getTag(R.id.analytics_online_shown_start_time);
        if (tag1 instanceof Long) {
            long defaultTime = 500;
            long endTime = System.currentTimeMillis();
            long startTime = (long) tag1;
            long totalTime = endTime - startTime;
            // 不少于500毫秒才会进行埋点
            if (totalTime >= defaultTime) {
                reportBean.setExposureDwellTime(totalTime);
                ClickPathHelper.scrollReport(reportBean);
            }
        }
    }

    /**
     * All three flags must be true: visible, current city, and over fifty percent.
     */
    private static boolean verifyReportConditions(ShownReportBean reportBean) {
        if (reportBean == null) {
            return false;
        }
        if (!reportBean.isVisible()) {
            return false;
        }
        if (!reportBean.isCurrentCity()) {
            return false;
        }
        if (!reportBean.isVisiblePercentExceedFifty()) {
            return false;
        }
        return true;
    }

    public static RecordShowUtils getInstance() {
        if (instance == null) {
            instance = new RecordShowUtils();
        }
        return instance;
    }

    /**
     * 对可见视图中的各个视图进行可见尺寸计算
     *
     * @param rv    可见视图
     * @param first 开始位置
     * @param last  结束位置
     */
    public void recordVisibleViews(RecyclerView rv, int first, int last) {
        // Walks last minus first plus one children by child index from 0, measuring each against
        // the RecyclerView's visible rect and updating middle_banner beans. It does nothing when
        // the RecyclerView is hidden.
        if (isParentVisibility(rv)) {
            return;
        }
        Rect rootRect = new Rect();
        rv.getGlobalVisibleRect(rootRect);
        for (int i = 0; i <= last - first; i++) {
            View childAt = rv.getChildAt(i);
            // 根据可视范围对view可见性进行检查与统计
            calculateIfReportViewUpdateReportBean(childAt, rootRect);
        }
    }

    /**
     * 对recycler view中的item对象进行可见性检查
     *
     * @param view       item视图
     * @param rootRect recycler view所在区域
     */
    private void calculateRectIfReportViewS(View view, Rect rootRect) {
        calculateIfReportViewS(view, rootRect);
    }

}
