package com.hihonor.adsdk.base.widget.dislike;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.NegativeFeedback;
import com.hihonor.adsdk.base.R;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.widget.web.WebPermissionsActivity;
import com.hihonor.adsdk.common.log.Logger2;
import com.hihonor.adsdk.common.util.DensityUtils;
import com.hihonor.adsdk.common.util.ObjectUtils;
import com.hihonor.adsdk.common.util.ScreenUtil;

/**
 * DislikePopupWindow.
 *
 */
public class DislikePopupWindow extends PopupWindow {
    /**
     * The tag
     */
    private static final String TAG = "DislikePopupWindow";

    /**
     * The ids of the feedback option views
     */
    private final int[] feedbackViewIds = {
            R.id.dislike_feedback_low_quality_content,
            R.id.dislike_feedback_dislike_ad_type,
            R.id.dislike_feedback_duplicate_ad,
            R.id.dislike_feedback_dislike_brand_ad,
            R.id.dislike_feedback_close_directly,
            R.id.dislike_feedback_complaint
    };
    /**
     * This field is set before initialize() runs in every constructor, so setWidth gets the
     * converted 306dp value.
     */
    private final int popupWidth = DensityUtils.dp2px(HnAds.get().getContext(), 306.0f);
    /**
     * Kept as one instance. The listener removed in dismiss() must be the same object added in
     * show(), and a fresh method reference would not match.
     */
    private final ViewTreeObserver.OnWindowFocusChangeListener focusListener =
            this::handleFocusChange;
    private DislikeListener listener;
    private BaseAd ad;
    private View contentView;
    private boolean feedbackClicked = false;

    /**
     * Instantiates a new Dislike popup window.
     */
    public DislikePopupWindow() {
        initialize();
    }

