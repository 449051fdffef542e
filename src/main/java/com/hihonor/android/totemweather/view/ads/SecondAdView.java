/*
 * Hosts one secondary ad, shown either by a video holder or by a picture holder, each taken from a
 * lazy value built in the constructor. bindData records the parameters and configures the reporter
 * with a freshly read mask-layer switch status. It then picks the holder by whether the ad has
 * video and keeps that holder as the lifecycle target. Attach, detach and focus callbacks go to
 * that target and to a visibility tracker. updateProgress sends a progress value to the same kind
 * of holder for its cover or background images.
 */
package com.hihonor.android.totemweather.view.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.hihonor.android.totemweather.AdItemCallback;
import com.hihonor.android.totemweather.AdSettings;
import com.hihonor.android.totemweather.AdViewFactory;
import com.hihonor.android.totemweather.AdViewHolder;
import com.hihonor.android.totemweather.AdsBindParam;
import com.hihonor.android.totemweather.AdsViewHolderAction;
import com.hihonor.android.totemweather.ConfigDataHelper;
import com.hihonor.android.totemweather.DataMoniterActivity;
import com.hihonor.android.totemweather.LayoutListener;
import com.hihonor.android.totemweather.LazyFactory;
import com.hihonor.android.totemweather.LazyValue;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.LogUtils;
import com.hihonor.android.totemweather.PictureTextAdHandler;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.SecondFlagAdReporter;
import com.hihonor.android.totemweather.SecondaryAdView;
import com.hihonor.android.totemweather.SecondVideoAdView;
import com.hihonor.android.totemweather.ViewGroupLifecycle;
import com.hihonor.android.totemweather.ViewLoadListener;
import com.hihonor.android.totemweather.datamodel.data.configvalue.SecondaryAdsBigViewConfigValue;

public final class SecondAdView extends ConstraintLayout {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Picture holder, factory kind 0, used whenever the bound ad has no video.
     */
    private final LazyValue pictureAdHolder;

    /**
     * Video holder, factory kind 2, used whenever the bound ad has video.
     */
    private final LazyValue videoAdHolder;

    private AdsBindParam bindParam;

    /**
     * The holder picked by the last bindData, or null when that bind had no ad; lifecycle
     * callbacks are forwarded only while it is set.
     */
    private ViewGroupLifecycle attachListener;

    private ViewLoadListener viewLoadListener;

    private final AdViewHolder visibilityTracker;

    private SecondFlagAdReporter adTracker;

