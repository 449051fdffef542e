/*
 * Shows one picture-text express ad inside a LinearLayout and reports what the user does with it.
 * The layout kind first comes from a styled attribute and is later replaced by the ad's promotion
 * purpose: 0 and 4 inflate the full layout, while 1, 2 and 103 inflate the smaller direct layout.
 * bindData stores the ad, rebuilds the children when the kind changes, and fills brand, title,
 * download button, logo and links. The logo is loaded through Glide with a report listener. Clicks
 * go to the analytics helper with the slot, position and index. Attach, detach and
 * window-visibility events are forwarded to an ExposureViewHolder.
 */
package com.hihonor.android.totemweather.view;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.hihonor.android.totemweather.AnalyticsUtils;
import com.hihonor.android.totemweather.AppUtils;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.hihonor.adsdk.base.widget.download.HnDownloadButton;
import com.hihonor.adsdk.picturetextad.PictureTextAdRootView;
import com.hihonor.android.totemweather.AdSettings;
import com.hihonor.android.totemweather.AdTouchListener;
import com.hihonor.android.totemweather.BigImgAdReport;
import com.hihonor.android.totemweather.AdsBindParam;
import com.hihonor.android.totemweather.DataMoniterActivity;
import com.hihonor.android.totemweather.ExpressAdListener;
import com.hihonor.android.totemweather.CollectionUtils;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.StringBuildLog;
import com.hihonor.android.totemweather.StyleableAttrs;
import com.hihonor.android.totemweather.weathermagic.AdapterTextCallback;

import java.util.List;

public final class AdView extends LinearLayout {
    /**
     * Built last in the constructor, after the first layout is inflated, and then fed every
     * attach, detach and visibility callback.
     */
    private final ExposureViewHolder lifecycleHelper;
    private HnDownloadButton downloadButton;

    private TextView brandView;
    private TextView titleView;
    private View tagView;

    private View cardLayout;
    private TextView developerView;
    private TextView versionView;
    private ImageView logoView;
    private TextView privacyView;
    private TextView permissionView;
    private TextView introView;

    /**
     * Current layout kind. It starts from index 0 of the ADS_VIEW attributes and is overwritten by
     * switchAdType with the ad's promotion purpose. It also picks the download button label.
     */
    private int adType;
    private AdTouchListener touchHandler;
    private AdDownloadMask downloadMask;
    private PictureTextAdRootView rootView;
    /**
     * Set from outside through setDialog and dismissed when the view leaves its window.
     */
    private AlertDialog dialog;
    /**
     * index and position are read when a logo request is built and when a click is reported. They
     * should be set before bindData and before any click, or they are reported as 0.
     */
    private int index;
    private int position;
    private String slotId = "YOUR_AD_SLOT_ID";
    private PictureTextExpressAd ad;

    public AdView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AdView(final Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // Reads the styled attributes declared on this view. The TypedArray must be recycled once
        // the one int is read.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleableAttrs.ADS_VIEW);
        this.adType = obtainStyledAttributes.getInt(0, 0);
        obtainStyledAttributes.recycle();
        // Returns -1 for an unknown kind, in which case nothing is inflated and every view field
        // stays null.
        int layoutId = getLayoutId(this.adType);
        if (getChildCount() != 0) {
            removeAllViews();
        }
        // With attachToRoot true, inflate returns this AdView itself, so the later findViewById
        // calls search all of its children.
        View inflate = layoutId == -1 ? null : LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        switch (this.adType) {
            case 0:
                bindFullLayout(inflate);
                break;
            case 1:
            case 2:
            case 103:
                bindSimpleLayout(inflate);
                break;
            default:
                Logger2.info("AdView", "adType is invalid");
                break;
            case 4:
                bindFullLayout(inflate);
                break;
        }
        this.lifecycleHelper = new ExposureViewHolder(this);
    }

    /**
     * Maps a kind to a layout: 0 or 4 gives ad_item, and 1, 2 or 103 fall through to
     * ad_item_direct. Any other value gives -1; for example 3 returns -1.
     */
    private static int getLayoutId(int i) {
        int i2 = R.layout.ad_item_direct;
        switch (i) {
            case 0:
                return R.layout.ad_item;
            case 1:
                break;
            case 2:
            case 103:
                return i2;
            default:
                return -1;
            case 4:
                return R.layout.ad_item;
        }
        return i2;
    }

