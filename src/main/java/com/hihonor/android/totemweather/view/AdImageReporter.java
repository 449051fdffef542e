/*
 * Listens to a Glide bitmap load for one ad image and, if the load fails, logs and forwards the
 * error. The URL, image view and context are fixed at construction. The slot, request, ad, tab and
 * position ids start as empty strings and are filled through setters before the load, so the
 * failure log can name the ad. On failure it builds an ErrorResultBean, logs every id with the
 * message and URL, notifies the optional PictureTextAdHandler, and posts a CheckExposureRunnable
 * to the image view. A successful load is left to Glide.
 */
package com.hihonor.android.totemweather.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.hihonor.android.totemweather.CheckExposureRunnable;
import com.hihonor.android.totemweather.FrostedOverlayDrawable;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.PictureTextAdHandler;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.StringUtils;
import com.hihonor.android.totemweather.WeatherUtils;
import com.hihonor.android.totemweather.datamodel.data.ErrorResultBean;

public final class AdImageReporter implements RequestListener<Bitmap> {
    private final Context context;

    private final String imgUrl;

    private String adPosition;

    private String adId;

    private final ImageView imageView;

    private String slotId;

    private String reqId;

    private String tabTag;

    private String secondTabTag;

    /**
     * This handler is optional; while it is null, failures are only logged.
     */
    private PictureTextAdHandler viewController;

    /**
     * The context and URL must be non-null, but the image view may be null; with a null view, a
     * failure skips posting the runnable. Every id starts as an empty string, so the failure log
     * shows an empty value rather than null for any id that was never set.
     */
    AdImageReporter(String str, ImageView imageView, Context context) {
        Preconditions.checkNotNull(context);
        Preconditions.checkParameterNotNull(str, "imgUrl");
        this.context = context;
        this.imgUrl = str;
        this.imageView = imageView;
        this.slotId = "";
        this.reqId = "";
        this.adId = "";
        this.tabTag = "";
        this.secondTabTag = "";
        this.adPosition = "";
    }

    /**
     * Puts a FrostedOverlayDrawable, built with 12.0F, into the listener's image view. The view
     * must be non-null here.
     */
    public static void setPlaceholder(AdImageReporter myBitmapLoadListener) {
        myBitmapLoadListener.imageView.setImageDrawable(new FrostedOverlayDrawable(myBitmapLoadListener.context, 12.0F));
    }

    public final void setAdId(String str) {
        this.adId = str;
    }

    public final void setAdPosition(String str) {
        this.adPosition = str;
    }

    public final void setListener(PictureTextAdHandler j) {
        this.viewController = j;
    }

    public final void setReqId(String str) {
        this.reqId = str;
    }

    public final void setSecondTabTag(String str) {
        this.secondTabTag = str;
    }

    public final void setSlotId(String str) {
        this.slotId = str;
    }

    public final void setTabTag(String tabTag) {
        this.tabTag = tabTag;
    }

    @Override
    public final boolean onLoadFailed(GlideException loadingFailure, Object model,
                                      Target<Bitmap> imageTarget, boolean isFirstResource) {
        Preconditions.checkParameterNotNull(imageTarget, "target");
        ErrorResultBean parseThrowable = WeatherUtils.parseThrowable(loadingFailure);
        // The parsed error keeps its message but always carries this fixed code, whatever the
        // cause of the failure.
        parseThrowable.setErrorCode("-801085");
        String str = StringUtils.builderOf(parseThrowable.getErrorMsg(), ", img:")
                .append(this.imgUrl).toString();
        StringBuilder sb = new StringBuilder();
        sb.append("onFailReport, tabTagInfo: ");
        StringBuilder tabTagInfo = new StringBuilder();
        tabTagInfo.append("slotId:" + this.slotId);
        // The resulting log line reads like "onFailReport, tabTagInfo: slotId:s1, reqId:r1, adId:,
        // ...", with any unset id shown as empty.
        sb.append(tabTagInfo.append(", reqId:" + this.reqId)
                .append(", adId:" + this.adId)
                .append(", tabTag:" + this.tabTag)
                .append(", secondTabTag:" + this.secondTabTag)
                .append(", adPosition:" + this.adPosition).toString());
        sb.append(", errorMsg:" + str);
        Logger2.error("MyBitmapLoadListener", sb.toString());
        PictureTextAdHandler j = this.viewController;
        if (j != null) {
            j.onAdError(loadingFailure, this.imgUrl);
        }
        View view = this.imageView;
        if (view != null) {
            view.post(new CheckExposureRunnable(this, 0));
            // Returning true tells Glide the failure has been handled, so the target's own
            // onLoadFailed is not called.
            return true;
        }
        return true;
    }

    @Override
    public final boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> imageTarget,
                                         DataSource dataSource, boolean isFirstResource) {
        Bitmap bitmap = resource;
        Preconditions.checkParameterNotNull(model, "model");
        Preconditions.checkParameterNotNull(dataSource, "dataSource");
        // Returning false lets Glide deliver the bitmap to the target as usual.
        return false;
    }

}
