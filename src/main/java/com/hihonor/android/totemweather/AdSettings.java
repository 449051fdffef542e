/*
 * Sets up the ad and game SDKs once per process, loads splash and picture-text ads, shows the
 * dialog in which a user says why an ad is closed, and reads the personal-ad switch. The switch
 * state from getAdsSwitchState feeds the game SDK config, the mediaLmt context of splash requests
 * and an analytics event after each init or load. A dislike choice flows from showDislikeDialog,
 * which builds the rows, through onDislikeItemClick or the complaint callback into reportDislike
 * and the ad's AdDislike, then on to the caller's AdTextCallback and AdContext. The single
 * instance only holds the notice popup that show and dismiss share.
 */
package com.hihonor.android.totemweather;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.NegativeFeedback;
import com.hihonor.adsdk.base.api.feed.AdDislike;
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.hihonor.adsdk.base.api.splash.SplashAdLoadListener;
import com.hihonor.adsdk.base.init.ActivateStyle;
import com.hihonor.adsdk.base.init.HnAdConfig;
import com.hihonor.adsdk.picturetextad.PictureTextAdLoad;
import com.hihonor.adsdk.splash.SplashAdLoad;
import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.gamecenter.attributionsdk.base.HnGW;
import com.hihonor.gamecenter.attributionsdk.base.HnGWConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Pair;

/**
 * Static helpers for ad and game SDK setup, the dislike dialog, ad loading and the personal-ad
 * switch. Its one instance shows the basic-service notice on the home page.
 */
public class AdSettings {
    public static final int FLAG_NONE = 0;
    /**
     * Set only after both SDK inits return, so an init that throws leaves it false and a later
     * initAds call tries again.
     */
    private static final AtomicBoolean initialized = new AtomicBoolean(false);
    private static AdSettings instance;

    /** The basic-service notice now on screen, or null. */
    private PopupWindow noticePopup;

    /**
     * Four pairs of feedback reason and string resource; setOf keeps insertion order, so this
     * order is the row order of the dislike dialog and each row's position.
     */
    private static final Set dislikeReasons;

    static {
        NegativeFeedback baseFeedback = NegativeFeedback.NOT_INTERESTED;
        Pair notInterested = new Pair<>(baseFeedback, R.string.ad_reason_no_interest);
        Pair poorQuality = new Pair<>(NegativeFeedback.POOR_QUALITY_CONTENT, R.string.ad_reason_content);
        Pair typeDislike = new Pair<>(NegativeFeedback.NOT_LIKE_AD_TYPE, R.string.ad_reason_type_dislike);
        Pair duplicate = new Pair<>(NegativeFeedback.DUPLICATE_AD, R.string.ad_feedback_negative_repeat);
        Pair[] reasonPairs = new Pair[]{notInterested, poorQuality, typeDislike, duplicate};

        dislikeReasons =  kotlin.collections.SetsKt.setOf(reasonPairs);
    }


