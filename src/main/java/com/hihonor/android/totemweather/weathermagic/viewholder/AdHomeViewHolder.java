/*
 * Binds an ad card in the home list to one of four lazily found child views and hides the other
 * three. bindAd handles only WeatherTileState cards: an express ad goes to the big-image view when
 * cloud style is on and its subtype is 4 or 11, otherwise to the plain ad view; a game ad goes to
 * the big-image game view when cloud style is on and it has a big screenshot with a URL, otherwise
 * to the plain game view. Express content is checked first, so a card with both binds only the
 * express ad.
 */
package com.hihonor.android.totemweather.weathermagic.viewholder;

import android.text.TextUtils;
import android.view.View;

import com.hihonor.android.totemweather.ViewFinder;
import com.hihonor.android.totemweather.LazyValue;
import com.hihonor.adsdk.base.api.BaseExpressAd;
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.hihonor.android.totemweather.AdState;
import com.hihonor.android.totemweather.AdSettings;
import com.hihonor.android.totemweather.BaseCard;
import com.hihonor.android.totemweather.DeviceEnv;
import kotlin.Lazy;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.PreferenceStore;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.StringUtils;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.WeatherSettings;
import com.hihonor.android.totemweather.WeatherTileState;
import com.hihonor.android.totemweather.view.AdGameView;
import com.hihonor.android.totemweather.view.AdView;
import com.hihonor.android.totemweather.view.ads.HomeBigImgAdView;
import com.hihonor.android.totemweather.view.ads.game.HomeBigImgAdGameView;
import com.hihonor.android.totemweather.view.home.BlurConstraintCardLayout;
import com.hihonor.android.totemweather.weathermagic.AdapterTextCallback;
import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW;

public final class AdHomeViewHolder extends BaseViewHolder {

    public static final int AD_VIEW_TYPE = 0;
    private final String tag = "AdHomeViewHolder";
    /**
     * Each Lazy wraps a ViewFinder over the item view with its own index, 0 to 3 in field order;
     * its value is the child view that bindAd shows or hides.
     */
    private final Lazy adView;
    private final Lazy adGameView;
    private final Lazy bigImgAdView;
    private final Lazy bigImgAdGameView;

    public AdHomeViewHolder(View view) {
        super(view);
        adView = new LazyValue(new ViewFinder(view, 0));
        adGameView = new LazyValue(new ViewFinder(view, 1));
        bigImgAdView = new LazyValue(new ViewFinder(view, 2));
        bigImgAdGameView = new LazyValue(new ViewFinder(view, 3));
    }

    /**
     * Each getter passes the lazy value to checkNotNullParam and casts it to View;
     * bigImgAdGameView has no getter and is read and cast inline in bindAd.
     */
    private View getAdView() {
        Object value = adView.getValue();
        Preconditions.checkNotNullParam(value, "getValue(...)");
        return (View) value;
    }

    private View getAdGameView() {
        Object value = adGameView.getValue();
        Preconditions.checkNotNullParam(value, "getValue(...)");
        return (View) value;
    }

    private View getBigImgAdView() {
        Object value = bigImgAdView.getValue();
        Preconditions.checkNotNullParam(value, "getValue(...)");
        return (View) value;
    }

    /**
     * Tablets always get false. Otherwise only a stored value of exactly 1 turns cloud style on,
     * checked first through WeatherSettings and then in the default PreferenceStore; both reads
     * pass 2 with the key, and either store alone is enough.
     */
    private boolean isCloudStyleEnabled() {
        boolean intFromSharedPrefs;
        if (DeviceEnv.isTablet) {
            return false;
        }
        boolean cloudStyle = false;
        // The context comes from the big-image ad view, so this call resolves that lazy view even
        // when the plain view ends up shown.
        if (WeatherSettings.getIntFromSharedPrefs(getBigImgAdView().getContext(), 2, "config_form_cloud_style") == 1) {
            return true;
        }
        if (PreferenceStore.getInt(PreferenceStore.defaultStore,
                "config_form_cloud_style", 2) == 1) {
            intFromSharedPrefs = true;
        } else {
            intFromSharedPrefs = false;
        }
        if (intFromSharedPrefs) {
            cloudStyle = true;
        }
        return cloudStyle;
    }