    /**
     * Static accessors that hand private state to other classes that hold an AdView reference.
     */
    public static int getIndex(AdView view) {
        return view.index;
    }

    public static AdDownloadMask getDownloadMask(AdView view) {
        return view.downloadMask;
    }

    public static int getPosition(AdView view) {
        return view.position;
    }

    public static String getSlotId(AdView view) {
        return view.slotId;
    }

    public static void report(AdView view, String action, String content) {
        view.reportAction(action, content);
    }

    public static void setDialog(AdView view, AlertDialog alertDialog) {
        view.dialog = alertDialog;
    }

    /**
     * Looks up every child of the full layout. A null view leaves all of these fields null, and
     * every later use checks for null.
     */
    private void bindFullLayout(View view) {
        this.rootView = view != null ? (PictureTextAdRootView) view.findViewById(R.id.ad_root) : null;
        this.titleView = view != null ? (TextView) view.findViewById(R.id.tv_ads_title) : null;
        this.tagView = view != null ? view.findViewById(R.id.ads_tag) : null;
        this.developerView = view != null ? (TextView) view.findViewById(R.id.tv_ads_developer) : null;
        this.brandView = view != null ? (TextView) view.findViewById(R.id.tv_ads_brand_title) : null;
        this.logoView = view != null ? (ImageView) view.findViewById(R.id.iv_ads_logo) : null;
        this.downloadButton = view != null ? (HnDownloadButton) view.findViewById(R.id.btn_download) : null;
        this.versionView = view != null ? (TextView) view.findViewById(R.id.tv_ads_version) : null;
        this.cardLayout = view != null ? view.findViewById(R.id.card_layout) : null;
        this.privacyView = view != null ? (TextView) view.findViewById(R.id.tv_ads_privacy) : null;
        this.permissionView = view != null ? (TextView) view.findViewById(R.id.tv_ads_permission) : null;
        this.introView = view != null ? (TextView) view.findViewById(R.id.tv_ads_introduction) : null;
        this.downloadMask = view != null ? (AdDownloadMask) view.findViewById(R.id.btn_mask) : null;
    }

    /**
     * Looks up only the views the direct layout has. The developer, version, privacy, permission
     * and introduction fields are not touched here.
     */
    private void bindSimpleLayout(View view) {
        this.rootView = view != null ? (PictureTextAdRootView) view.findViewById(R.id.ad_root) : null;
        this.cardLayout = view != null ? view.findViewById(R.id.card_layout) : null;
        this.brandView = view != null ? (TextView) view.findViewById(R.id.tv_ads_brand_title) : null;
        this.logoView = view != null ? (ImageView) view.findViewById(R.id.iv_ads_logo) : null;
        this.downloadButton = view != null ? (HnDownloadButton) view.findViewById(R.id.btn_download) : null;
        this.tagView = view != null ? view.findViewById(R.id.ads_tag) : null;
        this.titleView = view != null ? (TextView) view.findViewById(R.id.tv_ads_title) : null;
        this.downloadMask = view != null ? (AdDownloadMask) view.findViewById(R.id.btn_mask) : null;
    }

