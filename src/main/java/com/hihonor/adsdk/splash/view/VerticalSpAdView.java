package com.hihonor.adsdk.splash.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.bean.Video;
import com.hihonor.adsdk.common.log.Logger;
import com.hihonor.adsdk.common.util.DisplayUtil;
import com.hihonor.adsdk.common.video.AdVideoSize;
import com.hihonor.adsdk.splash.R;

public class VerticalSpAdView extends BaseSplashAdView {
    private static final String TAG = "VerticalSpAdView";

    /**
     * Container of the leave-blank area; its visibility also serves as the flag that the area has
     * already been shown.
     */
    private ViewGroup leaveBlankView;

    private ImageView logoIconImage;

    private TextView mediaNameText;

    private TextView copyrightText;

    private LinearLayout topLayout;

    private FrameLayout logoImageLayout;

    public VerticalSpAdView(Context context) {
        super(context);
    }

    public VerticalSpAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSpAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Puts the caller's view into the logo frame and hides the built-in icon image so only one
     * logo shows. The blank area is revealed only when the frame itself is visible, so a caller
     * that hid the frame through setLogoAreaVisible gets no blank area from this call.
     */
    private void addLogoView(View areaView) {
        logoImageLayout.addView(areaView);
        logoIconImage.setVisibility(GONE);
        if (logoImageLayout.getVisibility() == VISIBLE) {
            showLeaveBlank();
            setLeaveBlankMediaNameMarginStart();
        }
    }

    private void handleSetLogo() {
        Logger.info(TAG, "handleSetLogo");
        logoIconImage.setVisibility(VISIBLE);
        showLeaveBlank();
        setLeaveBlankMediaNameMarginStart();
    }

