/*
 * Shows one secondary picture-text ad in one of two inflated layouts and reports its clicks. The
 * constructor reads the mask-layer switch status once and an ad type from the XML attributes, then
 * inflates the matching layout and caches its child views. bindData later re-inflates when the
 * ad's promotion purpose differs, stores the ad and fills the views through bindAd. The click
 * handlers on the button, tag and detail links go through trackEvent, which combines the stored
 * ad, the bind parameters and the switch status into one analytics report. Attach, detach and
 * window-visibility callbacks go to a visibility tracker, and detaching also dismisses any dialog
 * set through setDialog.
 */
package com.hihonor.android.totemweather.view.ads;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.RequestBuilder;
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.hihonor.adsdk.base.widget.download.HnDownloadButton;
import com.hihonor.adsdk.picturetextad.PictureTextAdRootView;
import com.hihonor.android.totemweather.AdBindCallback;
import com.hihonor.android.totemweather.AdItemCallback;
import com.hihonor.android.totemweather.AdSettings;
import com.hihonor.android.totemweather.AdViewException;
import com.hihonor.android.totemweather.AdViewHolder;
import com.hihonor.android.totemweather.AdsBindParam;
import com.hihonor.android.totemweather.AdsViewHolderCallback;
import com.hihonor.android.totemweather.AnalyticsUtils;
import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.BigImgAdReport;
import com.hihonor.android.totemweather.CollectionUtils;
import com.hihonor.android.totemweather.ConfigDataHelper;
import com.hihonor.android.totemweather.DataMoniterActivity;
import com.hihonor.android.totemweather.LayoutListener;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.LogUtils;
import com.hihonor.android.totemweather.PictureTextAdHandler;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.SecondFlagAdReporter;
import com.hihonor.android.totemweather.StyleableAttrs;
import com.hihonor.android.totemweather.ViewLoadListener;
import com.hihonor.android.totemweather.datamodel.data.configvalue.SecondaryAdsBigViewConfigValue;
import com.hihonor.android.totemweather.view.AdDownloadMask;

import java.util.List;

public final class SecondAdSmallView extends LinearLayout {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Used as the slot id in the logo error info, as the report source name and in every click
     * report; nothing in this class assigns it after initialisation.
     */
    private String adSpaceId = "YOUR_AD_SPACE_ID";

    /**
     * Fixed at construction: the configured value when the region check or the ad-display check
     * passes and a config exists, otherwise 0. It becomes the tracker's ad position and is part of
     * every click report.
     */
    private final int switchStatus;

    /**
     * The ad last accepted by bindData; trackEvent reports nothing while it is null.
     */
    private PictureTextExpressAd ad;

    private AdsBindParam bindParam;

    /**
     * Layout selector: 0 and 4 mean the full layout, 1, 2 and 103 the direct layout, and any other
     * value means no layout. It starts from the XML attribute and follows the ad's promotion
     * purpose after binding.
     */
    private int adType;

    /**
     * Dialog handed in through setDialog, dismissed on detach if it is still showing.
     */
    private AlertDialog dialog;

    private View cardLayout;

    private PictureTextAdRootView adRootView;

    private TextView brandTitleView;

    private TextView titleView;

    private View adTagView;

    private TextView developerView;

    private TextView versionView;

    private TextView privacyView;

    private TextView permissionView;

    private TextView introView;

    private ImageView logoView;

    private HnDownloadButton downloadButton;

    private AdDownloadMask downloadMask;

    private ViewLoadListener viewLoadListener;

    /**
     * Receives the attach, detach and window-visibility callbacks below.
     */
    private final AdViewHolder visibilityTracker;

    /**
     * Configured in bindData with the bind parameters, source name, ad, switch status and calling
     * package.
     */
    private SecondFlagAdReporter adTracker;

