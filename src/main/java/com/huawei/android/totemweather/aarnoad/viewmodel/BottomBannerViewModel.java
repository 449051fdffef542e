/*
 * Turns the cached "bottom_banner" module into banner items and binds them to a BottomBannerView.
 * getBottomBannerData reloads the module, converts each DataInfo with an image into a
 * BannerItemInfo flagged as self-operation, and renumbers the survivors. fillBottomBannerData
 * hides the view when there are no items, otherwise it sets the items, the item and close
 * listeners and auto-scroll. Item clicks go through the static onBannerItemClick to
 * handleBannerItemClick, while close clicks only log.
 */
package com.huawei.android.totemweather.aarnoad.viewmodel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;


import com.huawei.android.totemweather.aarnoad.BottomBannerView;
import com.huawei.android.totemweather.aarnoad.ad.SelfOperationHelper;
import com.huawei.android.totemweather.aarnoad.ad.advertising.bean.SelfOperationInfo;
import com.huawei.android.totemweather.aarnoad.analytics.ReportHelper;
import com.huawei.android.totemweather.aarnoad.bean.BannerItemInfo;
import com.huawei.android.totemweather.aarnoad.log.HwLog;
import com.huawei.android.totemweather.aarnoad.model.bean.DataInfo;
import com.huawei.android.totemweather.aarnoad.model.bean.ModuleInfo;
import com.huawei.android.totemweather.aarnoad.utils.ArrayUtils;
import com.huawei.android.totemweather.aarnoad.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class BottomBannerViewModel extends BaseViewModel {
    public static final String TAG = "BottomBannerViewModel";

    public BottomBannerViewModel(Context context) {
        super(context);
        getModuleInfoByKey("bottom_banner");
    }

    public static void onBannerItemClick(BottomBannerViewModel self, View view, BannerItemInfo info, int index) {
        self.handleBannerItemClick(view, info, index);
    }

    /**
     * A missing picture URL returns null, so the caller drops that entry. In getBottomBannerData
     * the self-operation info is never null, because convertSelfOperationInfo always builds a new
     * object.
     */
    private BannerItemInfo dataConversion(String pictureUrl, int width, int height, String dataSourceCode, SelfOperationInfo selfOperationInfo) {
        if (TextUtils.isEmpty(pictureUrl)) {
            return null;
        }
        BannerItemInfo info = new BannerItemInfo();
        info.setPicUrl(pictureUrl);
        if (selfOperationInfo != null) {
            info.setResourceCode(BaseViewModel.SELF_OPERATION_CODE);
            info.setSelfOperationInfo(selfOperationInfo);
        } else {
            info.setResourceUrl(dataSourceCode);
        }
        info.setWidth(width);
        info.setHeight(height);
        return info;
    }

    private void handleBannerItemClick(View view, BannerItemInfo info, int index) {
        String resourceUrl = info.getResourceUrl();
        // Checks run in this order, so the first matching flag wins. Items built by
        // getBottomBannerData have the AGD and SEAD flags false and the self-operation flag true,
        // so they take the third branch.
        if (info.isAgdAdType()) {
            HwLog.warn(TAG, "setOnBannerItemClickListener no supper agd ad");
        } else if (info.isSeadType()) {
            HwLog.warn(TAG, "setOnBannerItemClickListener no supper sead ad");
        } else if (info.isSelfOperationType()) {
            startOperationLink(this.mContext, info.getSelfOperationInfo());
            String jumpType = SelfOperationHelper.getInstance().getJumpType(info.getSelfOperationInfo());
            // Fills the resource URL before reporting, so the click report carries the link (web
            // first, then deep, then quick) that the item resolves to.
            if (TextUtils.isEmpty(info.getResourceUrl())) {
                info.setResourceUrl(getResourceUrl(info.getSelfOperationInfo()));
            }
            ReportHelper.getInstance().reportBottomBannerClick(info, jumpType);
        } else if (Utils.isDeepLinkUrl(resourceUrl)) {
            Utils.startActivityByUri(this.mContext, resourceUrl);
        } else {
            Utils.startWeatherWebViewActivity(this.mContext, resourceUrl, true);
        }
    }

    /**
     * Only logs; a null item does nothing, and the last pair picks one of two messages by AGD type
     * and recommend info.
     */
    private static void handleBannerCloseClick(BannerItemInfo bannerInfo, int position) {
        if (bannerInfo != null) {
            if (bannerInfo.isPpsAdType()) {
                HwLog.warn(TAG, "setOnBannerCloseClickListener no supper pps ad");
            }
            if (bannerInfo.isAgdAdType()) {
                HwLog.warn(TAG, "setOnBannerCloseClickListener no supper agd ad");
            }
            if (!bannerInfo.isAgdAdType() || bannerInfo.getAgdAppRecommendInfo() == null) {
                HwLog.warn(TAG, "setOnBannerCloseClickListener no supper pps ad report");
            } else {
                HwLog.warn(TAG, "setOnBannerCloseClickListener no supper agd ad report");
            }
        }
    }

    public void fillBottomBannerData(BottomBannerView bottomBannerView) {
        List<BannerItemInfo> bottomBannerInfo = getBottomBannerData();
        // GONE (8) when there is nothing to show, VISIBLE (0) otherwise; getBottomBannerData
        // returns null when the module or its data is missing.
        if (ArrayUtils.isEmpty(bottomBannerInfo)) {
            bottomBannerView.setVisibility(8);
            return;
        }
        bottomBannerView.setVisibility(0);
        bottomBannerView.setBannerItemInfo(this.mContext, bottomBannerInfo);
        bottomBannerView.setOnBannerItemClickListener((view, info, index) -> onBannerItemClick(this, view, info, index));
        bottomBannerView.setOnBannerCloseClickListener((bannerInfo, position) -> handleBannerCloseClick(bannerInfo, position));
        bottomBannerView.startAutoScroll();
    }

    public List<BannerItemInfo> getBottomBannerData() {
        // Reloads from the cache on every call, so the banner reflects the current cached module
        // rather than the one loaded in the constructor.
        getModuleInfoByKey("bottom_banner");
        ModuleInfo moduleInfo = this.moduleInfo;
        if (moduleInfo == null) {
            return null;
        }
        List<DataInfo> dataInfoList = moduleInfo.getData();
        if (ArrayUtils.isEmpty(dataInfoList)) {
            return null;
        }
        List<BannerItemInfo> bannerItemInfoList = new ArrayList<>();
        int oneWidth = getWidth(this.moduleInfo);
        int oneHeight = getHeight(this.moduleInfo);
        // A missing or unparsable size falls back to 1080 × 607.
        if (oneWidth == 0) {
            oneWidth = 1080;
        }
        if (oneHeight == 0) {
            oneHeight = 607;
        }
        int bannerInfoCount = dataInfoList.size();
        for (int index = 0; index < bannerInfoCount; index++) {
            DataInfo dataInfo = dataInfoList.get(index);
            BannerItemInfo bannerItemInfo = dataConversion(getImage(dataInfo), oneWidth, oneHeight, null, convertSelfOperationInfo(dataInfo));
            if (bannerItemInfo != null) {
                bannerItemInfo.setName(dataInfo.getName());
                bannerItemInfo.setIndex(index);
                bannerItemInfo.setResourceCode(BaseViewModel.SELF_OPERATION_CODE);
                // All flags derive from code "0": self-operation is true, and AGD, ad, SEAD and
                // PPS are all false.
                bannerItemInfo.setAgdAdType(isAgdAdType(BaseViewModel.SELF_OPERATION_CODE));
                bannerItemInfo.setAdType(isAdType(BaseViewModel.SELF_OPERATION_CODE));
                bannerItemInfo.setSeadType(isSeadType(BaseViewModel.SELF_OPERATION_CODE));
                bannerItemInfo.setSelfOperationType(isSelfOperationType(BaseViewModel.SELF_OPERATION_CODE));
                bannerItemInfo.setPpsAdType(isPpsAdType(BaseViewModel.SELF_OPERATION_CODE));
                bannerItemInfoList.add(bannerItemInfo);
            }
        }
        // The loop above stored source positions, so skipped entries left gaps; this renumbers
        // them. With three entries where the second has no image, indices 0 and 2 become 0 and 1.
        int position = 0;
        while (position < bannerItemInfoList.size()) {
            bannerItemInfoList.get(position).setIndex(position);
            position++;
        }
        return bannerItemInfoList;
    }
}
