/*
 * Detects which rows of a RecyclerView are exposed, meaning more than half of a row's measured
 * size is on screen along the layout's scroll axis, and marks the ShownReportBean kept in that
 * row's view tag. recordVisibleViews registers a scroll listener whose onScrolled runs
 * calculateRecyclerViewHA, which passes a flagging callback to checkItemViewExposeStateHA. That
 * method walks the first-to-last visible positions, filters them through isViewValidVisible, and
 * hands getSubView's pick to the callback. getCurrentVisiblePosition applies the looser
 * isViewVisible test to the same range and returns the positions instead. One instance is shared
 * through getInstance.
 */
package com.huawei.android.totemweather.aarnoad.analytics;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.android.totemweather.aarnoad.BottomBannerView;
import com.huawei.android.totemweather.aarnoad.OneWordView;
import com.huawei.android.totemweather.aarnoad.R;
import com.huawei.android.totemweather.aarnoad.WeatherForecastBeautyView;
import com.huawei.android.totemweather.aarnoad.bean.ShownReportBean;
import com.huawei.android.totemweather.aarnoad.view.AdRoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * <recyclerview 曝光统计辅助类>
 */
public class ExposureReportHelper {
    private static final String TAG = ExposureReportHelper.class.getSimpleName();

    /**
     * 无效方向。
     */
    private static final int INVALID_ORIENTATION = -1;

    /**
     * 二个数据粒度。
     */
    private static final int POSITION_NUMBER = 2;

    /**
     * 高度的一半。
     */
    private static final int HEIGHT_HALF = 2;

    /**
     * Created lazily by getInstance under the class lock and never reset by this class.
     */
    private static ExposureReportHelper sInstance = null;


    /**
     * Starts as an empty list and is replaced wholesale by setBeautyList.
     */
    private List<Integer> beautyList = new ArrayList<>();
    /**
     * 原生广告Tag Id 上报key<br>
     */
    public static final int TAG_ID_REPORT_SHOWN_KEY = R.id.report_shown_key;

    /**
     * getInstance:(创建单利对象). <br>
     */
    public static synchronized ExposureReportHelper getInstance() {
        // Checked inside the synchronized method, so two threads cannot each create an instance.
        if (sInstance == null) {
            sInstance = new ExposureReportHelper();
        }
        return sInstance;
    }

    /**
     * isViewVisible:(判断view是否在父页面可见,且已显示的view的面积超过view本身 50%以上). <br>
     *
     * @param view view
     * @param curorientation 界面当前方向
     */
    public boolean isViewVisible(View view, int curorientation) {
        // Rejects null views, non-VISIBLE views and views with no on-screen area, since
        // getGlobalVisibleRect returns false when the view is fully clipped or off screen. Unlike
        // isViewValidVisible, hidden ancestors are not checked here.
        if (view == null
                || view.getVisibility() != View.VISIBLE
                || !view.getGlobalVisibleRect(new Rect())) {
            return false;
        } else {
            boolean isOverPercent = false;
            Rect rect1 = new Rect();
            // Asks again to obtain the visible rectangle itself, because the first call only
            // served as a gate and discarded its rect.
            boolean global = view.getGlobalVisibleRect(rect1);
            // Only the axis matching the orientation counts, with integer halving: a row measured
            // 101 px tall gives 101 / 2 = 50, so at least 51 px must show. Any other orientation
            // value, such as INVALID_ORIENTATION, makes both flags false.
            boolean heightOver = curorientation == LinearLayoutManager.VERTICAL
                    && rect1.height() > view.getMeasuredHeight() / HEIGHT_HALF;
            boolean widthOver = curorientation == LinearLayoutManager.HORIZONTAL
                    && rect1.width() > view.getMeasuredWidth() / HEIGHT_HALF;
            isOverPercent = heightOver || widthOver;
            return global && isOverPercent;
        }
    }

    @SuppressLint("WrongConstant")
    private void calculateRecyclerViewHA(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        // The callback only ever raises the exposed flag and nothing here clears it, so a row
        // counted once stays counted after it scrolls away.
        checkItemViewExposeStateHA(recyclerView,
                new ExposureListener.OnItemViewVisibleListener() {
                    @Override
                    public void onItemViewVisible(int position, View view) {

                        if (view == null) {
                            return;
                        }
                        // Looked up under this class's resource-id key; views without a
                        // ShownReportBean tag are ignored.
                        Object tagObject = view.getTag(TAG_ID_REPORT_SHOWN_KEY);
                        if (tagObject instanceof ShownReportBean) {
                            ShownReportBean shownReport = (ShownReportBean) tagObject;
                            if (!shownReport.isOverFiftyPer()) {
                                shownReport.setOverFiftyPer(true);
                                // Writes the same object back into the tag, because the flag
                                // change already lives in the shared bean.
                                view.setTag(TAG_ID_REPORT_SHOWN_KEY, shownReport);
                            }
                        }
                    }
                });
    }

