/*
 * Feeds a RecyclerView with ad suggestion cards: each AdSuggestUiBean in the adapter's own list is
 * bound to an AdSuggestView created from a context whose font scale is fixed, and the bean's
 * express ad is also handed to a BigImgAdReport for click reporting. Binding sets a touch listener
 * that writes the touch point into two shared IntValue holders, and a content listener that wraps
 * an AdDislikeAction. The static showDislikePopup opens the ad's dislike popup at the logo center.
 * The static onDislikeItemClick handles the chosen reason by telling the ad SDK, reporting the
 * click and updating negative-feedback state. The adapter holds at most one popup at a time in
 * adDislikePopup.
 */
package com.hihonor.android.totemweather.adapter;

import com.hihonor.android.totemweather.LogUtils;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.adsdk.base.NegativeFeedback;
import com.hihonor.adsdk.base.api.feed.AdDislike;
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.hihonor.android.totemweather.WeatherStateHelper;
import com.hihonor.android.totemweather.AdDislikeAction;
import com.hihonor.android.totemweather.AdDislikeCallback;
import com.hihonor.android.totemweather.AdDislikePopup;
import com.hihonor.android.totemweather.AdState;
import com.hihonor.android.totemweather.AdSuggestUiBean;
import com.hihonor.android.totemweather.AdsBindParam;
import com.hihonor.android.totemweather.AdsCloseItem;
import com.hihonor.android.totemweather.BigImgAdReport;
import com.hihonor.android.totemweather.DataMoniterActivity;
import com.hihonor.android.totemweather.IntValue;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.RunnableLongClickListener;
import com.hihonor.android.totemweather.StringBuildLog;
import com.hihonor.android.totemweather.TouchPositionListener;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.WeatherHome;
import com.hihonor.android.totemweather.WeatherMarker;
import com.hihonor.android.totemweather.view.AdConstrainLayout;
import com.hihonor.android.totemweather.view.AdSuggestView;
import com.hihonor.android.totemweather.weathermagic.MagicWeatherController;
import com.hihonor.android.totemweather.weathermagic.viewholder.AdSuggestRefresher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Pair;

public final class AdAppSuggestionAdapter extends RecyclerView.Adapter {
    /**
     * Passed to AdsBindParam as a string during binding and also given to
     * AdSuggestView.setPosition.
     */
    private final int widthSpec;
    /**
     * Passed to AdsBindParam as a string during binding and also given to
     * AdSuggestView.setAdIndex.
     */
    private final int heightSpec;
    /**
     * Layout resource that each new AdSuggestView is created with.
     */
    private final int layoutResId;
    private final MagicWeatherController magicController;
    private final WeatherMarker feedbackListener;
    /**
     * Backing list owned by the adapter; it holds AdSuggestUiBean entries, which may be null, and
     * setItems refills it in place.
     */
    private final ArrayList items;
    /**
     * Used as both margin arguments of AdSuggestView.updateMargins when an item is bound.
     */
    private int imageRadius;
    /**
     * Context with font scale 1.0, used to create and bind item views; it stays null if the
     * constructor got a null context.
     */
    private Context scaledContext;
    /**
     * Context the adapter was built with; its type decides the tactic argument in
     * onDislikeItemClick and the target URL set in onBindViewHolder.
     */
    private Context hostContext;
    /**
     * Popup that is shown now or was shown last; showDislikePopup replaces it, and
     * onDislikeItemClick clears it after dismissing.
     */
    private AdDislikePopup adDislikePopup;
    /**
     * Single report object shared by all items; each bind overwrites its request, source and ad,
     * so clicks are reported against the most recently bound item.
     */
    private BigImgAdReport adReport;

    public AdAppSuggestionAdapter(List<AdSuggestUiBean> delivery, Context context, int widthSpec, int heightSpec, RecyclerView recyclerView,
                           int layoutResId, int imageRadius, MagicWeatherController magicController, WeatherMarker feedbackListener) {
        this.widthSpec = widthSpec;
        this.heightSpec = heightSpec;
        this.layoutResId = layoutResId;
        this.magicController = magicController;
        this.feedbackListener = feedbackListener;
        this.imageRadius = imageRadius;
        this.hostContext = context;
        this.adReport = new BigImgAdReport();
        // Copies the given list so later setItems calls clear only this copy and not the caller's
        // list; a null list gives an empty adapter.
        ArrayList deliveries = new ArrayList();
        if (delivery != null) {
            deliveries.addAll((Collection) delivery);
        }
        this.items = deliveries;
        // Item views are inflated with a context whose font scale is fixed to 1.0
        if (this.scaledContext == null && context != null) {
            Configuration configuration = new Configuration(context.getResources().getConfiguration());
            configuration.fontScale = 1.0f;
            this.scaledContext = context.createConfigurationContext(configuration);
        }
        // Stable ids come from getItemId, which uses each bean's key hash.
        setHasStableIds(true);
    }

