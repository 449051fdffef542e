/*
 * A ViewFlipper that shows one-line tips one row at a time. It inflates a row per tip and moves to
 * the next row on a main-thread Handler loop every mStayTime milliseconds, but only while more
 * than one row is cached. Each time a row appears, the tip at the displayed index becomes the
 * current tip and is added to the shared one-word list in OpExpHelper. The view also listens to
 * its own attach, detach and window-focus events. Attaching stamps an exposure bean on the view
 * tag, and detaching or losing focus may report that exposure and then clear the shared list.
 * bindData resets the rows and animations, and onPause and onResume stop and restart the loop.
 */
package com.huawei.android.totemweather.aarnoad;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.huawei.android.totemweather.aarnoad.analytics.ExposureReportHelper;
import com.huawei.android.totemweather.aarnoad.analytics.OpExpHelper;
import com.huawei.android.totemweather.aarnoad.analytics.ReportHelper;
import com.huawei.android.totemweather.aarnoad.bean.ShownReportBean;
import com.huawei.android.totemweather.aarnoad.bean.WeatherOneTipBean;
import com.huawei.android.totemweather.aarnoad.utils.GlideUtils;
import com.huawei.android.totemweather.aarnoad.utils.Utils;
import com.huawei.android.totemweather.aarnoad.view.oneword.OneWordTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class OneWordViewFlipper extends ViewFlipper implements View.OnAttachStateChangeListener,
        ViewTreeObserver.OnWindowFocusChangeListener {
    private static final String TAG = "OneWordViewFlipper";

    private static final int MSG_LOOPER_FLIPPER = 1;

    private static final float TEXT_SIZE = 14F;

    private static final long ANIM_DURATION = 1000L;

    private static final int SPEED_DEFAULT = 2;

    private float itemTextSize = TEXT_SIZE;

    private int itemTextColor = Color.BLACK;

    /**
     * Icon width (first) and height (second) in pixels, copied into each row's icon layout params
     * in amendData. It is only read while rows are built, so set it before bindData.
     */
    Pair<Integer, Integer> itemLeftSize = new Pair<>(50, 50);

    Pair<Integer, Integer> itemRightSize = new Pair<>(10, 10);

    private int itemRightRes = -1;

    private int sPeed = SPEED_DEFAULT;

    private boolean isStartAnim = true;

    /**
     * Delay in milliseconds between flips, cast to long when a message is posted and also passed
     * to every row's text view. Defaults to 1000.
     */
    private float mStayTime = ANIM_DURATION;

    private boolean isDetached = false;

    private OnItemClickListener mOnItemClickListener = null;

    /**
     * Maps each added row to its text view. The loop checks the size of this map, not the child
     * count, to decide whether to keep flipping, so it is cleared wherever removeAllViews is
     * called.
     */
    private final ConcurrentHashMap<View, OneWordTextView> viewMapCache = new ConcurrentHashMap<>();

    /**
     * Holds the tips in the same order as the rows were added, so the displayed child index picks
     * the matching tip.
     */
    private List<WeatherOneTipBean> oneTipList = new ArrayList<>();

    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Flips only while at least two rows exist. With zero or one row no new message is
            // posted, and the chain stays stopped until amendData or onResume posts again.
            if (msg.what == MSG_LOOPER_FLIPPER && viewMapCache.size() > 1) {
                showNext();
                addOneWordReportData();
                // Each flip schedules the next one. Removing MSG_LOOPER_FLIPPER from the handler
                // is what ends the chain.
                Message message = Message.obtain();
                message.what = MSG_LOOPER_FLIPPER;
                mHandler.sendMessageDelayed(message, (long) mStayTime);
            }
        }
    };

    private WeatherOneTipBean currentOneTipBean;

    public OneWordViewFlipper(Context context) {
        this(context, null);
    }

    public OneWordViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registers the flipper as its own attach listener and focus listener, so the exposure
        // callbacks below fire for this view.
        addOnAttachStateChangeListener(this);
        getViewTreeObserver().addOnWindowFocusChangeListener(this);
    }

    /**
     * Makes sure a report carries at least one tip. If the bean already holds module data, nothing
     * is added. Otherwise the current tip goes into the shared one-word list, or the first tip if
     * nothing has been recorded yet. With an empty tip list, nothing is added.
     */
    private void addDefaultOneWordTip(ShownReportBean reportBean) {
        if (reportBean.getModuleViewData().size() > 0) {
            return;
        }
        if (currentOneTipBean != null) {
            OpExpHelper.addOneWordList(currentOneTipBean);
        } else if (oneTipList.size() > 0) {
            OpExpHelper.addOneWordList(oneTipList.get(0));
        }
    }

    private void addOneWordReportData() {
        int displayedChild = getDisplayedChild();
        // Records nothing when the displayed index is at or past the end of the tip list. For
        // example, index 3 with three tips stored is skipped.
        if (displayedChild < oneTipList.size()) {
            currentOneTipBean = oneTipList.get(displayedChild);
            OpExpHelper.addOneWordList(currentOneTipBean);
        }
    }

    private void initReportBean(View view) {
        Object tag = view.getTag(ReportHelper.TAG_ID_REPORT_SHOWN_KEY);
        // Clears the shared list first, so the exposure window opened here starts empty.
        OpExpHelper.clearModuleViewOneWordData();
        // A view without a bean gets a new one, and an existing ShownReportBean is reset in place.
        // Either way the bean is marked exposed from now and points at the shared one-word list.
        if (tag == null) {
            ShownReportBean reportBean = new ShownReportBean();
            reportBean.setExposure(true);
            reportBean.setExpStartTime(System.currentTimeMillis());
            reportBean.setModuleViewData(OpExpHelper.getOneWordList());

            view.setTag(ReportHelper.TAG_ID_REPORT_SHOWN_KEY, reportBean);
        }
        if (tag instanceof ShownReportBean) {
            ShownReportBean reportBean = (ShownReportBean) tag;
            reportBean.setExposure(true);
            reportBean.setExpStartTime(System.currentTimeMillis());
            reportBean.setModuleViewData(OpExpHelper.getOneWordList());
        }
    }

    private void onOneWordClick(OneWordTextView textView, WeatherOneTipBean itemBean, View view) {
        if (null != mOnItemClickListener) {
            mOnItemClickListener.onItemClick(textView, itemBean);
        }
    }

    /**
     * Loads the bottom-in and bottom-out marquee animations with the given duration. bindData
     * passes its stayTime here, so the slide length is set separately from the flip interval in
     * mStayTime.
     */
    private void setInAndOutAnim(long duration) {
        clearAnimation();
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.marquee_bottom_in);
        //设置动画的时间
        animation.setDuration(duration);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animation.cancel();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        Animation outAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.marquee_bottom_out);
        outAnimation.setDuration(duration);
        setInAnimation(animation);
        setOutAnimation(outAnimation);
    }

    /**
     * Replaces the tip list and appends one row per tip, then restarts the loop. Existing rows are
     * not removed here, which is why bindData clears them first.
     */
    public void amendData(List<WeatherOneTipBean> data) {
        oneTipList.clear();
        oneTipList.addAll(data);
        for (WeatherOneTipBean item : data) {

            // Inflates without a parent. Only the RelativeLayout found inside is added as a child
            // and used as the cache key.
            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_one_word_noad, null);
            RelativeLayout relItem = (RelativeLayout) inflate.findViewById(R.id.pps_native_view_aar);
            OneWordTextView txOneWord = (OneWordTextView) relItem.findViewById(R.id.tx_one_word);
            txOneWord.setTextSize(itemTextSize);
            txOneWord.setTextColor(itemTextColor);

            txOneWord.setStayTime(mStayTime);

            addView(relItem);

            ImageView icon = (ImageView) relItem.findViewById(R.id.iv_one_word_icon);
            GlideUtils.loadNormalImage(icon, item.getUrlIcon(), R.drawable.ic_public_sound);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)
                    Utils.safeTypeConvert(icon.getLayoutParams());
            // When the converted params come back null, the icon keeps the size given in the
            // layout.
            if (layoutParams != null) {
                layoutParams.width = itemLeftSize.first;
                layoutParams.height = itemLeftSize.second;
                icon.setLayoutParams(layoutParams);
            }
            // Each listener captures its own tip, so a click reports the tip of that row whichever
            // row is currently displayed.
            relItem.setOnClickListener(view -> {
                onOneWordClick(txOneWord, item, relItem);
            });

            txOneWord.setSingleLine();
            txOneWord.setMaxLines(1);
            txOneWord.setTextContent(item.getOneTip());
            viewMapCache.put(relItem, txOneWord);
        }

        // Drops any pending flip before posting a new one, so repeated calls never run two loops
        // at once. The first row's tip is recorded right away because the loop only records after
        // a flip.
        mHandler.removeMessages(MSG_LOOPER_FLIPPER);
        addOneWordReportData();
        Message message = Message.obtain();
        message.what = MSG_LOOPER_FLIPPER;
        mHandler.sendMessageDelayed(message, (long) mStayTime);
    }

    /**
     * Full reset: stops the loop and animations, drops all rows and the cache, rebuilds from data,
     * then sets the slide animations. For example, after setStayTime(3000), bindData(tips, 500)
     * slides for 500 ms and flips every 3000 ms.
     */
    public void bindData(List<WeatherOneTipBean> data, long stayTime) {
        stopAnim();
        removeAllViews();
        viewMapCache.clear();
        amendData(data);

        setInAndOutAnim(stayTime);

        isStartAnim = true;
    }

    public boolean isDetached() {
        return isDetached;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The focus listener is removed here and added again in onViewAttachedToWindow, so a
        // reattached flipper still gets focus events.
        getViewTreeObserver().removeOnWindowFocusChangeListener(this);
        stopAnim();
        removeAllViews();
        viewMapCache.clear();
    }

    public void onPause() {
        stopAnim();
    }

    public void onResume() {
        // Restarts the loop the same way amendData does and records the shown tip at once.
        mHandler.removeMessages(MSG_LOOPER_FLIPPER);
        addOneWordReportData();
        Message message = Message.obtain();
        message.what = MSG_LOOPER_FLIPPER;
        mHandler.sendMessageDelayed(message, (long) mStayTime);
        isStartAnim = true;
    }

    public void setBackgroundRes(int drawableRes) {
        setBackgroundResource(drawableRes);
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        // Removing before adding means repeated attaches leave a single focus registration.
        getViewTreeObserver().removeOnWindowFocusChangeListener(this);
        getViewTreeObserver().addOnWindowFocusChangeListener(this);
        initReportBean(view);
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        setDetached(true);
        ShownReportBean bean = ExposureReportHelper.getInstance().getReportFromView(this);
        if (null == bean) {
            return;
        }
        // Exposure is marked false before the checks below, so later focus changes are ignored by
        // onWindowFocusChanged.
        bean.setExposure(false);
        if (bean.isReport()) {
            return;
        }
        // No report if the view was exposed for less than 500 ms. For example, a detach 300 ms
        // after the start time sends nothing.
        if (System.currentTimeMillis() - bean.getExpStartTime() < 500) {
            return;
        }
        bean.setExpStartTime(System.currentTimeMillis());
        addDefaultOneWordTip(bean);
        ReportHelper.getInstance().reportOneWordExposure(bean);
        OpExpHelper.clearModuleViewOneWordData();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        ShownReportBean bean = ExposureReportHelper.getInstance().getReportFromView(this);
        if (null == bean) {
            return;
        }
        // Focus changes are ignored once a detach has ended the exposure.
        if (!bean.isExposure()) {
            return;
        }
        // Regaining focus opens a new exposure window with a fresh start time and clears the
        // reported flag.
        if (hasFocus) {
            OpExpHelper.clearModuleViewOneWordData();
            bean.setExposure(true);
            bean.setExpStartTime(System.currentTimeMillis());
            bean.setModuleViewData(OpExpHelper.getOneWordList());
            bean.setReported(false);
        } else {
            // The bean is marked reported even if the checks below return early, so a following
            // detach does not report this window again.
            bean.setReported(true);
            if (System.currentTimeMillis() - bean.getExpStartTime() < 500) {
                return;
            }
            // Reports only when the exposure helper finds the view visible.
            if (!ExposureReportHelper.getInstance().isViewVisible(this, 1)) {
                return;
            }
            bean.setOverFiftyPer(true);
            bean.setExpStartTime(System.currentTimeMillis());
            addDefaultOneWordTip(bean);
            ReportHelper.getInstance().reportOneWordExposure(bean);
            OpExpHelper.clearModuleViewOneWordData();
        }
    }

    public void setDetached(boolean detached) {
        isDetached = detached;
    }

    public void setItemLeftSize(Pair<Integer, Integer> itemLeftSize) {
        this.itemLeftSize = itemLeftSize;
    }

    public void setItemRightRes(int iconRes) {
        this.itemRightRes = iconRes;
    }

    public void setItemRightSize(Pair<Integer, Integer> itemRightSize) {
        this.itemRightSize = itemRightSize;
    }

    public void setItemSpeedTime(int speedTime) {
        this.sPeed = speedTime;
    }

    public void setItemTextColor(int itemTextColor) {
        this.itemTextColor = itemTextColor;
    }

    public void setItemTextSize(float itemTextSize) {
        this.itemTextSize = itemTextSize;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setStayTime(float stayTime) {
        this.mStayTime = stayTime;
    }

    /**
     * Stops the loop and cancels both animations. Rows and tips are kept, so onResume can restart
     * without new data.
     */
    public void stopAnim() {
        mHandler.removeMessages(MSG_LOOPER_FLIPPER);

        if (this.getInAnimation() != null) {
            this.getInAnimation().cancel();
        }
        if (this.getOutAnimation() != null) {
            this.getOutAnimation().cancel();
        }
        clearAnimation();
        isStartAnim = false;
    }

    /**
     * Callbacks for row events. Only onItemClick is called from this class.
     */
    public interface OnItemClickListener {
        void onClose(WeatherOneTipBean itemBean);

        void onItemClick(OneWordTextView textView, WeatherOneTipBean itemBean);
    }
}
