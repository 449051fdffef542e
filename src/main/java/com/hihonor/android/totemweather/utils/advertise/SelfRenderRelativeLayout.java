/*
 * Hosts a self-rendered BaseGW ad and wires it to the SDK's download helper. bindAdView finds the
 * download button, mask and ad-tag view, then calls bindAdData. bindAdData stores the ad's
 * position, slot and data, creates a DownloadSelfRenderGWImpl bound to this layout, and installs
 * click listeners and a DownloadStateObserver. Window attach, detach, focus and visibility changes
 * reach that helper once it exists. onExposed and the two static report methods use the stored ad
 * or helper without null checks, so binding must happen before any exposure or click reaches them.
 */
package com.hihonor.android.totemweather.utils.advertise;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.hihonor.adsdk.base.widget.download.HnProgressButton;
import com.hihonor.android.totemweather.AnalyticsUtils;
import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.CheckExposureRunnable;
import com.hihonor.android.totemweather.DataMoniterActivity;
import com.hihonor.android.totemweather.DownloadButtonClickListener;
import com.hihonor.android.totemweather.AdClickListener2;
import com.hihonor.android.totemweather.WeatherExecutors;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.MaskDelayTask;
import com.hihonor.android.totemweather.R;
import com.hihonor.android.totemweather.view.AdDownloadMask;
import com.hihonor.android.totemweather.view.BaseExposureRelativeLayout;
import com.hihonor.android.totemweather.weathermagic.AdapterTextCallback;
import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW;
import com.hihonor.gamecenter.attributionsdk.base.widget.base.BaseSelfRenderGWView;
import com.hihonor.gamecenter.attributionsdk.base.widget.download.DownloadSelfRenderGWImpl;

public class SelfRenderRelativeLayout extends BaseExposureRelativeLayout {
    public static final int DEFAULT_AD_TYPE = 0;
    private int adPosition;
    private int adSlot;
    private BaseGW adGw;
    private HnProgressButton downloadButton;
    private AdDownloadMask downloadMask;
    /**
     * Created in bindAdData and null until then, which is why each window callback checks it.
     */
    private DownloadSelfRenderGWImpl downloadImpl;

