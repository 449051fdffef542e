/*
 * Flags ListView rows that are more than half visible vertically by setting the overFiftyPer mark
 * on the ShownReportBean in the row's view tag. recordVisibleViews and recordVisibleViewsByPos
 * turn a row range into inclusive child indexes and pass them to calculateRecyclerViewHA, which
 * supplies the flagging callback to checkItemViewExposeStateHA. That method fetches each child
 * with getChildAt, tests it with isViewValidVisible and gives getSubView's choice to the callback.
 * Indexes are child indexes counted from the first visible row, not adapter positions. One
 * instance is shared through getInstance.
 */
package com.huawei.android.totemweather.aarnoad.analytics;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.huawei.android.totemweather.aarnoad.BottomBannerView;
import com.huawei.android.totemweather.aarnoad.OneWordView;
import com.huawei.android.totemweather.aarnoad.R;
import com.huawei.android.totemweather.aarnoad.WeatherForecastBeautyView;
import com.huawei.android.totemweather.aarnoad.bean.ShownReportBean;
import com.huawei.android.totemweather.aarnoad.view.AdRoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * <listview 曝光统计辅助类>
 */
public class ExposureReportListViewHelper {
    private static final String TAG = ExposureReportListViewHelper.class.getSimpleName();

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

    private static ExposureReportListViewHelper sInstance = null;

    private List<Integer> beautyList = new ArrayList<>();
    /**
     *  原生广告Tag Id 上报key<br>
     */
    public static final int TAG_ID_REPORT_SHOWN_KEY = R.id.report_shown_key;

    /**
     * getInstance:(创建单利对象). <br>
     */
    public static synchronized ExposureReportListViewHelper getInstance() {
        if (sInstance == null) {
            sInstance = new ExposureReportListViewHelper();
        }
        return sInstance;
    }

    /**
     * isViewVisible:(判断view是否在父页面可见,且已显示的view的面积超过view本身 50%以上). <br>
     *
     * @param view view
     * @param orientation 界面当前方向
     */
    public boolean isViewVisible(View view, int orientation) {
        if (view == null
                || view.getVisibility() != View.VISIBLE
                || !view.getGlobalVisibleRect(new Rect())) {
            return false;
        }
        Rect rect1 = new Rect();
        boolean global = view.getGlobalVisibleRect(rect1);
        // LinearLayout.VERTICAL and HORIZONTAL select the axis: a row measured 80 px tall needs
        // more than 40 px showing, and any other orientation value fails both tests.
        boolean heightOver = orientation == LinearLayout.VERTICAL
                && rect1.height() > view.getMeasuredHeight() / HEIGHT_HALF;
        boolean widthOver = orientation == LinearLayout.HORIZONTAL
                && rect1.width() > view.getMeasuredWidth() / HEIGHT_HALF;
        boolean isOverPercent = heightOver || widthOver;
        return global && isOverPercent;
    }

    /**
     * The count parameter is passed straight on as the inclusive end index, not as a number of
     * rows; both record methods convert their input to an end index before calling.
     */
    @SuppressLint("WrongConstant")
    public void calculateRecyclerViewHA(ListView listView, int startPos, int count) {
        if (listView == null) {
            return;
        }
        checkItemViewExposeStateHA(listView, new ExposureListener.OnItemViewVisibleListener() {
            @Override
            public void onItemViewVisible(int position, View view) {
                if (view == null) {
                    return;
                }
                // Only rows tagged with a ShownReportBean under this class's key are marked, and a
                // set flag is left as is, so a row counts once however often it is rechecked.
                Object tagObject = view.getTag(TAG_ID_REPORT_SHOWN_KEY);
                if (tagObject instanceof ShownReportBean) {
                    ShownReportBean shownReport = (ShownReportBean) tagObject;
                    if (!shownReport.isOverFiftyPer()) {
                        shownReport.setOverFiftyPer(true);
                        view.setTag(TAG_ID_REPORT_SHOWN_KEY, shownReport);
                    }
                }
            }
        }, startPos, count);
    }

