/*
 * Custom ConstraintLayout that inflates the common bottom bar of a secondary ad and fills it with
 * app details. The three-argument constructor inflates the layout into itself and caches the views
 * it later writes. bindAdInfo then sets the brand, title, developer and version texts, shows the
 * six-item group and adjusts two sizes. The download button is exposed so callers can wire it to
 * the ad. Each cached view is null-checked before use, so a layout lacking one of the ids skips
 * that step instead of crashing.
 */
package com.hihonor.android.totemweather.view.ads.common;

import com.hihonor.android.totemweather.AppUtils;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hihonor.adsdk.base.widget.download.HnDownloadButton;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.Preconditions;

public final class AdsCommonBottomView extends ConstraintLayout {
    private TextView brandView;
    private HnDownloadButton downloadButton;
    private View sixGroupView;
    private TextView titleView;
    private TextView versionView;

    private TextView developerView;

    public AdsCommonBottomView(Context context, AttributeSet attributeSet) {
        // Delegates with a defStyleAttr of 0, so no default style attribute is applied.
        this(context, attributeSet, 0);
    }

    /**
     * i is in dp and is converted by AppUtils.dpToPxInt for this view's context; the method
     * returns quietly when the brand view is absent or its layout params carry no margins.
     */
    private final void setBrandTopMargin(int i) {
        TextView textView = this.brandView;
        if (textView == null) {
            return;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = null;
        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        }
        if (marginLayoutParams == null) {
            return;
        }
        marginLayoutParams.topMargin = AppUtils.dpToPxInt(getContext(), i);
        // The mutated params are set again so the view picks up the change on its next layout.
        textView.setLayoutParams(marginLayoutParams);
    }

    private final void setDownloadButtonWidth(int i) {
        HnDownloadButton downloadButton = this.downloadButton;
        if (downloadButton == null) {
            return;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = null;
        ViewGroup.LayoutParams layoutParams = downloadButton.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        }
        if (marginLayoutParams == null) {
            return;
        }
        // Only the width changes; the height and margins keep their inflated values.
        marginLayoutParams.width = AppUtils.dpToPxInt(getContext(), i);
        downloadButton.setLayoutParams(marginLayoutParams);
    }

    /**
     * str is the brand, str2 the title, str3 the developer and str4 the version; a null string
     * leaves the corresponding TextView showing empty text.
     */
    public final void bindAdInfo(String str, String str2, String str3, String str4) {
        TextView textView = this.brandView;
        if (textView != null) {
            textView.setText(str);
        }
        TextView textView2 = this.titleView;
        if (textView2 != null) {
            textView2.setText(str2);
        }
        View view = this.sixGroupView;
        if (view != null) {
            // The six-item group is made visible on every bind and is never hidden in this class,
            // so it stays shown once any ad has been bound.
            view.setVisibility(View.VISIBLE);
        }
        TextView textView3 = this.developerView;
        if (textView3 != null) {
            textView3.setText(str3);
        }
        TextView textView4 = this.versionView;
        if (textView4 != null) {
            textView4.setText(str4);
        }
        // Runs after the texts are set and on every bind: a 2 dp top margin for the brand and a 64
        // dp width for the download button.
        setBrandTopMargin(2);
        setDownloadButtonWidth(64);
    }

    public final HnDownloadButton getDownloadButton() {
        return this.downloadButton;
    }

    public AdsCommonBottomView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Preconditions.checkParameterNotNull(context, "context");
        // attachToRoot is true, so the inflated children are added to this view and the
        // findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.secondary_item_ads_bottom_common_layout, this, true);
        this.titleView = (TextView) findViewById(R.id.tv_ads_title);
        this.brandView = (TextView) findViewById(R.id.tv_ads_brand);
        this.downloadButton = (HnDownloadButton) findViewById(R.id.btn_download);
        this.sixGroupView = findViewById(R.id.ll_ads_six_group);
        TextView textView = (TextView) findViewById(R.id.tv_ads_privacy);
        TextView textView2 = (TextView) findViewById(R.id.tv_ads_permission);
        TextView textView3 = (TextView) findViewById(R.id.tv_ads_introduction);
        this.versionView = (TextView) findViewById(R.id.tv_ads_version);
        this.developerView = (TextView) findViewById(R.id.tv_ads_developer);
    }
}