    private boolean isRecyclerViewVisible(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return false;
        } else {
            if (recyclerView.getVisibility() != View.VISIBLE) {
                return false;
            } else {
                // Gate for the whole scan: a hidden or fully off-screen list reports nothing, even
                // if its layout manager still lists visible positions.
                return recyclerView.getGlobalVisibleRect(new Rect());
            }
        }
    }

    /**
     * getReportFromView:(获取曝光统计的上报bean). <br>
     *
     * @param view view
     */
    public ShownReportBean getReportFromView(View view) {
        if (view == null) {
            return null;
        }
        // Reads under ReportHelper's key, not this class's own TAG_ID_REPORT_SHOWN_KEY, and
        // returns null when the tag is absent or of another type.
        Object tag = view.getTag(ReportHelper.TAG_ID_REPORT_SHOWN_KEY);
        if (tag instanceof ShownReportBean) {
            return (ShownReportBean) tag;
        }
        return null;
    }

    /**
     * isViewValidVisible:(判断view是否在父页面可见,且已显示的view的面积超过view本身 50%以上). <br>
     *
     * @param view view
     * @param curorientation 界面当前方向
     */
    public boolean isViewValidVisible(View view, int curorientation) {
        // Same as isViewVisible plus isShown(), which fails when any ancestor is not VISIBLE or
        // the view is not attached to a window.
        if (view == null
                || view.getVisibility() != View.VISIBLE
                || !view.isShown()
                || !view.getGlobalVisibleRect(new Rect())) {
            return false;
        } else {
            boolean isOverPercent = false;
            Rect rect1 = new Rect();
            boolean global = view.getGlobalVisibleRect(rect1);
            boolean heightOver = curorientation == LinearLayoutManager.VERTICAL
                    && rect1.height() > view.getMeasuredHeight() / HEIGHT_HALF;
            boolean widthOver = curorientation == LinearLayoutManager.HORIZONTAL
                    && rect1.width() > view.getMeasuredWidth() / HEIGHT_HALF;
            isOverPercent = heightOver || widthOver;
            return global && isOverPercent;
        }
    }

    /**
     * checkItemViewExposeStateHA:(通知当前曝光的item). <br>
     *
     * @param recyclerView recyclerView
     * @param listener listener
     */
    @SuppressLint("WrongConstant")
    public void checkItemViewExposeStateHA(RecyclerView recyclerView,
            ExposureListener.OnItemViewVisibleListener listener) {
        if (!isRecyclerViewVisible(recyclerView)) {
            return;
        }
        if (listener == null) {
            return;
        }
        // Stays {0, 0} when the layout manager is not a LinearLayoutManager. The loop then checks
        // only position 0, and because orientation stays INVALID_ORIENTATION, that check always
        // fails.
        int[] positionArray = new int[POSITION_NUMBER];
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int orientation = INVALID_ORIENTATION;
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager
                    = (LinearLayoutManager) layoutManager;
            // Both calls return RecyclerView.NO_POSITION (-1) when nothing is visible.
            positionArray[0] = linearLayoutManager.findFirstVisibleItemPosition();
            positionArray[1] = linearLayoutManager.findLastVisibleItemPosition();
            orientation = linearLayoutManager.getOrientation();
        }
        View itemView;
        int startPosition = positionArray[0];
        // The range is inclusive at both ends, so first 3 and last 7 check five positions, 3
        // through 7.
        for (int si = startPosition; si <= positionArray[1]; si++) {
            if (layoutManager != null) {
                itemView = layoutManager.findViewByPosition(si);
                if (isViewValidVisible(itemView, orientation)) {
                    // The position passed is the adapter position, and the view passed may be an
                    // inner ad view rather than the row itself.
                    listener.onItemViewVisible(si, getSubView(itemView));

                }
            }
        }
    }


    /**
     * recordVisibleViews:(记录当前recyclerView曝光过的item). <br>
     *
     * @param recyclerView recyclerView
     */
    @SuppressLint("WrongConstant")
    public void recordVisibleViews(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        // Each call adds a further listener and none is removed here, so two calls on one
        // RecyclerView make every scroll run the scan twice.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Re-evaluates all visible rows on each scroll callback.
                calculateRecyclerViewHA(recyclerView);
            }
        });
    }

    /**
     * Searches only the row's direct children and returns the first one of the four ad view types,
     * so the report tag must sit on that child. A row with none of them, or a row that is not a
     * ViewGroup, is returned itself.
     */
    private View getSubView(View itemView) {
        if (itemView instanceof ViewGroup) {
            ViewGroup viewGroupItem = (ViewGroup) itemView;
            for (int i = 0; i < viewGroupItem.getChildCount(); i++) {
                View subView = viewGroupItem.getChildAt(i);
                if (subView instanceof OneWordView
                        || subView instanceof BottomBannerView
                        || subView instanceof WeatherForecastBeautyView
                        || subView instanceof AdRoundImageView) {
                    return subView;
                }
            }
        }
        return itemView;
    }


    /**
     * Returns the adapter positions of visible rows shown more than half, using isViewVisible,
     * which skips both the isShown ancestor check and the RecyclerView visibility gate. A null
     * RecyclerView yields an empty list, and with a non-linear layout manager no position passes.
     */
    @SuppressLint("WrongConstant")
    public List<Integer> getCurrentVisiblePosition(RecyclerView recyclerView) {
        List<Integer> positionList = new ArrayList<>();
        if (recyclerView == null) {
            return positionList;
        }
        int[] positionArray = new int[POSITION_NUMBER];
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int orientation = INVALID_ORIENTATION;
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager
                    = (LinearLayoutManager) layoutManager;
            positionArray[0] = linearLayoutManager.findFirstVisibleItemPosition();
            positionArray[1] = linearLayoutManager.findLastVisibleItemPosition();
            orientation = linearLayoutManager.getOrientation();
        }

        int startPosition = positionArray[0];
        for (int si = startPosition; si <= positionArray[1]; si++) {
            // Without a layout manager the range stays 0..0 and nothing is added.
            if (layoutManager != null && isViewVisible(layoutManager.findViewByPosition(si), orientation)) {
                positionList.add(si);
            }
        }
        return positionList;
    }

    /**
     * Returns the stored reference itself, so a caller's edits change the helper's list.
     */
    public List<Integer> getBeautyList() {
        return beautyList;
    }

    /**
     * Keeps the caller's list by reference without copying; passing null makes getBeautyList
     * return null.
     */
    public void setBeautyList(List<Integer> beautyList) {
        this.beautyList = beautyList;
    }
}