    private boolean isRecyclerViewVisible(ListView recyclerView) {
        if (recyclerView == null) {
            return false;
        } else {
            if (recyclerView.getVisibility() != View.VISIBLE) {
                return false;
            } else {
                // A hidden or fully clipped ListView stops the scan before any row is read.
                return recyclerView.getGlobalVisibleRect(new Rect());
            }
        }
    }


    /**
     * isViewValidVisible:(判断view是否在父页面可见,且已显示的view的面积超过view本身 50%以上). <br>
     *
     * @param view 要判断的view
     * @param curorientation 界面当前方向
     * @return boolean 是否曝光
     */
    public boolean isViewValidVisible(View view, int curorientation) {
        // isShown() additionally requires every ancestor to be VISIBLE and the view to be
        // attached, so rows in a hidden container are skipped.
        if (view == null
                || view.getVisibility() != View.VISIBLE
                || !view.isShown()
                || !view.getGlobalVisibleRect(new Rect())) {
            return false;
        }
        Rect rect1 = new Rect();
        boolean global = view.getGlobalVisibleRect(rect1);
        boolean heightOver = curorientation == LinearLayout.VERTICAL
                && rect1.height() > view.getMeasuredHeight() / HEIGHT_HALF;
        boolean widthOver = curorientation == LinearLayout.HORIZONTAL
                && rect1.width() > view.getMeasuredWidth() / HEIGHT_HALF;
        boolean isOverPercent = heightOver || widthOver;
        return global && isOverPercent;
    }

    /**
     * checkItemViewExposeStateHA:(通知当前曝光的item). <br>
     *
     * @param listView listview view
     * @param listener  listener listener
     * @param startPos  起始item
     * @param endPos endPos
     */
    @SuppressLint("WrongConstant")
    public void checkItemViewExposeStateHA(ListView listView,
            ExposureListener.OnItemViewVisibleListener listener, int startPos, int endPos) {
        if (!isRecyclerViewVisible(listView)) {
            return;
        }
        if (listener == null) {
            return;
        }
        View itemView;
        for (int i = startPos; i <= endPos; i++) {
            // getChildAt counts from the first visible row, so i = 0 is the top visible row. An
            // index past the last child yields null, which the next check rejects.
            itemView = listView.getChildAt(i);
            // Always tested on the vertical axis, since a ListView scrolls vertically.
            if (isViewValidVisible(itemView, LinearLayout.VERTICAL)) {
                // The position reported to the listener is this child index, not the adapter
                // position.
                listener.onItemViewVisible(i, getSubView(itemView));
            }
        }
    }


    /**
     * recordVisibleViews:(记录当前listView曝光过的item). <br>
     *
     * @param listView listView
     */
    @SuppressLint("WrongConstant")
    public void recordVisibleViews(ListView listView) {
        if (listView == null) {
            return;
        }
        int startPos = 0;
        // With first visible 10 and last 14, 14 - 10 + 1 = 5, so indexes 0 through 5 are scanned;
        // the five children sit at 0 to 4, and index 5 finds no child.
        int endPos = listView.getLastVisiblePosition() - listView.getFirstVisiblePosition() + 1;
        calculateRecyclerViewHA(listView, startPos, endPos);
    }

    /**
     * recordVisibleViewsByPos:(记录当前listView指定范围内曝光过的item). <br>
     *
     * @param listView listView
     * @param startPos start 位置
     * @param count 数量
     */
    @SuppressLint("WrongConstant")
    public void recordVisibleViewsByPos(ListView listView, int startPos, int count) {
        if (listView == null) {
            return;
        }
        // count rows from startPos are checked; child indexes are counted from the first visible row.
        calculateRecyclerViewHA(listView, startPos, startPos + count - 1);
    }

    /**
     * getSubView. <br>
     *
     * @param itemView itemView
     */
    private View getSubView(View itemView) {
        // Only direct children are searched. The first of the four ad view types wins; otherwise
        // the row itself is returned.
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
     * Returns the stored list reference, not a copy.
     */
    public List<Integer> getBeautyList() {
        return beautyList;
    }

    /**
     * Stores the caller's list by reference; a null argument makes getBeautyList return null.
     */
    public void setBeautyList(List<Integer> beautyList) {
        this.beautyList = beautyList;
    }
}
