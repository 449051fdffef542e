/*
 * Shows one native ad inside an inflated layout and reports the outcome to optional listeners. The
 * constructors inflate the views. loadPps checks the ad config and, if it is on, creates a helper
 * that loads the ad for a fixed slot and later calls back through a weakly referenced callback.
 * That callback runs loadPpsView, which binds the ad and fills in the image, title, source and
 * download button, then calls onLoadFinish. The close button dislikes and hides the ad. destroy
 * releases the views and the ad, and it is meant to be the last call on this layout.
 */
package com.huawei.android.totemweather.aar.composite.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.android.totemweather.aar.R;
import com.huawei.android.totemweather.aar.ad.PpsNativeAdHelper;
import com.huawei.android.totemweather.aarnoad.log.HwLog;
import com.huawei.android.totemweather.aarnoad.utils.ImageUtils;
import com.huawei.android.totemweather.aarnoad.utils.ViewUtils;
import com.huawei.hms.ads.AppDownloadButton;
import com.huawei.hms.ads.Image;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeView;

import java.lang.ref.WeakReference;
import java.util.List;

public class PpsMarketLayout extends LinearLayout {
    public static final String PPS_MARKET_AD_ID = "YOUR_AD_SLOT_ID";
    private static final String TAG = "PpsMarketLayout";
    private ImageView mAdCancel;
    private ImageView mAdImage;
    private TextView mAdSource;
    private TextView mAdTitle;
    private Context mContext;
    private OnPpsErrorListener mErrorListener;
    private OnPpsFinishListener mFinishListener;
    /**
     * Ad currently bound to mNativeView. loadPpsView replaces it, while closeAd and destroy
     * destroy it and set it to null.
     */
    private NativeAd mNativeAd;
    private NativeView mNativeView;
    private AppDownloadButton mPpsDownload;
    /**
     * Dislikes the current ad if there is one, then hides the layout and destroys and drops the ad
     * reference.
     */
    private OnClickListener mPpsCloseOnclickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mNativeAd != null) {
                HwLog.info(TAG, "close pps ad");
                mNativeAd.dislikeAd(null);
            }
            closeAd();
        }
    };
    private LinearLayout mPpsLayout;
    private PpsNativeAdHelper mPpsNativeAdHelper;
    /**
     * The callback reaches this layout only through a WeakReference, so a pending load does not by
     * itself keep the layout reachable.
     */
    private PpsNativeHelper mPpsResultCallback = new PpsNativeHelper(new WeakReference<>(this));

    private static class PpsNativeHelper implements PpsNativeAdHelper.PpsResultCallback {
        private WeakReference<PpsMarketLayout> mPpsMarketLayoutWeakReference;

        private PpsNativeHelper(WeakReference<PpsMarketLayout> weakReference) {
            mPpsMarketLayoutWeakReference = weakReference;
        }

        @Override
        public void finish() {
            // If the layout has already been collected, the load result is quietly dropped.
            PpsMarketLayout marketLayout =  null;
            if (mPpsMarketLayoutWeakReference != null) {
                marketLayout = mPpsMarketLayoutWeakReference.get();
            }

            if (marketLayout != null) {
                // Order matters: the view is filled, and onLoadSuccess or onLoadError fires,
                // before onLoadFinish, so listeners learn the outcome first.
                marketLayout.loadPpsView();
                marketLayout.onFinish();
            }
        }

        @Override
        public void success() {
            // no deal with.
        }
    }

    public PpsMarketLayout(Context context) {
        super(context);
        init(context);
    }

    public PpsMarketLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public PpsMarketLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init(context);
    }

    /**
     * Hides the whole ad area with GONE and releases the ad. The NativeView itself is kept for a
     * later load.
     */
    private void closeAd() {
        ViewUtils.setVisibility(mPpsLayout, GONE);
        if (mNativeAd != null) {
            mNativeAd.destroy();
        }
        mNativeAd = null;
    }

    private void createAppDownloadButtonAdView() {
        int createType = mNativeAd.getCreativeType();
        HwLog.info(TAG, "createAppDownloadButtonAdView createType : " + createType);
        // Only these creative types get a download button. Any other type leaves the button
        // INVISIBLE, so it still takes up space.
        if (createType == 102 || createType == 103 || createType == 106) {
            mPpsDownload.setAppDownloadButtonStyle(new PpsAppDownloadButtonStyle(mContext));
            // register ties the button to the ad bound to mNativeView, so it relies on setNativeAd
            // having run first in loadPpsView.
            boolean registerDownloadViewResult = mNativeView.register(mPpsDownload);
            if (registerDownloadViewResult) {
                ViewUtils.setVisibility(mPpsDownload, VISIBLE);
                mPpsDownload.refreshAppStatus();
                return;
            } else {
                ViewUtils.setVisibility(mPpsDownload, INVISIBLE);
                return;
            }
        }
        ViewUtils.setVisibility(mPpsDownload, INVISIBLE);
    }

    /**
     * With a null context nothing is inflated and every view field stays null, so a later
     * loadPpsView reports an error.
     */
    private void init(Context context) {
        if (context == null) {
            return;
        }

        mContext = context;
        // Passing this as the root attaches the inflated views as children, and the call returns
        // this layout, in which the lookups then run.
        View view = LayoutInflater.from(context).inflate(R.layout.pps_market_composite, this);
        mPpsLayout = (LinearLayout) view.findViewById(R.id.pps_market_layout);
        mNativeView = (NativeView) view.findViewById(R.id.pps_market);
        mAdImage = (ImageView) view.findViewById(R.id.pps_market_image);
        mAdCancel = (ImageView) view.findViewById(R.id.ad_cancel);
        mPpsDownload = (AppDownloadButton) view.findViewById(R.id.ad_download);
        mAdSource = (TextView) view.findViewById(R.id.ad_source);
        mAdTitle = (TextView) view.findViewById(R.id.ad_title);
    }

    private void loadPpsView() {
        HwLog.info(TAG, "loadPpsView");
        if (mPpsNativeAdHelper == null || mNativeView == null || mAdImage == null) {
            HwLog.info(TAG, "loadPpsView mPpsNativeAdHelper : " + mPpsNativeAdHelper + ", " + "mNativeView: "
                + mNativeView + ", mAdImage : " + mAdImage);
            onError();
            return;
        }
        NativeAd nativeAd = mPpsNativeAdHelper.getNativeAd();
        // When the helper returns a different ad, the old one is destroyed before being replaced.
        // The same instance is kept as it is.
        if (mNativeAd != null && mNativeAd != nativeAd) {
            mNativeAd.destroy();
        }
        mNativeAd = nativeAd;
        if (mNativeAd == null) {
            HwLog.info(TAG, "loadPpsView mNativeAd == null");
            onError();
            return;
        }

        if (mAdCancel != null) {
            mAdCancel.setOnClickListener(mPpsCloseOnclickListener);
        }
        // bind native view
        mNativeView.setNativeAd(mNativeAd);

        List<Image> imagesList = mNativeAd.getImages();
        // With no images, the method stops after binding. No image, title, source or button is set
        // and neither onLoadSuccess nor onLoadError fires, though the callback still calls
        // onLoadFinish afterwards.
        if (imagesList == null || imagesList.size() <= 0) {
            HwLog.info(TAG, "loadPpsView error list : " + imagesList);
            return;
        }
        Image image = imagesList.get(0);
        if (image != null) {
            // Sizes the image view from the image's width and height before the drawable is set.
            ImageUtils.transformHeight(mAdImage, image.getWidth(), image.getHeight());
            Drawable drawable = image.getDrawable();
            mAdImage.setImageDrawable(drawable);
        }

        if (mAdSource != null) {
            // The title is set only inside this check, so without a source view it is left
            // untouched.
            setAdLabel(mNativeAd);
            mAdSource.setText(mNativeAd.getAdSource());
        }
        createAppDownloadButtonAdView();
        onSuccess();
    }

    private void onError() {
        HwLog.info(TAG, "pps load error");
        if (mErrorListener != null) {
            mErrorListener.onLoadError();
        }
    }

    private void onFinish() {
        HwLog.info(TAG, "pps load finish");
        if (mFinishListener != null) {
            mFinishListener.onLoadFinish();
        }
    }

    /**
     * Success goes to the finish listener, which also receives onLoadFinish right after.
     */
    private void onSuccess() {
        HwLog.info(TAG, "pps load success");
        if (mFinishListener != null) {
            mFinishListener.onLoadSuccess();
        }
    }

    private void setAdLabel(NativeAd nativeAd) {
        if (mAdTitle == null || nativeAd == null) {
            return;
        }

        boolean adTitleVisibility = false;
        // Only the exact sign "2" shows the title. A null or any other value hides it with GONE,
        // although the text is still set.
        if ("2".equals(nativeAd.getAdSign())) {
            adTitleVisibility = true;
        }

        mAdTitle.setText(nativeAd.getTitle());
        if (adTitleVisibility) {
            mAdTitle.setVisibility(VISIBLE);
        } else {
            mAdTitle.setVisibility(GONE);
        }
    }

    /**
     * Listeners, mPpsNativeAdHelper and mPpsLayout are not cleared. If a load callback still
     * arrives afterwards, loadPpsView finds mNativeView null and fires onLoadError.
     */
    public void destroy() {
        if (mNativeView != null) {
            mNativeView.destroy();
        }
        if (mNativeAd != null) {
            mNativeAd.destroy();
        }
        mNativeAd = null;
        mContext = null;
        mPpsResultCallback = null;
        mAdImage = null;
        mAdSource = null;
        mAdTitle = null;
        mAdCancel = null;
        mNativeView = null;
    }

    public void loadPps() {
        // The config is read on every call. When it is off, no ad is requested and only
        // onLoadFinish fires, with neither success nor error.
        boolean isLoadPpsResource = PpsNativeAdHelper.getPpsAdConfigStatus(mContext);
        HwLog.info(TAG, "loadPps, is load pps resource status : " + isLoadPpsResource);

        if (isLoadPpsResource) {
            // Each call creates a new helper, replacing any earlier one. loadPpsView reads the ad
            // from whichever helper is current.
            mPpsNativeAdHelper = new PpsNativeAdHelper();
            mPpsNativeAdHelper.initNativeAd(mContext, PPS_MARKET_AD_ID);
            mPpsNativeAdHelper.loadPpsAd(mPpsResultCallback);
        } else {
            if (mFinishListener != null) {
                mFinishListener.onLoadFinish();
            }
        }
    }

    /**
     * May be null. onError checks for it before notifying.
     */
    public void setErrorListener(OnPpsErrorListener onPpsErrorListener) {
        mErrorListener = onPpsErrorListener;
    }

    /**
     * May be null. Both finish notifications and the config-off path check for it first.
     */
    public void setFinishListener(OnPpsFinishListener onPpsFinishListener) {
        mFinishListener = onPpsFinishListener;
    }

    public interface OnPpsErrorListener {
        public void onLoadError();
    }

    public interface OnPpsFinishListener {
        public void onLoadFinish();

        public void onLoadSuccess();
    }
}
