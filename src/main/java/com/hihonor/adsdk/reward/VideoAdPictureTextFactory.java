/*
 * Builds the picture-and-text panels shown with a reward video in portrait, landscape and
 * finish-page form, and holds the click and notice helpers they use. Each create method picks a
 * plain or download layout from the ad's promotion purpose and inflates it without a parent. It
 * then binds the download button, posts the image load to the view and fills brand and title.
 * Download layouts also get developer, version, privacy, permission and source links. Empty texts
 * are hidden, while links without a URL stay visible with a listener chosen by reserve status. The
 * public Action methods delegate to private helpers, and page opening goes through openStartPage.
 */
package com.hihonor.adsdk.reward;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.bean.TrackUrl;
import com.hihonor.adsdk.base.net.glide.GlideLoadBuild;
import com.hihonor.adsdk.base.page.StartPageHandler;
import com.hihonor.adsdk.base.report.hianalytics.util.ReportUtil;
import com.hihonor.adsdk.base.util.AdUtil;
import com.hihonor.adsdk.base.util.PromotionUtil;
import com.hihonor.adsdk.base.widget.RadiusConstrainLayout;
import com.hihonor.adsdk.base.widget.download.HnDownloadButton;
import com.hihonor.adsdk.base.widget.web.WebPermissionsActivity;
import com.hihonor.adsdk.common.log.Logger2;
import com.hihonor.adsdk.common.util.DensityUtil;
import com.hihonor.adsdk.common.util.DividerUtil;
import com.hihonor.adsdk.common.util.ToastUtil;
import com.hihonor.android.totemweather.ActionClickListener2;
import com.hihonor.android.totemweather.ProviderUpdateTask;
import com.hihonor.android.totemweather.RewardClickListener;
import com.hihonor.android.totemweather.ViewClickListener2;

import java.util.Objects;

public final class VideoAdPictureTextFactory {

    private static final String TAG = "VideoAdPictureTextFactory";

    /**
     * Prepended only to a non-empty app version, so "1.2.0" is shown as "v1.2.0".
     */
    private static final String VERSION_PREFIX = "v";

    /**
     * These field names appear only in log messages when a text or URL is empty.
     */
    private static final String BRAND_KEY = "brand";

    private static final String TITLE_KEY = "title";

    private static final String APP_INTRO_KEY = "appIntro";

    private static final String DEVELOPER_KEY = "developer";

    private static final String APP_VERSION_KEY = "appVersion";

    private static final String PRIVACY_URL_KEY = "privacyAgreementUrl";

    private static final String PERMISSIONS_URL_KEY = "permissionsUrl";

    /**
     * Passes the page type and ad first to StartPageHandler and then to WebPermissionsActivity.
     * The landing and finish helpers use types 3 and 4. The create methods give the privacy link
     * type 1 and the permission link type 2.
     */
    private static void openStartPage(int viewId, BaseAd baseAd) {
        Logger2.debug(TAG, (Object) ("handleStartPage type = " + viewId));
        StartPageHandler.handle(viewId, baseAd);
        WebPermissionsActivity.start(baseAd, viewId);
    }