    private void handleSetMediaCopyright() {
        Logger.info(TAG, "handleSetMediaCopyright");
        copyrightText.setVisibility(VISIBLE);
        showLeaveBlank();
        // The bottom margin on the top layout is applied whenever its params are LinearLayout
        // params, whatever the template type, since only showLeaveBlank checks the template.
        ViewGroup.LayoutParams layoutParams = topLayout.getLayoutParams();
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
            int bottomMarginValue =
                    getResources()
                            .getDimensionPixelSize(R.dimen.honor_ads_magic_dimens_text_vertical);
            Logger.info(TAG, "handleSetMediaCopyright bottomMarginValue = " + bottomMarginValue);
            params.bottomMargin = bottomMarginValue;
            topLayout.setLayoutParams(params);
        }
    }

    private void handleSetMediaName() {
        Logger.info(TAG, "handleSetMediaName");
        mediaNameText.setVisibility(VISIBLE);
        showLeaveBlank();
    }

    private boolean isRenderTemplateFour() {
        if (mBaseAd == null) {
            Logger.info(TAG, "isRenderTemplateFour mBaseAd is null");
            return false;
        }
        // Reads the template type on each call, so replacing mBaseAd between setters changes which
        // area later setters use.
        return mBaseAd.getAdSpecTemplateType() == 4;
    }

    private void setLeaveBlankMediaNameMarginStart() {
        Logger.info(TAG, "setAdsLeaveBlankMediaNameMarginStart");
        ViewGroup.LayoutParams layoutParams = mediaNameText.getLayoutParams();
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
            int marginStartValue =
                    getResources().getDimensionPixelSize(R.dimen.honor_ads_magic_dimens_text_horizontal);
            Logger.info(TAG, "setAdsLeaveBlankMediaNameMarginStart marginStartValue = "
                    + marginStartValue);
            params.setMarginStart(marginStartValue);
            mediaNameText.setLayoutParams(params);
        }
    }

    private void showLeaveBlank() {
        if (!isRenderTemplateFour()) {
            return;
        }
        if (leaveBlankView.getVisibility() == VISIBLE) {
            return;
        }
        Logger.info(TAG, "showAdsLeaveBlank ads leave blank should show");
        leaveBlankView.setVisibility(VISIBLE);
        mLogoAreaLayout.setVisibility(GONE);
        mMediaInfoLayout.setVisibility(GONE);
    }

    @Override
    public void setLogoAreaVisible(View areaView, int visible) {
        Logger.info(TAG, "setLogoArea areaView,visible");
        if (isRenderTemplateFour()) {
            // Visibility is set before addLogoView so that its check on the frame's visibility
            // sees the value the caller asked for.
            logoImageLayout.setVisibility(visible);
            addLogoView(areaView);
        } else {
            super.setLogoAreaVisible(areaView, visible);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        leaveBlankView = (ViewGroup) findViewById(R.id.ads_leave_blank);
        logoIconImage = (ImageView) findViewById(R.id.ads_leave_blank_icon_img);
        mediaNameText = (TextView) findViewById(R.id.ads_leave_blank_media_name);
        copyrightText = (TextView) findViewById(R.id.ads_leave_blank_media_copy_right);
        logoImageLayout = (FrameLayout) findViewById(R.id.ads_leave_blank_icon_image_layout);
        topLayout = (LinearLayout) findViewById(R.id.ads_leave_blank_top_layout);
        // Clips the icon image to a rounded outline with a 4dp radius.
        RoundOutlineProvider viewLayoutListener =
                new RoundOutlineProvider(DisplayUtil.dp2px(mContext, 4.0F));
        logoIconImage.setOutlineProvider(viewLayoutListener);
        logoIconImage.setClipToOutline(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.honor_ads_view_splash_ad;
    }

    @Override
    protected void setVideoPlayParam() {
        if (mBaseAd == null) {
            Logger.info(TAG, "setVideoPlayParam#mBaseAd is null");
            return;
        }
        Video video = mBaseAd.getVideo();
        if (video == null) {
            Logger.info(TAG, "setVideoPlayParam#mVideo is null");
            return;
        }
        int screenWidth = getWidth();
        int screenHeight = getHeight();
        AdVideoSize adVideoSize =
                new AdVideoSize(video.getVideoWidth(), video.getVideoHeight());
        if (isCoverFitXy()) {
            adVideoSize = new AdVideoSize(screenWidth, screenHeight);
            mAdVideoPlayerView.setVideoCoverScaleType(ImageView.ScaleType.FIT_XY);
        }
        Logger.info(TAG, "screenWidth: " + screenWidth + "screenHeight:" + screenHeight);
        int maxParams = Math.max(screenWidth, screenHeight);
        mAdVideoPlayerView.setVideoViewSize(adVideoSize, 2, maxParams);
    }

    @Override
    public void setLogoArea(View areaView) {
        Logger.info(TAG, "setLogoArea areaView");
        if (isRenderTemplateFour()) {
            addLogoView(areaView);
        } else {
            super.setLogoArea(areaView);
        }
    }

    @Override
    public void setLogoResId(int logoResId) {
        Logger.info(TAG, "setLogoResId");
        // The base class receives the logo as well, then the same resource is shown in the
        // leave-blank icon, which handleSetLogo makes visible. For ads that are not template 4 the
        // icon is updated but the blank area stays hidden.
        super.setLogoResId(logoResId);
        logoIconImage.setImageResource(logoResId);
        handleSetLogo();
    }

    @Override
    public void setLogoView(Bitmap logoMap) {
        Logger.info(TAG, "setLogoView");
        super.setLogoView(logoMap);
        logoIconImage.setImageBitmap(logoMap);
        handleSetLogo();
    }

    @Override
    public void setMediaCopyrightResId(int copyrightResId) {
        Logger.info(TAG, "setMediaCopyrightResId");
        copyrightText.setText(copyrightResId);
        handleSetMediaCopyright();
    }

    @Override
    public void setMediaCopyrightString(String copyrightString) {
        Logger.info(TAG, "setMediaCopyrightString");
        copyrightText.setText(copyrightString);
        handleSetMediaCopyright();
    }

    @Override
    public void setMediaNameResId(int mediaNameResId) {
        Logger.info(TAG, "setMediaNameResId");
        // As with the logo, the base media name is set first and the leave-blank text mirrors it.
        super.setMediaNameResId(mediaNameResId);
        mediaNameText.setText(mediaNameResId);
        handleSetMediaName();
    }

    @Override
    public void setMediaNameString(String mediaNameString) {
        Logger.info(TAG, "setMediaNameString");
        super.setMediaNameString(mediaNameString);
        mediaNameText.setText(mediaNameString);
        handleSetMediaName();
    }
}