    public SecondAdView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, DEFAULT_VALUE);
    }

    public SecondAdView(Context context,
        AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        pictureAdHolder = LazyFactory.lazy(new AdViewFactory(context, this, 0));
        LazyFactory.lazy(new AdViewFactory(context, this, 1));
        videoAdHolder = LazyFactory.lazy(new AdViewFactory(context, this, 2));
        adTracker = new SecondFlagAdReporter();
        visibilityTracker = new AdViewHolder(this);
    }

    // Accessors used by the layout listener of this view.
    public static final ViewLoadListener getViewLoadListener(SecondAdView view) {
        return view.viewLoadListener;
    }

    public static final AdsBindParam getBindParam(SecondAdView view) {
        return view.bindParam;
    }

    private SecondaryAdView getPictureAdHolder() {
        return (SecondaryAdView) pictureAdHolder.getValue();
    }

    /**
     * Reconfigures everything on each bind. The sub tag is overwritten first, so it is the value
     * the reporter later gets as its source name.
     */
    public void bindData(AdsBindParam info, AdsViewHolderAction callback) {
        Preconditions.checkParameterNotNull(info, "param");
        info.setSubTag("YOUR_AD_SPACE_ID");
        StringBuilder append = new StringBuilder().append("AdsBindParam: ").append(info)
            .append("==bindData==");
        PictureTextExpressAd baseExpressAd = info.getExpressAd();
        PictureTextExpressAd baseExpressAd2 = baseExpressAd;
        Logger2.d("SecondAdView", append.append(baseExpressAd2 != null ? AdSettings.buildAdInfo(baseExpressAd2)
            : null).toString());
        int tmpValue;
        bindParam = info;
        // Unlike SecondAdSmallView, the switch status is read again on every bind. It is 0 when
        // neither check passes or no config exists.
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
        int switchStatus = tmpValue;
        PictureTextAdHandler tracker = adTracker;
        if (tracker != null) {
            tracker.setAdRequest(bindParam);
            AdsBindParam adInfo = bindParam;
            tracker.setSourceName(adInfo != null ? adInfo.getSubTag() : null);
            AdsBindParam adInfo2 = bindParam;
            tracker.setAd(adInfo2 != null ? adInfo2.getExpressAd() : null);
            tracker.setAdPosition(switchStatus);
            Context context = getContext();
            tracker.setTargetUrl(context instanceof DataMoniterActivity ? ((DataMoniterActivity)context).getCallingPackageName() : null);
        }
        // Cleared before choosing, so a bind without an ad stops forwarding to the previous
        // holder.
        attachListener = null;
        PictureTextExpressAd baseExpressAd3 = info.getExpressAd();
        // Video wins whenever the ad reports video; otherwise any non-null ad goes to the picture
        // holder.
        boolean z = baseExpressAd3 != null && baseExpressAd3.hasVideo();
        int n = switchStatus;
        if (z) {
            LazyValue lazyValue = videoAdHolder;
            attachListener = (SecondVideoAdView) lazyValue.getValue();
            ((SecondVideoAdView)lazyValue.getValue()).bindParams(info,
                adTracker, callback);
            // The video holder is stored on the parameters as their result cache; the picture path
            // stores its holder as their callback instead.
            info.setResultCache(((SecondVideoAdView)lazyValue.getValue()));
        } else if (info.getExpressAd() != null) {
            attachListener = getPictureAdHolder();
            getPictureAdHolder().bindParams(info, adTracker, callback);
            // dim the ad images when the mask layer switch is on
            if (n == 1) {
                try {
                    ImageView imgPic = getPictureAdHolder().getBgImage();
                    if (imgPic != null) {
                        // Alpha 77 of 255 draws a black layer of roughly 30% over each image.
                        imgPic.setColorFilter(Color.argb(77, 0, 0, 0), PorterDuff.Mode.SRC_OVER);
                    }
                    ImageView iv_pic_bg = getPictureAdHolder().getBlurImage();
                    if (iv_pic_bg != null) {
                        iv_pic_bg.setColorFilter(Color.argb(77, 0, 0, 0), PorterDuff.Mode.SRC_OVER);
                    }
                } catch (Throwable th) {
                    // A failure is only logged, so the bind still goes on to set the callback.
                    LogUtils.logConcatStrings("load ad image error: ", th.getMessage(), "AdsViewCustomSecondDirect");
                }
            }
            info.setCallback(getPictureAdHolder());
        } else {
            Logger2.error("AdView", "baseAd is null");
        }
    }

    /**
     * Works like the small view, but the layout listener gets kind 1; each call adds another
     * global layout listener.
     */
    public void setViewLoadListener(AdItemCallback listener) {
        viewLoadListener = listener;
        StringBuilder append = new StringBuilder().append("setOnViewLoadSucListener==height: ");
        int n = getMeasuredHeight();
        Logger2.d("SecondAdView", append.append(n).toString());
        getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this, 1));
    }

    /**
     * Sends the progress to the video holder's cover when the bound ad has video, otherwise to the
     * picture holder's background images. Before any bind, the picture holder is used with a null
     * ad.
     */
    public void updateProgress(int progress) {
        AdsBindParam info = bindParam;
        boolean z = false;
        if (info != null) {
            PictureTextExpressAd baseAd = info.getExpressAd();
            if (baseAd != null && baseAd.hasVideo()) {
                z = true;
            }
        }
        if (z) {
            SecondVideoAdView secondVideoAdView = (SecondVideoAdView)videoAdHolder.getValue();
            AdsBindParam adInfo = bindParam;
            secondVideoAdView.updateCover(progress, adInfo != null ? adInfo.getExpressAd() : null);
            return;
        }
        SecondaryAdView secondaryAdView = getPictureAdHolder();
        AdsBindParam adInfo2 = bindParam;
        secondaryAdView.loadBgImages(progress, adInfo2 != null ? adInfo2.getExpressAd() : null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        AdsBindParam adInfo = bindParam;
        LogUtils.debugConcatStrings("onAttachedToWindow--tab: ", adInfo != null ? adInfo.getTag() : null,
            "SecondAdView");
        // Forwarded after the parent class handles the event, and only to the holder chosen by the
        // last bind. The holders' names follow HomeBigImgAdView: onRecycle on attach, onBind on
        // detach, onUnbind on a focus change.
        ViewGroupLifecycle viewGroupLifecycle = attachListener;
        if (viewGroupLifecycle != null) {
            viewGroupLifecycle.onRecycle(this);
        }
        visibilityTracker.onAttached();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AdsBindParam adInfo = bindParam;
        LogUtils.debugConcatStrings("onDetachedFromWindow--tab: ", adInfo != null ? adInfo.getTag() : null,
            "SecondAdView");
        ViewGroupLifecycle viewGroupLifecycle = attachListener;
        if (viewGroupLifecycle != null) {
            viewGroupLifecycle.onBind(this);
        }
        visibilityTracker.onDetached();
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        AdsBindParam adInfo = bindParam;
        LogUtils.debugConcatStrings("onWindowFocusChanged--tab: ", adInfo != null ? adInfo.getTag() : null,
            "SecondAdView");
        ViewGroupLifecycle viewGroupLifecycle = attachListener;
        if (viewGroupLifecycle != null) {
            viewGroupLifecycle.onUnbind(this);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        visibilityTracker.onVisibilityChanged();
    }
}
