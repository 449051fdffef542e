/*
 * Shows a two-column card: a weather-forecast video thumbnail on the left and the first "beauty"
 * scene item on the right. Both columns get equal widths once the parent is first measured, and
 * the forecast column is then matched to the right column's height. Clicks on the "more" label,
 * the forecast column and the right column go to the host through OnClickCallback. Exposure
 * reporting is driven by attach, detach and window-focus events, which share a ShownReportBean. A
 * report fires when the card has been visible for at least 500 ms and the visibility checks in the
 * report helpers pass.
 */
package com.huawei.android.totemweather.aarnoad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.huawei.android.totemweather.aarnoad.analytics.ExposureReportHelper;
import com.huawei.android.totemweather.aarnoad.analytics.ReportHelper;
import com.huawei.android.totemweather.aarnoad.bean.ShownReportBean;
import com.huawei.android.totemweather.aarnoad.bean.WeatherBeautyInfo;
import com.huawei.android.totemweather.aarnoad.listener.CustomViewClickListener;
import com.huawei.android.totemweather.aarnoad.log.HwLog;
import com.huawei.android.totemweather.aarnoad.utils.ArrayUtils;
import com.huawei.android.totemweather.aarnoad.utils.ContextHelper;
import com.huawei.android.totemweather.aarnoad.utils.DensityUtil;
import com.huawei.android.totemweather.aarnoad.utils.GlideUtils;
import com.huawei.android.totemweather.aarnoad.utils.PressAnimateHelper;
import com.huawei.android.totemweather.aarnoad.utils.Utils;

import java.util.List;