    /**
     * The item view is the card root: it may take the card's background config and is handed to
     * the click and touch wiring in every branch.
     */
    public final void bindAd(View view, BaseCard baseCard, AdapterTextCallback forwardingCallback) {
        boolean isCloudStyleEnabled;
        // Cards that are not WeatherTileState are skipped, and every child view keeps its
        // visibility.
        if (baseCard instanceof WeatherTileState) {
            if (view instanceof BlurConstraintCardLayout) {
                BlurConstraintCardLayout blurConstraintCardLayout = (BlurConstraintCardLayout) view;
                blurConstraintCardLayout.setBackgroundFrom(baseCard.config);
            }
            WeatherTileState weatherTileState = (WeatherTileState) baseCard;
            AdState config = weatherTileState.getConfig();
            PictureTextExpressAd expressAd = config.getExpressAd();
            // When express content is present this branch always returns, so the game-ad branch
            // below runs only without a usable express ad.
            if (expressAd != null && config.hasExpressContent()) {
                // This local shares the method's name but means the big-image path finished
                // binding; it stays false unless that path completes, which sends control to the
                // plain ad view.
                isCloudStyleEnabled = false;
                if (isCloudStyleEnabled()) {
                    AdState adState = weatherTileState.getConfig();
                    Integer num = null;
                    if (adState != null) {
                        BaseExpressAd expressAd2 = adState.getExpressAd();
                        if (expressAd2 != null) {
                            num = expressAd2.getSubType();
                        }
                    }
                    // Only subtypes 4 and 11 use the big-image layout; for example subtype 3 with
                    // cloud style on still falls through to the plain ad view.
                    if ((num != null && num.intValue() == 4) || (num != null && num.intValue() == 11)) {
                        HomeBigImgAdView homeBigImgAdView = (HomeBigImgAdView) getBigImgAdView();
                        homeBigImgAdView.setVisibility(View.VISIBLE);
                        getAdGameView().setVisibility(View.GONE);
                        ((View) bigImgAdGameView.getValue()).setVisibility(View.GONE);
                        getAdView().setVisibility(View.GONE);
                        homeBigImgAdView.setPosition(weatherTileState.getLimit());
                        homeBigImgAdView.setTabIndex(weatherTileState.getIndex());
                        homeBigImgAdView.bindAd(adState.getExpressAd(), forwardingCallback);
                        View findViewById = homeBigImgAdView.cardLayout;
                        // A null cardLayout is treated as an error: throwUninitialized is called
                        // and, if it returns, throw null raises a NullPointerException.
                        if (findViewById != null) {
                            // The inner card is made transparent, then bindClickView gets the item
                            // view and this holder's touch listener.
                            findViewById.setBackgroundResource(R.drawable.transparent_drawable);
                            homeBigImgAdView.bindClickView(view, this.getTouchListener());
                            isCloudStyleEnabled = true;
                        } else {
                            Preconditions.throwUninitialized("mCardView");
                            throw null;
                        }
                    }
                }
                // The plain ad view covers tablets, cloud style off and every other subtype; it
                // binds first and then sets position and index, the reverse of the big-image
                // order.
                if (!isCloudStyleEnabled) {
                    AdView adView = (AdView) getAdView();
                    adView.setVisibility(View.VISIBLE);
                    getAdGameView().setVisibility(View.GONE);
                    getBigImgAdView().setVisibility(View.GONE);
                    ((View) bigImgAdGameView.getValue()).setVisibility(View.GONE);
                    adView.bindData(config.getExpressAd(), forwardingCallback);
                    adView.setPosition(weatherTileState.getLimit());
                    adView.setIndex(weatherTileState.getIndex());
                    adView.clearCardBackground();
                    adView.setTouchHandler(view, this.getTouchListener());
                    return;
                }
                return;
            }
            // A non-null game ad and game content are both needed; otherwise nothing is bound and
            // all four views keep their visibility.
            if (config.getGwAd() != null && config.hasGwContent()) {
                isCloudStyleEnabled = false;
                if (isCloudStyleEnabled()) {
                    AdState adState2 = weatherTileState.getConfig();
                    BaseGW gwAd = adState2 != null ? adState2.getGwAd() : null;
                    // Builds a one-line debug summary of the game ad's package, version,
                    // screenshot and icon fields, or the text null when there is no ad.
                    StringBuilder sb = new StringBuilder("GameAdInfoToSb: ");
                    if (gwAd != null) {
                        int flag = AdSettings.FLAG_NONE;
                        StringBuilder p = StringUtils.builderOf("baseGW [ apkId:");
                        p.append(gwAd.getApkId());
                        p.append(", appPackage:");
                        p.append(gwAd.getAppPackage());
                        p.append(", appName:");
                        p.append(gwAd.getAppName());
                        p.append(", appVersion:");
                        p.append(gwAd.getAppVersion());
                        p.append(", appVersionName:");
                        p.append(gwAd.getAppVersionName());
                        p.append(", screenshotStyle:");
                        p.append(gwAd.getScreenshotStyle());
                        p.append(", screenshotUrl:");
                        p.append(gwAd.getScreenshotUrl());
                        p.append(", iconUrl:");
                        p.append(gwAd.getIconUrl());
                        sb.append(p);
                    } else {
                        sb.append((Object) null);
                    }
                    Logger2.d(tag, sb.toString());
                    // The big-image game layout needs screenshot style 2 and a non-empty
                    // screenshot URL; style 2 with an empty URL falls back to the plain game view.
                    boolean isBigScreenshot = gwAd != null && gwAd.getScreenshotStyle() == 2;
                    if (isBigScreenshot && !TextUtils.isEmpty(gwAd.getScreenshotUrl())) {
                        Object value = bigImgAdGameView.getValue();
                        Preconditions.checkNotNullParam(value, "getValue(...)");
                        HomeBigImgAdGameView homeBigImgAdGameView = (HomeBigImgAdGameView) (View) value;
                        homeBigImgAdGameView.setVisibility(View.VISIBLE);
                        getBigImgAdView().setVisibility(View.GONE);
                        getAdGameView().setVisibility(View.GONE);
                        getAdView().setVisibility(View.GONE);
                        homeBigImgAdGameView.bindAd(gwAd, forwardingCallback);
                        View findViewById2 = homeBigImgAdGameView.cardLayout;
                        if (findViewById2 != null) {
                            findViewById2.setBackgroundResource(R.drawable.transparent_drawable);
                            homeBigImgAdGameView.reportAdEvent(view, this.getTouchListener());
                            isCloudStyleEnabled = true;
                        } else {
                            Preconditions.throwUninitialized("mCardView");
                            throw null;
                        }
                    }
                }
                // Plain game view fallback, used for tablets, cloud style off or any screenshot
                // that fails the big-image check.
                if (!isCloudStyleEnabled) {
                    AdGameView adGameView = (AdGameView) getAdGameView();
                    adGameView.setVisibility(View.VISIBLE);
                    getAdView().setVisibility(View.GONE);
                    ((View) bigImgAdGameView.getValue()).setVisibility(View.GONE);
                    getBigImgAdView().setVisibility(View.GONE);
                    adGameView.setWidthMode(weatherTileState.getLimit());
                    adGameView.setHeightMode(weatherTileState.getIndex());
                    BaseGW gwAd2 = config.getGwAd();
                    Preconditions.checkNotNull(gwAd2);
                    adGameView.bind(gwAd2, forwardingCallback);
                    adGameView.hideCardBackground();
                    adGameView.attachTouchListener(view, this.getTouchListener());
                }
            }
        }
    }
}