    /**
     * 1、加载竖版图文View。
     * 2、设置图文View的布局。
     *
     * @param context context
     * @return View
     */
    public static View createPortraitPageView(final Context context, @NonNull BaseAd baseAd) {
        // @NonNull is only an annotation, so a null ad is still checked. In that case a null view
        // is returned, which callers must handle.
        if (Objects.isNull(baseAd)) {
            Logger2.info(TAG, "createPictureTextViewForPortraitPage,baseAd is null");
            return null;
        }
        boolean isDownload = PromotionUtil.isDownload(baseAd.getPromotionPurpose());
        Logger2.info(TAG, "createPictureTextViewForPortraitPage,isDownload:" + isDownload);
        // Plain ads use the bottom layout. Download ads use the variant whose developer, version,
        // privacy, permission, source and divider ids the download branch looks up.
        int layoutId = R.layout.honor_ads_reward_video_bottom_pt;
        if (isDownload) {
            layoutId = R.layout.honor_ads_reward_video_bottom_pt_download;
        }
        // Inflated with a null parent, so the XML root's layout params are not applied. The caller
        // sets them when adding the view to a container.
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        // Only the portrait panel rounds its corners and refreshes its dividers.
        applyCornerRadius(context, view);
        bindDownloadButton(view, baseAd);
        // The image is loaded by a task posted to the view's message queue, not inline during
        // creation.
        loadImageAsync(context, baseAd, baseAd.getTrackUrl(), view);
        // In portrait, brand and title keep their space with INVISIBLE when empty. The landscape
        // and finish panels hide the brand with GONE instead.
        setTextOrHide(view, R.id.ad_brand, true, BRAND_KEY, baseAd.getBrand());
        setTextOrHide(view, R.id.ad_title, true, TITLE_KEY, baseAd.getTitle());
        if (isDownload) {
            setTextOrHide(view, R.id.ad_company_name, false, DEVELOPER_KEY,
                    baseAd.getDeveloperName());
            // The prefix is added only when a version is present, so an empty version hides the
            // field.
            setTextOrHide(view, R.id.ad_version, false, APP_VERSION_KEY,
                    TextUtils.isEmpty(baseAd.getAppVersion()) ? null
                            : VERSION_PREFIX + baseAd.getAppVersion());
            // Privacy passes showPlacement true and permissions false. These flags only reach the
            // listener used when the URL is empty.
            setActionClickListener(view, R.id.ad_privacy, true, PRIVACY_URL_KEY,
                    baseAd.getPrivacyAgreementUrl(), 1, baseAd);
            setActionClickListener(view, R.id.ad_permissions, false, PERMISSIONS_URL_KEY,
                    baseAd.getPermissionsUrl(), 2, baseAd);
            // Passing false means that a missing home page hides the source label with GONE.
            initSourceView(view, baseAd, false);
            // Runs after every text in the notice row has its final visibility, and those same
            // text views are handed to the divider update.
            bindDividers(view);
        }
        return view;
    }

    /**
     * 1、加载横版图文View。
     * 2、设置图文View的布局。
     *
     * @param context context
     * @return View
     */
    public static View createLandPageView(final Context context, @NonNull BaseAd baseAd) {
        if (Objects.isNull(baseAd)) {
            Logger2.info(TAG, "createPictureTextViewForLandPage,baseAd is null");
            return null;
        }
        // Unlike portrait, the landscape panel shows the title only for non-download ads, keeps
        // the corners as inflated and leaves the dividers alone.
        boolean isDownload = PromotionUtil.isDownload(baseAd.getPromotionPurpose());
        Logger2.info(TAG, "createPictureTextViewForLandPage,isDownload:" + isDownload);
        int layoutId = R.layout.honor_ads_reward_video_right_pt;
        if (isDownload) {
            layoutId = R.layout.honor_ads_reward_video_right_pt_download;
        }
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        bindDownloadButton(view, baseAd);
        loadImageAsync(context, baseAd, baseAd.getTrackUrl(), view);
        setTextOrHide(view, R.id.ad_brand, false, BRAND_KEY, baseAd.getBrand());
        if (isDownload) {
            setTextOrHide(view, R.id.ad_company_name, false, DEVELOPER_KEY,
                    baseAd.getDeveloperName());
            setTextOrHide(view, R.id.ad_version, false, APP_VERSION_KEY,
                    TextUtils.isEmpty(baseAd.getAppVersion()) ? null
                            : VERSION_PREFIX + baseAd.getAppVersion());
            setActionClickListener(view, R.id.ad_privacy, true, PRIVACY_URL_KEY,
                    baseAd.getPrivacyAgreementUrl(), 1, baseAd);
            setActionClickListener(view, R.id.ad_permissions, false, PERMISSIONS_URL_KEY,
                    baseAd.getPermissionsUrl(), 2, baseAd);
            initSourceView(view, baseAd, false);
        } else {
            // Download ads skip the title here, so in landscape only the brand sits above the
            // developer row.
            setTextOrHide(view, R.id.ad_title, false, TITLE_KEY, baseAd.getTitle());
        }
        return view;
    }