    public SelfRenderRelativeLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SelfRenderRelativeLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger2.info("SelfRenderRelativeLayout", "onAttachedToWindow");
        DownloadSelfRenderGWImpl impl = this.downloadImpl;
        if (impl != null) {
            impl.onAttachedToWindow();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger2.info("SelfRenderRelativeLayout", "onDetachedFromWindow");
        DownloadSelfRenderGWImpl impl = this.downloadImpl;
        if (impl != null) {
            impl.onDetachedFromWindow();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        Logger2.info("SelfRenderRelativeLayout", "onWindowFocusChanged focus=" + z);
        BaseSelfRenderGWView impl = this.downloadImpl;
        if (impl != null) {
            impl.onWindowFocusChanged(z);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int i) {
        super.onWindowVisibilityChanged(i);
        Logger2.info("SelfRenderRelativeLayout", "onWindowVisibilityChanged");
        DownloadSelfRenderGWImpl impl = this.downloadImpl;
        if (impl != null) {
            impl.onWindowVisibilityChanged(i);
        }
    }

    @Override
    protected void onExposed() {
        // The mask task runs 150 ms after exposure; it is skipped when bindAdView found no
        // btn_mask view.
        AdDownloadMask adDownloadMask = this.downloadMask;
        if (adDownloadMask != null) {
            adDownloadMask.postDelayed(new MaskDelayTask(adDownloadMask, 0), 150L);
        }
        // The host's calling package when shown in a DataMoniterActivity, otherwise the app's own
        // package.
        String callingPackageName = getContext() instanceof DataMoniterActivity
                ? ((DataMoniterActivity) getContext()).getCallingPackageName() : "com.hihonor.android.totemweather";
        int i = this.adPosition;
        int i2 = this.adSlot;
        // Requires bindAdData to have run, since adGw is read here without a null check.
        String requestId = this.adGw.getRequestId();
        AnalyticsUtils.reportAdShowEvent(i, i2, AppUtils.stringToInt(0, this.adGw.getJumpType()), "", "", requestId, callingPackageName);
        Logger2.d("SelfRenderRelativeLayout", "recordExposureCount");
        WeatherExecutors.executeCached(new CheckExposureRunnable(this, 9));
    }

    /**
     * Only the layout argument is null-checked; the button and ad must be non-null. Listeners get
     * this instance as their owner, while the whole-ad click listener is set on the passed layout.
     * Each call replaces the helper with a new one.
     */
    public final void bindAdData(int i, int i2, Activity activity, SelfRenderRelativeLayout selfRenderRelativeLayout, HnProgressButton hnProgressButton, BaseGW baseGW) {
        if (selfRenderRelativeLayout == null) {
            return;
        }
        this.adPosition = i;
        this.adSlot = i2;
        this.adGw = baseGW;
        this.downloadImpl = new DownloadSelfRenderGWImpl(this);
        this.downloadImpl.bindData(baseGW);
        Logger2.d("SelfRenderRelativeLayout", "setSelfRenderGW bind data " + baseGW.getAppName());
        hnProgressButton.setOnClickListener(new DownloadButtonClickListener(this, activity, i, i2, baseGW, hnProgressButton));
        selfRenderRelativeLayout.setOnClickListener(new AdClickListener2(this, activity, i, i2, baseGW));
        DownloadSelfRenderGWImpl impl2 = this.downloadImpl;
        if (impl2 != null) {
            // Subscribes the button to the ad's download task, so its label follows the task's
            // state and progress.
            impl2.bindTaskState(baseGW, false, activity, new DownloadStateObserver(hnProgressButton));
        }
    }

    /**
     * Binding entry point: looks up btn_download, btn_mask and ads_tag inside the given layout,
     * binds the ad, then sets the close listener only if ads_tag exists. Position and slot come
     * last here but first in bindAdData.
     */
    public final void bindAdView(BaseGW baseGW, SelfRenderRelativeLayout selfRenderRelativeLayout, Activity activity, AdapterTextCallback adapterTextCallback, int i, int i2) {
        if (selfRenderRelativeLayout == null) {
            return;
        }
        this.downloadButton = (HnProgressButton) selfRenderRelativeLayout.findViewById(R.id.btn_download);
        this.downloadMask = (AdDownloadMask) selfRenderRelativeLayout.findViewById(R.id.btn_mask);
        View findViewById = (LinearLayout) selfRenderRelativeLayout.findViewById(R.id.ads_tag);
        bindAdData(i, i2, activity, selfRenderRelativeLayout, this.downloadButton, baseGW);
        if (findViewById != null) {
            findViewById.setOnClickListener(new AdCloseClickListener(activity, i, i2, baseGW, adapterTextCallback));
        }
    }

    public static void reportBlankClick(SelfRenderRelativeLayout selfRenderRelativeLayout, Activity activity, int i, int i2, BaseGW baseGW) {
        // Needs downloadImpl from bindAdData. The SDK handles the click first, then the click is
        // reported with label and text "blank".
        selfRenderRelativeLayout.downloadImpl.callViewOnClick(activity);
        String callingPackageName = activity instanceof DataMoniterActivity ? ((DataMoniterActivity) activity).getCallingPackageName() : "com.hihonor.android.totemweather";
        String requestId = baseGW.getRequestId();
        int jumpType = AppUtils.stringToInt(0, baseGW.getJumpType());
        AnalyticsUtils.reportAdClickEvent("", "", "blank", requestId, callingPackageName, i, i2, jumpType, "blank");
    }

    public static void reportButtonClick(SelfRenderRelativeLayout selfRenderRelativeLayout, Activity activity, int i, int i2, BaseGW baseGW, HnProgressButton hnProgressButton) {
        // Same order as reportBlankClick, but through the SDK's button click path.
        selfRenderRelativeLayout.downloadImpl.callButtonOnClick(activity);
        // Like the blank click, the caller here falls back to the app's package.
        String callingPackageName = activity instanceof DataMoniterActivity ? ((DataMoniterActivity) activity).getCallingPackageName() : "com.hihonor.android.totemweather";
        String requestId = baseGW.getRequestId();
        int jumpType = AppUtils.stringToInt(0, baseGW.getJumpType());
        // The button's current text becomes the click text, so a click during a download sends the
        // progress, for example "42%".
        String obj = hnProgressButton.getText().toString();
        AnalyticsUtils.reportAdClickEvent("", "", "btn", requestId, callingPackageName, i, i2, jumpType, obj);
    }
}