    /**
     * Instantiates a new Dislike popup window.
     *
     * @param contentView the content view
     * @param width       the width
     * @param height      the height
     */
    public DislikePopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
        initialize();
    }

    /**
     * Instantiates a new Dislike popup window.
     *
     * @param context      the context
     * @param attrs        the attrs
     * @param defStyleAttr the def style attr
     */
    public DislikePopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    /**
     * Instantiates a new Dislike popup window.
     *
     * @param context      the context
     * @param attrs        the attrs
     * @param defStyleAttr the def style attr
     * @param defStyleRes  the def style res
     */
    public DislikePopupWindow(Context context, AttributeSet attrs, int defStyleAttr,
                               int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize();
    }

    private void handleClick(View view) {
        int id = view.getId();
        // Set before dismiss() so that choosing an option suppresses onDismiss. An unknown id also
        // counts as a click.
        feedbackClicked = true;
        if (id == R.id.dislike_feedback_close_directly) {
            reportFeedback(NegativeFeedback.CLOSE_DIRECTLY, view);
        } else if (id == R.id.dislike_feedback_complaint) {
            ObjectUtils.ifNotNull(listener, l -> l.onComplaint());
            WebPermissionsActivity.start(ad, 5);
        } else if (id == R.id.dislike_feedback_low_quality_content) {
            reportFeedback(NegativeFeedback.POOR_QUALITY_CONTENT, view);
        } else if (id == R.id.dislike_feedback_dislike_ad_type) {
            reportFeedback(NegativeFeedback.NOT_LIKE_AD_TYPE, view);
        } else if (id == R.id.dislike_feedback_duplicate_ad) {
            reportFeedback(NegativeFeedback.DUPLICATE_AD, view);
        } else if (id == R.id.dislike_feedback_dislike_brand_ad) {
            reportFeedback(NegativeFeedback.NOT_LIKE_AD_BRAND, view);
        } else {
            Logger2.error(TAG, "onClick is error, unkown id = " + id);
        }

        // Every click closes the popup. dismiss() resets the click flag.
        dismiss();
    }

    @SuppressLint("InflateParams")
    private void initialize() {
        setWidth(popupWidth);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable, so a tap outside the popup dismisses it through the
        // overridden dismiss().
        setFocusable(true);
        setOutsideTouchable(true);
        setElevation(10.0f);
        // Replaces any content view given to the superclass constructor. Every id in
        // feedbackViewIds must exist in this layout, or bindClickListeners fails on a null view.
        this.contentView = LayoutInflater.from(HnAds.get().getContext())
                .inflate(R.layout.honor_ads_dislike_layout, null);
        setContentView(contentView);
        bindClickListeners();
    }

    private void bindClickListeners() {
        for (int viewId : feedbackViewIds) {
            contentView.findViewById(viewId).setOnClickListener(this::handleClick);
        }
    }

    private void handleFocusChange(boolean hasFocus) {
        // Losing window focus while showing closes the popup, the same as an outside tap.
        boolean isPopupShowing = isShowing();
        Logger2.info(TAG, "hasFocus = %s, isShown = %s", hasFocus, isPopupShowing);
        if (!hasFocus && isPopupShowing) {
            dismiss();
        }
    }

    /**
     * Show below the anchor view if the view size permits, otherwise,
     * just show above the anchor view.
     *
     * @param anchor The anchor View.
     */
    public void show(View anchor) {
        int[] pos = measurePopup(anchor);
        showAsDropDown(anchor, pos[0], pos[1], Gravity.NO_GRAVITY);
        // Added on every show(), and removed again in dismiss().
        contentView.getViewTreeObserver().addOnWindowFocusChangeListener(this.focusListener);
        ObjectUtils.ifNotNull(listener, l -> l.onShow());
    }

    /**
     * Set the listener for the events when click button in the pop window.
     *
     * @param listener The dislike popup window listener.
     */
    public void setListener(DislikeListener listener) {
        this.listener = listener;
    }

    /**
     * Sets ad data.
     *
     * @param ad the ad data
     */
    public void setAd(BaseAd ad) {
        this.ad = ad;
    }

    @Override
    public void dismiss() {
        contentView.getViewTreeObserver().removeOnWindowFocusChangeListener(this.focusListener);
        // onDismiss is reported only when the popup closes without a feedback option being chosen,
        // for example on an outside tap or focus loss.
        if (!feedbackClicked) {
            ObjectUtils.ifNotNull(listener, l -> l.onDismiss());
        }

        feedbackClicked = false;
        super.dismiss();
    }

    private void reportFeedback(@NonNull NegativeFeedback feedback, View view) {
        ObjectUtils.ifNotNull(listener,
                l -> l.onFeedback(feedback, view));
    }

    private int[] measurePopup(View anchor) {
        final int[] location = new int[2];
        final int paddingBottom = anchor.getHeight();
        anchor.getLocationInWindow(location);
        int anchorX = location[0];
        int anchorY = location[1];
        int anchorHeight = anchor.getHeight();

        // Measures at the fixed width with unbounded height to get the popup's natural height
        // before it is shown.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(popupWidth,
                        View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int windowHeight = contentView.getMeasuredHeight();

        Logger2.info(TAG, "anchorX = " + anchorX
                + ", anchorY = " + anchorY
                + ", anchorHeight = " + anchorHeight
                + ", windowHeight = " + windowHeight);

        final int screenWidth = ScreenUtil.getScreenWidth();
        // showAsDropDown offsets are relative to the anchor's left edge, so this centres the popup
        // horizontally on screen. Example: screen 1080, popup 918, anchorX 900 gives 81 - 900 =
        // -819, so the popup's left edge lands at 81.
        int xOffset = (screenWidth - popupWidth) / 2 - anchorX;
        int yOffset = 0;
        final int screenHeight = ScreenUtil.getScreenHeight();
        // Flips above the anchor when the popup would run past the screen bottom. Example: anchorY
        // 1800, anchor height 60, popup 500, screen 2340: 2360 > 2340, so yOffset = -560 and the
        // popup ends at the anchor's top.
        if (anchorY + anchor.getHeight() + windowHeight > screenHeight) {
            yOffset = -(paddingBottom + windowHeight);
        }

        return new int[]{xOffset, yOffset};
    }

    @Override
    public void setContentView(View contentView) {
        // Keeps the field in sync, so measuring and the focus listener always use the view
        // actually shown.
        super.setContentView(contentView);
        this.contentView = contentView;
    }

    /**
     * The type Dislike listener, when click button in the pop window.
     */
    public interface DislikeListener {
        /**
         * Show pop window.
         */
        void onShow();

        /**
         * Dismiss pop window.
         */
        void onDismiss();

        /**
         * On feedback callback.
         *
         * @param negativeFeedback the negative feedback type
         * @param feedbackView     the feedback view
         */
        void onFeedback(@NonNull NegativeFeedback negativeFeedback, @Nullable View feedbackView);

        /**
         * On complaint clicked.
         */
        void onComplaint();
    }
}