    /**
     * Static entry point that takes the adapter explicitly. It dismisses any popup already showing
     * and creates a new AdDislikePopup for the ad. It then tells the SDK dislike object and the
     * feedback listener that feedback is shown. Finally it computes the position and shows the
     * popup with the callbacks built here.
     */
    public static void showDislikePopup(AdAppSuggestionAdapter adapter, PictureTextExpressAd pictureTextExpressAd, AdSuggestUiBean suggestUiBean,
                                        AppSuggestionViewHolder holder, IntValue touchX, IntValue touchY, AdState adItem, Context context) {
        PopupWindow popupWindow = adapter.adDislikePopup;
        View anchorView = null;
        // Dismissing first keeps at most one popup on screen, because the field is about to be
        // replaced.
        if (popupWindow != null && popupWindow.isShowing()) {
            AdDislikePopup showingPopup = adapter.adDislikePopup;
            if (showingPopup != null) {
                showingPopup.dismiss();
            }
            adapter.adDislikePopup = null;
        }
        adapter.adDislikePopup = new AdDislikePopup(pictureTextExpressAd.getAdDislike(), false);
        AdDislike adDislike = pictureTextExpressAd.getAdDislike();
        if (adDislike != null) {
            adDislike.onShow();
        }
        try {
            // The listener is cast to AdSuggestRefresher; a failing cast or call is caught and
            // logged, so the popup still opens.
            WeatherMarker listener = adapter.feedbackListener;
            if (listener != null) {
                ((AdSuggestRefresher) listener).onFeedbackShow(suggestUiBean);
            }
        } catch (Throwable t) {
            Logger2.error("AdsSecondFlagCloseView", "AD Suggest Feedback Dialog onShow failed!");
        }
        AdSuggestionFeedbackCallback feedbackCallback = new AdSuggestionFeedbackCallback(adapter, adItem);
        AdSuggestionDismissListener dismissListener = new AdSuggestionDismissListener(adapter);
        // bindAdContentRoot also refreshes the holder's adContentRoot, which getAdContentRoot
        // reads below when the popup is shown.
        AdSuggestView adView = holder.bindAdContentRoot();
        if (adView != null) {
            anchorView = adView.getLogoImage();
        }
        // Center of the ad's logo image on screen is used as the popup position
        if (anchorView != null) {
            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];
            // Example: a logo at screen point (100, 400) that is 40 wide and 20 high gives touchX
            // 120 and touchY 410; with no logo, the holders keep whatever values they already
            // hold.
            touchX.value = Math.round(anchorView.getWidth() / 2.0f + left);
            touchY.value = Math.round(anchorView.getHeight() / 2.0f + top);
        }
        AdDislikePopup popup = adapter.adDislikePopup;
        if (popup != null) {
            popup.showAtPosition(holder.getAdContentRoot(), feedbackCallback, dismissListener, new Pair<>(touchX.value, touchY.value),
                    new AdDislikeCallback(adapter, 0, context, pictureTextExpressAd));
        }
    }

    /**
     * Handles a reason picked in the dislike popup: it closes the popup, then branches on the item
     * text. The cancel text goes to the SDK with code 2, POOR_CANCEL and false. The two complain
     * texts only report the click. Any other text goes to the SDK with the item's own code and
     * true, is reported as "close", and may update negative-action tactics.
     */
    public static void onDislikeItemClick(AdAppSuggestionAdapter adapter, Context context, PictureTextExpressAd pictureTextExpressAd, AdsCloseItem bean) {
        Preconditions.checkParameterNotNull(bean, "bean");
        String desc = bean.getText();
        Logger2.info("AdsSecondFlagCloseView", "AdCloseDialog-click--" + desc);
        PopupWindow popupWindow = adapter.adDislikePopup;
        if (popupWindow != null && popupWindow.isShowing()) {
            AdDislikePopup showingPopup = adapter.adDislikePopup;
            if (showingPopup != null) {
                showingPopup.dismiss();
            }
            adapter.adDislikePopup = null;
        }
        // Texts are compared with localized strings from the given context, so the bean text must
        // match them exactly.
        if (Preconditions.areEqual(desc, context.getString(R.string.ads_dislike_cancel))) {
            AdDislike adDislike = pictureTextExpressAd.getAdDislike();
            if (adDislike != null) {
                adDislike.onSelected(2, NegativeFeedback.POOR_CANCEL, false);
            }
            adapter.adReport.reportClick(desc, desc);
        } else if (Preconditions.areEqual(desc, context.getString(R.string.ad_feedback_negative_complain))) {
            adapter.adReport.reportClick("adComplain", desc);
        } else if (Preconditions.areEqual(desc, NegativeFeedback.COMPLAIN_CANCEL.getDesc())) {
            adapter.adReport.reportClick("adComplainCancel", desc);
        } else {
            // Any Throwable from the SDK call, the report or WeatherStateHelper ends this branch
            // and logs the text; the steps after the failing one are skipped.
            try {
                AdDislike adDislike = pictureTextExpressAd.getAdDislike();
                if (adDislike != null) {
                    adDislike.onSelected(bean.getCode(), desc, true);
                }
                adapter.adReport.reportClick("close", desc);
                // The second argument is "1" when the adapter's host context is a WeatherHome and "2"
                // otherwise.
                if (WeatherStateHelper.isTacticsEnabled(0, adapter.hostContext instanceof WeatherHome ? "1" : "2")) {
                    WeatherStateHelper.recordAdsNegativeAction();
                }
                // hasLimitTrigger is checked whether or not the action was recorded above.
                if (WeatherStateHelper.hasLimitTrigger()) {
                    WeatherStateHelper.notifyNow();
                }
            } catch (Throwable t) {
                LogUtils.logInfoConcat("==noFind click handler desc:", desc, "AdsSecondFlagCloseView");
            }
        }
    }

    /**
     * These static accessors let AdSuggestionFeedbackCallback and AdSuggestionDismissListener
     * reach the adapter's private fields.
     */
    public static final MagicWeatherController getFeedbackManager(AdAppSuggestionAdapter adapter) {
        return adapter.magicController;
    }

    public static final WeatherMarker getFeedbackListener(AdAppSuggestionAdapter adapter) {
        return adapter.feedbackListener;
    }

    /**
     * Returns the live backing list, not a copy, so changes made through it change the adapter's
     * data.
     */
    public final ArrayList getItems() {
        return this.items;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final long getItemId(int widgetPosition) {
        ArrayList capacity = this.items;
        if (!capacity.isEmpty()) {
            AdSuggestUiBean suggestUiBeans = (AdSuggestUiBean)capacity.get(widgetPosition);
            if (suggestUiBeans != null) {
                return suggestUiBeans.getKeyHash();
            }
            return -1L;
        }
        return -1L;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppSuggestionViewHolder appSuggestionViewHolder = (AppSuggestionViewHolder)holder;
        Preconditions.checkParameterNotNull(appSuggestionViewHolder, "holder");
        AdSuggestView adView = appSuggestionViewHolder.bindAdContentRoot();
        View adViewx = appSuggestionViewHolder.getAdView();
        if (adView != null) {
            adViewx.setVisibility(View.VISIBLE);
            Context mContext = this.scaledContext;
            if (mContext != null) {
                AdSuggestUiBean suggestUiBean = (AdSuggestUiBean)this.items.get(position);
                AdState adItem;
                if (suggestUiBean != null) {
                    adItem = suggestUiBean.getAd();
                } else {
                    adItem = null;
                }
                Boolean isEnabled;
                if (suggestUiBean != null) {
                    isEnabled = suggestUiBean.isEnabled();
                } else {
                    isEnabled = null;
                }
                if ((adItem != null ? adItem.getExpressAd() : null) != null) {
                    PictureTextExpressAd pictureTextExpressAd = adItem.getExpressAd();
                    int widthSpec = this.widthSpec;
                    int heightSpec = this.heightSpec;
                    // The width and height specs go in as strings. The param is copied into the
                    // shared report before the content check, so the report changes even when the
                    // card ends up hidden.
                    AdsBindParam param = new AdsBindParam(String.valueOf(widthSpec), 0, String.valueOf(heightSpec), null, null, adItem.getExpressAd(), 442);
                    param.setSubTag("YOUR_AD_UNIT_ID");
                    this.adReport.setAdRequest(param);
                    this.adReport.setSourceName(param.getSubTag());
                    this.adReport.setAd(param.getExpressAd());
                    DataMoniterActivity dataMoniterActivity;
                    if (this.hostContext instanceof DataMoniterActivity) {
                        dataMoniterActivity = (DataMoniterActivity)this.hostContext;
                    } else {
                        dataMoniterActivity = null;
                    }
                    // The target URL is the calling package name only when the host context is a
                    // DataMoniterActivity; otherwise it is null.
                    this.adReport.setTargetUrl(dataMoniterActivity != null ? dataMoniterActivity.getCallingPackageName() : null);
                    if (pictureTextExpressAd != null && adItem.hasExpressContent()) {
                        int cardWidth;
                        adView.setVisibility(View.VISIBLE);
                        cardWidth = this.imageRadius;
                        adView.bindData(pictureTextExpressAd, isEnabled);
                        adView.updateMargins(cardWidth, cardWidth);
                        adView.setPosition(widthSpec);
                        adView.setAdIndex(heightSpec);
                        // The touch listener writes the touch point into these holders, and the
                        // AdDislikeAction receives the same objects.
                        IntValue touchX = new IntValue();
                        IntValue touchY = new IntValue();
                        AdConstrainLayout adContentRoot = appSuggestionViewHolder.getAdContentRoot();
                        // The touch and content listeners are set only if bindAdContentRoot found
                        // the content root view.
                        if (adContentRoot != null) {
                            AdDislikeAction handler = new AdDislikeAction(this, pictureTextExpressAd, suggestUiBean, appSuggestionViewHolder, touchX, touchY, adItem, mContext);
                            AdConstrainLayout contentRoot = appSuggestionViewHolder.getAdContentRoot();
                            if (contentRoot != null) {
                                contentRoot.setOnTouchListener(new TouchPositionListener(touchX, touchY));
                            }
                            adView.setContentListener(new RunnableLongClickListener(handler));
                        }
                        // Returning early skips the GONE branches below.
                        return;
                    } else {
                        adViewx.setVisibility(View.GONE);
                    }
                } else {
                    adViewx.setVisibility(View.GONE);
                }
            }
        } else {
            adViewx.setVisibility(View.GONE);
        }
    }

    /**
     * Dismisses a showing popup but keeps the reference, unlike the other two dismiss paths, which
     * also null the field; a later showDislikePopup replaces the reference anyway.
     */
    public final void dislikePopup() {
        PopupWindow popupWindow = this.adDislikePopup;
        if (popupWindow != null) {
            Preconditions.checkNotNull(popupWindow);
            if (popupWindow.isShowing()) {
                AdDislikePopup adDislikePopup = this.adDislikePopup;
                if (adDislikePopup != null) {
                    adDislikePopup.dismiss();
                }
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Preconditions.checkParameterNotNull(parent, "parent");
        Context ctx = this.scaledContext;
        Preconditions.checkNotNull(ctx);
        return new AppSuggestionViewHolder(new AdSuggestView(ctx, this.layoutResId));
    }

    /**
     * Replaces the contents of the existing list in place. The argument must be non-null because
     * isEmpty is called on it, and the RecyclerView is not notified here.
     */
    public final void setItems(List items) {
        this.items.clear();
        // An empty list is turned into null so addAll is skipped, which leaves the list cleared.
        if (items.isEmpty()) {
            items = null;
        }
        if (items != null) {
            this.items.addAll((Collection) items);
        }
    }

    /**
     * Holder around one AdSuggestView; bindAdContentRoot looks up the content root when it is
     * called, not at construction.
     */
    public static final class AppSuggestionViewHolder extends RecyclerView.ViewHolder {
        private final AdSuggestView adView;
        /**
         * Null until bindAdContentRoot succeeds; after that it keeps the last view found.
         */
        private AdConstrainLayout adContentRoot;

        public AppSuggestionViewHolder(AdSuggestView adView) {
            super(adView);
            this.adView = adView;
        }

        public final AdConstrainLayout getAdContentRoot() {
            return this.adContentRoot;
        }

        /**
         * Returns the view and caches its ad_content_root child only when isValidAdType is true;
         * otherwise, or on any Throwable, it returns null and leaves adContentRoot unchanged.
         */
        public final AdSuggestView bindAdContentRoot() {
            AdSuggestView adSuggestView = this.adView;
            try {
                if (adSuggestView.isValidAdType()) {
                    this.adContentRoot = (AdConstrainLayout) adSuggestView.findViewById(R.id.ad_content_root);
                    return adSuggestView;
                }
            } catch (Throwable t) {
                return null;
            }
            return null;
        }

        public final AdSuggestView getAdView() {
            return this.adView;
        }
    }
}
