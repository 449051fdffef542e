/*
 * Flag-and-close header of a secondary ad card. The constructor inflates a horizontal layout and
 * makes the whole view clickable through a SecondFlagCloseClickListener bound to this view. The
 * view keeps the bound ad, a dislike popup, a result callback, a click listener and a shown flag.
 * Static accessors expose these so code outside the class can read and change them, and bindAd,
 * setCallback and setListener fill them from the card.
 */
package com.hihonor.android.totemweather.view.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;
import com.hihonor.android.totemweather.AdDislikePopup;
import com.hihonor.android.totemweather.PictureTextAdHandler;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.ResultDispatcher;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;

public final class AdsSecondFlagCloseView extends HwColumnLinearLayout {

    private PictureTextExpressAd ad;

    private AdDislikePopup dialog;

    private PictureTextAdHandler listener;

    private ResultDispatcher callback;

    /**
     * Plain flag read and written only through getShown and setShown; nothing in this class
     * changes it on its own.
     */
    private boolean shown;

    public AdsSecondFlagCloseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 大卡片广告旗标和关闭icon布局
     */
    public AdsSecondFlagCloseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(getContext()).inflate(R.layout.secondary_item_ads_flag_close_layout, this, true);
        TextView tagView = findViewById(R.id.tv_ad_flag);
        ImageView closeView = findViewById(R.id.iv_ad_close);
        setOnClickListener(new SecondFlagCloseClickListener(this));
    }

    /**
     * Dismisses any open popup and always clears the field, so later getDialog calls return null;
     * with no popup it only clears.
     */
    public static final void dismissDialog(AdsSecondFlagCloseView view) {
        AdDislikePopup popup = view.dialog;
        if (popup != null) {
            popup.dismiss();
        }
        view.dialog = null;
    }

    public static final ResultDispatcher getCallback(AdsSecondFlagCloseView view) {
        return view.callback;
    }

    public static final PictureTextExpressAd getAd(AdsSecondFlagCloseView view) {
        return view.ad;
    }

    public static final AdDislikePopup getDialog(AdsSecondFlagCloseView view) {
        return view.dialog;
    }

    public static final boolean getShown(AdsSecondFlagCloseView view) {
        return view.shown;
    }

    /**
     * Forwards to the listener set by setListener; with none set, the click goes unreported.
     */
    public static final void reportClick(AdsSecondFlagCloseView view, String type, String value) {
        PictureTextAdHandler handler = view.listener;
        if (handler != null) {
            handler.reportClick(type, value);
        }
    }

    public static final void setDialog(AdsSecondFlagCloseView view, AdDislikePopup dialog) {
        view.dialog = dialog;
    }

    public static final void setShown(AdsSecondFlagCloseView view, boolean shown) {
        view.shown = shown;
    }

    /**
     * Bind ad.
     */
    public void bindAd(PictureTextExpressAd ad, String weatherType,
                       String pageSceneCode, String templateType, String viewStyleCode) {
        // Only the ad is kept; the weather type, scene, template and style codes are accepted but
        // not stored.
        this.ad = ad;
    }

    public void setCallback(ResultDispatcher callback) {
        this.callback = callback;
    }

    public void setListener(PictureTextAdHandler listener) {
        this.listener = listener;
    }
}