    /**
     * Expects bindData to have set adType and this.ad to this ad already, because the button label
     * and the logo report read those fields.
     */
    private void bindAdContent(final PictureTextExpressAd pictureTextExpressAd, final AdapterTextCallback adapterTextCallback) {
        // Registers a listener that holds this view, the ad and the constant 1.
        pictureTextExpressAd.setAdListener(new ExpressAdListener(this, pictureTextExpressAd, 1));
        if (this.rootView != null) {
            this.rootView.setAd(pictureTextExpressAd);
        }
        if (this.brandView != null) {
            this.brandView.setText(pictureTextExpressAd.getBrand());
        }
        if (this.titleView != null) {
            this.titleView.setText(pictureTextExpressAd.getTitle());
        }
        if (this.downloadButton != null) {
            final HnDownloadButton button = this.downloadButton;
            // The same button can be rebound to a new ad, so clear is called before the new ad is
            // attached.
            this.downloadButton.clear();
            this.downloadButton.setBaseAd(pictureTextExpressAd);
            // Kind 0 gets the install label and kind 2 the open label. Kinds 1, 4 and 103 keep
            // whatever text the layout or button already shows.
            switch (this.adType) {
                case 0:
                    this.downloadButton.setText(getContext().getString(R.string.ad_install_text));
                    break;
                case 2:
                    this.downloadButton.setText(getContext().getString(R.string.ad_open_text));
                    break;
                default:
                    Logger2.info("AdView", "use default ad text");
                    break;
            }
            this.downloadButton.setVisibility(0);
            // Reports the button's current label on each click
            this.downloadButton.setOnClickListener(view -> {
                CharSequence text = button.getText();
                if (text != null) {
                    reportAction("btn", text.toString());
                }
            });
        }
        // A non-empty logo URL becomes a one-element list. Otherwise the ad's image list is used,
        // and only its first entry is loaded. With an empty logo and images [a, b], "a" is loaded.
        List<String> toList = !TextUtils.isEmpty(pictureTextExpressAd.getLogo()) ? CollectionUtils.toList(new String[]{pictureTextExpressAd.getLogo()}) : pictureTextExpressAd.getImages();
        if (this.logoView != null) {
            // The corner radius resource is converted to whole pixels for RoundedCorners.
            int dimension = (int) getResources().getDimension(R.dimen.ads_logo_radius);
            // With neither a logo nor images, no request is made and the ImageView keeps its
            // previous content.
            if (toList != null && !toList.isEmpty()) {
                String str = toList.get(0);
                // Loads as a bitmap, shows the placeholder until the image is ready, and rounds
                // the corners.
                RequestBuilder request = (RequestBuilder) ((RequestBuilder) Glide.with(getContext()).asBitmap().load(str).placeholder(R.drawable.ads_img_placeholder)).transform(new RoundedCorners(dimension));
                // The request listener carries slot, request id, ad id, the fixed tab "HOME",
                // position as the second tab and index as the ad position. These values are
                // captured at bind time.
                ImageRequestKey listener = new ImageRequestKey(str);
                listener.setSlotId(this.slotId);
                listener.setReqId(this.ad != null ? this.ad.getRequestId() : null);
                listener.setAdId(this.ad != null ? this.ad.getAdId() : null);
                listener.setTabTag("HOME");
                listener.setSecondTabTag(String.valueOf(this.position));
                listener.setAdPosition(String.valueOf(this.index));
                BigImgAdReport reportParam = new BigImgAdReport();
                // Position is passed as a string and index as an int, together with the constant
                // 508.
                reportParam.setAdRequest(new AdsBindParam(String.valueOf(this.position), this.index, null, null, null, null, 508));
                reportParam.setSourceName(this.slotId);
                reportParam.setAd(this.ad);
                // The calling package is only known when the hosting context is a
                // DataMoniterActivity; otherwise it is null.
                reportParam.setTargetUrl(getContext() instanceof DataMoniterActivity ? ((DataMoniterActivity) getContext()).getCallingPackageName() : null);
                listener.setListener(reportParam);
                request.listener(listener).into(this.logoView);
            }
        }
        if (this.tagView != null) {
            // The tag view opens the ad click handling, which is given the callback passed to
            // bindData.
            this.tagView.setOnClickListener(new AdClickListener(this, pictureTextExpressAd, adapterTextCallback));
        }
    }

    /**
     * Sends an ad click event with the given action and content. It does nothing until an ad has
     * been bound, and it reads slot, position, index and caller when called, not when bound.
     */
    private void reportAction(final String str, final String str2) {
        if (this.ad != null) {
            final int promotionPurpose = this.ad.getPromotionPurpose();
            final String str3 = this.slotId;
            final String adId = this.ad != null ? this.ad.getAdId() : null;
            final int i = this.position;
            final int i2 = this.index;
            final String requestId = this.ad != null ? this.ad.getRequestId() : null;
            final String callingPackageName = getContext() instanceof DataMoniterActivity ? ((DataMoniterActivity) getContext()).getCallingPackageName() : null;
            AnalyticsUtils.reportAdClickEvent(str3, adId, str, requestId, callingPackageName, i, i2, promotionPurpose, str2);
        }
    }

