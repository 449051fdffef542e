/*
 * Horizontal layout holding an ad flag and a close icon; a tap on it opens a dislike popup through
 * CommonFlagCloseClickListener. It keeps three pieces of state (the current popup, a shown flag
 * and an optional close callback) that the listener reads and writes through the static accessors.
 * dismissPopup both dismisses and clears the popup, so the view holds a reference to one popup at
 * most.
 */
package com.hihonor.android.totemweather.view.ads.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.hihonor.android.totemweather.AdDislikePopup;
import com.hihonor.android.totemweather.AdsCloseListener;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;

public final class AdsCommonFlagCloseView extends HwColumnLinearLayout {
    private AdDislikePopup dislikePopup;
    private boolean shown;
    private AdsCloseListener closeCallback;

    public AdsCommonFlagCloseView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public final void setCloseCallback(AdsCloseListener adsCloseListener) {
        this.closeCallback = adsCloseListener;
    }

    public AdsCommonFlagCloseView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Preconditions.checkParameterNotNull(context, "context");
        // 0 is LinearLayout.HORIZONTAL, which places the flag text and close icon side by side.
        setOrientation(0);
        LayoutInflater.from(getContext()).inflate(R.layout.secondary_item_ads_flag_close_layout, this, true);
        TextView textView = (TextView) findViewById(R.id.tv_ad_flag);
        ImageView imageView = (ImageView) findViewById(R.id.iv_ad_close);

        // The listener is set on the whole layout rather than on the close icon alone, so a tap
        // anywhere on it opens the popup.
        setOnClickListener(new CommonFlagCloseClickListener(this));
    }

    /**
     * With no popup present, this only resets the field to null.
     */
    public static final void dismissPopup(AdsCommonFlagCloseView adsCommonFlagCloseView) {
        AdDislikePopup adDislikePopup = adsCommonFlagCloseView.dislikePopup;
        if (adDislikePopup != null) {
            adDislikePopup.dismiss();
        }
        adsCommonFlagCloseView.dislikePopup = null;
    }

    public static final AdDislikePopup getDislikePopup(AdsCommonFlagCloseView adsCommonFlagCloseView) {
        return adsCommonFlagCloseView.dislikePopup;
    }

    /**
     * Because this static method takes the view as a parameter, it is an overload and does not
     * override View.isShown(); it returns the flag written by setShown.
     */
    public static final boolean isShown(AdsCommonFlagCloseView adsCommonFlagCloseView) {
        return adsCommonFlagCloseView.shown;
    }

    public static final AdsCloseListener getCloseCallback(AdsCommonFlagCloseView adsCommonFlagCloseView) {
        return adsCommonFlagCloseView.closeCallback;
    }

    public static final void setDislikePopup(AdsCommonFlagCloseView adsCommonFlagCloseView, AdDislikePopup adDislikePopup) {
        adsCommonFlagCloseView.dislikePopup = adDislikePopup;
    }

    public static final void setShown(AdsCommonFlagCloseView adsCommonFlagCloseView, boolean z) {
        adsCommonFlagCloseView.shown = z;
    }
}
