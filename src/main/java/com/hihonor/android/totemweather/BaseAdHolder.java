/*
 * Base for holders that show a picture-text express ad inside a host context. `bindParams` stores
 * the binding parameter, the ad taken from it and a handler. Later calls read these fields and
 * fall back to empty strings or null ids while nothing is bound. `loadImages` loads the first URL
 * through Glide with a placeholder and attaches an event listener filled with slot, request, ad,
 * tab and position values. Static helpers format durations, size a view to 16:9 and queue a
 * page-source check. The view lifecycle hooks only validate their argument.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.hihonor.adsdk.base.api.BaseExpressAd;
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;

import java.util.Collection;
import java.util.List;

public abstract class BaseAdHolder implements ViewGroupLifecycle {
    /**
     * Used as the Glide request context, and its type decides the page source value.
     */
    private final Context hostContext;

    /**
     * Null until `bindParams` runs; `getTitle` and `loadImages` substitute empty strings for it
     * then.
     */
    private AdsBindParam adParam;

    private PictureTextExpressAd pictureTextAd;

    private PictureTextAdHandler adListener;

    public BaseAdHolder(Context context) {
        Preconditions.checkParameterNotNull(context, "context");
        hostContext = context;
    }

    // Page source is "1" when hosted by the home screen, "2" otherwise.
    public static final void submitPageSourceTask(BaseAdHolder holder) {
        String pageSource = holder.hostContext instanceof WeatherHome ? "1" : "2";
        WeatherExecutors.executeCached(new CheckExposureRunnable(pageSource, 13));
    }

    // Formats a number of seconds as h:mm:ss, or mm:ss when under an hour.
    public static String formatDuration(long totalSeconds) {
        // Example: 3725 gives hours 1, remainder 125, minutes 2, seconds 5, so "1:02:05"; 125
        // gives "02:05".
        long hours = totalSeconds / 3600;
        long remainder = totalSeconds % 3600;
        long minutes = remainder / 60;
        long seconds = remainder % 60;

        if (hours > 0) {
            String formatted = String.format("%d:%02d:%02d", hours, minutes, seconds);
            Preconditions.checkNotNullParam(formatted, "format(...)");
            return formatted;
        } else {
            String formatted = String.format("%02d:%02d", minutes, seconds);
            Preconditions.checkNotNullParam(formatted, "format(...)");
            return formatted;
        }
    }

    // Sizes the view as a 16:9 box of the given width and gives the cover the same height;
    // a width of 0 makes the view match its parent with no height.
    public static void applyAspectRatio(int width, View view, ImageView coverView) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // With no layout params there is nothing to resize, so the view and cover are left
        // unchanged.
        if (layoutParams == null) {
            return;
        }
        if (width == 0) {
            // -1 is MATCH_PARENT; the height is collapsed to 0.
            layoutParams.width = -1;
            layoutParams.height = 0;
            view.setLayoutParams(layoutParams);
        } else {
            layoutParams.width = width;
            // 1.777… is 16/9 and the cast truncates, e.g. width 1600 gives 900 and width 1000
            // gives 562.
            layoutParams.height = (int) (width / 1.7777777777777777);
            view.setLayoutParams(layoutParams);
            // The cover is only resized in the non-zero width branch and is given exactly the
            // view's height.
            if (coverView != null) {
                ViewGroup.LayoutParams coverParams = coverView.getLayoutParams();
                coverParams.height = layoutParams.height;
                coverView.setLayoutParams(coverParams);
            }
        }
    }

    @Override
    public void onBind(ViewGroup secondAdView) {
        Preconditions.checkParameterNotNull(secondAdView, "secondAdView");
    }

    @Override
    public void onUnbind(ViewGroup secondAdView) {
        Preconditions.checkParameterNotNull(secondAdView, "secondAdView");
    }

    @Override
    public void onRecycle(ViewGroup secondAdView) {
        Preconditions.checkParameterNotNull(secondAdView, "secondAdView");
    }

    public void bindParams(
            AdsBindParam param, PictureTextAdHandler handler,
            ResultCallback2 listener) {
        Preconditions.checkParameterNotNull(param, "param");
        adParam = param;
        // The ad is cached so `loadImages` can read its request id and ad id without going back
        // through the parameter.
        pictureTextAd = param.getExpressAd();
        adListener = handler;
    }

    public final AdsBindParam getAdParam() {
        return adParam;
    }

    public final PictureTextAdHandler getAdListener() {
        return adListener;
    }

    /**
     * Returns the bound subTag, or "" when unbound or null; `loadImages` uses it as the slot id.
     */
    public final String getTitle() {
        String subTag;
        AdsBindParam adsParam = adParam;
        if (adsParam != null) {
            subTag = adsParam.getSubTag();
            if (subTag == null) {
                subTag = "";
            }
        } else {
            subTag = "";
        }
        return subTag;
    }

    public final void loadImages(
            List<String> imageList,
            ImageView imageView) {
        boolean isEmpty;

        Collection<String> listNode = imageList;

        // A null or empty list returns early, leaving the ImageView's current content as it is.
        if (listNode != null && !listNode.isEmpty()) {
            isEmpty = false;
        } else {
            isEmpty = true;
        }
        if (isEmpty) {
            return;
        }
        // Only the first URL is loaded; later entries are ignored.
        String url = imageList.get(0);

        RequestBuilder<Bitmap> requestBuilder = Glide.with(hostContext).asBitmap().load(url)
                .placeholder(R.drawable.ads_img_placeholder);
        // This event object is the Glide request listener; every field is filled before the
        // request starts.
        AdReportEvent onLoadFailedListener = new AdViewException(url, 0);
        onLoadFailedListener.setSlotId(getTitle());
        BaseExpressAd expressAd = pictureTextAd;
        // Without a bound ad, the request id and ad id are null rather than "".
        onLoadFailedListener.setReqId(expressAd != null ? expressAd.getRequestId() : null);
        BaseExpressAd ad = pictureTextAd;
        onLoadFailedListener.setAdId(ad != null ? ad.getAdId() : null);
        AdsBindParam adsParam = adParam;
        // `position` is reused in turn for the tab tag, the second tab tag and the ad position;
        // each falls back to "" on its own.
        String position;
        if (adsParam != null) {
            position = adsParam.getTag();
            if (position == null) {
                position = "";
            }
        } else {
            position = "";
        }
        onLoadFailedListener.setTabTag(position);
        AdsBindParam secTabParam = adParam;
        if (secTabParam != null) {
            position = secTabParam.getSecondTabTag();
            if (position == null) {
                position = "";
            }
        } else {
            position = "";
        }
        onLoadFailedListener.setSecondTabTag(position);
        AdsBindParam positionParam = adParam;
        if (positionParam != null) {
            position = positionParam.getAdsPosition();
            if (position == null) {
                position = "";
            }
        } else {
            position = "";
        }
        onLoadFailedListener.setAdPosition(position);
        onLoadFailedListener.setListener(adListener);
        requestBuilder.listener(onLoadFailedListener)
                .into(imageView);
    }

    public final void loadImage(ImageView img, String url) {
        // Unlike `loadImages`, this request attaches no event listener and applies a blur
        // transformation to the bitmap.
        Glide.with(hostContext).asBitmap()
                .load(url)
                .placeholder(R.drawable.ads_img_placeholder)
                .apply(RequestOptions.bitmapTransform(new BlurTransformation()))
                .into(img);
    }
}
