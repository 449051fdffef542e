/*
 * Rotates a list of one-line tips, each shown with an icon, inside a LinearLayout, and collects
 * the tips shown for exposure reporting. setTextList loads the list and shows the first entry.
 * startAutoScroll then posts a runnable on a main-thread Handler that advances to the next tip
 * every mTextStillTime milliseconds, but only while the view is visible and its page tag equals
 * the SDK's current page. Attach, detach and window-focus callbacks start and stop the rotation
 * and any GIF icon, and keep a ShownReportBean stored as a view tag. On detach or focus loss that
 * bean is reported if it has been exposed for at least 500 ms, and the tip list shared through
 * OpExpHelper is then cleared.
 */
package com.huawei.android.totemweather.aarnoad;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.huawei.android.totemweather.aarnoad.analytics.ExposureReportHelper;
import com.huawei.android.totemweather.aarnoad.analytics.OpExpHelper;
import com.huawei.android.totemweather.aarnoad.analytics.ReportHelper;
import com.huawei.android.totemweather.aarnoad.bean.ShownReportBean;
import com.huawei.android.totemweather.aarnoad.bean.WeatherOneTipBean;
import com.huawei.android.totemweather.aarnoad.log.HwLog;
import com.huawei.android.totemweather.aarnoad.utils.ArrayUtils;
import com.huawei.android.totemweather.aarnoad.utils.GlideUtils;
import com.huawei.android.totemweather.aarnoad.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class OneWordView extends LinearLayout
        implements View.OnAttachStateChangeListener,
        ViewTreeObserver.OnWindowFocusChangeListener, View.OnClickListener {
    private Context mContext;
    private static final String TAG = "OneWordView";
    /**
     * Bound to the main looper, so the rotation runnable always runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    // 句子切换的游标
    private int index = 0;
    // 显示每一句的静置时长 单位毫秒
    private long mTextStillTime = 2800;

    /**
     * Adds mTextStillTime on each automatic switch, so after three switches it holds 8400; nothing
     * else reads or resets it here.
     */
    private long totalTime = 0;
    private OnItemClickListener mOnItemClickListener;
    private OneWordImgSwitcher imgSwitcher;
    // 切换文本的控件
    private OneWordSwitcher txtSwitcher;
    // 所有句子的集合
    private final List<WeatherOneTipBean> mTextList = new ArrayList<>();
    // 当前展示的句子
    private WeatherOneTipBean currentOneTipBean;

    /**
     * Removes itself first so at most one copy is pending. When the view is hidden or not on the
     * current page it returns without reposting, which ends the chain until startAutoScroll is
     * called again.
     */
    private final Runnable mAutoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            stopAutoScroll();
            if (isInVisible()) {
                return;
            }
            if (!isCurrentPage()) {
                return;
            }
            showNextText();
            totalTime += mTextStillTime;
            // 只要句子集合不为空或者不止1条则一直自动切换
            mHandler.postDelayed(mAutoScrollRunnable, mTextStillTime);
        }
    };
    /**
     * Passed to the detach report and then cleared; a reported focus loss sets it back to true.
     */
    public boolean isFirstExposure = true;

    public OneWordView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public OneWordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    /**
     * Does nothing when the bean already carries shown tips. Otherwise it records the current tip,
     * or the first tip if none has been shown yet, so a report is never sent empty while tips
     * exist.
     */
    private void addDefaultOneWordTip(ShownReportBean bean) {
        // 没有曝光数据时 补充当前句子或第一条句子
        if (bean.getModuleViewData().size() > 0) {
            return;
        }
        if (currentOneTipBean != null) {
            OpExpHelper.addOneWordList(currentOneTipBean);
        } else if (mTextList.size() > 0) {
            OpExpHelper.addOneWordList(mTextList.get(0));
        }
    }

    /**
     * Marks the tip at index as current and appends it to the shared exposure list; the bounds
     * check skips this when index is past the end.
     */
    private void addOneWordReportData() {
        if (ArrayUtils.isEmpty(mTextList)) {
            return;
        }
        if (index < mTextList.size()) {
            currentOneTipBean = mTextList.get(index);
            OpExpHelper.addOneWordList(mTextList.get(index));
        }
    }

    /**
     * With a null context nothing is inflated and both switchers stay null, which is why later
     * methods null-check them.
     */
    private void init() {
        if (mContext == null) {
            return;
        }
        addOnAttachStateChangeListener(this);
        setOnClickListener(this);
        // 初始化视图
        View inflate = View.inflate(mContext, R.layout.layout_one_word, this);
        imgSwitcher = inflate.findViewById(R.id.oneWordImgSwitcher);
        txtSwitcher = inflate.findViewById(R.id.oneWordTxtSwitcher);
        imgSwitcher.setImgParams();
    }

    /**
     * Handles three tag cases: no tag creates a fresh bean, an existing ShownReportBean has its
     * exposure window restarted, and any other tag value is left as is.
     */
    private void initReportBean(View view) {
        Object isReport = view.getTag(ReportHelper.TAG_ID_REPORT_SHOWN_KEY);
        if (isReport == null) {
            ShownReportBean bean = new ShownReportBean();
            bean.setExposure(true);
            bean.setExpStartTime(System.currentTimeMillis());
            bean.setModuleViewData(OpExpHelper.getOneWordList());
            view.setTag(ReportHelper.TAG_ID_REPORT_SHOWN_KEY, bean);
        }
        if (isReport instanceof ShownReportBean) {
            ShownReportBean isReportBean = (ShownReportBean) isReport;
            isReportBean.setExposure(true);
            isReportBean.setExpStartTime(System.currentTimeMillis());
            isReportBean.setModuleViewData(OpExpHelper.getOneWordList());
        }
    }

    /**
     * 只要不可见就算不可见
     */
    private boolean isInVisible() {
        // getGlobalVisibleRect returns false when no part of the view is on screen, so either a
        // non-VISIBLE state or zero on-screen area counts as hidden.
        return getVisibility() != View.VISIBLE || !getGlobalVisibleRect(new Rect());
    }

    /**
     * Expects index to be inside mTextList. CP tips get the fixed sound icon. A cached drawable is
     * used directly and returns early, so it keeps its current size. Otherwise the icon URL is
     * loaded with ic_sound as the fallback. Only the CP and URL paths resize the view to 75x75 px.
     */
    private void setImage(ImageView imageSwitcher) {
        WeatherOneTipBean weatherOneTipBean = mTextList.get(index);
        if (weatherOneTipBean == null) {
            return;
        }
        if (weatherOneTipBean.isCPInfo()) {
            imageSwitcher.setImageResource(R.drawable.ic_sound);
        } else {
            Drawable drawable = weatherOneTipBean.getDrawable();
            if (drawable != null) {
                imageSwitcher.setImageDrawable(drawable);
                return;
            }
            GlideUtils.loadOneWordNormalImage(imageSwitcher, weatherOneTipBean.getUrlIcon(), R.drawable.ic_sound, weatherOneTipBean);
        }
        ViewGroup.LayoutParams layoutParams = (ViewGroup.LayoutParams) Utils.safeTypeConvert(imageSwitcher.getLayoutParams());
        if (layoutParams != null) {
            layoutParams.width = 75;
            layoutParams.height = 75;
            imageSwitcher.setLayoutParams(layoutParams);
        }
    }

    /**
     * 切换到下一个文本
     */
    private void showNextText() {
        // Advances even if the widgets are missing, so the shown-tip record still moves forward.
        if (ArrayUtils.isEmpty(mTextList)) {
            return;
        }
        // 无论是否展示均上报
        index++;
        // Wraps around: with 3 tips, index 2 becomes 3 and then resets to 0.
        if (index >= mTextList.size()) {
            index = 0;
        }
        addOneWordReportData();
        // 检查控件是否存在
        if (imgSwitcher == null || txtSwitcher == null) return;
        // 播放动画 先播放动画再改变文本
        if (imgSwitcher.getVisibility() == View.VISIBLE) {
            HwLog.info(TAG, "imgSwitcher visible true");
            // The hidden next view gets the new image before showNext, so the switch animation
            // reveals the new icon. The text below is set whether or not the image is shown.
            View imageView = imgSwitcher.getNextView();
            if (imageView instanceof ImageView) {
                setImage((ImageView) imageView);
            }
            imgSwitcher.showNext();
        } else {
            HwLog.info(TAG, "imgSwitcher visible false");
        }
        // 直接设置文本
        txtSwitcher.setText(mTextList.get(index).getOneTip());
    }

    /**
     * Both start and stop are skipped off the current page. A runnable that is still pending then
     * cancels itself through its own isCurrentPage check.
     */
    private void startStopAutoScroll(boolean isStart) {
        if (!isCurrentPage()) {
            HwLog.info(TAG, "startStopAutoScroll but not current page");
            return;
        }
        if (isStart) {
            // 这里只管开启或者关闭 内部判断可见不可见状态
            startAutoScroll();
        } else {
            stopAutoScroll();
        }
    }

    /**
     * Acts only when the current image view's one_word_img_key tag holds a GifDrawable; static
     * icons are ignored.
     */
    private void switchGifStatus(boolean isStart) {
        if (imgSwitcher == null) {
            return;
        }
        View view = imgSwitcher.getCurrentView();
        if (view instanceof ImageView) {
            Object d = view.getTag(R.id.one_word_img_key);
            if (d instanceof GifDrawable) {
                GifDrawable gifDrawable = (GifDrawable) d;
                if (isStart) {
                    gifDrawable.start();
                } else {
                    gifDrawable.stop();
                }
            }
        }
    }

    /**
     * Assumes init has run; with a null context imgSwitcher is null here.
     */
    public ImageView getCurrentImg() {
        View imageView = imgSwitcher.getCurrentView();
        if (imageView instanceof ImageView) {
            return (ImageView) imageView;
        }
        return null;
    }

    /**
     * A view with no Integer position tag is treated as page 0.
     */
    public boolean isCurrentPage() {
        Object obj = getTag(R.id.one_word_current_position);
        int pos = 0;
        if (obj instanceof Integer) {
            pos = (int) obj;
        }
        int curPos = WeatherComponentsNoAdSdk.getInstances().getCurrentPage();
        if (pos != curPos) {
            HwLog.info(TAG, "onViewDetachedFromWindow is not current Pos " + hashCode());
            return false;
        }
        HwLog.info(TAG, "isCurrentPage pos = " + pos + " curPos = " + curPos);
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the removal in onDetachedFromWindow so the observer does not keep this view
        // after it leaves the window.
        getViewTreeObserver().addOnWindowFocusChangeListener(this);
        startStopAutoScroll(true);
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener == null) {
            return;
        }
        // Guards against a click after the list was emptied by setTextList.
        if (index < mTextList.size()) {
            mOnItemClickListener.onItemClick(mTextList.get(index));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnWindowFocusChangeListener(this);
        super.onDetachedFromWindow();
        startStopAutoScroll(false);
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // Fires for this view itself, since init registered the view as its own attach listener.
        initReportBean(v);
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        // Reports only when this page is current and the view still has on-screen area at detach
        // time.
        if (!isCurrentPage()) {
            return;
        }
        // 只有可见的时候才会进行上报
        if (view.getVisibility() == View.VISIBLE && view.getGlobalVisibleRect(new Rect())) {
            HwLog.info(TAG, "scroll onViewDetachedFromWindow with visible " + this.hashCode());
        } else {
            HwLog.info(TAG, "scroll onViewDetachedFromWindow with inVisible " + this.hashCode());
            return;
        }
        ShownReportBean bean = ExposureReportHelper.getInstance().getReportFromView(this);
        if (bean == null) {
            HwLog.info(TAG, "onViewDetachedFromWindow bean = null");
            return;
        }
        bean.setExposure(false);
        // isReport is set when focus loss already handled this window, which prevents a second
        // report for the same exposure.
        if (bean.isReport()) {
            HwLog.info(TAG, "onViewDetachedFromWindow isReport true");
            return;
        }
        long now = System.currentTimeMillis();
        // Minimum exposure of 500 ms: a start at 1000 and a detach at 1400 gives 400, so nothing
        // is sent.
        if (now - bean.getExpStartTime() < 500) {
            HwLog.info(TAG, "onViewDetachedFromWindow time is less than 500");
            return;
        }
        bean.setExpStartTime(now);
        addDefaultOneWordTip(bean);
        ReportHelper.getInstance().reportOneWordExposure(bean, isFirstExposure);
        isFirstExposure = false;
        // Clears the shared list so the next exposure window starts empty.
        OpExpHelper.clearModuleViewOneWordData();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        HwLog.info(TAG, "scroll focus changed " + hasFocus);
        // Gaining focus resumes rotation and GIF playback; losing it pauses both.
        startStopAutoScroll(hasFocus);
        switchGifStatus(hasFocus);
        ShownReportBean bean = ExposureReportHelper.getInstance().getReportFromView(this);
        if (bean == null) {
            return;
        }
        // Detach sets the exposure flag to false, so focus changes after a detach leave the bean
        // alone.
        if (!bean.isExposure()) {
            return;
        }
        // Regaining focus opens a new window: shared tips are cleared, the start time is reset,
        // and reporting is allowed again.
        if (hasFocus) {
            OpExpHelper.clearModuleViewOneWordData();
            bean.setExposure(true);
            bean.setExpStartTime(System.currentTimeMillis());
            bean.setModuleViewData(OpExpHelper.getOneWordList());
            bean.setReported(false);
        } else {
            // 失去焦点时只上报一次
            bean.setReported(true);
            // reported is set before the time and visibility checks, so a loss that sends nothing
            // still blocks the detach report until focus returns. ExposureReportHelper's
            // isViewVisible check with argument 1 decides whether anything is sent.
            long now = System.currentTimeMillis();
            if (now - bean.getExpStartTime() < 500) {
                return;
            }
            // 如果不可见 直接不上报
            if (!ExposureReportHelper.getInstance().isViewVisible(this, 1)) {
                return;
            }
            isFirstExposure = true; // 重置
            // Marks this report as counted by the more-than-half-visible rule.
            bean.setOverFiftyPer(true); // 按可见区域超过50%上报
            bean.setExpStartTime(System.currentTimeMillis());
            addDefaultOneWordTip(bean);
            ReportHelper.getInstance().reportOneWordExposure(bean);
            OpExpHelper.clearModuleViewOneWordData();
        }
    }

    /**
     * Takes a View visibility constant. When the image is not VISIBLE, showNextText skips the icon
     * and changes only the text.
     */
    public void setImgVisible(int visible_status) {
        if (imgSwitcher == null) {
            return;
        }
        imgSwitcher.setVisibility(visible_status);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * 设置文本颜色
     *
     * @param color 文本颜色
     */
    public void setTextColor(int color) {
        if (txtSwitcher == null) {
            return;
        }
        txtSwitcher.setTextColor(color);
    }

    /**
     * 设置文本列表
     */
    public void setTextList(List<WeatherOneTipBean> strings) {
        // 停止滚动
        stopAutoScroll();
        // 清空集合
        mTextList.clear();
        // Rotation is stopped and not restarted here; startAutoScroll must be called afterwards.
        // An empty or null input leaves the list empty and the old text on screen.
        index = 0;
        // 设置文本
        if (!ArrayUtils.isEmpty(strings)) {
            mTextList.addAll(strings);
        }
        // 如果集合为空直接返回
        if (ArrayUtils.isEmpty(mTextList)) {
            return;
        }
        // 检查控件是否存在
        if (txtSwitcher == null || imgSwitcher == null) return;
        // 设置第一个图片资源
        View imageView = imgSwitcher.getCurrentView();
        // The first entry is bound into the current view. The text uses setCurrentText, not the
        // setText call that showNextText uses.
        if (imageView instanceof ImageView) {
            setImage((ImageView) imageView);
        }
        // 初始化显示
        txtSwitcher.setCurrentText(mTextList.get(index).getOneTip());
    }

    public interface OnItemClickListener {
        void onItemClick(WeatherOneTipBean weatherOneTipBean);
    }

    /**
     * 继续滚动
     */
    public void startAutoScroll() {
        // Cancelling first keeps repeated calls from stacking runnables. The current tip is
        // recorded even for a one-item list, but a list of zero or one item never rotates.
        stopAutoScroll();
        addOneWordReportData();

        if (mTextList.size() <= 1) {
            return;
        }
        mHandler.postDelayed(mAutoScrollRunnable, mTextStillTime);
    }

    /**
     * 停止滚动
     */
    public void stopAutoScroll() {
        // Safe to call when nothing is pending; it also cancels a run that was posted but has not
        // started.
        mHandler.removeCallbacks(mAutoScrollRunnable);
    }
}
