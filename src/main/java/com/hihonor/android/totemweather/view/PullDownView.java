/*
 * Pull-to-refresh container: a vertical layout that puts a hidden header (a progress ring plus
 * "last updated" text) into its first child, and tracks drag gestures in dispatchTouchEvent. The
 * drag moves the header by translation and shifts the content below it. The state moves DONE →
 * PULL_TO_REFRESH → RELEASE_TO_REFRESH → REFRESHING, and each change runs updateHeaderByState,
 * which sets the text and visibility and starts the animators. Releasing in RELEASE_TO_REFRESH
 * sets the class-wide refreshing flag and calls callback.onRefresh; setState(DONE) or
 * updateFreshStatus later collapses the header. initHeadView must run (from onFinishInflate)
 * before touches arrive, because touch handling reads headView. When the list's last item sits at
 * the bottom, the list itself is dragged and springs back on release.
 */
package com.hihonor.android.totemweather.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;

import com.hihonor.android.totemweather.AppConfig;
import com.hihonor.android.totemweather.PullStateListener;
import com.hihonor.android.totemweather.PullStates;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.uikit.hwscrollbarview.widget.HwScrollbarHelper;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwscrollbarview.widget.HwScrollbarView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import common.DateFormatter;
import com.hihonor.android.totemweather.Logger2;
import utils.CityUtils;
import utils.DeviceMode;

import java.util.Locale;
import java.util.TimeZone;

/**
 * 显示天气控件(下拉刷新时的控件)
 *
 */
public class PullDownView extends LinearLayout {

    private static final String TAG = "PullDownView";

    /**
     * 状态：完成（顶部已收起）
     */
    private static final int DONE = 1;

    /**
     * 状态：下拉刷新
     */
    private static final int PULL_TO_REFRESH = 2;

    /**
     * 状态：松开刷新
     */
    private static final int RELEASE_TO_REFRESH = 3;

    /**
     * 状态：正在刷新
     */
    private static final int REFRESHING = 4;

    /**
     * 正在刷新
     */
    private static boolean refreshing = false;

    /**
     * 定时尝试刷新
     */
    private boolean pendingRefresh = false;

    /**
     * 下拉刷新状态
     */
    private int state = DONE;

    /**
     * 允许下拉刷新
     */
    private boolean pullEnabled = false;

    /**
     * true, listview已被拉动，抬起时需回弹
     */
    private boolean scrollingBack = false;

    /**
     * Bounds of the list, recorded in onLayout; dispatchTouchEvent moves the list away from them
     * while bouncing at the bottom and lays it back at them on release.
     */
    private Rect listViewRect = new Rect();

    /**
     * Minimum downward finger travel in scaled pixels before a move counts as a pull rather than a
     * tap or a small jitter.
     */
    private int touchSlop;

    /**
     * While true, dispatchTouchEvent returns true without calling super, so children stop getting
     * move events during a pull.
     */
    private boolean beingDragged;

    /**
     * -1 means no pointer is tracked; getPointerCoord then falls back to the pointer at index 0
     * and adopts its id.
     */
    private int activePointerId = -1;

    /**
     * 顶部
     */
    private LinearLayout headView;

    /**
     * 内容
     */
    private View contentView;

    /**
     * (下拉刷新时的动画控件) 圆圈
     */
    private HwProgressBar progressBar;

    /**
     * 数据
     */
    private WeatherInfo weatherInfo = new WeatherInfo();

    /**
     * Starts as an empty object, and setWeatherData replaces null with a new one, so the title and
     * id code normally sees a non-null value.
     */
    private CityInfo cityInfo = new CityInfo();

    /**
     * 顶部文字区域
     */
    private RelativeLayout topUpdateTimeView;

    /**
     * 更新时间文字
     */
    private HwTextView topUpdateTimeText;
    /**
     * listview滑动条
     */
    private HwScrollbarView scrollbarView;

    /**
     * Found in onFinishInflate; stays null if the layout has no R.id.listview, and most list
     * operations then do nothing.
     */
    private AntiFalseTouchListView listView;

    private LeftTtileView leftTitleView;

    /**
     * Measured natural height of the header: translation -headHeight hides it fully and 0 shows it
     * fully.
     */
    private int headHeight;

    /**
     * 顶部显示，缩放，透明变化动画
     */
    private ValueAnimator heightAnimator = ValueAnimator.ofInt(0, 0);

    /**
     * Scale and alpha animators for the progress ring; their ranges and the 200 ms duration are
     * set in the DONE branch of updateHeaderByState, and their update listeners are attached once
     * in initHeadView.
     */
    private ValueAnimator scaleAnimator = ValueAnimator.ofFloat(0, 0);

