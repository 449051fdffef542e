/*
 * Acts as a Glide listener for one ad image's Bitmap load, turning a load failure into a log entry
 * that carries the ad's context and an optional callback. The setters fill that context (slot,
 * request, ad, tabs, position) before or during the load. `onLoadFailed` hands the Glide exception
 * to `reportLoadFailure`. That method stamps a fixed error code on the parsed error, adds the
 * image URL to the message, logs it, and then calls the listener's `onAdError` if a listener was
 * set. Success is not reported. Both callbacks return false, so Glide still delivers the bitmap or
 * the failure to the target as usual.
 */
package com.hihonor.android.totemweather;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.hihonor.android.totemweather.datamodel.data.ErrorResultBean;

public class AdReportEvent implements RequestListener<Bitmap> {

    /**
     * Required, non-null URL of the image being loaded. It is appended to the failure message and
     * passed to the listener, so each instance is meant for one image.
     */
    private final String imgUrl;
    private String adId;
    private String adPosition;
    private PictureTextAdHandler listener;
    private String reqId;
    private String secondTabTag;
    private String slotId;
    private String tabTag;

    /**
     * All context fields start as empty strings. An instance whose setters were never called still
     * logs every key, each with an empty value.
     */
    public AdReportEvent(String appContext, String url) {
        this.slotId = "";
        this.reqId = "";
        this.adId = "";
        this.tabTag = "";
        this.secondTabTag = "";
        this.adPosition = "";
        Preconditions.checkParameterNotNull(url, "imgUrl");
        this.imgUrl = url;
    }

    /**
     * Public, so callers may also report a failure with any `Exception`, not only one that came
     * through `onLoadFailed`. The logged text has the form "onFailReport, tabTagInfo: slotId:…,
     * reqId:…, adId:…, tabTag:…, secondTabTag:…, adPosition:…, errorMsg:…, img:<url>".
     */
    public final void reportLoadFailure(Exception exception) {
        ErrorResultBean errorResult = WeatherUtils.parseThrowable(exception);
        // Replaces whatever code `parseThrowable` put on the result, so every failure reported
        // here carries the same code.
        errorResult.setErrorCode("-801085");
        StringBuilder errorBuilder = StringUtils.builderOf(errorResult.getErrorMsg(), ", img:");
        String url = this.imgUrl;
        errorBuilder.append(url);
        String errorMsg = errorBuilder.toString();
        StringBuilder tabTagInfo = new StringBuilder();
        tabTagInfo.append("slotId:" + this.slotId);
        tabTagInfo.append(", reqId:" + this.reqId);
        tabTagInfo.append(", adId:" + this.adId);
        tabTagInfo.append(", tabTag:" + this.tabTag);
        tabTagInfo.append(", secondTabTag:" + this.secondTabTag);
        tabTagInfo.append(", adPosition:" + this.adPosition);
        String message = "onFailReport, tabTagInfo: " + ((Object) tabTagInfo) + ", errorMsg:" + errorMsg;
        Logger2.error("MyBitmapLoadListener", message);
        // The listener is optional. Without one, the failure is only logged.
        PictureTextAdHandler pictureTextAdHandler = this.listener;
        if (pictureTextAdHandler != null) {
            pictureTextAdHandler.onAdError(exception, url);
        }
    }

    public final void setAdId(String adId) {
        this.adId = adId;
    }

    public final void setAdPosition(String adPosition) {
        this.adPosition = adPosition;
    }

    public final void setListener(PictureTextAdHandler pictureTextAdHandler) {
        this.listener = pictureTextAdHandler;
    }

    public final void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public final void setSecondTabTag(String secondTabTag) {
        this.secondTabTag = secondTabTag;
    }

    public final void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public final void setTabTag(String tabTag) {
        this.tabTag = tabTag;
    }

    /**
     * Returning false tells Glide this listener did not consume the failure, so the target's own
     * failure handling still runs.
     */
    @Override
    public final boolean onLoadFailed(GlideException glideException, Object model, Target<Bitmap> imageTarget, boolean isFirstResource) {
        Preconditions.checkParameterNotNull(imageTarget, "target");
        reportLoadFailure(glideException);
        return false;
    }

    /**
     * Success is neither logged nor forwarded. Only the model and data source are checked for
     * null, and false lets Glide hand the bitmap to the target.
     */
    @Override
    public final boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> imageTarget, DataSource dataSource2, boolean isFirstResource) {
        Bitmap res = (Bitmap) resource;
        Preconditions.checkParameterNotNull(model, "model");
        Preconditions.checkParameterNotNull(dataSource2, "dataSource");
        return false;
    }
}