    /**
     * 1、加载完成页面。
     *
     * @param context context
     * @return View
     */
    public static View createFinishPageView(final Context context, @NonNull BaseAd baseAd) {
        if (Objects.isNull(baseAd)) {
            Logger2.info(TAG, "createPictureTextViewForFinishPage,baseAd is null");
            return null;
        }
        // Follows the same steps as the landscape panel, using the complete-page layouts.
        boolean isDownload = PromotionUtil.isDownload(baseAd.getPromotionPurpose());
        Logger2.info(TAG, "createPictureTextViewForFinishPage,isDownload:" + isDownload);
        int layoutId = R.layout.honor_ads_reward_video_complete_pt;
        if (isDownload) {
            layoutId = R.layout.honor_ads_reward_video_complete_pt_download;
        }
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        bindDownloadButton(view, baseAd);
        loadImageAsync(context, baseAd, baseAd.getTrackUrl(), view);
        setTextOrHide(view, R.id.ad_brand, false, BRAND_KEY, baseAd.getBrand());
        if (isDownload) {
            setTextOrHide(view, R.id.ad_company_name, false, DEVELOPER_KEY,
                    baseAd.getDeveloperName());
            setTextOrHide(view, R.id.ad_version, false, APP_VERSION_KEY,
                    TextUtils.isEmpty(baseAd.getAppVersion()) ? null
                            : VERSION_PREFIX + baseAd.getAppVersion());
            setActionClickListener(view, R.id.ad_privacy, true, PRIVACY_URL_KEY,
                    baseAd.getPrivacyAgreementUrl(), 1, baseAd);
            setActionClickListener(view, R.id.ad_permissions, false, PERMISSIONS_URL_KEY,
                    baseAd.getPermissionsUrl(), 2, baseAd);
            initSourceView(view, baseAd, false);
        } else {
            setTextOrHide(view, R.id.ad_title, false, TITLE_KEY, baseAd.getTitle());
        }
        return view;
    }

    /**
     * 设置文字内容，若内容为空则隐藏文字。
     *
     * @param view        父View
     * @param id          父View的子控件viewId
     * @param isBrand     内容为空时是否保留占位
     * @param field       字段名称
     * @param textContent 文字内容
     */
    public static void setTextOrHide(View view, int id, boolean isBrand, String field,
                                     String textContent) {
        // The id must exist in the given view, because the lookup result is used without a null
        // check.
        TextView textView = view.findViewById(id);
        // A null text counts as empty. For example, an empty brand with isBrand true becomes
        // INVISIBLE and keeps its space, while false makes it GONE.
        if (TextUtils.isEmpty(textContent)) {
            Logger2.info(TAG, field + "is empty");
            textView.setVisibility(isBrand ? View.INVISIBLE : View.GONE);
            return;
        }
        textView.setVisibility(View.VISIBLE);
        textView.setText(textContent);
    }

    /**
     * 加载图片。
     *
     * @param context  context
     * @param baseAdInfo baseAd
     * @param trackUrl trackUrl
     * @param view     View
     */
    public static void loadImageAsync(final Context context, BaseAd baseAdInfo,
                                      @NonNull TrackUrl trackUrl, View view) {
        // Looks up the image view here and passes it, along with the context, ad and track URLs,
        // to a task posted on the panel view.
        ImageView logoImageView = view.findViewById(R.id.ad_image);
        view.post(new ProviderUpdateTask(context, baseAdInfo, logoImageView,
                trackUrl, 1));
    }

    private static void loadImage3(Context context, BaseAd ad, ImageView imageView,
                                   TrackUrl trackUrl) {
        // Corner radius for the loaded image: 8 dp converted to pixels.
        int imageWidth3 = DensityUtil.dp2px(context, 8.0F);
        if (ad == null) {
            Logger2.info(TAG,
                    "VideoAdViewFactory#loadImage, baseAd is null");
            return;
        }
        String imageUrl = ad.getLogo();
        // Falls back to the first listed image when the logo URL is null or empty. If both are
        // missing, the empty URL is still passed to the loader.
        if (TextUtils.isEmpty(imageUrl)
                && ad.getImages() != null
                && ad.getImages().size() > 0) {
            imageUrl = ad.getImages().get(0);
        }
        // Reporting is turned on, with the event bean and unit id taken from the ad. The common
        // track URLs are attached before loading starts.
        GlideLoadBuild.Builder builder = new GlideLoadBuild.Builder()
                .setContext(context)
                .setNeedReport(true)
                .setUrl(imageUrl)
                .setBaseEventBean(ReportUtil.createEventBean(ad))
                .setAdUnitId(ad.getAdUnitId())
                .setCornerRadius(imageWidth3)
                .setImageView(imageView);
        // 增加曝光链接数据
        builder.setCommonTrackUrls(trackUrl.getCommons());
        builder.build().loadImage();
    }

    /**
     * 设置竖版图文圆角。
     *
     * @param context context
     * @param view    View
     */
    public static void applyCornerRadius(Context context, View view) {
        // The radius is applied only when the inflated layout contains this container; other
        // layouts skip it.
        RadiusConstrainLayout layoutRadius = view.findViewById(R.id.layout_radius);
        if (layoutRadius != null) {
            layoutRadius.setRadius(
                    context.getResources().getDimension(R.dimen.honor_ads_reward_dimens_12));
        }
    }

