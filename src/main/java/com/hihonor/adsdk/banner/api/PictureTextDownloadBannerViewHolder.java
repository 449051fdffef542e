/*
 * Binds the download-style picture-and-text banner. This covers a flag view restyled as a small
 * tinted label, the app version, the developer name, and links for privacy, permissions and an
 * intro or source page. For each link, render picks one of two click actions. One opens a page: it
 * reports a click and starts WebPermissionsActivity with the same type code. The other shows a
 * toast when the URL is missing, worded differently for reserve ads. The download text view's
 * maximum width is capped at a fraction of the banner text container, measured later through a
 * posted DispatchRunnable.
 */
package com.hihonor.adsdk.banner.api;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hihonor.adsdk.banner.R;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.track.InfoClickReporter;
import com.hihonor.adsdk.base.util.AdUtil;
import com.hihonor.adsdk.base.widget.base.AdFlagCloseView;
import com.hihonor.adsdk.base.widget.web.WebPermissionsActivity;
import com.hihonor.adsdk.common.log.Logger2;
import com.hihonor.adsdk.common.util.ScreenUtil;
import com.hihonor.adsdk.common.util.ToastUtil;

/**
 * PictureTextDownloadBannerViewHolder
 *
 */
public class PictureTextDownloadBannerViewHolder extends BannerViewHolder {

    private static final String TAG = "PictureTextDownloadBannerViewHolder";

    /**
     * Placed in front of the app version, so "1.2.3" is shown as "v1.2.3".
     */
    private static final String VERSION_PREFIX = "v";

    /**
     * Share of the banner text container's measured width that the download text view may take.
     */
    private static final double RATIO = 0.75;

    private final AdFlagCloseView flagView;

    private final TextView versionView;
    private final TextView developerView;
    private final TextView privacyView;
    private final TextView permissionsView;
    private final TextView sourceView;


    public PictureTextDownloadBannerViewHolder(View itemView) {
        super(itemView);
        flagView = (AdFlagCloseView) findView(R.id.ad_flag_view);
        versionView = (TextView) findView(R.id.ad_version);
        developerView = (TextView) findView(R.id.ad_company_name);
        privacyView = (TextView) findView(R.id.ad_privacy);
        permissionsView = (TextView) findView(R.id.ad_permissions);
        sourceView = (TextView) findView(R.id.ad_source);
    }