    /**
     * Handles a tap on row i of the dialog that showDislikeDialog built; i indexes both list and
     * reasonTexts, which that method filled in the same order. A complaint row opens the complaint
     * flow and leaves the dialog open; any other row is reported as selected, counted for the
     * ad-limit tactic, closes the dialog and is passed on by ad id and by text.
     */
    public static void onDislikeItemClick(List list, PictureTextExpressAd pictureTextExpressAd, AdContext adContext, String[] reasonTexts, AdTextCallback adRequestParams, Context context, String key, DialogInterface dialogInterface, int i) {
        int code = ((AdBean) list.get(i)).getCode();
        int mode = AdDislikePopup.DEFAULT_MODE;
        // 1890 marks the complaint entry
        if (code == 1890) {
            if (pictureTextExpressAd != null) {
                // With selected false, reportDislike only acts when the row text equals the cancel
                // label, so the complaint row is not sent as a chosen reason.
                reportDislike(context, pictureTextExpressAd, (AdBean) list.get(i), false);
            }
            navigateToComplaint((AdBean) list.get(i), pictureTextExpressAd != null ? pictureTextExpressAd.getAdDislike() : null, new NegativeFeedbackCallback(pictureTextExpressAd, adContext, reasonTexts, i, dialogInterface, adRequestParams, key, context));
            return;
        }
        if (pictureTextExpressAd != null) {
            reportDislike(context, pictureTextExpressAd, (AdBean) list.get(i), true);
            // The negative action is recorded only when the tactic for key is enabled, while the
            // limit check runs for every dislike that has an ad.
            if (WeatherStateHelper.isTacticsEnabled(0, key)) {
                WeatherStateHelper.recordAdsNegativeAction();
            }
            if (WeatherStateHelper.hasLimitTrigger()) {
                WeatherStateHelper.notifyNow();
            }
        }
        dialogInterface.dismiss();
        if (adRequestParams != null) {
            String adId;
            // A missing ad or ad id is sent as an empty string, so dispatchText never gets null.
            if (pictureTextExpressAd == null || (adId = pictureTextExpressAd.getAdId()) == null) {
                adId = "";
            }
            adRequestParams.dispatchText(adId);
        }
        adContext.invoke(reasonTexts[i]);
    }


    /**
     * The reason text always goes to adContext, even when adBean is null; the dialog is closed and
     * the other follow-ups run only for a non-null bean whose code is not the complaint-cancel
     * reason, so cancelling a complaint keeps the dialog open for another choice.
     */
    public static void onNegativeFeedbackSelected(PictureTextExpressAd pictureTextExpressAd, AdContext adContext, String[] reasonTexts, int i, DialogInterface dialogInterface, AdTextCallback adRequestParams, String key, Context context, AdBean adBean) {
        if (pictureTextExpressAd != null && adBean != null) {
            reportDislike(context, pictureTextExpressAd, adBean, false);
        }
        adContext.invoke(reasonTexts[i]);
        if (adBean != null && adBean.getCode() != NegativeFeedback.COMPLAIN_CANCEL.getReason()) {
            dialogInterface.dismiss();
            if (adRequestParams != null) {
                String adId;
                if (pictureTextExpressAd == null || (adId = pictureTextExpressAd.getAdId()) == null) {
                    adId = "";
                }
                adRequestParams.dispatchText(adId);
            }
            if (WeatherStateHelper.isTacticsEnabled(0, key)) {
                WeatherStateHelper.recordAdsNegativeAction();
            }
            if (WeatherStateHelper.hasLimitTrigger()) {
                WeatherStateHelper.notifyNow();
            }
        }
    }



