package com.huawei.android.totemweather.aarnoad.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.android.totemweather.customtabs.HwCustomTabsSelector;
import com.huawei.android.totemweather.aarnoad.ad.WeatherHbmLinkUtils;
import com.huawei.android.totemweather.aarnoad.ad.advertising.bean.SelfOperationInfo;
import com.huawei.android.totemweather.aarnoad.bean.HwDataInfo;
import com.huawei.android.totemweather.aarnoad.log.HwLog;
import com.huawei.android.totemweather.aarnoad.model.RequestHelper;
import com.huawei.android.totemweather.aarnoad.model.bean.DataInfo;
import com.huawei.android.totemweather.aarnoad.model.bean.DataSource;
import com.huawei.android.totemweather.aarnoad.model.bean.ModuleInfo;
import com.huawei.android.totemweather.aarnoad.model.bean.ModuleStyle;
import com.huawei.android.totemweather.aarnoad.utils.ArrayUtils;
import com.huawei.android.totemweather.aarnoad.utils.MathUtils;
import com.huawei.android.totemweather.aarnoad.utils.MobileInfoHelper;
import com.huawei.android.totemweather.aarnoad.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class BaseViewModel {
    public static final String AGD_CODE = "3";
    /**
     * DATA_TYPE and OPERATION_DATA_TYPE share the values "1" and "2" with INFO_CODE and PPS_CODE,
     * so the resource-type checks and the PPS check below compare against the same strings.
     */
    public static final String DATA_TYPE = "1";
    public static final String INFO_CODE = "1";
    public static final String OPERATION_DATA_TYPE = "2";
    public static final String PC_CODE = "5";
    public static final String PPS_CODE = "2";
    public static final String SEAD_CODE = "4";
    public static final String SELF_OPERATION_CODE = "0";
    public static final String SERVER_CODE = "5";
    private static final String TAG = "BaseViewModel";
    private HwDataInfo mInfo;
    public ModuleInfo moduleInfo;
    public Context mContext;

    public BaseViewModel(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Returns null when dataInfo is null or ArrayUtils.isSafeIndex rejects the index; the three
     * per-source getters below turn that null into "".
     */
    private DataSource getDataSource(DataInfo dataInfo, int index) {
        if (dataInfo == null) {
            return null;
        }
        List<DataSource> dataSources = dataInfo.getDataSources();
        if (ArrayUtils.isSafeIndex(dataSources, index)) {
            return dataSources.get(index);
        }
        return null;
    }

    protected String getDataSourceCode(DataInfo dataInfo, int index) {
        DataSource data = getDataSource(dataInfo, index);
        return data != null ? data.getDataSourceCode() : "";
    }

    protected List<DataSource> getDataSources(DataInfo dataInfo) {
        // A null dataInfo yields a new empty list; otherwise the bean's own list is returned.
        return dataInfo == null ? new ArrayList<>() : dataInfo.getDataSources();
    }

    protected String getDeepLink(DataInfo dataInfo) {
        if (dataInfo == null) {
            return "";
        } else if (dataInfo.getLandingPage() == null || dataInfo.getLandingPage().getDeepLink() == null) {
            return "";
        } else {
            return dataInfo.getLandingPage().getDeepLink();
        }
    }

    public int getHeight(ModuleInfo moduleInfo) {
        if (moduleInfo == null || moduleInfo.getModuleStyle() == null) {
            return 0;
        }
        // Width and height are stored as strings, and an absent style or an unparsable value both
        // give 0, which callers treat as "use a default".
        return MathUtils.parseInt(moduleInfo.getModuleStyle().getHeight(), 0);
    }

    public String getImage(DataInfo dataInfo) {
        return (dataInfo == null || dataInfo.getImage() == null) ? "" : dataInfo.getImage().getImageUrl();
    }

    protected String getIsSilent(DataInfo dataInfo, int index) {
        DataSource data = getDataSource(dataInfo, index);
        return data != null ? data.getIsSilent() : "";
    }

    public String getJumpType(SelfOperationInfo selfOperationInfo) {
        return "";
    }

    public HwDataInfo getMInfo() {
        return this.mInfo;
    }

    /**
     * Overwrites moduleInfo on each call with whatever the cache holds for key, so callers must
     * null-check it afterwards.
     */
    public void getModuleInfoByKey(String key) {
        this.moduleInfo = RequestHelper.getCacheModuleInfo(key);
    }

    public String getModuleStyleCode(ModuleInfo moduleInfo) {
        if (moduleInfo == null) {
            return "";
        }
        ModuleStyle moduleStyle = moduleInfo.getModuleStyle();
        if (moduleStyle == null) {
            return "";
        }
        return moduleStyle.getStyleCode();
    }

    protected String getPackageName(DataInfo dataInfo) {
        return (dataInfo == null || dataInfo.getLandingPage() == null) ? "" : dataInfo.getLandingPage().getPackageName();
    }

    protected String getQuickLink(DataInfo dataInfo) {
        return (dataInfo == null || dataInfo.getLandingPage() == null) ? "" : dataInfo.getLandingPage().getQuickLink();
    }

    /**
     * Priority is web URL, then deep link, then quick link. With an empty web URL and a non-empty
     * deep link, the deep link is returned. info must not be null.
     */
    public String getResourceUrl(SelfOperationInfo info) {
        String deepLink = info.getOperationDeeplink();
        String quickLink = info.getQuickLink();
        String web = info.getWebUrl();
        if (!TextUtils.isEmpty(web)) {
            return web;
        }
        if (!TextUtils.isEmpty(deepLink)) {
            return deepLink;
        }
        return !TextUtils.isEmpty(quickLink) ? quickLink : "";
    }

    protected String getUniqueId(DataInfo dataInfo, int index) {
        DataSource data = getDataSource(dataInfo, index);
        return data != null ? data.getUniqueId() : "";
    }

    public String getUrl(DataInfo dataInfo) {
        return dataInfo == null ? "" : dataInfo.getLandingPage() != null ? dataInfo.getLandingPage().getUrl() : "";
    }

    public int getWidth(ModuleInfo moduleInfo) {
        if (moduleInfo == null || moduleInfo.getModuleStyle() == null) {
            return 0;
        }
        return MathUtils.parseInt(moduleInfo.getModuleStyle().getWidth(), 0);
    }

    public boolean hasDeepLinkResourceType(String resourceType) {
        return !TextUtils.isEmpty(resourceType) && TextUtils.equals(resourceType, DATA_TYPE);
    }

    public boolean hasH5ResourceType(String resourceType) {
        return !TextUtils.isEmpty(resourceType) && TextUtils.equals(resourceType, OPERATION_DATA_TYPE);
    }

    /**
     * True for the PPS, AGD and SEAD codes ("2", "3", "4"); "0" and "5" are not ad types.
     */
    public boolean isAdType(String dataResourceCode) {
        return TextUtils.equals(dataResourceCode, OPERATION_DATA_TYPE) || TextUtils.equals(dataResourceCode, "3") || TextUtils.equals(dataResourceCode, "4");
    }

    public boolean isAgdAdType(String dataResourceCode) {
        return TextUtils.equals(dataResourceCode, "3");
    }

    public boolean isPcType(String dataResourceCode) {
        return TextUtils.equals(dataResourceCode, "5");
    }

    public boolean isPpsAdType(String dataResourceCode) {
        return TextUtils.equals(dataResourceCode, OPERATION_DATA_TYPE);
    }

    public boolean isSeadType(String dataResourceCode) {
        return TextUtils.equals(dataResourceCode, "4");
    }

    public boolean isSelfOperationType(String dataResourceCode) {
        return TextUtils.equals(dataResourceCode, "0");
    }

    public void setMInfo(HwDataInfo info) {
        this.mInfo = info;
    }

    /**
     * Missing data or a missing landing page gives "" for every link, so the result is never null.
     */
    public SelfOperationInfo convertSelfOperationInfo(DataInfo dataInfo) {
        SelfOperationInfo info = new SelfOperationInfo();
        info.setOperationDeeplink(getDeepLink(dataInfo));
        info.setPackageName(getPackageName(dataInfo));
        info.setWebUrl(getUrl(dataInfo));
        info.setQuickLink(getQuickLink(dataInfo));
        return info;
    }

    public void startOperationLink(Context context, SelfOperationInfo selfOperationInfo, boolean isWebview, String agdJsonStr) {
        if (selfOperationInfo == null) {
            HwLog.info(TAG, "startOperationLink selfOperationInfo is null");
            return;
        }
        String packageName = selfOperationInfo.getPackageName();
        String deepLink = selfOperationInfo.getOperationDeeplink();
        String quickLink = selfOperationInfo.getQuickLink();
        // When no explicit payload is passed, the web URL becomes the address for both web
        // branches below.
        if (TextUtils.isEmpty(agdJsonStr)) {
            agdJsonStr = selfOperationInfo.getWebUrl();
        }
        // A deep link is used only if the target package is installed, the link is non-empty and
        // an Activity is available to launch from.
        if (MobileInfoHelper.checkIsInstall(packageName) && !TextUtils.isEmpty(deepLink) && (context instanceof Activity)) {
            WeatherHbmLinkUtils.openDeepLink((Activity) context, deepLink);
        } else if (!TextUtils.isEmpty(quickLink)) {
            HwLog.info(TAG, "not support quickApp");
        } else if (isWebview) {
            HwCustomTabsSelector.startWeatherUrlActivity(context, agdJsonStr);
        } else {
            Utils.startWeatherWebViewActivity(context, agdJsonStr, true);
        }
    }

    /**
     * Wraps the source's landing page in a fresh DataInfo so the same null-safe getters can be
     * reused; info itself must not be null.
     */
    public SelfOperationInfo convertSelfOperationInfo(DataSource info) {
        DataInfo data = new DataInfo();
        data.setLandingPage(info.getLandingPage());
        SelfOperationInfo mSelfOperationInfo = new SelfOperationInfo();
        mSelfOperationInfo.setOperationDeeplink(getDeepLink(data));
        mSelfOperationInfo.setPackageName(getPackageName(data));
        mSelfOperationInfo.setWebUrl(getUrl(data));
        mSelfOperationInfo.setQuickLink(getQuickLink(data));
        return mSelfOperationInfo;
    }

    public void startOperationLink(Context context, SelfOperationInfo selfOperationInfo) {
        // Defaults to custom tabs and to the bean's own web URL.
        startOperationLink(context, selfOperationInfo, true, "");
    }
}