    @Override
    protected void updateCornerRadius(BaseAd baseAd) {
        super.updateCornerRadius(baseAd);
        if (baseAd == null) {
            return;
        }

        if (flagView != null) {
            flagView.setRectCornerRadius(0);
            // Dark mode uses translucent white and light mode uses translucent black, both with
            // the same alpha.
            int bgColor = ScreenUtil.isDarkMode() ? 0x33FFFFFF : 0x33000000;
            flagView.setBgColor(bgColor);
            // 2 dp of padding on the left and right, none on the top or bottom.
            flagView.setViewPadding(ScreenUtil.dp2px(2.0F), 0, ScreenUtil.dp2px(2.0F), 0);

            int adFlag = baseAd.getAdFlag();
            Logger2.info(TAG, "bindData,adFlag: " + adFlag);
            // Same visibility rule as the simple holder: flag 0 hides the label, and any other
            // value shows it.
            if (adFlag == 0) {
                flagView.setVisibility(View.GONE);
            } else {
                flagView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void render() {
        super.render();

        // Each init method checks its own view for null. The source view is checked here instead,
        // because initSourceView uses it without a check.
        initVersionView();
        initDeveloperName();
        initPrivacyView();
        initPermissionView();

        if (sourceView != null) {
            initSourceView();
        }

        initDownloadView();

    }

    private void initVersionView() {
        if (versionView != null) {
            if (TextUtils.isEmpty(ad.getAppVersion())) {
                Logger2.info(TAG, "initVersionView,appVersion is empty");
                versionView.setVisibility(View.GONE);
            } else {
                versionView.setVisibility(View.VISIBLE);
                String version = VERSION_PREFIX + ad.getAppVersion();
                versionView.setText(version);
            }
        }
    }

    private void initDeveloperName() {
        if (developerView != null) {
            if (TextUtils.isEmpty(ad.getDeveloperName())) {
                Logger2.info(TAG, "initDeveloperName,developerName is empty");
                developerView.setVisibility(View.GONE);
            } else {
                developerView.setVisibility(View.VISIBLE);
                developerView.setText(ad.getDeveloperName());
            }
        }
    }

    private void initPrivacyView() {
        if (privacyView != null) {
            // The privacy link is always shown when the layout has it; only its click action
            // changes.
            privacyView.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(ad.getPrivacyAgreementUrl())) {
                Logger2.info(TAG, "initPrivacyView,privacyAgreementUrl is empty");
                // With no privacy URL, reserve and non-reserve ads get different toast texts.
                if (AdUtil.isNotReserveAd(ad)) {
                    privacyView.setOnClickListener(this::showPrivacyUnavailableTip);
                } else {
                    privacyView.setOnClickListener(this::showReservePrivacyTip);
                }
            } else {
                privacyView.setOnClickListener(this::openPrivacyPage);
            }
        }
    }

    private void showPrivacyUnavailableTip(View view) {
        //展示隐私政策数据Toast
        String toast = context.getString(R.string.ads_developer_not_provide_privacy);
        ToastUtil.showToast(toast);
    }

    private void showReservePrivacyTip(View view) {
        //展示隐私政策数据Toast
        String toast = context.getString(R.string.ads_reserve_developer_not_provide_privacy);
        ToastUtil.showToast(toast);
    }

    private void openPrivacyPage(View view) {
        // Type codes are 1 for privacy, 2 for permissions, 3 for intro and 4 for the developer
        // page. The same code goes to both the click report and the activity start.
        InfoClickReporter.reportClick(1, ad);
        WebPermissionsActivity.start(ad, 1);
    }

    private void initPermissionView() {
        if (permissionsView != null) {
            permissionsView.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(ad.getPermissionsUrl())) {
                Logger2.info(TAG, "initPermissionView,permissionsUrl is empty");
                if (AdUtil.isNotReserveAd(ad)) {
                    permissionsView.setOnClickListener(this::showPermissionUnavailableTip);
                } else {
                    permissionsView.setOnClickListener(this::showReservePermissionTip);
                }
            } else {
                permissionsView.setOnClickListener(this::openPermissionsPage);
            }
        }
    }

    private void showPermissionUnavailableTip(View view) {
        //展示权限数据Toast
        String toast = context.getString(R.string.ads_developer_not_provide_permission);
        ToastUtil.showToast(toast);
    }

    private void showReservePermissionTip(View view) {
        //展示权限数据Toast
        String toast = context.getString(R.string.ads_reserve_developer_not_provide_permission);
        ToastUtil.showToast(toast);
    }

    private void openPermissionsPage(View view) {
        InfoClickReporter.reportClick(2, ad);
        WebPermissionsActivity.start(ad, 2);
    }

    private void initSourceView() {
        if (TextUtils.isEmpty(ad.getIntroUrl())) {
            Logger2.info(TAG, "setSourceView,introUrl is empty");
            // With no intro URL, package type 0 shows a "source" label linked to the developer
            // home page, or hides the view when there is no home page. Any other type shows the
            // intro label with a toast explaining that no intro is available.
            if (ad.getPkgType() == 0) {
                if (TextUtils.isEmpty(ad.getHomePage())) {
                    Logger2.info(TAG, "setSourceView,homePage is empty");
                    sourceView.setVisibility(View.GONE);
                } else {
                    sourceView.setVisibility(View.VISIBLE);
                    sourceView.setText(context.getText(com.hihonor.adsdk.base.R.string.ads_source_cn));
                    sourceView.setOnClickListener(this::openDeveloperPage);
                }
            } else {
                sourceView.setVisibility(View.VISIBLE);
                sourceView.setText(context.getText(com.hihonor.adsdk.base.R.string.ads_introduce_cn));
                if (AdUtil.isNotReserveAd(ad)) {
                    sourceView.setOnClickListener(this::showIntroUnavailableTip);
                } else {
                    sourceView.setOnClickListener(this::showReserveIntroTip);
                }
            }
        } else {
            // An intro URL takes precedence over the package type and home page.
            sourceView.setVisibility(View.VISIBLE);
            sourceView.setText(context.getText(com.hihonor.adsdk.base.R.string.ads_introduce_cn));
            sourceView.setOnClickListener(this::openIntroPage);
        }
    }

    private void showIntroUnavailableTip(View view) {
        //展示开发商信息Toast
        String toast = context.getString(R.string.ads_developer_not_provide_introduce);
        ToastUtil.showToast(toast);
    }

    private void showReserveIntroTip(View view) {
        //展示开发商信息Toast
        String toast = context.getString(R.string.ads_reserve_developer_not_provide_introduce);
        ToastUtil.showToast(toast);
    }

    private void openIntroPage(View view) {
        InfoClickReporter.reportClick(3, ad);
        WebPermissionsActivity.start(ad, 3);
    }

    private void openDeveloperPage(View view) {
        InfoClickReporter.reportClick(4, ad);
        WebPermissionsActivity.start(ad, 4);
    }

    private void initDownloadView() {
        // A non-empty brand is required. Without one, the download text view gets neither a click
        // listener nor a width cap.
        if (downloadTextView != null && !TextUtils.isEmpty(ad.getBrand())) {
            downloadTextView.setTag(R.id.ad_common_click_type_tag, 2);
            downloadTextView.setOnClickListener(this::onClickActionListener);
            View bannerText = findView(R.id.banner_text);
            if (bannerText != null) {
                // Posting defers the width read to a later message on the view's queue, after the
                // container has had a chance to be measured. Reading it during binding could
                // return 0.
                bannerText.post(new DispatchRunnable(1, this, bannerText));
            }
        }
    }

    private void renderDownloadTextView(View containerView) {
        int containerMeasuredWidth = containerView.getMeasuredWidth();
        Logger2.info(TAG, "renderDownloadTextView#containerMeasuredWidth = %s", containerMeasuredWidth);
        // For example, a 401 px container gives 300.75, which truncates to a maximum width of 300
        // px.
        downloadTextView.setMaxWidth((int) (containerMeasuredWidth * RATIO));
    }

    // Entry point for DispatchRunnable, which cannot reach the private method.
    public static void dispatchRenderDownloadTextView(PictureTextDownloadBannerViewHolder holder, View view) {
        holder.renderDownloadTextView(view);
    }

}
