/*
 * Bottom strip of a secondary picture-text ad card. It inflates its layout, fills the brand, title
 * and download button from a PictureTextExpressAd, and switches between two arrangements by the
 * ad's promotion purpose. With purpose 0 it shows the six-item info group with developer, version
 * and privacy, permission and intro links, and uses a tighter brand margin and a narrower button;
 * otherwise it hides that group. The link and download click helpers open pages through
 * AppUtils.startWeatherWebView. They report each click to the PictureTextAdHandler set by
 * setListener, when one is set.
 */
package com.hihonor.android.totemweather.view.ads;

import com.hihonor.android.totemweather.AppUtils;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.hihonor.adsdk.base.widget.download.HnDownloadButton;
import com.hihonor.android.totemweather.AdClickListener;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.PictureTextAdHandler;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.WeatherUtils2;

public final class AdsSecondBottomCommonView extends ConstraintLayout {

    private TextView brandView;

    private TextView titleView;

    private HnDownloadButton downloadButton;

    private View sixGroupLayout;

    private TextView developerView;

    private TextView versionView;

    private TextView privacyView;

    private TextView permissionView;

    private TextView introView;

    /**
     * Last ad given to bindAd; the link listeners capture the ad argument directly rather than
     * reading this field.
     */
    private PictureTextExpressAd ad;

    /**
     * Receives click reports; while null, clicks still open pages or log but report nothing.
     */
    private PictureTextAdHandler listener;

