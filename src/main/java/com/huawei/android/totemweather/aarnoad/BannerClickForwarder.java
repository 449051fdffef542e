/*
 * One object implements both banner listener interfaces for a single BottomBannerView. Each
 * callback becomes a call to that view's static forward method with the same arguments.
 */
package com.huawei.android.totemweather.aarnoad;

import android.view.View;

import com.huawei.android.totemweather.aarnoad.bean.BannerItemInfo;

/**
 * Hands the banner adapter's item and close clicks to the {@link BottomBannerView} that owns it.
 */
final class BannerClickForwarder implements BottomBannerView.OnBannerItemClickListener,
        BottomBannerView.OnBannerCloseClickListener {
    /**
     * Fixed at construction and passed first to every forward call, so one forwarder serves
     * exactly one banner view.
     */
    private final BottomBannerView mBannerView;

    BannerClickForwarder(BottomBannerView bannerView) {
        mBannerView = bannerView;
    }

    @Override
    public void onBannerItemClick(View view, BannerItemInfo item, int position) {
        BottomBannerView.forwardItemClick(mBannerView, view, item, position);
    }

    @Override
    public void onBannerItemCloseClick(BannerItemInfo item, int position) {
        BottomBannerView.forwardCloseClick(mBannerView, item, position);
    }
}