    /**
     * Without an ad or its AdDislike there are two fixed rows with positions and codes 0 and 1;
     * otherwise one row per dislikeReasons entry (positions 0 to 3, codes from
     * NegativeFeedback.getReason) plus the complaint row at position 4 with code 1890.
     */
    public static final AlertDialog showDislikeDialog(Context context, String key, PictureTextExpressAd pictureTextExpressAd, AdTextCallback adRequestParams, AdContext adContext) {
        Preconditions.checkParameterNotNull(context, "context");
        ArrayList<AdBean> beans = new ArrayList();
        if (pictureTextExpressAd == null || pictureTextExpressAd.getAdDislike() == null) {
            AdBean[] defaultBeans = new AdBean[2];
            String notInterestedText = context.getString(R.string.ads_dislike_not_interested);
            Preconditions.checkNotNullParam(notInterestedText, "getString(...)");
            defaultBeans[0] = new AdBean(0, 0, notInterestedText);
            String poorQualityText = context.getString(R.string.ads_dislike_poor_quality_content);
            Preconditions.checkNotNullParam(poorQualityText, "getString(...)");
            defaultBeans[1] = new AdBean(1, 1, poorQualityText);
            beans.addAll(CollectionUtils.asList(defaultBeans));
        } else {
            Set reasons = dislikeReasons;
            ArrayList reasonBeans = new ArrayList(CollectionUtils.sizeOf(reasons));
            int index = 0;
            for (Object entry : reasons) {
                int nextIndex = index + 1;
                if (index < 0) {
                    CollectionUtils.throwIndexOverflow();
                    throw null;
                }
                Pair pair = (Pair) entry;
                String reasonText = context.getString(((Number) pair.getSecond()).intValue());
                Preconditions.checkNotNullParam(reasonText, "getString(...)");
                reasonBeans.add(new AdBean(index, ((NegativeFeedback) pair.getFirst()).getReason(), reasonText));
                index = nextIndex;
            }
            List reasonList = CollectionUtils.copyToList(reasonBeans);
            int size = reasonList.size();
            int mode = AdDislikePopup.DEFAULT_MODE;
            String complainText = context.getString(R.string.ad_feedback_negative_complain);
            Preconditions.checkNotNullParam(complainText, "getString(...)");
            // The complaint row goes last, its position being the count of reason rows before it.
            reasonList.add(new AdBean(size, 1890, complainText));
            beans.addAll(reasonList);
        }
        ArrayList<String> itemTexts = new ArrayList(CollectionUtils.sizeOf(beans));
        for (AdBean bean : beans) {
            itemTexts.add(bean.getText());
        }
        // Row texts share their order with beans, so the index a click reports maps straight back
        // to its bean.
        String[] reasonTexts = (String[]) itemTexts.toArray(new String[0]);
        // getIdentifier returns 0 when a style is missing, so the first dialog theme is tried
        // first and the second is the fallback.
        int identifier = context.getResources().getIdentifier("androidhnext:style/Theme.Magic.Dialog.Alert", null, null);
        int dialogStyle = AboutDialogFactory.resolveDialogStyle(identifier == 0 ? context.getResources().getIdentifier("androidhwext:style/Theme.Emui.Dialog.Alert", null, null) : identifier, context);
        AlertDialog dialog = new AlertDialog.Builder(context, dialogStyle).setTitle(context.getString(R.string.ad_title_why_close)).setItems((CharSequence[]) reasonTexts, new DialogClickListener4(beans, pictureTextExpressAd, adContext, reasonTexts, adRequestParams, context, key)).setPositiveButton(context.getString(R.string.ads_dislike_cancel), new DialogClickListener6(pictureTextExpressAd, 1, adContext, context)).create();
        // Touching outside does not close it, so the user has to pick a row or press the cancel
        // button.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }


    /**
     * Synchronized so two callers cannot both reach the SDK inits. canInitAds needs every
     * condition of canShowAds plus a non-tablet device, so the gate passes exactly when canShowAds
     * is true.
     */
    public static final synchronized void initAds(Context context) {
        Preconditions.checkParameterNotNull(context, "context");
        if (!canShowAds() && !canInitAds()) {
            return;
        }
        AtomicBoolean atomicBoolean = initialized;
        if (atomicBoolean.get()) {
            Logger2.d("advertise.AdUtils", "Ads is already init");
            return;
        }
        initAdSdk(context);
        initGameSdk();
        atomicBoolean.set(true);
    }

    /**
     * Bean text equal to the cancel label sends onCancel whatever selected is; any other text
     * reaches onSelected with the bean's code only when selected is true. Without an ad or an
     * AdDislike nothing is sent.
     */
    public static final void reportDislike(Context context, PictureTextExpressAd pictureTextExpressAd, AdBean adBean, boolean selected) {
        AdDislike adDislike;
        Preconditions.checkParameterNotNull(context, "context");
        Preconditions.checkParameterNotNull(adBean, "bean");
        if (pictureTextExpressAd != null) {
            adDislike = pictureTextExpressAd.getAdDislike();
        } else {
            adDislike = null;
        }
        String ext = adBean.getText();
        if (Preconditions.equalsNullable(ext, context.getString(R.string.ads_dislike_cancel))) {
            if (adDislike != null) {
                adDislike.onCancel();
            }
        } else if (adDislike != null && selected) {
            adDislike.onSelected(adBean.getCode(), ext, true);
        }
    }

    /**
     * Builds one log line from the ad's and its app's fields; a null field appears as "null", as
     * StringBuilder.append writes it.
     */
    public static final StringBuilder buildAdInfo(PictureTextExpressAd pictureTextExpressAd) {
        Preconditions.checkParameterNotNull(pictureTextExpressAd, "<this>");
        StringBuilder sb = new StringBuilder();
        sb.append("adInfo [ adId:");
        sb.append(pictureTextExpressAd.getAdId());
        sb.append(", hasVideo:");
        sb.append(pictureTextExpressAd.hasVideo());
        sb.append(", Brand:");
        sb.append(pictureTextExpressAd.getBrand());
        sb.append(", title: ");
        sb.append(pictureTextExpressAd.getTitle());
        sb.append(", PromotionPurpose: ");
        sb.append(pictureTextExpressAd.getPromotionPurpose());
        sb.append(", adType:");
        sb.append(pictureTextExpressAd.getAdType());
        sb.append(" ], subType:");
        sb.append(pictureTextExpressAd.getSubType());
        sb.append(" ],\n appInfo [ reqId: ");
        sb.append(pictureTextExpressAd.getRequestId());
        sb.append(", pm: ");
        sb.append(pictureTextExpressAd.getAppPackage());
        sb.append(", Intro: ");
        sb.append(pictureTextExpressAd.getAppIntro());
        sb.append(", v:");
        sb.append(pictureTextExpressAd.getAppVersion());
        sb.append(" ]");
        return sb;
    }

    /**
     * Settings hold 1 for on and 0 for off, with -1 meaning nothing stored yet. On a first call
     * settings give -1, the shared-preference flag (default true) gives 1, and 1 is written to
     * settings so later calls read it directly.
     */
    public static final int getAdsSwitchState() {
        int intFromSharedPrefs = WeatherSettings.getStateInfoFromSettings(AppContext.getContext(), -1, "state_of_ads_switch");
        if (intFromSharedPrefs == -1) {
            if (WeatherSettings.getBooleanFromSharedPrefs(AppContext.getContext(), "state_of_ads_switch", true)) {
                intFromSharedPrefs = 1;
            } else {
                intFromSharedPrefs = 0;
            }
            WeatherSettings.setStateInfoToSettings(AppContext.getContext(), intFromSharedPrefs, "state_of_ads_switch");
        }
        return intFromSharedPrefs;
    }

    /**
     * Lazily creates the one instance; synchronized so concurrent first calls share it.
     */
    public static synchronized AdSettings getInstance() {
        if (instance == null) {
            instance = new AdSettings();
        }
        return instance;
    }

    /**
     * Shows the basic-service notice at the bottom of rootView, in place of one already showing.
     */
    public void show(Activity activity, View rootView) {
        // Closing any earlier popup first keeps at most one notice held in noticePopup.
        dismiss();
        // A popup needs the window token of an attached view; a finishing activity or a detached
        // rootView gets no notice.
        if (activity.isFinishing() || rootView.getWindowToken() == null) {
            Logger2.d("advertise.AdUtils", "basic service notice: no window to show on");
            return;
        }
        TextView notice = new TextView(activity);
        notice.setText(R.string.weather_service_discription_refuse);
        notice.setGravity(Gravity.CENTER);
        int padding = activity.getResources().getDimensionPixelSize(R.dimen.dimen_16dp);
        notice.setPadding(padding, padding, padding, padding);
        noticePopup = new PopupWindow(notice, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        noticePopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    /** Closes the basic-service notice if it is showing. */
    public void dismiss() {
        if (noticePopup != null) {
            noticePopup.dismiss();
            noticePopup = null;
        }
    }

    /**
     * 2 for a tablet in a full window, 1 for phones and for tablets in a freeform window.
     */
    public static final int getAdSlotType() {
        if (DeviceEnv.isTablet && !AppUtils.isFreeformWindowMode()) {
            return 2;
        }
        return 1;
    }

    private static final void initAdSdk(Context context) {
        Logger2.d("advertise.AdUtils", "init Ads");
        HnAds ads = HnAds.get();
        HnAdConfig build = new HnAdConfig.Builder().setAppId("YOUR_APP_ID").setAppKey("YOUR_APP_KEY").setSupportMultiProcess(false).setCustomController(new NoPermissionController()).build();
        Preconditions.checkNotNullParam(build, "build(...)");
        ads.init(context, build);
        HnAds.get().getAdManager().setAppActivateStrategy(ActivateStyle.DISMISS_DIALOG, 0);
        // Each init logs the personal-ad switch state with device info in a delayed analytics
        // event.
        AnalyticsEvent psKey = new AnalyticsEvent("800702010006");
        psKey.putInt(getAdsSwitchState(), "personalAdSwitch");
        psKey.withDeviceInfo().submitDelayed();
    }

    public static final void initGameSdk() {
        Logger2.d("advertise.AdUtils", "init gameSDK");
        Logger2.d("GrsUtils", "enableDebug do nothing");
        HnGW rdTask = HnGW.get();
        WeatherApplication application = WeatherApplication.getInstance();
        HnGWConfig.Builder gwBuilder = new HnGWConfig.Builder().setSecret("YOUR_GAME_SDK_SECRET").setMediaType("035").setpName("com.hihonor.android.totemweather").setMediaVersion("17.1.8.332").setMediaVersionCode(170108332);
        Typeface fontLight = AppUtils.fontLight;
        // Personal recommendation is on only when the switch state is 1.
        rdTask.init(application, gwBuilder.setDebug(false).sethType(WeatherSettings.getDeviceModel()).setUdid(AppUtils.getUdid()).setOaidRy("default").setOaidHw("default").setPriorityUseGcDownload(false).setIsPersonalRecommend(getAdsSwitchState() == 1).build());
        AnalyticsEvent psKey = new AnalyticsEvent("800702010018");
        psKey.putInt(getAdsSwitchState(), "personalAdSwitch");
        psKey.withDeviceInfo().submitDelayed();
    }


    /** Whether the ad SDK is ready: initAds initialised it in this process. */
    public static final boolean isAdSdkAvailable() {
        return HnAds.get().isInitialized();
    }

    /** Whether the game-center ad service is ready: initAds initialised its SDK in this process. */
    public static final boolean isAdServiceAvailable() {
        return HnGW.get().isInitialized();
    }

    public static final Set getDislikeReasons() {
        return dislikeReasons;
    }


    /**
     * True when either the stored preference or the tracker value equals 3, each defaulting to 2
     * when unset; a null context gives false without checking the tracker.
     */
    public static final boolean isCloudStyleConfig(Context context) {
        if (context != null && (WeatherSettings.getIntFromSharedPrefs(context, 2, "config_form_cloud_style") == 3 || EventTracker.getInt(EventTracker.INSTANCE, "config_form_cloud_style", 2) == 3)) {
            return true;
        }
        return false;
    }


    /**
     * Same checks as canShowAds, with tablets also excluded.
     */
    public static final boolean canInitAds() {
        if (!DeviceUtils.isSpecialDevice(AppContext.getAppContext()) && !HwFoldScreenManagerEx.isFoldable() && Preconditions.isChinaAds() && !DeviceEnv.isTablet) {
            return true;
        }
        return false;
    }

    public static final boolean canShowAds() {
        if (!DeviceUtils.isSpecialDevice(AppContext.getAppContext()) && !HwFoldScreenManagerEx.isFoldable() && Preconditions.isChinaAds()) {
            return true;
        }
        return false;
    }

    /**
     * Hands the row's position to the complaint callback; with no AdDislike no complaint screen
     * opens and this method never calls adContext.
     */
    public static final void navigateToComplaint(AdBean orginalBean, AdDislike adDislike, AdContext adContext) {
        Preconditions.checkParameterNotNull(orginalBean, "orginalBean");
        int pos = orginalBean.getPosition();
        if (adDislike != null) {
            adDislike.navigateToComplaint(new ComplaintCallbackAdapter(pos, adContext));
        }
    }


    public static final void loadSplashAd(String slotId, int loadType, SplashAdLoadListener splashAdLoadListener) {
        // The ad context string follows the switch: state 1 selects mediaLmt 0, any other state
        // mediaLmt 1.
        AdSlot.Builder builder = new AdSlot.Builder().setSlotId(slotId).setAdContext(getAdsSwitchState() == 1 ? "{\"mediaLmt\":0}" : "{\"mediaLmt\":1}").setLoadType(loadType);
        // Only load types 0 and 2 get a 3000 ms timeout; other types leave it unset.
        if (loadType == 0 || loadType == 2) {
            builder.setTimeOutMillis(3000L);
        }
        AdSlot adSlot = builder.build();
        new SplashAdLoad.Builder().setSplashAdLoadListener(splashAdLoadListener).setAdSlot(adSlot).build().loadAd();
        // The start channel is -1 when the tracker has none, and goes into the load event with the
        // switch state and load type.
        int channel = EventTracker.getInt(EventTracker.INSTANCE, "app_start_channel", -1);
        AnalyticsEvent psKey = new AnalyticsEvent("800702010012");
        psKey.putInt(getAdsSwitchState(), "personalAdSwitch");
        psKey.putInt(loadType, "loadType");
        psKey.putString("slotId", "YOUR_AD_SLOT_ID");
        psKey.putInt(channel, "channel");
        psKey.withDeviceInfo().submitDelayed();
    }


    /**
     * Picks the ad count, then requests ads with a 2000 ms timeout; the personalized flag, not the
     * stored switch, selects the mediaLmt value, though the event still logs the switch.
     */
    public static final void loadPictureTextAd(Context context, AdPictureCallback pictureTextAdLoadListener, boolean personalized, int pageIndex, int adPosition, int defaultAdCount, int mediumAdCount, int largeAdCount, boolean useConfiguredCount) {
        int adCount;
        Preconditions.checkParameterNotNull(context, "context");
        // Tablets: without useConfiguredCount the count is 1 in a freeform window, else 2; with
        // it, medium layouts or DeviceEnv.enabled take mediumAdCount and others largeAdCount. On
        // phones largeAdCount applies only when the policy allows and DeviceEnv.enabled is set;
        // otherwise 2 when restricted, else defaultAdCount. Example: a phone with the policy
        // allowed, enabled false and no restriction gets defaultAdCount.
        if (DeviceEnv.isTablet) {
            if (!useConfiguredCount) {
                if (AppUtils.isFreeformWindowMode()) {
                    adCount = 1;
                } else {
                    adCount = 2;
                }
            } else if (AppUtils.isMedium(context) || DeviceEnv.enabled) {
                adCount = mediumAdCount;
            } else {
                adCount = largeAdCount;
            }
        } else if (!PolicyState.getInstance().isAllowed() || !DeviceEnv.enabled) {
            if (PolicyState.getInstance().isRestricted()) {
                adCount = 2;
            } else {
                adCount = defaultAdCount;
            }
        } else {
            adCount = largeAdCount;
        }
        AdSlot adSlot = new AdSlot.Builder().setSlotId("YOUR_AD_SLOT_ID").setAdCount(adCount).setRenderType(1).setAdContext(personalized ? "{\"mediaLmt\":0}" : "{\"mediaLmt\":1}").setTimeOutMillis(2000L).build();
        PictureTextAdLoad pictureTextAdLoad = new PictureTextAdLoad.Builder().setPictureTextAdLoadListener(new AdResultListener(pictureTextAdLoadListener, 0)).setAdSlot(adSlot).build();
        pictureTextAdLoad.loadAd();
        AnalyticsEvent psKey = new AnalyticsEvent("800702010001");
        psKey.putString("slotId", "YOUR_AD_SLOT_ID");
        psKey.putInt(pageIndex, "pageIndex");
        psKey.putInt(adPosition, "adPosition");
        psKey.putInt(getAdsSwitchState(), "personalAdSwitch");
        psKey.withDeviceInfo().submitDelayed();
    }
}
