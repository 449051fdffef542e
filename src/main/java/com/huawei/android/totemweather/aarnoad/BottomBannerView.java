/*
 * Bottom banner carousel: a cyclic view pager with one indicator dot per item, size-adaptive
 * height, auto-scroll and exposure reporting. setBannerItemInfo takes the list, sizes the pager
 * from the first item's width and height, and fills the adapter and the dots. Page changes update
 * the dots and the exposure data held in OpExpHelper. Attach, detach and window-focus callbacks
 * start and stop scrolling and keep a ShownReportBean stored as a view tag up to date. A bean is
 * reported through ReportHelper once it has been shown for at least 500 ms. Clicks come back from
 * the adapter through BannerClickForwarder into the two static forward methods and on to the
 * listeners set by the host.
 */
package com.huawei.android.totemweather.aarnoad;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.huawei.android.totemweather.aarnoad.adapter.BannerPageAdapter;
import com.huawei.android.totemweather.aarnoad.analytics.ExposureReportHelper;
import com.huawei.android.totemweather.aarnoad.analytics.OpExpHelper;
import com.huawei.android.totemweather.aarnoad.analytics.ReportHelper;
import com.huawei.android.totemweather.aarnoad.bean.BannerItemInfo;
import com.huawei.android.totemweather.aarnoad.bean.ShownReportBean;
import com.huawei.android.totemweather.aarnoad.log.HwLog;
import com.huawei.android.totemweather.aarnoad.utils.ArrayUtils;
import com.huawei.android.totemweather.aarnoad.utils.CyclicViewPagerHelper;
import com.huawei.android.totemweather.aarnoad.utils.DensityUtil;
import com.huawei.android.totemweather.aarnoad.utils.ImageUtils;
import com.huawei.android.totemweather.aarnoad.utils.LanguageUtils;
import com.huawei.android.totemweather.aarnoad.utils.ViewUtils;
import com.huawei.android.totemweather.aarnoad.view.banner.RecentlyPageView;

import java.util.ArrayList;
import java.util.List;

/**
 * BottomBannerView
 *
 */