    public SecondAdSmallView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, DEFAULT_VALUE);
    }

    public SecondAdSmallView(Context context,
        AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        int tmpValue;
        // The config lookup runs only when one of the two checks passes, and a missing config
        // falls back to DEFAULT_VALUE.
        if (Preconditions.isChinaAds()
            || (Boolean) ConfigDataHelper.getDmpCanShowAd("2").getFirst()) {
            SecondaryAdsBigViewConfigValue configValue =
                (SecondaryAdsBigViewConfigValue) ConfigDataHelper.getConfigValue(
                    SecondaryAdsBigViewConfigValue.class, "MASK_LAYER_SWITCH");
            tmpValue = configValue != null
                ? configValue.getSwitchStatus() : DEFAULT_VALUE;
        } else {
            tmpValue = 0;
        }
        switchStatus = tmpValue;
        adTracker = new SecondFlagAdReporter();
        TypedArray typedArray =
            context.obtainStyledAttributes(attributeSet, StyleableAttrs.SECOND_AD_SMALL_VIEW);
        Preconditions.checkNotNullParam(typedArray, "obtainStyledAttributes(...)");
        // Reads attribute index 0 with default 0, so a view declared without the attribute gets
        // adType 0 and the full layout.
        adType = typedArray.getInt(DEFAULT_VALUE, DEFAULT_VALUE);
        typedArray.recycle();
        // ad types 0 and 4 use the full layout, 1, 2 and 103 the direct layout
        int layoutRes;
        switch (adType) {
            case 0:
            case 4:
                layoutRes = R.layout.ad_item;
                break;
            case 1:
                layoutRes = R.layout.ad_item_direct;
                break;
            case 2:
            case 103:
                layoutRes = R.layout.ad_item_direct;
                break;
            default:
                // -1 marks an unknown type: nothing is inflated and the view fields stay null.
                layoutRes = -1;
                break;
        }
        View layoutView = null;
        // Removes existing children first so the new layout does not stack on top of them.
        if (getChildCount() != 0) {
            removeAllViews();
        }
        if (layoutRes != -1) {
            // With attachToRoot true, inflate returns this view itself rather than the layout's
            // root, so the lookups below search all of this view's children.
            layoutView =
                LayoutInflater.from(getContext()).inflate(layoutRes, this, true);
        }
        // Uses the same type grouping as the layout choice, so each layout is paired with the
        // lookup routine for its ids; an unknown type only logs.
        switch (adType) {
            case DEFAULT_VALUE:
            case 4:
                bindExpressViews(layoutView);
                break;
            case 1:
            case 2:
            case 103:
                bindSimpleViews(layoutView);
                break;
            default:
                Logger2.d("SecondAdSmallView", "adType is invalid");
                break;
        }
        visibilityTracker = new AdViewHolder(this);
    }

    // Accessors used by the ad listener classes of this view.
    public static final AdDownloadMask getDownloadMask(SecondAdSmallView view) {
        return view.downloadMask;
    }

    public static final ViewLoadListener getViewLoadListener(SecondAdSmallView view) {
        return view.viewLoadListener;
    }

    public static final AdsBindParam getBindParam(SecondAdSmallView view) {
        return view.bindParam;
    }

    /**
     * Reports a download-button click with the button's current label as the click area, as the
     * button's own listener does; nothing is reported when the label is null.
     */
    public static void reportButtonClick(HnDownloadButton button, SecondAdSmallView view) {
        CharSequence text = button.getText();
        if (text != null) {
            view.trackEvent("btn", text.toString());
        }
    }

    public static final String getAdSpaceId(SecondAdSmallView view) {
        return view.adSpaceId;
    }

    /**
     * Lets the listener classes send a click report through trackEvent, using the same ad and bind
     * data as the view's own handlers.
     */
    public static final void reportEvent(SecondAdSmallView view, String actionType, String clickArea) {
        view.trackEvent(actionType, clickArea);
    }

    /**
     * Stored so that onDetachedFromWindow can dismiss it.
     */
    public static final void setDialog(SecondAdSmallView view, AlertDialog dialog) {
        view.dialog = dialog;
    }

    /**
     * Looks up the eight views used by the direct layout, setting each to null when the layout
     * view is null. The developer, version, privacy, permission and introduction fields are not
     * assigned here and keep their previous values.
     */
    private void bindSimpleViews(View layoutView) {
        cardLayout = layoutView == null ? null : layoutView
            .findViewById(R.id.card_layout);
        brandTitleView = layoutView == null ? null : (TextView) layoutView
            .findViewById(R.id.tv_ads_brand_title);
        logoView = layoutView == null ? null : (ImageView) layoutView
            .findViewById(R.id.iv_ads_logo);
        downloadButton = layoutView == null ? null : (HnDownloadButton) layoutView
            .findViewById(R.id.btn_download);
        adRootView = layoutView == null ? null : (PictureTextAdRootView) layoutView
            .findViewById(R.id.ad_root);
        adTagView = layoutView == null ? null : layoutView
            .findViewById(R.id.ads_tag);
        titleView = layoutView == null ? null : (TextView) layoutView
            .findViewById(R.id.tv_ads_title);
        downloadMask = layoutView == null ? null : (AdDownloadMask) layoutView
            .findViewById(R.id.btn_mask);
    }

    /**
     * Looks up all thirteen view fields for the full layout, setting each to null when the layout
     * view is null.
     */
    private void bindExpressViews(View layoutView) {
        adRootView = layoutView == null ? null : (PictureTextAdRootView) layoutView
            .findViewById(R.id.ad_root);
        titleView = layoutView == null ? null : (TextView) layoutView
            .findViewById(R.id.tv_ads_title);
        adTagView = layoutView == null ? null : layoutView
            .findViewById(R.id.ads_tag);
        developerView = layoutView == null ? null : (TextView) layoutView
            .findViewById(R.id.tv_ads_developer);
        brandTitleView = layoutView == null ? null : (TextView) layoutView
            .findViewById(R.id.tv_ads_brand_title);
        logoView = layoutView == null ? null : (ImageView) layoutView
            .findViewById(R.id.iv_ads_logo);
        downloadButton = layoutView == null ? null : (HnDownloadButton) layoutView
            .findViewById(R.id.btn_download);
        versionView = layoutView == null ? null : (TextView) layoutView
            .findViewById(R.id.tv_ads_version);
        cardLayout = layoutView == null ? null : layoutView
            .findViewById(R.id.card_layout);
        privacyView = layoutView == null ? null : (TextView) layoutView
            .findViewById(R.id.tv_ads_privacy);
        permissionView = layoutView == null ? null : (TextView) layoutView
            .findViewById(R.id.tv_ads_permission);
        introView = layoutView == null ? null : (TextView) layoutView
            .findViewById(R.id.tv_ads_introduction);
        downloadMask = layoutView == null ? null : (AdDownloadMask) layoutView
            .findViewById(R.id.btn_mask);
    }

    /**
     * Fills the cached views from the ad and wires their listeners, skipping any view the current
     * layout lacks. bindData assigns the ad field before calling this, so the logo error info and
     * the click reports see the same ad.
     */
    private void bindAd(final PictureTextExpressAd baseAd, AdBindCallback callback) {
        baseAd.setAdListener(new SecondAdSmallAdListener(this, baseAd));
        if (adRootView != null) {
            adRootView.setAd(baseAd);
        }
        if (brandTitleView != null) {
            brandTitleView.setText(baseAd.getBrand());
        }
        if (titleView != null) {
            titleView.setText(baseAd.getTitle());
        }
        if (downloadButton != null) {
            // Cleared before the new ad is set, because the view can be rebound with a different
            // ad.
            downloadButton.clear();
            downloadButton.setBaseAd(baseAd);
            // Type 0 shows the install label and type 2 the open label; types 1, 4 and 103 keep
            // whatever label the button already has.
            switch (adType) {
                case DEFAULT_VALUE:
                    downloadButton
                        .setText(
                            getContext().getString(R.string.ad_install_text));
                    break;
                case 2:
                    downloadButton
                        .setText(
                            getContext().getString(R.string.ad_open_text));
                    break;
                default:
                    Logger2.d("SecondAdSmallView", "use default ad text");
                    break;
            }
            downloadButton.setVisibility(VISIBLE);
            final HnDownloadButton button = downloadButton;
            // Reports the label shown at click time, so a label that changes after binding is what
            // gets reported; a null label reports nothing.
            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    CharSequence text = button.getText();
                    if (text != null) {
                        String buttonText = text.toString();
                        if (buttonText != null) {
                            trackEvent("btn", buttonText);
                        }
                    }
                }
            });
        }
        // A non-empty logo URL wins; otherwise the ad's image list is used and its first entry is
        // loaded. For example, no logo and images [a, b] loads a.
        List<String> logoImgList;
        if (!TextUtils.isEmpty(baseAd.getLogo())) {
            logoImgList = CollectionUtils.listOf(new String[]{baseAd.getLogo()});
        } else {
            logoImgList = baseAd.getImages();
        }

        if (logoView != null) {
            // The dimension is converted to pixels and truncated, so 8.75 becomes 8.
            int ads_logo_radius =
                (int) getResources().getDimension(R.dimen.ads_logo_radius);
            // Nothing is loaded for a null or empty list, and the logo view is left as it was.
            if (logoImgList != null && !logoImgList.isEmpty()) {
                // Loads the first image as a bitmap, with a placeholder while it loads and corners
                // rounded to the radius above.
                RequestBuilder imgOption = (RequestBuilder) ((RequestBuilder) com.bumptech.glide.Glide
                    .with(getContext()).asBitmap().load(logoImgList.get(0))
                    .placeholder(R.drawable.ads_img_placeholder))
                    .transform(new RoundedCorners(ads_logo_radius));
                // Error info for the load: slot, request and ad ids from the stored ad, fixed tab
                // tags, and a report handler attached as its listener.
                AdViewException viewErrorInfo =
                    new AdViewException(logoImgList.get(0));
                viewErrorInfo.setSlotId(adSpaceId);
                viewErrorInfo.setReqId(ad != null ? ad.getRequestId() : null);
                viewErrorInfo.setAdId(ad != null ? ad.getAdId() : null);
                viewErrorInfo.setTabTag("SECONDARY");
                // The second tab tag and the ad position are both the string "0".
                viewErrorInfo.setSecondTabTag(String.valueOf(DEFAULT_VALUE));
                viewErrorInfo.setAdPosition(String.valueOf(DEFAULT_VALUE));
                // A separate report handler for this image load, with a bind parameter of default
                // values and the calling package only when the context is that activity.
                PictureTextAdHandler expressAdsReport = new BigImgAdReport();
                expressAdsReport
                    .setAdRequest(new AdsBindParam(String.valueOf(DEFAULT_VALUE), 0, null, null, null, null,
                        508));
                expressAdsReport.setSourceName(adSpaceId);
                expressAdsReport.setAd(ad);
                Context context = getContext();
                DataMoniterActivity dataMoniterActivity = context instanceof
                    DataMoniterActivity ? (DataMoniterActivity) context : null;
                expressAdsReport.setTargetUrl(
                    dataMoniterActivity != null ? dataMoniterActivity.getCallingPackageName()
                        : null);
                viewErrorInfo.setListener(expressAdsReport);
                // The error info is passed as the Glide request listener before the load targets
                // the logo view.
                imgOption.listener(viewErrorInfo).into(logoView);
            }
        }
        if (adTagView != null) {
            // The tag click listener gets the bind callback built by bindData, whose last argument
            // is 0 for full-layout ads and 1 for direct ones.
            adTagView
                .setOnClickListener(
                    new SecondAdSmallClickListener(this, baseAd, callback));
        }
    }

    /**
     * Sends one click report only when an ad is bound. Each bind field becomes null when bindParam
     * is null, and the calling package is included only when the context is DataMoniterActivity.
     * The action is "btn" with the button label as the area, or "others" for both from the detail
     * links.
     */
    private void trackEvent(String actionType, String clickArea) {
        PictureTextExpressAd baseAd = ad;
        if (baseAd != null) {
            int promotionPurpose = baseAd.getPromotionPurpose();
            String str = adSpaceId;
            PictureTextExpressAd baseAd2 = ad;
            String adId = baseAd2 != null ? baseAd2.getAdId() : null;
            AdsBindParam adInfo = bindParam;
            String tabInfo = adInfo != null ? adInfo.getTag() : null;
            AdsBindParam adInfo2 = bindParam;
            String parentTabInfo = adInfo2 != null ? adInfo2.getSecondTabTag() : null;
            AdsBindParam adInfo3 = bindParam;
            String sourceId = adInfo3 != null ? adInfo3.getAdsPosition() : null;
            PictureTextExpressAd baseAd3 = ad;
            String requestId = baseAd3 != null ? baseAd3.getRequestId() : null;
            AdsBindParam adInfo4 = bindParam;
            String contentId = adInfo4 != null ? adInfo4.getExtraInfo() : null;
            int i = switchStatus;
            Context context = getContext();
            AnalyticsUtils.reportAdClick(
                str, adId, tabInfo, parentTabInfo, sourceId, actionType, requestId, contentId,
                i, promotionPurpose,
                context instanceof DataMoniterActivity ? ((DataMoniterActivity) context)
                    .getCallingPackageName() : null, clickArea);
        }
    }

    /**
     * Re-inflates only when the type changes. A view built with type 0 that binds a purpose-2 ad
     * drops the full layout, inflates the direct one and looks up its eight views; a second
     * purpose-2 ad returns at once and keeps those views.
     */
    private void updateAdType(int newAdType) {
        int layoutRes = -1;
        if (newAdType == adType) {
            return;
        }
        adType = newAdType;
        switch (adType) {
            case 0:
                layoutRes = R.layout.ad_item;
                break;
            case 1:
                layoutRes = R.layout.ad_item_direct;
                break;
            case 2:
            case 103:
                layoutRes = R.layout.ad_item_direct;
                break;
            // The default case sits before case 4, but case order does not change the result: 4
            // still maps to the full layout.
            default:
                break;
            case 4:
                layoutRes = R.layout.ad_item;
                break;
        }
        if (getChildCount() != 0) {
            removeAllViews();
        }
        View inflate = null;
        if (layoutRes != -1) {
            inflate = LayoutInflater.from(getContext()).inflate(layoutRes, this, true);
        }
        switch (adType) {
            case 0:
                bindExpressViews(inflate);
                break;
            case 1:
            case 2:
            case 103:
                bindSimpleViews(inflate);
                break;
            default:
                Logger2.d("SecondAdSmallView", "adType is invalid");
                break;
            case 4:
                bindExpressViews(inflate);
                break;
        }
    }

    /**
     * Only logs whether the tree consumed the event; the result is returned unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        boolean dispatchTouchEvent = super.dispatchTouchEvent(motionEvent);
        LogUtils.debugConcatBool("dispatchTouchEvent: ", dispatchTouchEvent, "SecondAdSmallView");
        return dispatchTouchEvent;
    }

    /**
     * Called for each ad. It configures the reporter first. Promotion purposes 0 and 4 then bind
     * the full layout plus the developer, version and detail links; 1, 2 and 103 bind only the
     * shared views. Any other purpose stores nothing and binds nothing, and a null express ad only
     * logs an error.
     */
    public void bindData(AdsBindParam info, AdsViewHolderCallback callback) {
        // A null param fails here, before any field changes.
        Preconditions.checkParameterNotNull(info, "param");
        bindParam = info;
        PictureTextAdHandler tracker = adTracker;
        if (tracker != null) {
            tracker.setAdRequest(info);
            AdsBindParam adInfo = bindParam;
            tracker.setSourceName(adInfo != null ? adInfo.getSubTag() : null);
            AdsBindParam adInfo2 = bindParam;
            tracker.setAd(adInfo2 != null ? adInfo2.getExpressAd() : null);
            // The reporter's ad position is the switch status.
            tracker.setAdPosition(getSwitchStatus());
            Context context = getContext();
            tracker.setTargetUrl(context instanceof DataMoniterActivity ? ((DataMoniterActivity)context).getCallingPackageName() : null);
        }
        PictureTextExpressAd baseExpressAd = info.getExpressAd();
        Logger2.d("SecondAdSmallView",
            " bindData ad ---> baseAd:" + (baseExpressAd != null ? AdSettings.buildAdInfo(baseExpressAd) : null));
        if (baseExpressAd != null) {
            switch (baseExpressAd.getPromotionPurpose()) {
                case 0:
                case 4:
                    // The layout must match the ad before bindAd looks up views; the ad is stored
                    // next so that handlers and reports read it.
                    updateAdType(baseExpressAd.getPromotionPurpose());
                    this.ad = baseExpressAd;
                    // The 0 marks the full-layout path; the direct path below passes 1.
                    bindAd(baseExpressAd, new AdBindCallback(callback, info, 0));
                    TextView textView = developerView;
                    if (textView != null) {
                        textView.setText(baseExpressAd.getDeveloperName());
                    }
                    TextView textView2 = versionView;
                    if (textView2 != null) {
                        textView2.setText(baseExpressAd.getAppVersion());
                    }
                    if (privacyView != null) {
                        View privacyText = privacyView;
                        // Each detail link opens a URL taken from the ad stored at click time, so
                        // a later bind changes where it leads. It reports "others" as both action
                        // and area.
                        privacyText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View view) {
                                Context context = getContext();
                                PictureTextExpressAd baseExpressAd =
                                    ad;
                                AppUtils.startWeatherWebView(context,
                                    baseExpressAd != null ? baseExpressAd.getPrivacyAgreementUrl()
                                        : null);
                                trackEvent("others", "others");
                            }
                        });
                    }
                    if (permissionView != null) {
                        View permissionText = permissionView;
                        permissionText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View view) {
                                Context context = getContext();
                                PictureTextExpressAd baseExpressAd =
                                    ad;
                                AppUtils.startWeatherWebView(context,
                                    baseExpressAd != null ? baseExpressAd.getPermissionsUrl() : null);
                                trackEvent("others", "others");
                            }
                        });
                    }
                    if (introView != null) {
                        View introText = introView;
                        introText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View view) {
                                Context context = getContext();
                                PictureTextExpressAd baseExpressAd =
                                    ad;
                                AppUtils.startWeatherWebView(context,
                                    baseExpressAd != null ? baseExpressAd.getIntroUrl() : null);
                                trackEvent("others", "others");
                            }
                        });
                        return;
                    }
                    return;
                case 1:
                case 2:
                case 103:
                    updateAdType(baseExpressAd.getPromotionPurpose());
                    this.ad = baseExpressAd;
                    bindAd(baseExpressAd, new AdBindCallback(callback, info, 1));
                    return;
                default:
                    return;
            }
        } else {
            Logger2.error("SecondAdSmallView", "baseAd is null");
        }
    }

    public int getSwitchStatus() {
        return switchStatus;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        visibilityTracker.onAttached();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        visibilityTracker.onDetached();
        // A dialog that is still showing is closed when the view leaves the window.
        AlertDialog alertDialog = dialog;
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        visibilityTracker.onVisibilityChanged();
    }

    /**
     * Only the card background changes; without a card layout nothing happens.
     */
    public void setTransparentBackground() {
        if (cardLayout != null) {
            cardLayout
                .setBackgroundResource(R.drawable.transparent_drawable_secondary);
        }
    }

    /**
     * Stores the listener for the layout listener to read and registers a new global layout
     * listener on each call. The logged height is 0 if the view has not been measured yet.
     */
    public void setViewLoadListener(AdItemCallback listener) {
        viewLoadListener = listener;
        StringBuilder append = new StringBuilder().append("setOnViewLoadSucListener==height: ");
        int n = getMeasuredHeight();
        Logger2.d("SecondAdSmallView", append.append(n).toString());
        getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this, DEFAULT_VALUE));
    }

    /**
     * Sizes the ad root. Width 0 restores match-parent width and wrap-content height. Any other
     * width sets the height from the screen shape: 800 gives 500 in portrait and 266 in landscape,
     * truncated. Nothing happens without a root view or its layout params.
     */
    public void setMediaWidth(int width) {
        if (adRootView == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = adRootView.getLayoutParams();
        if (layoutParams != null) {
            if (width == 0) {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                PictureTextAdRootView adRootView = this.adRootView;
                if (adRootView != null) {
                    adRootView.setLayoutParams(layoutParams);
                    return;
                }
                return;
            }
            layoutParams.width = width;
            DisplayMetrics metrics = getContext().getResources()
                .getDisplayMetrics();
            // portrait screens get a taller media area than landscape ones
            if (metrics.widthPixels < metrics.heightPixels) {
                layoutParams.height = (int) (width / 1.6);
            } else {
                layoutParams.height = (int) (width / 3.0);
            }
            PictureTextAdRootView adRootView2 = adRootView;
            if (adRootView2 != null) {
                adRootView2.setLayoutParams(layoutParams);
            }
        }
    }
}