    /**
     * Does nothing when the kind is unchanged, so the existing children and their listeners are
     * reused. Otherwise it clears the children, inflates the layout for the new kind and looks its
     * views up again.
     */
    private void switchAdType(int adType) {
        if (adType != this.adType) {
            this.adType = adType;
            int layoutId = getLayoutId(this.adType);
            if (getChildCount() != 0) {
                removeAllViews();
            }
            View inflate = layoutId == -1 ? null : LayoutInflater.from(getContext()).inflate(layoutId, this, true);
            switch (this.adType) {
                case 0:
                    bindFullLayout(inflate);
                    return;
                case 1:
                case 2:
                case 103:
                    bindSimpleLayout(inflate);
                    return;
                default:
                    Logger2.info("AdView", "adType is invalid");
                    return;
                case 4:
                    bindFullLayout(inflate);
                    return;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Logs whether a child consumed the event and returns the normal dispatch result
        // unchanged.
        boolean dispatchTouchEvent = super.dispatchTouchEvent(motionEvent);
        StringBuildLog.debugConcatBool("dispatchTouchEvent: ", dispatchTouchEvent, "AdView");
        return dispatchTouchEvent;
    }

    /**
     * A null ad only logs an error. A promotion purpose other than 0, 1, 2, 4 or 103 leaves the
     * view and the stored ad unchanged.
     */
    public void bindData(PictureTextExpressAd pictureTextExpressAd, AdapterTextCallback adapterTextCallback) {
        Logger2.info("AdView", " bindData ad ---> baseAd:" + String.valueOf(pictureTextExpressAd != null ? AdSettings.buildAdInfo(pictureTextExpressAd) : null));
        if (pictureTextExpressAd != null) {
            switch (pictureTextExpressAd.getPromotionPurpose()) {
                case 1:
                case 2:
                case 103:
                    // switchAdType runs before this.ad is set and bindAdContent is called, so the
                    // new children exist before they are filled.
                    switchAdType(pictureTextExpressAd.getPromotionPurpose());
                    this.ad = pictureTextExpressAd;
                    bindAdContent(pictureTextExpressAd, adapterTextCallback);
                    return;
                case 0:
                case 4:
                    // The full layout also shows developer name, app version and three link texts.
                    switchAdType(pictureTextExpressAd.getPromotionPurpose());
                    this.ad = pictureTextExpressAd;
                    bindAdContent(pictureTextExpressAd, adapterTextCallback);
                    if (this.developerView != null) {
                        this.developerView.setText(pictureTextExpressAd.getDeveloperName());
                    }
                    if (this.versionView != null) {
                        this.versionView.setText(pictureTextExpressAd.getAppVersion());
                    }
                    if (this.privacyView != null) {
                        // Each link opens a web view for the URL of the ad bound when the click
                        // happens and reports the action as "others".
                        this.privacyView.setOnClickListener(view -> {
                            AppUtils.startWeatherWebView(getContext(), this.ad != null ? this.ad.getPrivacyAgreementUrl() : null);
                            reportAction("others", "others");
                        });
                    }
                    if (this.permissionView != null) {
                        this.permissionView.setOnClickListener(view -> {
                            AppUtils.startWeatherWebView(getContext(), this.ad != null ? this.ad.getPermissionsUrl() : null);
                            reportAction("others", "others");
                        });
                    }
                    if (this.introView != null) {
                        this.introView.setOnClickListener(view -> {
                            AppUtils.startWeatherWebView(getContext(), this.ad != null ? this.ad.getIntroUrl() : null);
                            reportAction("others", "others");
                        });
                        return;
                    }
                    return;
                default:
                    return;
            }
        } else {
            Logger2.error("AdView", "baseAd is null");
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.lifecycleHelper.onAttached();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.lifecycleHelper.onDetached();
        // A dialog opened from this ad is closed when the view leaves its window, so it does not
        // stay on screen without its view.
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int i) {
        super.onWindowVisibilityChanged(i);
        this.lifecycleHelper.onVisibilityChanged();
    }

    public void setIndex(int i) {
        this.index = i;
    }

    /**
     * Only the card container's background is made transparent; nothing happens when that view is
     * absent.
     */
    public void clearCardBackground() {
        if (this.cardLayout != null) {
            this.cardLayout.setBackgroundResource(R.drawable.transparent_drawable);
        }
    }

    /**
     * Only the first non-null listener is kept. A later call binds the new view to that first
     * listener and ignores the listener it passes. The root view gets it as its touch listener.
     */
    public void setTouchHandler(View view, AdTouchListener adTouchListener) {
        if (this.touchHandler == null) {
            this.touchHandler = adTouchListener;
        }
        if (this.touchHandler != null) {
            this.touchHandler.bindView(view);
        }
        if (this.rootView != null) {
            this.rootView.setOnTouchListener(this.touchHandler);
        }
    }

    public void setPosition(int i) {
        this.position = i;
    }
}