    private ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0, 0);

    /**
     * Recreated on each release after a bottom bounce, to slide the list back to its recorded top.
     */
    private TranslateAnimation translateAnimation = null;

    /**
     * Typed view of the list adapter, set by setAdapter2 or filled lazily by getWeatherAdapter;
     * null when the list holds some other adapter type.
     */
    private CityWeatherAdapter adapter = null;

    /**
     * Current ring scale and alpha from the drag; reset to 0.5 and 0 on each down, capped at 1.1
     * and 1, and used as the start values of the collapse animation.
     */
    private float scaleValue;

    private float alphaValue;

    /**
     * HandleTouchEventSelf down时的y坐标
     */
    private float rawDownY;

    /**
     * HandleTouchEventSelf down时的x坐标
     */
    private float rawDownX;
    /**
     * Taken from the adapter on the first down event after an adapter is set, then kept.
     */
    private CityWeatherHourlyViewItem hourlyItem;

    private ForecastWeather forecast;

    /**
     * 上次触摸点的纵横坐标
     */
    private float lastY;

    /**
     * Last pointer positions used as the origin for offsets; a pull does not advance them, so
     * during a pull offsetY is the total travel since the down event.
     */
    private float lastX;

    /**
     * Bound to the main looper, so the delayed message posted when the header collapses is handled
     * on the UI thread.
     */
    private Handler handler = new HeadHandler(this, Looper.getMainLooper());

    /**
     * 按下时的x坐标，用于判断是否触摸滚动条
     */
    private float downX;

    /**
     * 状态变化监听器
     */
    public PullStateListener callback;

    /**
     * 监听器：PullStateListener
     */
    private PullStateListener scrollListener;

    /**
     * Inflation constructor; passes defStyle 0 to the three-argument form.
     */
    public PullDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullDownView(Context context, AttributeSet attrs, int defStyle) {
        // Uses the four-argument LinearLayout constructor with a default style resource of 0.
        super(context, attrs, defStyle, 0);

        setOrientation(VERTICAL);

        ViewConfiguration configuration = ViewConfiguration.get(context);
        // Scaled for screen density, so the threshold in pixels grows on denser screens.
        touchSlop = configuration.getScaledTouchSlop();
    }

    /**
     * Clears the class-wide flag that checkIfRefresh sets when a release starts a refresh; this
     * affects every instance.
     */
    public static void clearRefreshing() {
        refreshing = false;
    }

    /**
     * 以动画把顶部移动到指定位置
     *
     * @param des 目标平移量
     */
    private void animateHeadTo(int des) {
        // Cancels any running header animation so the new one starts from the header's current
        // translation instead of the two runs fighting.
        if (heightAnimator.isRunning() || heightAnimator.isStarted()) {
            heightAnimator.cancel();
        }
        heightAnimator.setIntValues((int) headView.getTranslationY(), des);
        heightAnimator.start();
    }

    /**
     * 设置顶部的平移，并同步调整内容区域
     *
     * @param translation 顶部平移量
     */
    private void setHeadTranslationY(int translation) {
        if (headView != null) {
            headView.setTranslationY(translation);
        }

        // Distance of the header's bottom edge below its hidden position; for example, with
        // headHeight 200, translation -200 gives 0 (hidden) and translation 0 gives 200 (fully
        // shown).
        int padLayoutTranslationY = translation + headHeight;

        Logger2.info(TAG, "mState: " + PullStates.describe(state)
                + ". translation: " + translation
                + ", mHeadContentHeight: " + headHeight
                + ", padLayoutTranslationY: " + padLayoutTranslationY);

        // At the two resting positions (hidden while DONE, fully shown while REFRESHING) the
        // offset becomes a real top margin, so the content is laid out below the header. In every
        // other case the margin is zeroed and the offset is applied as a translation, which avoids
        // a layout pass on each move event.
        if ((state == DONE && padLayoutTranslationY == 0)
                || (state == REFRESHING && padLayoutTranslationY == headHeight)) {
            if (contentView != null) {
                MarginLayoutParams layoutParams = (MarginLayoutParams) contentView.getLayoutParams();
                if (layoutParams.topMargin != padLayoutTranslationY) {
                    layoutParams.topMargin = padLayoutTranslationY;
                    contentView.setLayoutParams(layoutParams);
                }
            }
            contentView.setTranslationY(0);
        } else if (contentView != null) {
            if (contentView != null) {
                MarginLayoutParams params = (MarginLayoutParams) contentView.getLayoutParams();
                if (params.topMargin != 0) {
                    params.topMargin = 0;
                    contentView.setLayoutParams(params);
                }
            }
            // During a drag the content moves with the header's bottom edge, by translation only.
            contentView.setTranslationY(translation + headHeight);
        }
    }

    /**
     * 测量顶部（非显示）
     */
    public static void measureHead(PullDownView pullDownView) {
        // Static helper that needs headView to be inflated and measured already; it refreshes
        // headHeight and hides the header at that height.
        pullDownView.headHeight = pullDownView.headView.getMeasuredHeight();
        pullDownView.headView.setTranslationY(-pullDownView.headHeight);
    }

    /**
     * Package-level static accessors that let other classes read or change this view's private
     * state without public instance methods.
     */
    static HwProgressBar getProgressBar(PullDownView frontVal) {
        return frontVal.progressBar;
    }

    static int getState(PullDownView frontVal) {
        return frontVal.state;
    }

    static RelativeLayout getTopUpdateTimeView(PullDownView frontVal) {
        return frontVal.topUpdateTimeView;
    }

    static void clearPendingRefresh(PullDownView frontVal) {
        frontVal.pendingRefresh = false;
    }

    /**
     * Does nothing before the header is inflated; otherwise it moves the header and syncs the
     * content like a drag does.
     */
    static void setHeadTranslation(PullDownView frontVal, int translation) {
        if (frontVal.headView != null) {
            frontVal.setHeadTranslationY(translation);
        }
    }

    /**
     * 判断view或其在指定位置的子view是否可以水平滑动
     *
     * @param v      要检查的view
     * @param checkV 水平移动距离
     * @param x      相对v的x坐标
     * @param y      相对v的y坐标
     * @return 是否可以滑动
     */
    private static boolean canScrollAt(View v, int checkV, int x, int y) {
        // Hit-tests children from last to first (topmost drawn first), turning x and y into each
        // child's coordinates with the parent's scroll offsets, and recurses. It returns true as
        // soon as any view under the point, or v itself, can scroll horizontally.
        if (v instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) v;
            final int scrollX = v.getScrollX();
            final int scrollY = v.getScrollY();
            final int count = group.getChildCount();

            for (int i = count - 1; i >= 0; i--) {
                final View child = group.getChildAt(i);
                if (child == null) {
                    continue;
                }
                if (x + scrollX >= child.getLeft() && x + scrollX < child.getRight()
                        && y + scrollY >= child.getTop() && y + scrollY < child.getBottom()
                        && canScrollAt(child, checkV, x + scrollX -
                        child.getLeft(), y + scrollY - child.getTop())) {
                    return true;
                }
            }
        }

        // The sign is flipped because a finger moving right (checkV +12) drags content toward its
        // start, which is canScrollHorizontally(-12).
        return v.canScrollHorizontally(-checkV);
    }

    /**
     * 根据当前状态更改headerView
     */
    private void updateHeaderByState() {
        Logger2.debug(TAG, "changeHeaderViewByState,mState = " + PullStates.describe(state));
        // Ensures the header and its child views exist before they are used below.
        initHeadView();
        String updateTime;
        if (weatherInfo == null) {
            updateTime = getResources().getString(R.string.weather_updated_time_not_found);
        } else {
            long updateTimestamp = weatherInfo.updateTime;
            long currentTime = System.currentTimeMillis();
            // Whole-day distance between now and the last update in the device's time zone: 1
            // picks the "yesterday" string, 2 or more shows the date with the year, and 0 or less
            // shows a time through DateFormatter.
            int diff = CityUtils.getDayDiff(currentTime, updateTimestamp, TimeZone.getDefault());
            // A timestamp of 0 means no update was ever recorded, whatever the day difference is.
            if (updateTimestamp == 0) {
                updateTime = getResources().getString(R.string.weather_updated_time_not_found);
            } else if (diff == 1) {
                updateTime = getResources().getString(R.string.totemweather_yesterday_update_time);
            } else if (diff >= 2) {
                updateTime = DateUtils.formatDateTime(getContext(), updateTimestamp,
                        DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
            } else {
                updateTime = DateFormatter.format(updateTimestamp, getContext(), TimeZone.getDefault());
            }
            // Puts the chosen text into the localized last-update template, calling format with a
            // fixed English locale rather than the device default.
            updateTime = String.format(Locale.ENGLISH,
                    getContext().getString(R.string.weather_lastUpdate_tip),
                    updateTime);
        }
        if (updateTime != null) {
            // The template may hold HTML markup, so it is rendered as HTML rather than set as
            // plain text.
            topUpdateTimeText.setText(Html.fromHtml(updateTime));
        }

        // Queued on the header's message queue, so it runs after the current event or layout pass.
        headView.post(new HeadRunnable(0, this));
        if (state == RELEASE_TO_REFRESH) { // 处于松开刷新状态
            progressBar.setVisibility(VISIBLE);
            topUpdateTimeView.setVisibility(VISIBLE);
        } else if (state == PULL_TO_REFRESH) {
            if (scaleAnimator != null && (scaleAnimator.isRunning() || scaleAnimator.isStarted())) {
                scaleAnimator.cancel(); // 取消缩放效果
            }
            if (alphaAnimator != null && (alphaAnimator.isRunning() || alphaAnimator.isStarted())) {
                alphaAnimator.cancel(); // 取消渐变效果
            }
            progressBar.setVisibility(VISIBLE);
            topUpdateTimeView.setVisibility(VISIBLE);
        } else if (state == REFRESHING) { // 处于刷新状态
            // Entering REFRESHING animates the header fully into view (translation 0).
            animateHeadTo(0);
            progressBar.setVisibility(VISIBLE); // 显示进度
            topUpdateTimeView.setVisibility(VISIBLE);

            // The ring's click and the "refreshing" accessibility announcement happen only when
            // the device reports it is online.
            if (CityUtils.isOnline(getContext())) {
                progressBar.performClick();
                progressBar.announceForAccessibility(getResources().getString(R.string.weather_refreshing));
            }
        } else if (state == DONE) { // 完成状态
            // Collapse: the ring fades from its current alpha to 0 and shrinks from its current
            // scale to 0.5 over 200 ms while the header slides up by its full height.
            alphaAnimator.setDuration(200);
            alphaAnimator.setFloatValues(alphaValue, 0f); // 透明渐变动画
            scaleAnimator.setDuration(200);
            scaleAnimator.setFloatValues(scaleValue, 0.5f); // 缩放渐变动画
            alphaAnimator.start();
            scaleAnimator.start();

            animateHeadTo(-1 * headHeight);// 收缩上去

            // 延时检查是否需要刷新
            if (!handler.hasMessages(101)) {
                pendingRefresh = true;
                Message message = Message.obtain();
                message.what = 101;
                handler.sendMessageDelayed(message, 400);
            }
            // Returns early so the DONE branch skips the fall-through log below.
            return;
        } else {
            Logger2.debug(TAG, "Do nothing changeHeaderViewByState");
        }
    }

    /**
     * Called when the finger lifts. A pull that never reached the threshold collapses, while a
     * release past it enters REFRESHING. The header is updated before callback.onRefresh so the
     * refreshing UI is already shown when the listener runs. The drag flag is reset in every case.
     */
    private void checkIfRefresh() {
        if (state == PULL_TO_REFRESH) { // 未达到刷新距离，收起
            state = DONE;
            updateHeaderByState();
        } else if (state == RELEASE_TO_REFRESH) { // 松开即刷新
            state = REFRESHING;
            refreshing = true;
            updateHeaderByState();
            callback.onRefresh();
        } else {
            Logger2.debug(TAG, "Do nothing checkIfRefresh");
        }
        beingDragged = false;
    }

    private float getPointerCoord(MotionEvent e, boolean forVertical) {
        // findPointerIndex returns -1 when the tracked pointer is not in this event, for example
        // when the id was reset to -1 after an up event.
        int pointIndex = e.findPointerIndex(activePointerId);
        if (pointIndex == -1) {
            Logger2.info(TAG, "pointerIndex == -1");
            pointIndex = 0;
            activePointerId = e.getPointerId(0);
        }
        if (forVertical) {
            return e.getY(pointIndex);  //返回指定索引处指针的y位置
        }
        return e.getX(pointIndex); // 返回指定索引处指针的x位置
    }

    public static boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Returns early once the header exists, so inflation, measuring and listener registration
     * happen at most once per view.
     */
    private void initHeadView() {
        if (headView != null) {
            return;
        }

        View view = null;
        Logger2.debug(TAG, "initHeadView");
        view = LayoutInflater.from(getContext())
                .inflate(R.layout.pulldown_listview_head, this, false);
        if (view instanceof LinearLayout) {
            headView = (LinearLayout) view;
        } else {
            headView = null;
        }
        if (headView == null) {
            return;
        }
        // 圆圈
        progressBar = headView.findViewById(R.id.head_progressBar);
        progressBar.setClickable(false);
        progressBar.setFocusable(true);
        progressBar.setContentDescription(getResources().getString(R.string.weather_refreshing));
        // 应用头部风格
        CityUtils.applyHeadStyle(progressBar);

        topUpdateTimeView = headView.findViewById(R.id.home_top_update_time_view); // 顶部
        topUpdateTimeText = headView.findViewById(R.id.top_update_time); // 顶部
        if (DeviceMode.getMode().isPad()) {
            Rect rect = CityUtils.getPadding(); // 安全区
            headView.setPadding(rect.left, rect.top, rect.right, rect.bottom);
        }
        ViewGroup.LayoutParams layoutParams = headView.getLayoutParams();

        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Measured before it is attached, with an unconstrained width and, unless a fixed positive
        // height is set, an unconstrained height, so headHeight is the header's natural height.
        int widthMeasure = getChildMeasureSpec(0, 0, layoutParams.width);
        int lpHeight = layoutParams.height;
        int heightSpec;
        if (lpHeight > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        headView.measure(widthMeasure, heightSpec);
        headHeight = headView.getMeasuredHeight();

        // The header is inserted at index 0 of the first child group, which pushes that group's
        // old first child to index 1, where it is taken as contentView. If the first child is not
        // a ViewGroup, contentView stays null.
        View v = getChildAt(0);
        if (v instanceof ViewGroup) {
            ViewGroup contentLayout = (ViewGroup) v;
            contentLayout.addView(headView, 0);
            contentView = contentLayout.getChildAt(1);
        }

        // Starts hidden just above the visible area.
        headView.setTranslationY(-headHeight); // 隐藏

        // 显示动画监听器（把顶部给显示出来）
        heightAnimator.addUpdateListener(new HeadAnimatorListener(this, 0));
        heightAnimator.setDuration(200);
        // 顶部圆圈缩放动画
        scaleAnimator.addUpdateListener(new HeadAnimatorListener(this, 1));
        // 顶部圆圈透明渐变动画
        alphaAnimator.addUpdateListener(new HeadAnimatorListener(this, 2));
    }

    /**
     * 含子集，及自己本身
     *
     * @param flags 状态值
     * @param flag  要检查的标志位
     * @return flags是否包含flag的全部位
     */
    private static boolean hasFlag(int flags, int flag) {
        // True only when every bit of flag is set in flags; for example, flags 12 with flag 4 is
        // true, and flags 12 with flag 20 is false.
        return (flags & flag) == flag;
    }

    /**
     * 更新状态
     *
     * @param newState 新状态
     */
    public final void setState(int newState) {
        Logger2.debug(TAG, "setState state = " + PullStates.describe(newState));
        // The state is stored for every value, but only DONE and REFRESHING update the header;
        // other states take visual effect on the next drag move.
        state = newState;
        switch (newState) {
            case DONE:
                Logger2.debug(TAG, "onRefreshComplete");
                state = DONE;
                updateHeaderByState();
                break;
            case REFRESHING:
                updateHeaderByState();
                break;
            default:
                break;
        }
    }

    /**
     * 滚动到适配器指定的位置
     */
    public final void scrollToSelection() {
        if (listView != null) {
            // Scrolls smoothly to the position the adapter reports for today.
            listView.smoothScrollToPosition(getWeatherAdapter().getTodayPosition());
        }
    }

    /**
     * 不同的状态，选择隐藏或者显示下拉内容
     */
    public final void updateFreshStatus(int updateStatus) {
        androidx.activity.result.d_2.t("updateFreshStatus updateStatus=", updateStatus, TAG);
        if (weatherInfo != null) {
            // Records the status on the current weather data, which the header's update text and
            // the title view read from.
            weatherInfo.updateStatus = updateStatus;
        }
        // The header is reset when the status contains any one of these bits, or when it is
        // exactly 0 or 1. For example, 66 (64|2) resets because bit 64 is set, while 2 alone
        // leaves the state unchanged.
        if (hasFlag(updateStatus, 64)
                || hasFlag(updateStatus, 256)
                || hasFlag(updateStatus, 1024)
                || hasFlag(updateStatus, 128)
                || hasFlag(updateStatus, 16)
                || hasFlag(updateStatus, 32)
                || hasFlag(updateStatus, 512)
                || hasFlag(updateStatus, 2048)
                || updateStatus == 1
                || updateStatus == 0) {
            Logger2.debug(TAG, "updateFreshStatus updateStatus: RESET");
            // Skips the reset when already DONE, so the collapse animation and the delayed message
            // are not started again.
            if (state != DONE) {
                setState(DONE);
            }
        }
    }

    public final void updateLeftTitleView() {
        // Both values stay non-null in practice, since they start as empty objects and
        // setWeatherData replaces null, but the check guards direct null states.
        if (cityInfo == null || weatherInfo == null) {
            Logger2.debug(TAG, "updateLeftTitleView: weatherInfo is null!");
            return;
        }

        if (leftTitleView == null) {
            Logger2.debug(TAG, "showLeftTitleView: LeftTitleView is null!");
            return;
        }

        leftTitleView.setCityInfo(cityInfo);
        leftTitleView.setWeatherInfo(weatherInfo);
        leftTitleView.setVisibility(View.VISIBLE);
    }

    /**
     * Never intercepts; all gesture routing happens in dispatchTouchEvent, before children see
     * events.
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    protected final void onFinishInflate() {
        // Runs before the rest of this method, and the children already exist at this point, so
        // the header can be inserted into the first child and contentView resolved before the list
        // code below.
        initHeadView();
        super.onFinishInflate();

        listView = findViewById(R.id.listview);
        if (listView != null) {
            // The system overscroll glow is off; bounce at the bottom is done by hand in
            // dispatchTouchEvent.
            listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            scrollbarView = findViewById(R.id.scrollbar);
            if (scrollbarView != null) {
                CityUtils.applyScrollbarStyle(scrollbarView);
                // Binds the scrollbar to the list and hides it; dispatchTouchEvent shows it on the
                // first mostly vertical move.
                HwScrollbarHelper.bindListView(listView, scrollbarView);
                listView.setSmoothScrollbarEnabled(true);
                scrollbarView.setVisibility(GONE);

                // The header pieces stay hidden until a pull makes them visible.
                if (progressBar != null) {
                    progressBar.clearFocus();
                    progressBar.setVisibility(GONE);
                    Logger2.debug(TAG, "end progressBar");
                }
                if (topUpdateTimeView != null) {
                    Logger2.debug(TAG, "end mTopUpdateTimeView");
                    topUpdateTimeView.setVisibility(GONE);
                }
            }
            leftTitleView = findViewById(R.id.home_left_title_view);
            if (leftTitleView != null) {
                if (cityInfo == null) {
                    Logger2.debug(TAG, "cityInfo is null!");
                } else {
                    leftTitleView.init();
                    Rect rect = CityUtils.getPadding(); // 安全距离
                    // With a left safe inset, the title is widened to cover it plus 8dp; for
                    // example, a 40px inset at 3x density gives 40 + 24 = 64px.
                    if (rect != null && rect.left != 0) {
                        ViewGroup.LayoutParams params = leftTitleView.getLayoutParams();
                        params.width = rect.left + getResources()
                                .getDimensionPixelSize(R.dimen.dimen_8dp); //安全区
                        leftTitleView.setLayoutParams(params);
                    }
                }
                updateLeftTitleView();
            }
        }

        // Puts the header at its hidden position; in DONE this also settles the content top margin
        // at 0.
        setHeadTranslationY(-1 * headHeight);
        setChildrenDrawingCacheEnabled(true);
        // 横屏页面调整
        if (AppConfig.enableLandscapeMargin) {
            AntiFalseTouchListView listView = findViewById(R.id.listview);
            if (listView != null) {
                MarginLayoutParams marginLP = (MarginLayoutParams) listView.getLayoutParams();
                if (AppConfig.enableLandscapeMargin && getResources()
                        .getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    marginLP.leftMargin = getResources().getDimensionPixelSize(R.dimen.dimen_12dp);
                    marginLP.rightMargin = marginLP.leftMargin;
                }
                listView.setLayoutParams(marginLP);
            }
        }
    }

    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (listView == null) {
            return;
        }
        // Recorded after each layout so the bottom bounce can restore the list to these exact
        // bounds.
        listViewRect.set(listView.getLeft(), listView.getTop(),
                listView.getRight(), listView.getBottom());
    }

    @Override
    public final boolean onTouchEvent(MotionEvent e) {
        // Consumes any event no child handled, so the rest of the gesture keeps arriving through
        // dispatchTouchEvent.
        return true;
    }

    public final boolean isPending() {
        return pendingRefresh;
    }

    public final boolean isReleaseState() {
        return state == RELEASE_TO_REFRESH;
    }

    /**
     * Neither stored nor passed to the parent, so a child's request has no effect on this view or
     * its ancestors.
     */
    @Override
    public final void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        //Don't do anything
    }

    public final boolean isRefreshState() {
        return state == REFRESHING;
    }

    public final void setAdapter2(ListAdapter adapter) {
        if (listView != null) {
            // Only a CityWeatherAdapter is kept as the typed reference and linked to the city
            // weather view, but any adapter is still set on the list.
            this.adapter = (adapter instanceof CityWeatherAdapter) ? (CityWeatherAdapter) adapter : null;
            if (this.adapter != null) {
                this.adapter.setCityWeatherView(findViewById(R.id.city_weather));
            }
            listView.setAdapter(adapter);
        }
    }

    public final void setWeatherData(CityInfo newCityInfo, WeatherInfo newWeatherInfo) {
        // Null arguments are replaced with empty objects, so later code can read fields without
        // null checks.
        this.weatherInfo = newWeatherInfo;
        this.cityInfo = newCityInfo;
        if (this.weatherInfo == null) {
            this.weatherInfo = new WeatherInfo();
        }

        if (this.cityInfo == null) {
            this.cityInfo = new CityInfo();
        }
    }

    public final void setScrollListener(PullStateListener l) {
        scrollListener = l;
        // The listener is stored even when there is no list, so getScrollListener still returns
        // it.
        if (listView != null) {
            listView.setOnScrollListener(scrollListener);
        }
    }

    public final void hideScrollbar() {
        if (scrollbarView != null && scrollbarView.getVisibility() != GONE) {
            scrollbarView.setVisibility(GONE);
        }
    }

    /**
     * 启用顶部下拉刷新
     */
    public final void enablePull() {
        // Pulling stays disabled until this is called; dispatchTouchEvent checks this flag before
        // running the pull logic.
        pullEnabled = true;
    }

    /**
     * 滚动列表到指定位置，存在头部项时位置后移一位
     *
     * @param position  列表位置
     * @param offsetTop 距顶部的偏移
     */
    public final void scrollListToPosition(int position, int offsetTop) {
        if (listView != null) {
            // When the adapter has a header item, list positions are shifted by one; for example,
            // position 3 becomes 4.
            if (listView.getAdapter() instanceof CityWeatherAdapter
                    && ((CityWeatherAdapter) listView.getAdapter()).getHeaderItem() != null) {
                position++;
            }
            // Jumps straight to the position when smooth scrolling is turned off.
            if (CityUtils.isSmoothScrollEnabled(getContext())) {
                listView.smoothScrollToPositionFromTop(position, offsetTop);
            } else {
                listView.setSelectionFromTop(position, offsetTop);
            }
        }
    }

    /**
     * 隐藏顶部
     */
    public final void hideHeader() {
        // Hides the header at once, with no collapse animation and no delayed message, unlike
        // setState(DONE). progressBar and topUpdateTimeView must already be inflated.
        state = DONE;
        progressBar.setVisibility(GONE);
        topUpdateTimeView.setVisibility(GONE);
        // Cancels a running height animation first, so it cannot move the header back after the
        // jump.
        if (heightAnimator.isRunning() || heightAnimator.isStarted()) {
            heightAnimator.cancel();
        }
        int highVal = -1 * headHeight;
        if (headView != null) {
            setHeadTranslationY(highVal);
        }
    }

    /**
     * 获取城市id
     *
     * @return 城市id，无城市信息时为0
     */
    public final long getCityId() {
        return cityInfo != null ? cityInfo.getCityId() : 0;
    }

    /**
     * 获取天气适配器
     *
     * @return 天气适配器
     */
    public final CityWeatherAdapter getWeatherAdapter() {
        // Caches the first adapter found; the list's adapter is unwrapped when the list wrapped it
        // to add header or footer views.
        if (adapter != null) {
            return adapter;
        }
        if (listView != null) {
            ListAdapter theAdapter = listView.getAdapter();
            if (theAdapter instanceof HeaderViewListAdapter) {
                theAdapter = ((HeaderViewListAdapter) theAdapter).getWrappedAdapter();
            }
            adapter = (CityWeatherAdapter) theAdapter;
        }
        return adapter;
    }

    /**
     * 获取滚动监听器
     *
     * @return 滚动监听器
     */
    public final PullStateListener getScrollListener() {
        return scrollListener;
    }

    /**
     * 重写触摸事件
     *
     * @param event 触摸事件
     * @return 是否消费事件
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        boolean needHandleTouchEventSelf = false;
        // A gesture whose down point falls in the scrollbar's horizontal band goes to normal
        // dispatch and skips the pull logic. downX changes only on ACTION_DOWN, so this choice
        // holds for the whole gesture.
        if (scrollbarView != null) {
            if (event != null && event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = (int) event.getX();  //获取当前横坐标
            }
            if (event != null && downX >= scrollbarView.getLeft() && downX <= scrollbarView.getRight()) {
                needHandleTouchEventSelf = true;
            }
            if (needHandleTouchEventSelf) {
                return super.dispatchTouchEvent(event);
            }
        }
        // Looked up from the header on each event; headView must exist by now.
        HwProgressBar progressView = (HwProgressBar) headView.findViewById(R.id.head_progressBar);
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                // Shows the scrollbar once the finger's total travel since the down event is more
                // vertical than horizontal.
                if (scrollbarView != null
                        && Math.abs(event.getRawX() - rawDownX) < Math.abs(event.getRawY()
                        - rawDownY) && scrollbarView.getVisibility() != VISIBLE) {
                    scrollbarView.setVisibility(VISIBLE);
                }
                final float currentY = getPointerCoord(event, true);
                final float offsetY = currentY - lastY;
                boolean isListViewBottom = false;
                if (listView != null) {
                    final CityWeatherAdapter adapter = getWeatherAdapter();
                    if (adapter != null) {
                        final Object lastViewObj = adapter.getItem(
                                adapter.getCount() - 1);
                        View lastView = null;
                        if (lastViewObj instanceof View) {
                            lastView = (View) lastViewObj;
                        }
                        // The list counts as at its bottom when the adapter's last item is a View,
                        // its bottom matches the list height, and it is the last visible row.
                        if (lastView != null
                                && lastView.getBottom() == ((View) listView).getHeight()
                                && lastView == listView.getItemAtPosition(listView.getLastVisiblePosition())) {
                            isListViewBottom = true;
                        }
                    }
                }
                if (isListViewBottom && listView != null) {
                    MarginLayoutParams layoutParams = null;
                    if (contentView != null && state == REFRESHING) {
                        layoutParams = (MarginLayoutParams) contentView.getLayoutParams();
                    }
                    // Skipped when a refresh holds the content down with a top margin. Otherwise
                    // the list is moved by 55% of the finger travel; for example, -100px moves it
                    // up by 55px.
                    if (layoutParams == null || layoutParams.topMargin == 0) {
                        int offset = (int) (offsetY * .55f);
                        listView.layout(listViewRect.left, listViewRect.top  + offset,
                                listViewRect.right, listViewRect.bottom + offset);
                        scrollingBack = true;
                        // An upward drag is consumed entirely so the list doesn't also scroll; a
                        // downward one still reaches the children.
                        if (offsetY < 0) {
                            return true;
                        }
                    }
                    return super.dispatchTouchEvent(event);
                } else if (callback != null
                        && pullEnabled && isEnabled()
                        // 列表不在顶部且触点在列表内时不处理
                        && !((listView == null
                        || listView.getChildCount() > 0
                        && (listView.getFirstVisiblePosition() != 0
                        || listView.getChildAt(0).getTop() < 0)
                        || listView.canScrollVertically(-1))
                        && listView != null
                        && listView.getLeft() <= getPointerCoord(event, false)
                        && listView.getRight() >= getPointerCoord(event, false)
                        && listView.getTop() <= getPointerCoord(event, true)
                        && listView.getBottom() >= getPointerCoord(event, true))
                        && state != REFRESHING) {
                    final float currentX = getPointerCoord(event, false);
                    final float offsetX = currentX - lastX;
                    final float faultX = Math.abs(offsetX);
                    // Before a drag starts, a horizontal move over something that can scroll that
                    // way goes to the children, and the origin is reset so later offsets are
                    // measured from here.
                    if (!beingDragged && offsetX != 0 && canScrollAt(
                            this, (int) offsetX, (int) currentX, (int) currentY)) {
                        Logger2.info(TAG, "canScroll and not handle this event");
                        lastY = getPointerCoord(event, true);
                        lastX = getPointerCoord(event, false);
                        return super.dispatchTouchEvent(event);
                    }
                    // A drag starts only when downward travel exceeds touchSlop and the horizontal
                    // travel; moving above the start point ends it, so children get events again.
                    if (!beingDragged && offsetY > touchSlop && offsetY > faultX) {
                        beingDragged = true;
                    } else if (offsetY < 0) {
                        Logger2.info(TAG, "Has been pulled down the head, is being withdrawn");
                        beingDragged = false;
                    } else {
                        Logger2.debug(TAG, "Do nothing TouchSlop");
                    }

                    // A resistance of 0.55 means the header is fully shown (translation 0) once
                    // travel reaches headHeight / 0.55; for example, 220px of header needs 400px
                    // of finger travel.
                    final float scaledOffsetY = offsetY * .55f;
                    // Below 40dp of scaled travel the ring keeps its down-event values. Above it,
                    // f = (scaled − 8dp − 32dp) / (headHeight − 8dp − 32dp), scale = 0.5 + 0.6f
                    // and alpha = f. For example, at 3x density with headHeight 300 and scaled
                    // 210, f = 90/180 = 0.5, which gives scale 0.8 and alpha 0.5.
                    if (Float.compare(scaledOffsetY, getResources()
                            .getDimensionPixelSize(R.dimen.dimen_40dp)) > 0) {
                        int normalOffsetY = getResources()
                                .getDimensionPixelOffset(R.dimen.dimen_32dp);
                        scaleValue = 0.5f + 0.6f * (scaledOffsetY - getResources()
                                .getDimensionPixelSize(R.dimen.dimen_8dp) - normalOffsetY) * 1f / (1f * (headHeight - getResources()
                                .getDimensionPixelSize(R.dimen.dimen_8dp) - normalOffsetY));
                        alphaValue = (scaledOffsetY - getResources()
                                .getDimensionPixelSize(R.dimen.dimen_8dp) - normalOffsetY) * 1f / (1f * (headHeight - getResources()
                                .getDimensionPixelSize(R.dimen.dimen_8dp) - normalOffsetY));
                    }

                    // The cap is reached at f = 1 (scale 1.1); alpha is capped at 1 the same way.
                    if (Float.compare(scaleValue, 1.1f) > 0) {
                        scaleValue = 1.1f;
                    }
                    if (Float.compare(alphaValue, 1) > 0) {
                        alphaValue = 1;
                    }
                    progressView.setScaleX(scaleValue);
                    progressView.setScaleY(scaleValue);
                    progressView.setAlpha(alphaValue);

                    // The header follows the finger. Going back above the threshold while still
                    // below the start returns to PULL_TO_REFRESH, and going back to or above the
                    // start point returns to DONE.
                    if (state == RELEASE_TO_REFRESH) {
                        setHeadTranslationY((int) scaledOffsetY - headHeight);
                        if (headView.getTranslationY() < 0 && offsetY > 0) {
                            state = PULL_TO_REFRESH; // 变化为下拉不松开
                            updateHeaderByState();
                        } else if (offsetY <= 0) {
                            state = DONE; // 恢复完成状态
                            updateHeaderByState();
                        } else {
                            Logger2.debug(TAG, "Do nothing RELEASE_TO_REFRESH");
                        }
                        androidx.activity.result.d_2.z(
                                new StringBuilder(" ishandleTouchEventSelf mIsBeingDragged:"), beingDragged, TAG);
                        return beingDragged || super.dispatchTouchEvent(event);
                    } else if (state == PULL_TO_REFRESH) {
                        setHeadTranslationY((int) scaledOffsetY - headHeight);
                        if (headView.getTranslationY() >= 0) {
                            state = RELEASE_TO_REFRESH; // 切换为松开刷新
                            updateHeaderByState();
                        } else if (offsetY <= 0) {
                            state = DONE; // 恢复完成状态
                            updateHeaderByState();
                        } else {
                            Logger2.debug(TAG, "Do nothing PULL_TO_REFRESH");
                        }
                        androidx.activity.result.d_2.z(
                                new StringBuilder(" ishandleTouchEventSelf mIsBeingDragged:"), beingDragged, TAG);
                        return beingDragged || super.dispatchTouchEvent(event);
                    } else if (state == DONE) {
                        // Any downward travel starts a pull; the header is first positioned on the
                        // next move, in the PULL_TO_REFRESH branch.
                        if (offsetY > 0) {
                            state = PULL_TO_REFRESH;
                            updateHeaderByState();
                        }
                        androidx.activity.result.d_2.z(
                                new StringBuilder(" ishandleTouchEventSelf mIsBeingDragged:"), beingDragged, TAG);
                        return beingDragged || super.dispatchTouchEvent(event);
                    }
                    androidx.activity.result.d_2.z(
                            new StringBuilder(" ishandleTouchEventSelf mIsBeingDragged:"), beingDragged, TAG);
                    return beingDragged || super.dispatchTouchEvent(event);
                }
                Logger2.info(TAG, "Not handle this event");
                // Outside the pull path: while refreshing and not at the list bottom, content
                // without a top margin is translated down by the header height so it stays below
                // the shown header.
                CityWeatherAdapter adapter = getWeatherAdapter();
                if (adapter != null) {
                    final int mCount = adapter.getCount() - 1;
                    Object lastViewObj = adapter.getItem(mCount);
                    View lastView = null;
                    if (lastViewObj instanceof View) {
                        lastView = (View) lastViewObj;
                    }

                    if (state == REFRESHING
                            && lastView != listView.getItemAtPosition(listView.getLastVisiblePosition())
                            && ((MarginLayoutParams) contentView.getLayoutParams()).topMargin == 0) {
                        contentView.setTranslationY(headHeight);
                    }
                    // The origin follows the finger here, so a pull that becomes possible later
                    // measures its travel from this point rather than from the down event.
                    lastY = getPointerCoord(event, true);
                    lastX = getPointerCoord(event, false);
                }
                return super.dispatchTouchEvent(event);
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // A release past the threshold snaps the ring to full size and opacity before the
                // refresh starts.
                if (state == RELEASE_TO_REFRESH) {
                    progressView.setAlpha(1);
                    progressView.setScaleX(1);
                    progressView.setScaleY(1);
                    scaleValue = 1;
                    alphaValue = 1;
                }
                checkIfRefresh(); // 检查是否刷新
                Logger2.info(TAG, "invalidatePointer");
                activePointerId = -1; //无效值
                // After a bottom bounce, the list is laid back at its recorded bounds while a 250
                // ms translate animation slides it visually from where it was dragged.
                if (scrollingBack && listView != null) {
                    translateAnimation = new TranslateAnimation(0, 0, listView.getTop(), listViewRect.top);
                    translateAnimation.setDuration(250);
                    listView.startAnimation(translateAnimation);
                    listView.layout(listViewRect.left, listViewRect.top, listViewRect.right, listViewRect.bottom);
                    scrollingBack = false;
                }
                break;
            }
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: // 激活指针
                Logger2.debug(TAG, "activatePointer");
                // A new finger becomes the tracked pointer, and its position becomes the origin
                // for offsets.
                int index = event.getActionIndex();
                lastX = event.getX(index); // 返回指定索引处指针的x位置，pointerId对应的x位置
                lastY = event.getY(index);
                activePointerId = event.getPointerId(index);

                rawDownX = event.getRawX(); // 返回触摸点相对于屏幕的坐标
                rawDownY = event.getRawY();

                // Ring values and the drag flag restart for each new pointer, so an earlier
                // gesture's values don't carry over.
                scaleValue = 0.5f;
                alphaValue = 0;
                beingDragged = false;
                if (hourlyItem == null && adapter != null) {
                    hourlyItem = adapter.getHourlyItem();
                }
                if (forecast == null && adapter != null) {
                    forecast = adapter.getForecast();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                Logger2.info(TAG, "onSecondaryPointerUp");
                // If the tracked finger lifted, tracking moves to the other finger (index 1 if
                // index 0 lifted, otherwise index 0), and its position becomes the new origin.
                int pointerIndex = event.getActionIndex();
                final int pointerId = event.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    Logger2.info(TAG, "activePointer leave screen");
                    final int newPointerIdx = pointerIndex == 0 ? 1 : 0;
                    lastX = (int) event.getX(newPointerIdx);
                    lastY = (int) event.getY(newPointerIdx);
                    activePointerId = event.getPointerId(newPointerIdx);
                }

                if (state == RELEASE_TO_REFRESH) {
                    progressView.setAlpha(1);
                    progressView.setScaleX(1);
                    progressView.setScaleY(1);
                    scaleValue = 1;
                    alphaValue = 1;
                }
                // Lifting any one finger of a multi-touch gesture also settles the pull, as a full
                // release does.
                checkIfRefresh();
                break;
            default:
                break;
        }
        androidx.activity.result.d_2.z(
                new StringBuilder(" ishandleTouchEventSelf mIsBeingDragged:"), beingDragged, TAG);
        // A drag in progress consumes the event; otherwise it goes to the normal dispatch to
        // children.
        return beingDragged || super.dispatchTouchEvent(event);
    }
}
