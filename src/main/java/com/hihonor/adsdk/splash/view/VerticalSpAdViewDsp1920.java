package com.hihonor.adsdk.splash.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.util.AdInfoProvider;
import com.hihonor.adsdk.common.log.Logger;
import com.hihonor.adsdk.common.util.SizeUtil;
import com.hihonor.adsdk.common.util.ViewUtil;
import com.hihonor.adsdk.splash.R;

/**
 * Portrait splash view for creatives designed at 1080x1920; leftover container height
 * below the scaled creative is filled with a blank area showing the app icon and name.
 */
public class VerticalSpAdViewDsp1920 extends BaseSplashAdView {
    private static final String TAG = "VerticalSpAdViewDsp1920";

    private static final float DESIGN_WIDTH = 1080.0F;

    private static final float DESIGN_HEIGHT = 1920.0F;

    /**
     * The blank area is used only when the leftover height is at least this fraction of the
     * container height.
     */
    private static final float MIN_BLANK_RATIO = 0.1F;

    /**
     * Ad flag label inside the blank area, shown in place of the base mAdFlagView when the area is
     * used.
     */
    private TextView adFlagView;

    public VerticalSpAdViewDsp1920(Context context) {
        super(context);
    }

    public VerticalSpAdViewDsp1920(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSpAdViewDsp1920(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private static void applyBottomMargin(ViewGroup.MarginLayoutParams layoutParams) {
        // Sets the action layout's bottom margin to 24dp; it is applied only when the blank area
        // is shown.
        layoutParams.bottomMargin = SizeUtil.dp2px(24F);
    }

    private void layoutLeaveBlank(@NonNull BaseAd baseAd) {
        int containerWidth = getWidth();
        int containerHeight = getHeight();
        // Height of the creative when scaled to the container width
        int viewHeight = (int) ((containerWidth / DESIGN_WIDTH) * DESIGN_HEIGHT);
        // Example: a 1080x2400 container gives viewHeight 1920 and spacing 480, above the 240
        // threshold, so a 480px blank area shows. A 1080x2000 container gives spacing 80, below
        // the 200 threshold, so the area is hidden. The int cast truncates fractional heights.
        int spacing = containerHeight - viewHeight;
        String str =
                "containerWidth:" + containerWidth + ", containerHeight:"
                        + containerHeight + ", viewHeight:" + viewHeight + ", spacing:"
                        + spacing;
        Logger.info(TAG, str);
        View leaveBlankView = findViewById(R.id.ads_leave_blank);
        if (spacing >= containerHeight * MIN_BLANK_RATIO) {
            mAdFlagView.setVisibility(GONE);
            leaveBlankView.setVisibility(VISIBLE);
            ViewUtil.setHeight(leaveBlankView, spacing);
            ViewUtil.updateMarginLayoutParams(findViewById(R.id.ad_action_layout),
                    VerticalSpAdViewDsp1920::applyBottomMargin);
            // The blank area's flag shows only when the ad's flag value is 1.
            adFlagView.setVisibility(
                    baseAd.getAdFlag() == 1
                            ? VISIBLE
                            : GONE);
        } else {
            leaveBlankView.setVisibility(GONE);
            // The setAdFlagText override below is empty, so the base flag text is set only here,
            // through super, when no blank area is used.
            super.setAdFlagText(baseAd);
        }
    }

    private void updateLayout(BaseAd baseAd) {
        layoutLeaveBlank(baseAd);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.honor_ads_view_splash_ad_dsp;
    }

    @Override
    protected boolean isCoverFitXy() {
        return true;
    }

    @Override
    protected void initExtraViews() {
        Drawable adIconDrawable = AdInfoProvider.getAppIcon(getContext());
        String adNameText = AdInfoProvider.getAppName(getContext());
        adFlagView = findViewById(R.id.ad_flag_blank);
        ImageView adIconView = findViewById(R.id.ads_leave_blank_icon_img);
        TextView adNameView = findViewById(R.id.ads_leave_blank_media_name);
        adIconView.setImageDrawable(adIconDrawable);
        adNameView.setText(adNameText);
    }

    @Override
    protected void setVideoPlayParam() {
    }

    @Override
    protected void setAdFlagText(@NonNull BaseAd baseAd) {
    }

    @Override
    protected void setImageView(@NonNull final BaseAd baseAd) {
        super.setImageView(baseAd);
        // Posted so the size is read on a later main-thread turn instead of during this call, when
        // getWidth and getHeight can still be 0.
        post(() -> updateLayout(baseAd));
    }

    @Override
    public void setLogoArea(View areaView) {
        Logger.info(TAG,
                "The current advertisement does not support setting logo");
    }

    @Override
    public void setLogoResId(int logoResId) {
        Logger.info(TAG,
                "The current advertisement does not support setting logo");
    }

    @Override
    public void setLogoView(Bitmap logoMap) {
        Logger.info(TAG,
                "The current advertisement does not support setting logo");
    }

    @Override
    public void setLogoAreaVisible(View areaView, int visible) {
        Logger.info(TAG,
                "The current advertisement does not support setting logo");
    }

    @Override
    public void setMediaCopyrightResId(int copyrightResId) {
        Logger.info(TAG,
                "The current advertisement does not support setting copyright");
    }

    @Override
    public void setMediaCopyrightString(String copyrightString) {
        Logger.info(TAG,
                "The current advertisement does not support setting copyright");
    }

    @Override
    public void setMediaNameResId(int mediaNameResId) {
        Logger.info(TAG,
                "The current advertisement does not support setting name");
    }

    @Override
    public void setMediaNameString(String mediaNameString) {
        Logger.info(TAG,
                "The current advertisement does not support setting name");
    }
}