public class BottomBannerView extends LinearLayout implements View.OnAttachStateChangeListener,
        ViewTreeObserver.OnWindowFocusChangeListener {
    private static final String TAG = "BottomBannerView";

    private static final int RECOMMEND_AUTO_SCROLL_DURATION_FACTOR = 9;

    private static final int DEFAULT_SIZE = 1;

    private RecentlyPageView mViewPager;

    private RelativeLayout mBannerParent;

    /**
     * Checked by startAutoScroll; while true, auto-scroll is not started.
     */
    private boolean mIsPauseBannerScroll = false;

    private RadioGroup mRadioGroup;

    private BannerPageAdapter mAdapter;

    /**
     * Ids of the indicator dots, which are their indexes 0..size-1; setCheck maps a page position
     * onto this list.
     */
    private final List<Integer> mRadioIds = new ArrayList<>();

    /**
     * Item count from the last setBannerData call; used to wrap cyclic positions and to mirror dot
     * indexes in RTL layouts.
     */
    private int mBannerSize;

    private OnBannerItemClickListener mOnBannerItemClickListener;

    private OnBannerCloseClickListener mOnBannerCloseClickListener;

    /**
     * Wraps the pager and adapter so that getCurrentItem and page-change events go through one
     * object.
     */
    private CyclicViewPagerHelper mCyclicViewPagerHelper;

    public BottomBannerView(final Context context) {
        this(context, null);
    }

    /**
     * The view registers itself for attach and window-focus events; these callbacks drive
     * auto-scroll and exposure reporting.
     */
    public BottomBannerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
        addOnAttachStateChangeListener(this);
        getViewTreeObserver().addOnWindowFocusChangeListener(this);
    }

    /**
     * 转发Banner条目的点击事件
     *
     * @param bannerView  BottomBannerView
     * @param viewClicked View
     * @param item        BannerItemInfo
     * @param position    int
     */
    public static void forwardItemClick(final BottomBannerView bannerView, final View viewClicked,
            final BannerItemInfo item, final int position) {
        // Static entry point so BannerClickForwarder can reach the private handler; bannerView
        // must not be null.
        bannerView.handleItemClick(viewClicked, item, position);
    }

    /**
     * BannerView进行比例自适应
     *
     * @param width  Banner数据中携带的宽
     * @param height Banner数据中携带的高
     */
    private void adjustView(final int width, final int height) {
        int adjustWidth = width;
        int adjustHeight = height;
        // A zero dimension falls back to 1080 x 607, which avoids dividing by zero below.
        if (adjustWidth == 0 || adjustHeight == 0) {
            adjustWidth = 1080;
            adjustHeight = 607;
        }

        // Height-to-width ratio; for example 1080 x 432 gives a factor of 0.4.
        float factor = adjustHeight / (adjustWidth * 1f);
        if (mViewPager != null) {
            mViewPager.setFactor(factor);
        }

        ImageUtils.transformHeight(mBannerParent, adjustWidth, adjustHeight);
    }

    /**
     * 转发Banner关闭按钮的点击事件
     *
     * @param bannerView BottomBannerView
     * @param item       BannerItemInfo
     * @param position   int
     */
    public static void forwardCloseClick(final BottomBannerView bannerView, final BannerItemInfo item,
            final int position) {
        bannerView.handleCloseClick(item, position);
    }

    /**
     * convert
     *
     * @param position 当前位置
     * @return 换算后位置
     */
    private int convert(final int position) {
        // In RTL locales the index is mirrored, e.g. with 4 items position 1 becomes 2; negative
        // positions are returned unchanged.
        int finalPosition = position;
        if (finalPosition >= 0 && LanguageUtils.isRtlLocale()) {
            finalPosition = mBannerSize - finalPosition - 1;
        }
        return finalPosition;
    }

    /**
     * Returns the item at the cyclic helper's current position, not always index 0. Returns null
     * if the adapter or helper is missing, the list is empty or the position is beyond the list
     * size.
     */
    private BannerItemInfo getFirstBannerData() {
        if (mAdapter == null) {
            return null;
        }
        List<BannerItemInfo> bannerItemList = mAdapter.getDataList();
        if (mCyclicViewPagerHelper == null) {
            return null;
        }

        int curPos = mCyclicViewPagerHelper.getCurrentItem();
        BannerItemInfo bannerItemInfo = null;
        if (!ArrayUtils.isEmpty(bannerItemList) && bannerItemList.size() > curPos) {
            bannerItemInfo = bannerItemList.get(curPos);
        }
        return bannerItemInfo;
    }

    private int getRealCurRecommendPos(final int pos) {
        // Wraps a cyclic pager position onto the data list, e.g. 3 items and position 7 give 1.
        return pos % mBannerSize;
    }

    private int getViewHeight(final int width, final int height, final int defaultSize) {
        // Returns defaultSize for sizes rejected by isDefaultSize; otherwise the item's own height
        // is kept.
        return isDefaultSize(width, height, defaultSize) ? defaultSize : height;
    }

    private int getViewWidth(final int width, final int height, final int defaultSize) {
        // Rejected sizes become 1080 wide, so with defaultSize 432 the fallback is 1080 x 432.
        return isDefaultSize(width, height, defaultSize) ? 1080 : width;
    }

    private void initEvent() {
        mCyclicViewPagerHelper.setOutPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(final int state) {
            }

            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                // A page change while the banner is hidden or off-screen stops auto-scroll and
                // records no exposure.
                if (getVisibility() != VISIBLE || !getGlobalVisibleRect(new Rect())) {
                    HwLog.info(TAG, "onPageSelected with inVisible ");
                    stopAutoScroll();
                    return;
                }

                // The selected item is added to the exposure data that the next report will carry.
                OpExpHelper.addModuleViewBottomBannerData(mAdapter.getDataList().get(position));
                setCheck(position);
            }
        });
        // The item listener and the close listener each get their own forwarder, and both route
        // back to this view.
        mAdapter.setOnBannerItemClickListener(new BannerClickForwarder(this));
        mAdapter.setOnBannerCloseClickListener(new BannerClickForwarder(this));
    }

    private void initLayout(final Context context) {
        // The layout is inflated straight into this LinearLayout, so the banner views become its
        // children.
        View parentView = LayoutInflater.from(context).inflate(R.layout.layout_bottom_banner, this);
        mBannerParent = (RelativeLayout) parentView.findViewById(R.id.banner_parent);
        mRadioGroup = (RadioGroup) parentView.findViewById(R.id.banner_radioGroup);
        mViewPager = (RecentlyPageView) parentView.findViewById(R.id.banner_viewPager);
        // Keeps three pages on either side alive, so nearby pages need not be rebuilt while
        // scrolling.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        mViewPager.setAutoScrollFactor(RECOMMEND_AUTO_SCROLL_DURATION_FACTOR);
        mAdapter = new BannerPageAdapter(context);
        // Created before initEvent, which registers its page listener on this helper.
        mCyclicViewPagerHelper = new CyclicViewPagerHelper(mViewPager, mAdapter);

        initEvent();
    }

    /**
     * Called on attach. It resets the exposure data to the current item and either creates a
     * ShownReportBean on the attached view's tag or refreshes the existing one, marking it exposed
     * from now.
     */
    private void initReportBean(final View attachedView) {
        int targetKey = ReportHelper.TAG_ID_REPORT_SHOWN_KEY;
        Object shownReportBeanObj = attachedView.getTag(targetKey);

        OpExpHelper.clearModuleViewBottomBannerData();
        OpExpHelper.addModuleViewBottomBannerData(getFirstBannerData());
        if (shownReportBeanObj == null) {
            ShownReportBean shownReportBean = new ShownReportBean();
            shownReportBean.setExposure(true);
            shownReportBean.setExpStartTime(System.currentTimeMillis());
            shownReportBean.setModuleViewData(OpExpHelper.getModuleViewBottomBannerData());
            attachedView.setTag(targetKey, shownReportBean);
        }

        if (shownReportBeanObj instanceof ShownReportBean) {
            ShownReportBean shownReportBean = (ShownReportBean) shownReportBeanObj;
            shownReportBean.setExposure(true);
            shownReportBean.setExpStartTime(System.currentTimeMillis());
            shownReportBean.setModuleViewData(OpExpHelper.getModuleViewBottomBannerData());
        }
    }

    private boolean isDefaultSize(final int width, final int height, final int defaultSize) {
        // Guards against width 0, where the ratio is set to 0 and the size is treated as rejected.
        double ratio = width != 0 ? height / (width * 1d) : 0;

        // Rejects ratios outside 0.3..1 and sizes out of scale; with defaultSize 432, width must
        // be at least 216 (integer half) and height at most 864. For example, 1080 x 432 (ratio
        // 0.4) is kept, while 1000 x 200 (ratio 0.2) is rejected.
        return height == 0 || ratio == 0 || ratio < 0.3 || ratio > 1 || width < defaultSize / 2
                || height > defaultSize * 2;
    }

    private void handleItemClick(final View viewClicked, final BannerItemInfo item, final int position) {
        if (mOnBannerItemClickListener != null) {
            // The double-click filter runs only when a listener is set; a repeated fast tap is
            // dropped.
            if (ViewUtils.isFastDoubleClick(viewClicked)) {
                return;
            }
            mOnBannerItemClickListener.onBannerItemClick(viewClicked, item, position);
        }
    }

    private void handleCloseClick(final BannerItemInfo item, final int position) {
        if (mOnBannerCloseClickListener != null) {
            mOnBannerCloseClickListener.onBannerItemCloseClick(item, position);
        }
    }

    private void refreshPageButton(final int size) {
        if (mRadioGroup == null || mCyclicViewPagerHelper == null) {
            return;
        }

        // A single item shows no dots; otherwise the group is rebuilt from scratch on every call.
        if (size > 1) { // 头图个数>1显示圆点
            mRadioGroup.setVisibility(VISIBLE);
            mRadioGroup.removeAllViews(); // 清除之前的圆点,后续添加
            mRadioIds.clear();

            int dotMargin = DensityUtil.getDimen(getContext(), R.dimen.margin_xs);
            // The checked dot follows the current pager item, wrapped by mBannerSize and mirrored
            // for RTL.
            int index = getRealCurRecommendPos(mCyclicViewPagerHelper.getCurrentItem());
            index = convert(index);
            for (int i = 0; i < size; i++) {
                try {
                    RadioButton radioButton = new RadioButton(getContext());
                    radioButton.setId(i);
                    mRadioIds.add(i);
                    // 设置圆点左右margin
                    MarginLayoutParams params = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMarginStart(dotMargin);
                    params.setMarginEnd(dotMargin);
                    radioButton.setLayoutParams(params);
                    radioButton.setButtonDrawable(R.drawable.banner_indicator_selector); // 设置样式
                    radioButton.setClickable(false);
                    radioButton.setChecked(i == index); // 当前位置对应的圆点为选中
                    mRadioGroup.addView(radioButton);
                } catch (Resources.NotFoundException e) {
                    // A missing resource is logged and the loop moves on to the next dot.
                    HwLog.error(TAG, " refreshPageButton NotFoundException：" + HwLog.printException(e));
                }
            }
        } else {
            mRadioGroup.setVisibility(GONE);
        }
    }

    private void setBannerData(final List<BannerItemInfo> adData) {
        if (mAdapter == null || adData == null) {
            return;
        }
        // Stored before refreshPageButton, which reads mBannerSize through getRealCurRecommendPos
        // and convert.
        mBannerSize = adData.size();
        refreshPageButton(mBannerSize);
        mAdapter.setWeatherHome(true);
        mAdapter.setDataList(adData);
    }

    private void setCheck(final int position) {
        // Wraps the position by the adapter's count; an index with no dot (for example a single
        // item, where no dots exist) is ignored.
        int index = position % mAdapter.getCount();
        if (ArrayUtils.isSafeIndex(mRadioIds, index)) {
            mRadioGroup.check(mRadioIds.get(index));
        }
    }

    /**
     * notifyDataSetChanged
     */
    public void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewAttachedToWindow(final View view) {
        // Scrolling starts first, then the exposure bean is created or refreshed for this attach.
        startAutoScroll();
        initReportBean(view);
    }

    @Override
    public void onViewDetachedFromWindow(final View view) {
        // A view that is hidden or off-screen at detach keeps its bean untouched and is not
        // reported.
        if (view.getVisibility() != VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            HwLog.info(TAG, "onViewDetachedFromWindow with inVisible " + hashCode());
            return;
        }

        stopAutoScroll();
        ShownReportBean shownReportBean = ExposureReportHelper.getInstance().getReportFromView(this);
        if (shownReportBean == null) {
            return;
        }

        shownReportBean.setExposure(false);

        // A bean already reported, for example on focus loss, is not reported again here.
        if (shownReportBean.isReport()) {
            return;
        }
        // 停留时长小于500毫秒的不统计
        long duration = System.currentTimeMillis() - shownReportBean.getExpStartTime();
        if (duration < 500L) {
            return;
        }
        // The start time is reset before reporting, so the next exposure period is measured from
        // now.
        shownReportBean.setExpStartTime(System.currentTimeMillis());
        ReportHelper.getInstance().reportBannerExposure(shownReportBean);
        OpExpHelper.clearModuleViewBottomBannerData();
    }

    @Override
    public void onWindowFocusChanged(final boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        ShownReportBean shownReportBean = ExposureReportHelper.getInstance().getReportFromView(this);
        if (shownReportBean == null) {
            return;
        }

        // Focus changes matter only while the bean is in the exposed state; after detach they are
        // ignored.
        if (!shownReportBean.isExposure()) {
            return;
        }

        // Regaining focus starts a new exposure period with fresh data; setReported(false) allows
        // the next focus loss or detach to report it.
        if (hasWindowFocus) {
            OpExpHelper.clearModuleViewBottomBannerData();
            OpExpHelper.addModuleViewBottomBannerData(getFirstBannerData());
            shownReportBean.setExposure(true);
            shownReportBean.setExpStartTime(System.currentTimeMillis());
            shownReportBean.setModuleViewData(OpExpHelper.getModuleViewBottomBannerData());
            shownReportBean.setReported(false);
        } else {
            // Marked as reported before the duration and visibility checks, so a short or hidden
            // period is not reported later at detach either.
            shownReportBean.setReported(true);

            long duration = System.currentTimeMillis() - shownReportBean.getExpStartTime();
            if (duration < 500L) {
                return;
            }

            // The second argument is passed through to ExposureReportHelper unchanged; if the
            // check fails, nothing is reported.
            if (!ExposureReportHelper.getInstance().isViewVisible(this, 1)) {
                return;
            }

            // Only reached when the visibility check passes.
            shownReportBean.setOverFiftyPer(true);
            shownReportBean.setExpStartTime(System.currentTimeMillis());
            ReportHelper.getInstance().reportBannerExposure(shownReportBean);
            OpExpHelper.clearModuleViewBottomBannerData();
        }
    }

    /**
     * 设置Banner数据
     *
     * @param context  Context
     * @param infoList List<BannerItemInfo>
     * @return 是否设置成功
     */
    public boolean setBannerItemInfo(final Context context, final List<BannerItemInfo> infoList) {
        if (context == null) {
            HwLog.info(TAG, "setBannerItemInfo context is null.");
            return false;
        }

        if (ArrayUtils.isEmpty(infoList)) {
            return false;
        }

        if (ArrayUtils.isEmpty(infoList)) {
            return false;
        }

        // Each item is stamped with its list index before the list is handed to the adapter.
        for (int i = 0, size = ArrayUtils.sizeOf(infoList); i < size; i++) {
            infoList.get(i).setIndex(i);
        }

        // The first item's size decides the aspect ratio of the whole banner.
        BannerItemInfo item = infoList.get(0);

        if (item == null) {
            return false;
        }

        // With defaultSize 432, an item that is 0 x 0 or badly proportioned yields 1080 x 432,
        // i.e. a factor of 0.4.
        int width = getViewWidth(item.getWidth(), item.getHeight(), 432);
        int height = getViewHeight(item.getWidth(), item.getHeight(), 432);
        adjustView(width, height);
        setBannerData(infoList);
        return true;
    }

    /**
     * 设置Banner关闭按钮的点击事件
     *
     * @param listener listener
     */
    public void setOnBannerCloseClickListener(final OnBannerCloseClickListener listener) {
        mOnBannerCloseClickListener = listener;
    }

    /**
     * 设置Banner条目的点击事件
     *
     * @param listener listener
     */
    public void setOnBannerItemClickListener(final OnBannerItemClickListener listener) {
        mOnBannerItemClickListener = listener;
    }

    /**
     * startAutoScroll
     */
    public void startAutoScroll() {
        if (mViewPager == null) {
            return;
        }

        // A single item, or no data yet (size 0), never auto-scrolls.
        if (mBannerSize <= 1) {
            return;
        }

        if (mIsPauseBannerScroll) {
            return;
        }

        mViewPager.startAutoScroll();
    }

    /**
     * stopAutoScroll
     */
    public void stopAutoScroll() {
        if (mViewPager == null) {
            return;
        }
        mViewPager.stopAutoScroll();
    }

    /**
     * OnBannerCloseClickListener
     *
     */
    public interface OnBannerCloseClickListener {
        /**
         * onBannerItemCloseClick
         *
         * @param item     item
         * @param position position
         */
        void onBannerItemCloseClick(BannerItemInfo item, int position);
    }

    /**
     * OnBannerItemClickListener
     *
     */
    public interface OnBannerItemClickListener {
        /**
         * onBannerItemClick
         *
         * @param view     view
         * @param item     item
         * @param position position
         */
        void onBannerItemClick(View view, BannerItemInfo item, int position);
    }

    /**
     * OnPauseBannerScrollListener
     *
     */
    public interface OnPauseBannerScrollListener {
        /**
         * onPauseScroll
         */
        void onPauseScroll();
    }
}
