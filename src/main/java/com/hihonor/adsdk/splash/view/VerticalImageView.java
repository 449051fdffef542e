package com.hihonor.adsdk.splash.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.common.b.b;
import com.hihonor.adsdk.common.e.j;
import com.hihonor.adsdk.splash.R;
import com.hihonor.adsdk.splash.extend.c;

/**
 * 开屏图片广告（或图片全屏）
 */
public class VerticalImageView extends BaseSplashAdView {
    private static final String LOG_TAG = "VerticalSpAdView";

    private TextView copyrightView;

    private ViewGroup leaveBlankContainer;

    public VerticalImageView(Context context) {
        super(context);
    }

    public VerticalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        super.initView();
        leaveBlankContainer = findViewById(R.id.ads_splash_leave_blank);
        ImageView leaveBlankMediaIcon = findViewById(R.id.ads_splash_leave_blank_media_icon);
        TextView leaveBlankMediaName = findViewById(R.id.ads_splash_leave_blank_media_name);
        copyrightView = findViewById(R.id.ads_splash_leave_blank_media_copy_right);
        // 设置角标图标圆角
        leaveBlankMediaIcon.setOutlineProvider(new c(j.hnadsa(context, 6.0F)));
        // Without clipping to the outline, the outline set above would not trim the drawn icon.
        leaveBlankMediaIcon.setClipToOutline(true);

        leaveBlankMediaIcon.setImageDrawable(com.hihonor.adsdk.base.k.c.hnadsb(getContext()));
        leaveBlankMediaName.setText(com.hihonor.adsdk.base.k.c.hnadsc(getContext()));
    }

    private boolean isNarrowTemplate(int templateId) {
        // These templates use the leave-blank layout only when the view is tall enough, as checked
        // in isLeaveBlankLayout.
        return templateId == 9 || templateId == 10 || templateId == 16;
    }

    private boolean isLeaveBlankTemplate(int templateId) {
        // Template 11 uses the leave-blank layout whenever an ad is set, regardless of size.
        return templateId == 11;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.honor_ads_splash_view_ad;
    }
    
    @Override
    protected boolean hasLeaveBlankSupport() {
        return true;
    }

    @Override
    protected void updateLeaveBlankVisibility() {
        if (isLeaveBlankLayout()) {
            // mediaInfoView keeps its space while hidden, whereas adInfoView is removed from
            // layout entirely.
            mediaInfoView.setVisibility(INVISIBLE);
            adInfoView.setVisibility(GONE);
            leaveBlankContainer.setVisibility(VISIBLE);
        } else {
            mediaInfoView.setVisibility(VISIBLE);
            adInfoView.setVisibility(VISIBLE);
            leaveBlankContainer.setVisibility(GONE);
        }
    }

    @Override
    public void setMediaCopyrightResId(@StringRes int resId) {
        b.hnadsc(LOG_TAG, "setMediaCopyrightResId");
        copyrightView.setText(resId);
        copyrightView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setMediaCopyrightString(String copyRight) {
        b.hnadsc(LOG_TAG, "setMediaCopyrightString");
        copyrightView.setText(copyRight);
        copyrightView.setVisibility(View.VISIBLE);
    }

    protected boolean isLeaveBlankLayout() {
        BaseAd ad = this.ad;
        if (ad == null) {
            return false;
        }
        int creativeTemplateId = ad.getCreativeTemplateId();

        if (isLeaveBlankTemplate(creativeTemplateId)) {
            return true;
        }

        int width = this.getWidth();
        int height = this.getHeight();

        // Before layout, both sizes are 0, so a narrow template only qualifies once the view has
        // been measured.
        if (width == 0 || height == 0) {
            return false;
        }

        // Height must exceed 2.15 times width: for 1080x2400, 1080*2.15=2322 is less than 2400, so
        // the leave-blank layout is used, while 1080x2200 stays normal.
        if (isNarrowTemplate(creativeTemplateId) && ((float) width) * 2.15f <  ((float) height) * 1.0f) {
            return true;
        }

        return false;
    }
}