    /**
     * 绑定下载按钮。
     *
     * @param view view
     */
    public static void bindDownloadButton(View view, @NonNull BaseAd baseAd) {
        // Every layout used here must contain the download button, because the lookup result is
        // used without a null check.
        HnDownloadButton downloadButton = view.findViewById(R.id.ad_download);
        downloadButton.setBaseAd(baseAd, 1);
    }

    /**
     * 绑定须知底部所有的分隔线。
     *
     * @param view View
     */
    public static void bindDividers(View view) {
        // Passes the notice row in order: developer, privacy, permissions, source and version.
        // Each pair of neighbours is separated by its own divider view.
        DividerUtil.updateDividers((TextView) view.findViewById(R.id.ad_company_name),
                view.findViewById(R.id.factor_dividing_0),
                view.findViewById(R.id.ad_privacy),
                view.findViewById(R.id.factor_dividing_1),
                view.findViewById(R.id.ad_permissions),
                view.findViewById(R.id.factor_dividing_2),
                (TextView) view.findViewById(R.id.ad_source),
                view.findViewById(R.id.factor_dividing_3),
                (TextView) view.findViewById(R.id.ad_version));
    }

    /**
     * 初始化来源/介绍控件。
     *
     * @param view          view
     * @param baseAd        baseAd
     * @param showPlacement 是否显示占位符
     */
    private static void initSourceView(View view, BaseAd baseAd, boolean showPlacement) {
        if (Objects.isNull(baseAd)) {
            Logger2.info(TAG, "initSourceView,baseAd is null");
            return;
        }
        // With an intro URL, the label reads as an introduction and opens page type 4. Without
        // one, package type 0 shows a source label that opens page type 3 when a home page exists,
        // and hides it otherwise. Other package types show the introduction label with a listener
        // chosen by reserve status.
        TextView textView = view.findViewById(R.id.ad_source);
        // Introduce URL为空
        if (TextUtils.isEmpty(baseAd.getIntroUrl())) {
            Logger2.info(TAG, "introUrl is empty");
            if (baseAd.getPkgType() == 0) {
                if (TextUtils.isEmpty(baseAd.getHomePage())) {
                    Logger2.info(TAG, "homePage is empty");
                    // Every call in this class passes showPlacement false, so here the label is
                    // GONE.
                    textView.setVisibility(showPlacement ? View.INVISIBLE : View.GONE);
                    return;
                }
                textView.setVisibility(View.VISIBLE);
                textView.setText(textView.getContext()
                        .getText(com.hihonor.adsdk.base.R.string.ads_source_cn));
                // The source label opens the advertiser's home page (page type 3).
                textView.setOnClickListener(v -> openLandingPageAction(baseAd, v));
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setText(textView.getContext()
                        .getText(com.hihonor.adsdk.base.R.string.ads_introduce_cn));
                // ViewClickListener2 gets mode 0 for reserve ads and 1 for all others.
                if (AdUtil.isReserveAd(baseAd)) {
                    textView.setOnClickListener(new ViewClickListener2(textView, 0));
                } else {
                    textView.setOnClickListener(new ViewClickListener2(textView, 1));
                }
            }
        } else {
            // App的介绍
            textView.setVisibility(View.VISIBLE);
            textView.setText(textView.getContext()
                    .getText(com.hihonor.adsdk.base.R.string.ads_introduce_cn));
            // The introduction label opens the app's introduction page (page type 4).
            textView.setOnClickListener(v -> openFinishPageAction(baseAd, v));
        }
    }

