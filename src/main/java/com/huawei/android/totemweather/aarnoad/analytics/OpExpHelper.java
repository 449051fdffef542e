/*
 * Collects exposure records for two kinds of shown items, bottom-banner entries and one-tip
 * entries, into two static lists shared by all callers, so a later report can read each list
 * whole. Each add call converts its input into a PVClickPath.ModuleViewData with a fixed module
 * type and content id. The record is then appended only if no record with an equal index is
 * already present. The lists grow until the matching clear method is called, and the getters hand
 * out the live lists, so a caller that reads a list and then clears it loses the data unless it
 * copies first.
 */
package com.huawei.android.totemweather.aarnoad.analytics;

import android.text.TextUtils;

import com.huawei.android.totemweather.aarnoad.bean.BannerItemInfo;
import com.huawei.android.totemweather.aarnoad.bean.PVClickPath;
import com.huawei.android.totemweather.aarnoad.bean.WeatherOneTipBean;
import com.huawei.android.totemweather.aarnoad.utils.ArrayUtils;

import java.util.ArrayList;
import java.util.List;

public class OpExpHelper {

    private static List<PVClickPath.ModuleViewData> moduleViewBottomBannerData = new ArrayList();
    private static List<PVClickPath.ModuleViewData> oneWordList = new ArrayList();
    public static List<Integer> mDefaultExposureList = new ArrayList();

    public static List<PVClickPath.ModuleViewData> getOneWordList() {
        return oneWordList;
    }

    public static void addOneWordList(WeatherOneTipBean weatherOneTipBean) {
        if (weatherOneTipBean == null) {
            return;
        }
        PVClickPath.ModuleViewData moduleViewData = buildModuleViewDataByOneTipBean(weatherOneTipBean);
        if (moduleViewData == null) {
            return;
        }

        // isAddData returns true when the list already holds a record with the same index. For
        // example, a second tip with index "2" is dropped even if its name or icon differ.
        if (isAddData(oneWordList, moduleViewData)) {
            return;
        }
        oneWordList.add(moduleViewData);
    }

    public static void clearModuleViewOneWordData() {
        oneWordList.clear();
    }

    public static void addModuleViewBottomBannerData(BannerItemInfo bannerItemInfo) {
        if (bannerItemInfo == null) {
            return;
        }
        PVClickPath.ModuleViewData moduleViewData = buildModuleViewDataByBannerItemInfo(bannerItemInfo);
        if (moduleViewData == null) {
            return;
        }

        if (isAddData(moduleViewBottomBannerData, moduleViewData)) {
            return;
        }
        moduleViewBottomBannerData.add(moduleViewData);
    }

    public static void clearModuleViewBottomBannerData() {
        moduleViewBottomBannerData.clear();
    }

    public static List<PVClickPath.ModuleViewData> getModuleViewBottomBannerData() {
        return moduleViewBottomBannerData;
    }

    public static PVClickPath.ModuleViewData buildModuleViewDataByBannerItemInfo(BannerItemInfo bannerItemInfo) {
        if (bannerItemInfo == null) {
            return null;
        }
        PVClickPath.ModuleViewData moduleViewData = new PVClickPath.ModuleViewData();
        moduleViewData.setModuleType(OpConstants.Value.BANNER_BOTTOM);
        moduleViewData.setContentId(OpConstants.Value.BANNER_BOTTOM);
        moduleViewData.setName(bannerItemInfo.getName());
        // The banner's numeric index becomes its string form, for example 3 becomes "3", so it can
        // be compared with TextUtils.equals in isAddData.
        moduleViewData.setIndex(String.valueOf(bannerItemInfo.getIndex()));
        moduleViewData.setPicUrl(bannerItemInfo.getPicUrl());
        moduleViewData.setResourceUrl(bannerItemInfo.getResourceUrl());
        moduleViewData.setResourceCode(bannerItemInfo.getResourceCode());
        moduleViewData.setResourceType(bannerItemInfo.getResourceType());
        moduleViewData.setResourceId(bannerItemInfo.getResourceId());
        return moduleViewData;
    }

    public static PVClickPath.ModuleViewData buildModuleViewDataByOneTipBean(WeatherOneTipBean weatherOneTipBean) {
        if (weatherOneTipBean == null) {
            return null;
        }
        PVClickPath.ModuleViewData moduleViewData = new PVClickPath.ModuleViewData();
        String oneTip = weatherOneTipBean.getOneTip();
        String index = weatherOneTipBean.getIndex();
        String urlIcon = weatherOneTipBean.getUrlIcon();
        String resourceType = weatherOneTipBean.getmResourceType();
        moduleViewData.setModuleType(OpConstants.Value.MODULE_TYPE_ONE_WORD);
        moduleViewData.setContentId(OpConstants.Value.MODULE_TYPE_ONE_WORD);
        moduleViewData.setName(oneTip);
        moduleViewData.setIndex(index);
        moduleViewData.setPicUrl(urlIcon);
        // One-tip records carry no resource URL, resource id or unique id, and their resource code
        // is always "0". These are the values setOneWordContentList later reports for each tip.
        moduleViewData.setResourceUrl("");
        moduleViewData.setResourceCode("0");
        moduleViewData.setResourceType(resourceType);
        moduleViewData.setResourceId("");
        moduleViewData.setUniqueId("");
        return moduleViewData;
    }

    private static boolean isAddData(List<PVClickPath.ModuleViewData> moduleViewData, PVClickPath.ModuleViewData data) {
        if (!ArrayUtils.isEmpty(moduleViewData) && data != null) {
            // The bound is re-read through ArrayUtils.sizeOf on every pass, and the first equal
            // index ends the scan.
            for (int i = 0; i < ArrayUtils.sizeOf(moduleViewData); i++) {
                // TextUtils.equals treats two null indexes as equal, so a second record without an
                // index is also treated as already present and is not added.
                if (TextUtils.equals(moduleViewData.get(i).getIndex(), data.getIndex())) {
                    return true;
                }
            }
        }
        return false;
    }
}