public class WeatherForecastBeautyView extends LinearLayout implements View.OnAttachStateChangeListener,
        ViewTreeObserver.OnWindowFocusChangeListener {
    private static final String TAG = "WeatherForecastBeautyView";
    private static final String SP_BEAUTY_INDEX = "beauty_index";
    /**
     * Passed as the fromType of reportForecastAndBeauty when the report is triggered by detaching
     * from the window.
     */
    private static final int TAG_DETACHED_VIEW = 1;
    /**
     * Passed as the fromType of reportForecastAndBeauty when the report is triggered by losing
     * window focus.
     */
    private static final int TAG_UNFOCUS = 2;
    private View mLeftLayout;
    private View mRightLayout;
    private View mForecastLayout;
    private TextView mForecastTitle;
    private TextView mBeautyMore;
    private TextView mBeautyTitle;
    private ImageView mIvForecast;
    private OnClickCallback mOnClickCallback;
    private View mParentView;
    /**
     * Set only by setImgData; while it stays null, the beauty-scene exposure report is skipped.
     */
    private WeatherBeautyInfo currentBeautyInfoBean;
    private ImageView ivBeautyImg;
    /**
     * Starts empty, so the forecast exposure report is skipped until setForecastInfo stores a
     * non-empty URL.
     */
    private String mForecastImageUrl = "";
    private ImageView ivPlayForecast;

    public WeatherForecastBeautyView(Context context) {
        this(context, null);
    }

    /**
     * Inflates the views before initEvent, because initEvent returns early if mBeautyMore or
     * mForecastLayout is still null.
     */
    public WeatherForecastBeautyView(Context context, AttributeSet attr) {
        super(context, attr, 0);
        initLayout(context);
        initEvent();

        // 添加曝光上报
        addOnAttachStateChangeListener(this);
        // Registered here and again on every attach; onViewAttachedToWindow removes it first, so
        // the listener is never added twice.
        getViewTreeObserver().addOnWindowFocusChangeListener(this);
    }

    private void initEvent() {
        if (mBeautyMore == null || mForecastLayout == null) {
            return;
        }
        new CustomViewClickListener().setViewClickListener(mBeautyMore, v -> onMoreClick(v));

        // The press animation is applied only to the forecast column, with no background change,
        // and the click listener drives it.
        PressAnimateHelper mPressAnimateHelper = PressAnimateHelper.get().addTargetAnimateView(mForecastLayout)
                .setNeedBackground(false).init();
        CustomViewClickListener mClickListener = new CustomViewClickListener();
        mClickListener.setPressAnimateHelper(mPressAnimateHelper);
        mClickListener.setViewClickListener(mForecastLayout, v -> onForecastClick(v));

        mForecastLayout.setContentDescription(
                DensityUtil.getString(getContext(), R.string.play_weather_forecast_video));
    }

    /**
     * Inflates into this view itself, then caches child views, applies a typeface, landscape
     * margins and the aging text cap, and schedules the column-width pass.
     */
    private void initLayout(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_weather_forecast_beauty, this);

        mParentView = inflate.findViewById(R.id.forecast_beauty_item);

        mLeftLayout = inflate.findViewById(R.id.left_layout);
        mRightLayout = inflate.findViewById(R.id.right_layout);

        mForecastLayout = inflate.findViewById(R.id.forecast_layout);
        ivPlayForecast = inflate.findViewById(R.id.iv_play_forecast);
        mIvForecast = inflate.findViewById(R.id.iv_forecast);

        mBeautyMore = inflate.findViewById(R.id.beauty_more);
        mForecastTitle = inflate.findViewById(R.id.forecast_title);
        mBeautyTitle = inflate.findViewById(R.id.beauty_title);
        ivBeautyImg = inflate.findViewById(R.id.iv_beauty_img);

        mForecastTitle.setTypeface(Typeface.create("HnChinese-medium", Typeface.NORMAL));
        mBeautyTitle.setTypeface(Typeface.create("HnChinese-medium", Typeface.NORMAL));
        mBeautyMore.setTypeface(Typeface.create("HnChinese-medium", Typeface.NORMAL));

        int marginLeft = 0;
        Resources res = getResources();
        // On landscape-capable devices the card gets 24dp start and end margins; on other devices
        // both margins are 0.
        if (Utils.isLandCapable(getContext())) {
            marginLeft = res.getDimensionPixelOffset(R.dimen.dimen_24dp);
        }

        ViewGroup.LayoutParams layoutParams = mParentView.getLayoutParams();
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
            params.setMarginStart(marginLeft);
            params.setMarginEnd(marginLeft);
            // Copies the inner item's params, with the new margins, onto this view itself. This
            // only happens when those params are LinearLayout params.
            setLayoutParams(new LinearLayout.LayoutParams(params));
        }

        // In aging-adaptation mode, both titles may scale with the font size but never beyond
        // 2.0x.
        if (DensityUtil.isNeedAgingAdaptation()) {
            TextView forecastTitle = findViewById(R.id.forecast_title);
            TextView beautyTitle = findViewById(R.id.beauty_title);
            DensityUtil.setTextViewMaxScale(forecastTitle, 2.0F);
            DensityUtil.setTextViewMaxScale(beautyTitle, 2.0F);
        }
        setLeftRightLayoutWidth();
    }

    /**
     * Marks the view as exposed from now. It creates a ShownReportBean under the report tag key
     * when none exists, or otherwise restarts the existing bean's exposure timer.
     */
    private void initReportBean(View view) {
        Object tag = view.getTag(ReportHelper.TAG_ID_REPORT_SHOWN_KEY);
        if (tag == null) {
            ShownReportBean reportBean = new ShownReportBean();
            reportBean.setExposure(true);
            reportBean.setExpStartTime(System.currentTimeMillis());
            view.setTag(ReportHelper.TAG_ID_REPORT_SHOWN_KEY, reportBean);
        }
        if (tag instanceof ShownReportBean) {
            ShownReportBean reportBean = (ShownReportBean) tag;
            reportBean.setExposure(true);
            reportBean.setExpStartTime(System.currentTimeMillis());
        }
    }

    private void onMoreClick(View view) {
        if (mOnClickCallback != null) {
            mOnClickCallback.onClickMore();
        }
    }

    private void onForecastClick(View view) {
        if (mOnClickCallback != null) {
            mOnClickCallback.onClickForecast();
        }
    }

    /**
     * Only the first item is ever shown, so the position passed on is always 0.
     */
    private void onItemClick(WeatherBeautyInfo bean, View view) {
        if (mOnClickCallback != null) {
            mOnClickCallback.onClickItem(0, bean);
        }
    }

    /**
     * Copies the right column's measured height onto the forecast column so the two cards line up.
     * A height of 0, meaning not laid out yet, is only logged and leaves the forecast height
     * unchanged.
     */
    private void refreshForecastLayoutHeight() {
        if (mForecastLayout == null || mRightLayout == null) {
            return;
        }
        int height1 = mRightLayout.getHeight();
        if (height1 > 0) {
            ViewGroup.LayoutParams layoutParams = mForecastLayout.getLayoutParams();
            layoutParams.height = height1;
            mForecastLayout.setLayoutParams(layoutParams);
            HwLog.info(TAG, "updateForecastLayoutHeight height1 " + height1);
        } else {
            HwLog.info(TAG, "updateForecastLayoutHeight height " + height1);
        }
    }

    /**
     * The start time is reset before the fifty-percent check. Once that check passes, each section
     * reports only if it has content: the forecast needs a stored image URL, and the beauty report
     * needs a bound item, which it sends with that item's title. fromType is not read.
     */
    private void reportForecastAndBeauty(ShownReportBean reportBean, int fromType) {
        reportBean.setExpStartTime(System.currentTimeMillis());
        if (!ReportHelper.getInstance().isOverFifty(reportBean)) {
            return;
        }
        // 预报上报
        if (!TextUtils.isEmpty(mForecastImageUrl)) {
            ReportHelper.getInstance().reportForecast("weatherForecastBanner");
        }
        // 精彩上报
        if (currentBeautyInfoBean != null) {
            ReportHelper.getInstance()
                    .reportForecastAndBeauty("beautiful_scene", currentBeautyInfoBean.getTitle());
        }
    }

    /**
     * Binds only element 0 of the list. It makes the card visible, loads the image with the same
     * error drawable used as placeholder, and wires the press effect and click on the right
     * column. An empty list or a null first element leaves everything unchanged.
     */
    private void setImgData(List<WeatherBeautyInfo> infoBeans) {
        if (ivBeautyImg == null || mRightLayout == null || infoBeans.size() <= 0) {
            return;
        }
        WeatherBeautyInfo item = infoBeans.get(0);
        if (item == null) {
            return;
        }
        if (!TextUtils.isEmpty(item.getTitle())) {
            mRightLayout.setContentDescription(
                    DensityUtil.getString(getContext(), R.string.beauty_view) + " " + item.getTitle());
        }
        // Kept so later exposure reports can send this item's title.
        currentBeautyInfoBean = item;
        mParentView.setVisibility(View.VISIBLE);

        String imageUrl = item.getImageUrl();
        setBeautyImg(imageUrl, R.drawable.ic_error_bg_drawable, R.drawable.ic_error_bg_drawable);
        // 对右侧整个的背景区域添加按压效果
        PressAnimateHelper mPressAnimateHelper = PressAnimateHelper.get().addTargetAnimateView(mRightLayout)
                .setNeedBackground(false).init();
        CustomViewClickListener mClickListener = new CustomViewClickListener();
        mClickListener.setPressAnimateHelper(mPressAnimateHelper);
        // Requested after the image load starts; the height copy is posted, so it runs after the
        // right column has been laid out.
        updateForecastLayoutHeight();
        // The lambda captures this item, so a click reports the item that was bound, even if later
        // calls rebind.
        mClickListener.setViewClickListener(mRightLayout, v -> {
            onItemClick(item, v);
        });
    }

    /**
     * Waits for the first layout in which the parent has a width, then splits that width equally
     * between the two columns, minus a 12dp gap. For example, a width of 700px with a 36px gap
     * gives (700 - 36) / 2 = 332px per column.
     */
    private void setLeftRightLayoutWidth() {
        if (mParentView == null) {
            return;
        }
        ViewTreeObserver observer = mParentView.getViewTreeObserver();
        if (!observer.isAlive()) {
            return;
        }
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int measuredWidth = mParentView.getWidth();
                int spaceWidth = WeatherForecastBeautyView.this.getResources()
                        .getDimensionPixelOffset(R.dimen.dimen_12dp);
                int itemWidth = (measuredWidth - spaceWidth) / 2;
                if (measuredWidth > 0) {
                    // The listener removes itself only after a positive width is seen, so layouts
                    // with width 0 keep it waiting instead of setting both columns to a negative
                    // width.
                    mParentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (mLeftLayout != null && mRightLayout != null) {
                        ViewGroup.LayoutParams layoutParams = mRightLayout.getLayoutParams();
                        layoutParams.width = itemWidth;
                        mRightLayout.setLayoutParams(layoutParams);

                        ViewGroup.LayoutParams layoutParams2 = mLeftLayout.getLayoutParams();
                        layoutParams2.width = itemWidth;
                        mLeftLayout.setLayoutParams(layoutParams2);
                    }
                }
            }
        });
    }

    private void updateForecastLayoutHeight() {
        if (mRightLayout == null) {
            return;
        }
        // Posting defers the measurement until the pending layout pass has run; reading the height
        // immediately could return 0.
        mRightLayout.post(() -> {
            refreshForecastLayoutHeight();
        });
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        getViewTreeObserver().removeOnWindowFocusChangeListener(this);
        getViewTreeObserver().addOnWindowFocusChangeListener(this);
        initReportBean(view);
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        getViewTreeObserver().removeOnWindowFocusChangeListener(this);
        ShownReportBean reportBean = ExposureReportHelper.getInstance().getReportFromView(this);
        if (reportBean == null) {
            return;
        }
        reportBean.setExposure(false);
        // Returns without reporting when the bean is already flagged as reported.
        if (reportBean.isReport()) {
            return;
        }
        // 防止过快退出导致数据统计不准
        if (System.currentTimeMillis() - reportBean.getExpStartTime() < 500L) {
            return;
        }
        reportForecastAndBeauty(reportBean, TAG_DETACHED_VIEW);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        ShownReportBean reportBean = ExposureReportHelper.getInstance().getReportFromView(this);
        if (reportBean == null) {
            return;
        }
        if (!reportBean.isExposure()) {  // 保证之前有onAttach
            return;
        }
        // Gaining focus restarts the exposure timer and clears the reported flag, so the next loss
        // of focus or detach can report again.
        if (hasFocus) {
            reportBean.setExposure(true);
            reportBean.setExpStartTime(System.currentTimeMillis());
            reportBean.setReported(false);
        } else {
            // The bean is marked reported before the time and visibility checks, so this flag
            // stays set even when no report is sent here.
            reportBean.setReported(true);
            if (System.currentTimeMillis() - reportBean.getExpStartTime() < 500L) {
                return;
            }
            // 判断失去焦点时是否已经符合大于50%的条件
            if (!ExposureReportHelper.getInstance().isViewVisible(this, 1)) {
                return;
            }
            reportBean.setOverFiftyPer(true);
            reportForecastAndBeauty(reportBean, TAG_UNFOCUS);
        }
    }

    public void setBeautyImg(String imgUrl, int errResId, int placeHolderResId) {
        if (ivBeautyImg != null) {
            GlideUtils.loadNormalImage(ivBeautyImg, imgUrl, errResId, placeHolderResId);
        }
    }

    /**
     * Stores the URL for later exposure reporting, then loads it into the forecast image. The play
     * icon becomes visible only after an image has loaded.
     */
    public void setForecastInfo(String imgUrl, int errResId, int placeHolderResId) {
        mForecastImageUrl = imgUrl;
        if (mIvForecast != null) {
            // The placeholder falls back to the error drawable when placeHolderResId is -1. For
            // example, (err=A, placeholder=-1) uses A for both, while (err=A, placeholder=B) shows
            // B while loading and A on failure.
            int placeholderId = errResId;
            if (placeHolderResId != -1) {
                placeholderId = placeHolderResId;
            }
            Glide.with(ContextHelper.getSafeContext())
                    .load(imgUrl)
                    .placeholder(placeholderId)
                    .error(errResId)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException arg0, Object arg1, Target<Drawable> arg2,
                                                    boolean arg3) {
                            // Returning false lets Glide still apply the error drawable to the
                            // view.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable arg0, Object arg1, Target<Drawable> arg2,
                                                       DataSource arg3, boolean arg4) {
                            ivPlayForecast.setVisibility(View.VISIBLE);
                            // Returning false lets Glide still set the loaded drawable into
                            // mIvForecast.
                            return false;
                        }
                    }).into(mIvForecast);
        }
    }

    public void setLeftTitleTextColor(int resColor) {
        if (mForecastTitle != null) {
            // resColor is a color resource id, not a color value; it is resolved through the
            // context's resources.
            mForecastTitle.setTextColor(getContext().getResources().getColor(resColor));
        }
    }

    public void setLeftTitleTextSize(float textSize) {
        if (mForecastTitle != null) {
            mForecastTitle.setTextSize(textSize);
        }
    }

    public void setMoreTextBackground(int resId) {
        if (mBeautyMore != null) {
            mBeautyMore.setBackgroundResource(resId);
        }
    }

    public void setMoreTextColor(int resColor) {
        if (mBeautyMore != null) {
            mBeautyMore.setTextColor(getContext().getResources().getColor(resColor));
        }
    }

    public void setMoreTextSize(float textSize) {
        if (mBeautyMore != null) {
            mBeautyMore.setTextSize(textSize);
        }
    }

    /**
     * The callback receives clicks from the "more" label, the forecast column and the right
     * column. Passing null silently drops those clicks.
     */
    public void setOnClickCallback(OnClickCallback callback) {
        this.mOnClickCallback = callback;
    }

    public void setRightLayoutBackground(int resId) {
        if (mRightLayout != null) {
            mRightLayout.setBackgroundResource(resId);
        }
    }

    public void setRightTitleTextColor(int resColor) {
        if (mBeautyTitle != null) {
            mBeautyTitle.setTextColor(getContext().getResources().getColor(resColor));
        }
    }

    public void setRightTitleTextSize(float textSize) {
        if (mBeautyTitle != null) {
            mBeautyTitle.setTextSize(textSize);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setWeatherBeautyInfo(Context context, List<WeatherBeautyInfo> infoBeans) {
        if (mBeautyMore == null) {
            HwLog.info(TAG, "setWeatherBeautyInfo view is null.");
            mParentView.setVisibility(View.GONE);
            return;
        }
        if (context == null) {
            HwLog.info(TAG, "setWeatherBeautyInfo context is null.");
            mParentView.setVisibility(View.GONE);
            return;
        }
        if (ArrayUtils.isEmpty(infoBeans)) {
            return;
        }
        if (ivBeautyImg == null) {
            return;
        }
        setImgData(infoBeans);
    }

    /**
     * 刷新精彩数据
     *
     * @param infoBeans 精彩数据集
     */
    public void updateWeatherBeautyInfo(List<WeatherBeautyInfo> infoBeans) {
        // Unlike setWeatherBeautyInfo, this applies no null-view or context checks before binding.
        setImgData(infoBeans);
    }

    /**
     * Host hooks for the three clickable regions; onClickItem always receives position 0 and the
     * item bound by setImgData.
     */
    public interface OnClickCallback {
        void onClickForecast();

        void onClickItem(int position, WeatherBeautyInfo bean);

        void onClickMore();
    }
}