    /**
     * Makes the link visible in both branches, unlike setTextOrHide, so an empty URL still leaves
     * a clickable link. With a URL, the click goes to ActionClickListener2 with this link's type.
     * Without one, RewardClickListener gets mode 0 for reserve ads and 1 otherwise, plus the
     * showPlacement flag.
     */
    public static void setActionClickListener(View view, int viewId, boolean showPlacement,
                                              String field, String url, int type,
                                              @NonNull BaseAd baseAd) {
        TextView textView = view.findViewById(viewId);
        textView.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(url)) {
            Logger2.info(TAG, field + "is empty");
            boolean isShow = AdUtil.isReserveAd(baseAd);
            if (isShow) {
                textView.setOnClickListener(new RewardClickListener(view, 0, showPlacement));
            } else {
                textView.setOnClickListener(new RewardClickListener(view, 1, showPlacement));
            }
            return;
        }
        textView.setOnClickListener(new ActionClickListener2(type, baseAd));
    }

    /**
     * 打开类型为4的页面。
     *
     * @param baseAd baseAd
     * @param view   view
     */
    public static void openFinishPageAction(BaseAd baseAd, View view) {
        openFinishPage(baseAd, view);
    }

    private static void openFinishPage(BaseAd baseAd, View view) {
        // Page type 4 is the one the introduction label opens when an intro URL exists.
        openStartPage(4, baseAd);
    }

    /**
     * 提示开发者未提供隐私协议或权限说明（预约）。
     *
     * @param privacy boolean
     * @param view    view
     * @param root    root view
     */
    public static void showReserveNotice(boolean privacy, View view, View root) {
        // true chooses the reserve-ad privacy text and false the permission text. The view
        // supplies the resources, and the message is shown as a toast.
        String notice;
        if (privacy) {
            notice = view.getResources()
                    .getString(R.string.ads_reserve_developer_not_provide_privacy);
        } else {
            notice = view.getResources()
                    .getString(R.string.ads_reserve_developer_not_provide_permission);
        }
        ToastUtil.show(notice);
    }

    /**
     * 提示开发者未提供应用介绍（预约）。
     *
     * @param textView TextView
     * @param root     root
     */
    private static void showReserveIntroduceNotice(TextView textView, View root) {
        // Reads the reserve-ad introduction text through the label's context and shows it as a
        // toast.
        String notice = textView.getContext()
                .getString(R.string.ads_reserve_developer_not_provide_introduce);
        ToastUtil.show(notice);
    }

    /**
     * 提示开发者未提供应用介绍（预约）。
     *
     * @param textView TextView
     * @param root     root
     */
    public static void showReserveIntroduceNoticeAction(TextView textView, View root) {
        showReserveIntroduceNotice(textView, root);
    }

    /**
     * 根据类型打开页面。
     *
     * @param pageType   pageType
     * @param baseAd     baseAd
     * @param actionView actionView
     */
    public static void openPageWithViewAction(int pageType, BaseAd baseAd, View actionView) {
        openPageWithView(pageType, baseAd, actionView);
    }

    /**
     * 提示开发者未提供应用介绍。
     *
     * @param textView TextView
     * @param root     View
     */
    public static void showIntroduceNoticeAction(TextView textView, View root) {
        showIntroduceNotice(textView, root);
    }

    private static void showNotice(boolean privacy, View view, View root) {
        String notice;
        // Same choice as showReserveNotice, but with the strings for non-reserve ads.
        if (privacy) {
            notice = view.getResources().getString(R.string.ads_developer_not_provide_privacy);
        } else {
            notice = view.getResources().getString(R.string.ads_developer_not_provide_permission);
        }
        ToastUtil.show(notice);
    }

    private static void showIntroduceNotice(TextView textView, View root) {
        // Non-reserve counterpart of showReserveIntroduceNotice, using the plain introduction
        // string.
        String notice = textView.getContext()
                .getString(R.string.ads_developer_not_provide_introduce);
        ToastUtil.show(notice);
    }

    /**
     * 提示开发者未提供隐私协议或权限说明。
     *
     * @param privacy boolean
     * @param view    view
     * @param root    view
     */
    public static void showNoticeAction(boolean privacy, View view, View root) {
        showNotice(privacy, view, root);
    }

    /**
     * 打开类型为3的页面。
     *
     * @param baseAd baseAd
     * @param view   View
     */
    public static void openLandingPageAction(BaseAd baseAd, View view) {
        openLandingPage(baseAd, view);
    }

    private static void openLandingPage(BaseAd baseAd, View view) {
        // Page type 3 is the one the source label opens when the ad has a home page.
        openStartPage(3, baseAd);
    }

    /**
     * 加载广告图片。
     *
     * @param context    context
     * @param baseAd     baseAd
     * @param imageView  iv
     * @param onlineTask onlineTask
     */
    public static void loadAdImage(Context context, BaseAd baseAd, ImageView imageView,
                                   TrackUrl onlineTask) {
        // Delegates to loadImage3, which returns without loading when the ad is null.
        loadImage3(context, baseAd, imageView, onlineTask);
    }

    /**
     * 根据类型打开页面。
     *
     * @param viewId   viewId
     * @param baseAd   baseAd
     * @param viewPage View
     */
    private static void openPageWithView(int viewId, BaseAd baseAd, View viewPage) {
        // The viewId argument is used directly as the page type for openStartPage.
        openStartPage(viewId, baseAd);
    }
}
