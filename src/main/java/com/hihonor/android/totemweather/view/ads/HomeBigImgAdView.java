/*
 * Home-page feed item that shows one big-image ad, choosing between a video ad view and a normal
 * ad view. AdViewFactory2 creates each of the two views lazily on first use. bindAd wraps the ad
 * with this item's position and tab index into an AdsBindParam and hands it to a BigImgAdReport
 * for reporting. It then binds the ad to the video view when the ad has video, or to the normal
 * view otherwise. Window attach, detach, focus and visibility events are forwarded to an
 * AdViewHolder and to whichever ad view was last bound.
 */
package com.hihonor.android.totemweather.view.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.hihonor.android.totemweather.AdResultHandler;
import com.hihonor.android.totemweather.AdTouchListener;
import com.hihonor.android.totemweather.AdViewFactory2;
import com.hihonor.android.totemweather.AdViewHolder;
import com.hihonor.android.totemweather.AdsBindParam;
import com.hihonor.android.totemweather.BigImgAdReport;
import com.hihonor.android.totemweather.DataMoniterActivity;
import com.hihonor.android.totemweather.ExceptionLogger;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.PictureTextAdHandler;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.SecondVideoAdView;
import com.hihonor.android.totemweather.SecondaryAdView;
import com.hihonor.android.totemweather.StringBuildLog;
import com.hihonor.android.totemweather.ViewGroupLifecycle;
import com.hihonor.android.totemweather.weathermagic.AdapterTextCallback;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class HomeBigImgAdView extends LinearLayout {

    public static final int DEFAULT_FLAG = 0;

    public FrameLayout adsContainer;

    public View cardLayout;

    /**
     * Built last in the constructor with this view; receives attach, detach and window visibility
     * changes.
     */
    private final AdViewHolder visibilityTracker;

    /**
     * Factory flag 0 yields the SecondaryAdView used for ads without video; nothing is built until
     * getValue is first called.
     */
    private final Lazy normalAdLazy;

    private final Lazy videoAdLazy;

    private AdsBindParam bindParam;

    /**
     * The ad view chosen by the last bindAd, or null when that call had no ad; lifecycle events
     * are forwarded only while it is set.
     */
    private ViewGroupLifecycle attachListener;

    private BigImgAdReport dataBinder;

    /**
     * tabIndex and position are read when bindAd builds its AdsBindParam, so setTabIndex and
     * setPosition must come first for the parameters to carry current values.
     */
    private int tabIndex;

    private int position;

    public HomeBigImgAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 大卡片广告信息流总布局
     */
    public HomeBigImgAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        normalAdLazy = LazyKt.lazy(new AdViewFactory2(context, this, 0));
        videoAdLazy = LazyKt.lazy(new AdViewFactory2(context, this, 1));

        dataBinder = new BigImgAdReport();
        inflate(context, R.layout.ad_item_hom_bigimg_layout, this);
        View card = findViewById(R.id.card_layout);
        cardLayout = card;
        FrameLayout container = findViewById(R.id.ads_view_container);
        adsContainer = container;
        visibilityTracker = new AdViewHolder(this);
    }

    public void bindAd(PictureTextExpressAd ad, AdapterTextCallback callback) {
        // Position and tab index are turned into strings, e.g. position 3 on tab 1 gives "3" and
        // "1"; the other arguments are fixed for this card.
        AdsBindParam adsBindParam = new AdsBindParam(String.valueOf(position), 0, String.valueOf(tabIndex), null, null, ad, 442);
        adsBindParam.setSubTag("1847169688959844352");
        bindParam = adsBindParam;

        PictureTextExpressAd ad2 = adsBindParam.getExpressAd();
        StringBuilder bindData = ad2 != null ? StringBuildLog.describe(ad2) : null;

        Logger2.debug("HomeBigImgAdView", "AdsBindParam: " + adsBindParam + "==bindData==" + bindData);

        PictureTextAdHandler adsController = dataBinder;

        if (adsController != null) {
            // The report handler gets the request, the sub tag as source name and the ad. When the
            // hosting context is a DataMoniterActivity it also gets that activity's calling
            // package name as target URL; any other context passes null.
            adsController.setAdRequest(bindParam);
            AdsBindParam param = bindParam;
            adsController.setSourceName(param != null ? param.getSubTag() : null);
            AdsBindParam param2 = bindParam;
            adsController.setAd(param2 != null ? param2.getExpressAd() : null);
            Context context = getContext();
            DataMoniterActivity data;
            if (context instanceof DataMoniterActivity) {
                data = (DataMoniterActivity) context;
            } else {
                data = null;
            }
            adsController.setTargetUrl(data != null ? data.getCallingPackageName() : null);
        }
        // The item is made visible even when the ad is null; attachListener is cleared before a
        // branch picks a new ad view, so a previously bound view gets no more lifecycle events.
        setVisibility(View.VISIBLE);
        attachListener = null;

        PictureTextExpressAd ad3 = adsBindParam.getExpressAd();

        // Video ads go to the video view with AdResultHandler flag 0, and other non-null ads go to
        // the normal view with flag 1; both then adjust their flag-close and bottom margins.
        if (ad3 != null && ad3.hasVideo() == true) {
            Lazy fVideoAd = videoAdLazy;
            attachListener = (SecondVideoAdView) fVideoAd.getValue();

            ((SecondVideoAdView) fVideoAd.getValue()).bindParams(adsBindParam, dataBinder, new AdResultHandler(this, callback, 0));
            ((SecondVideoAdView) fVideoAd.getValue()).adjustFlagCloseMargin();
            ((SecondVideoAdView) fVideoAd.getValue()).adjustBottomMargin();
        } else if (adsBindParam.getExpressAd() != null) {
            Lazy fNormalAd = normalAdLazy;
            attachListener = (SecondaryAdView) fNormalAd.getValue();
            ((SecondaryAdView) fNormalAd.getValue()).bindParams(adsBindParam, dataBinder, new AdResultHandler(this, callback, 1));
            ((SecondaryAdView) fNormalAd.getValue()).adjustFlagCloseMargin();
            ((SecondaryAdView) fNormalAd.getValue()).adjustBottomMargin();
        } else {
            Logger2.error("HomeBigImgAdView", "baseAd is null");
        }
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    /**
     * Bind click view.
     */
    public void bindClickView(View view, AdTouchListener listener) {
        AdsBindParam param = bindParam;
        // Calling getValue creates each lazy ad view if it was not built yet, so binding a click
        // view builds both views, not just the one showing the ad, and gives both the same touch
        // listener.
        if ((param != null ? param.getExpressAd() : null) != null) {
            SecondaryAdView normalAd = (SecondaryAdView) normalAdLazy.getValue();
            if (normalAd != null) {
                normalAd.bindTouchListener(view, listener);
            }
            SecondVideoAdView videoAd = (SecondVideoAdView) videoAdLazy.getValue();
            if (videoAd != null) {
                videoAd.setTouchListener(view, listener);
            }
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each lifecycle callback logs the bind key, or null before any bind, then forwards to the
        // bound ad view if there is one.
        visibilityTracker.onAttached();
        AdsBindParam param = bindParam;
        ExceptionLogger.logWithPrefix("onAttachedToWindow--tab: ", param != null ? param.buildKey() : null, "HomeBigImgAdView");
        ViewGroupLifecycle lifecycle = attachListener;
        if (lifecycle != null) {
            lifecycle.onRecycle(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        visibilityTracker.onDetached();
        AdsBindParam param = bindParam;
        ExceptionLogger.logWithPrefix("onDetachedFromWindow--tab: ", param != null ? param.buildKey() : null, "HomeBigImgAdView");
        ViewGroupLifecycle lifecycle = attachListener;
        if (lifecycle != null) {
            lifecycle.onBind(this);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        AdsBindParam param = bindParam;
        ExceptionLogger.logWithPrefix("onWindowFocusChanged--tab: ", param != null ? param.buildKey() : null, "HomeBigImgAdView");
        ViewGroupLifecycle lifecycle = attachListener;
        if (lifecycle != null) {
            lifecycle.onUnbind(this);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int i) {
        super.onWindowVisibilityChanged(i);
        visibilityTracker.onVisibilityChanged();
    }
}