    public AdsSecondBottomCommonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdsSecondBottomCommonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The layout must contain every id looked up below; a missing id leaves that field null,
        // and each use of a field checks for null.
        LayoutInflater.from(getContext()).inflate(R.layout.secondary_item_ads_bottom_common_layout, this, true);
        titleView = findViewById(R.id.tv_ads_title);
        brandView = findViewById(R.id.tv_ads_brand);
        downloadButton = findViewById(R.id.btn_download);
        sixGroupLayout = findViewById(R.id.ll_ads_six_group);
        privacyView = findViewById(R.id.tv_ads_privacy);
        permissionView = findViewById(R.id.tv_ads_permission);
        introView = findViewById(R.id.tv_ads_introduction);
        versionView = findViewById(R.id.tv_ads_version);
        developerView = findViewById(R.id.tv_ads_developer);
    }

    /**
     * 打开广告的权限说明页面
     */
    public static void openPermissionUrl(AdsSecondBottomCommonView view, PictureTextExpressAd ad) {
        // A null ad passes a null URL to startWeatherWebView. The click is reported as "others"/"others", and
        // only when a listener is set.
        AppUtils.startWeatherWebView(view.getContext(), ad != null ? ad.getPermissionsUrl() : null);
        PictureTextAdHandler handler = view.listener;
        if (handler != null) {
            handler.reportClick("others", "others");
        }
    }

    /**
     * 下载按钮点击
     */
    public static void onDownloadClick(HnDownloadButton button, AdsSecondBottomCommonView view) {
        // Reports type "btn" with the button's current text as the value, so the report carries
        // whatever label the download button shows at click time; a null text reports nothing.
        CharSequence text = button.getText();
        if (text != null) {
            String buttonText = text.toString();
            if (buttonText != null) {
                Logger2.debug("AdsViewCustomSecondDirect", "--adDownloadView--click");
                PictureTextAdHandler handler = view.listener;
                if (handler != null) {
                    handler.reportClick("btn", buttonText);
                }
            }
        }
    }

    /**
     * 打开广告的隐私协议页面
     */
    public static void openPrivacyUrl(AdsSecondBottomCommonView view, PictureTextExpressAd ad) {
        // Mirrors openPermissionUrl, using the ad's privacy agreement URL.
        AppUtils.startWeatherWebView(view.getContext(), ad != null ? ad.getPrivacyAgreementUrl() : null);
        PictureTextAdHandler handler = view.listener;
        if (handler != null) {
            handler.reportClick("others", "others");
        }
    }

    /**
     * 打开广告的介绍页面
     */
    public static void openIntroUrl(AdsSecondBottomCommonView view, PictureTextExpressAd ad) {
        AppUtils.startWeatherWebView(view.getContext(), ad != null ? ad.getIntroUrl() : null);
        PictureTextAdHandler handler = view.listener;
        if (handler != null) {
            handler.reportClick("others", "others");
        }
    }

    /**
     * 控制brand距离顶部的外边距
     *
     * @param marginTop brand距离顶部的外边距，单位是dp
     */
    private void setBrandTopMargin(int marginTop) {
        // Despite the local name, this adjusts brandView's top margin; a view whose layout params
        // are not MarginLayoutParams is left as it is.
        final View downloadView = brandView;
        if (downloadView == null) {
            return;
        }
        final ViewGroup.LayoutParams tempParams = downloadView.getLayoutParams();
        final MarginLayoutParams downloadParams = tempParams instanceof MarginLayoutParams
                ? (MarginLayoutParams) tempParams : null;
        if (downloadParams == null) {
            return;
        }
        // marginTop is in dp and is converted to whole pixels by AppUtils.dpToPxInt before
        // setLayoutParams applies it.
        downloadParams.topMargin = AppUtils.dpToPxInt(getContext(), marginTop);
        downloadView.setLayoutParams(downloadParams);
    }

    /**
     * 控制downloadButton的宽度
     *
     * @param width downloadButton的宽度，单位是dp
     */
    private void setDownloadButtonWidth(int width) {
        final View downloadView = downloadButton;
        if (downloadView == null) {
            return;
        }
        final ViewGroup.LayoutParams tempParams = downloadView.getLayoutParams();
        final MarginLayoutParams downloadParams = tempParams instanceof MarginLayoutParams
                ? (MarginLayoutParams) tempParams : null;
        if (downloadParams == null) {
            return;
        }
        // Only the width changes; height and margins keep their layout values.
        downloadParams.width = AppUtils.dpToPxInt(getContext(), width);
        downloadView.setLayoutParams(downloadParams);
    }

    /**
     * 绑定ad数据
     */
    public void bindAd(PictureTextExpressAd ad, String weatherType,
                       String pageSceneCode, String templateType, String viewStyleCode) {
        // Stores the ad, then fills each view; a null ad or null field becomes empty text, and
        // non-null text is trimmed, e.g. "  Brand " shows as "Brand".
        this.ad = ad;
        if (brandView != null) {
            final String brand = ad != null ? ad.getBrand() : null;
            brandView.setText(brand != null ? brand.trim() : "");
        }
        if (titleView != null) {
            final String title = ad != null ? ad.getTitle() : null;
            titleView.setText(title != null ? title.trim() : "");
        }
        if (downloadButton != null) {
            HnDownloadButton button = downloadButton;
            // clear runs before setBaseAd so the button is reset before the new ad, possibly null,
            // is attached.
            button.clear();
            button.setBaseAd(ad);
            // A null ad counts as purpose -1. Purposes other than 0 and 2 only log that default ad
            // text is used; the button is shown either way.
            int promotionPurpose = ad != null ? ad.getPromotionPurpose() : -1;
            if (promotionPurpose != 0 && promotionPurpose != 2) {
                Logger2.debug("AdView", "use default ad text");
            }
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new AdClickListener(button, this, 0));
        }

        // Worked case: purpose 0 shows the six-item group, sets the brand margin to 2 dp and the
        // button to 64 dp; any other purpose or a null ad hides the group and uses 8 dp and 96 dp.
        if (ad != null && ad.getPromotionPurpose() == 0) {
            if (sixGroupLayout != null) {
                sixGroupLayout.setVisibility(View.VISIBLE);
            }
            if (developerView != null) {
                final String advertiser = ad != null ? ad.getDeveloperName() : null;
                developerView.setText(advertiser != null ? advertiser.trim() : "");
            }
            if (versionView != null) {
                final String appVersion = ad != null ? ad.getAppVersion() : null;
                versionView.setText(appVersion != null ? appVersion.trim() : "");
            }
            if (privacyView != null) {
                // Each link opens its own page of the bound ad: privacy, permission or intro.
                privacyView.setOnClickListener(v -> openPrivacyUrl(this, ad));
            }

            if (permissionView != null) {
                permissionView.setOnClickListener(v -> openPermissionUrl(this, ad));
            }

            if (introView != null) {
                introView.setOnClickListener(v -> openIntroUrl(this, ad));
            }
            setBrandTopMargin(2);
            setDownloadButtonWidth(64);
        } else {
            if (sixGroupLayout != null) {
                sixGroupLayout.setVisibility(View.GONE);
            }
            setBrandTopMargin(8);
            setDownloadButtonWidth(96);
        }
    }

    /**
     * The static click helpers read this listener at click time, so a listener set after bindAd
     * still receives reports.
     */
    public void setListener(PictureTextAdHandler listener) {
        this.listener = listener;
    }
}
