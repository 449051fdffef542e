/*
 * Null-tolerant accessors that pull fields out of cloud-returned DataInfo and ModuleInfo beans,
 * answering with an empty string or 0 when the bean or an intermediate object such as the landing
 * page or ModuleStyle is absent. Every accessor that takes a position goes through getDataSource,
 * which reads DataInfo's data source list only at an index ArrayUtils.isSafeIndex accepts. Only
 * getDeepLink also checks the leaf value; the others return whatever the leaf getter gives, null
 * included. The string constants are type and source codes for callers to compare against.
 */
package com.huawei.android.totemweather.aarnoad.ad.advertising;

import com.huawei.android.totemweather.aarnoad.model.bean.DataInfo;
import com.huawei.android.totemweather.aarnoad.model.bean.DataSource;
import com.huawei.android.totemweather.aarnoad.model.bean.ModuleInfo;
import com.huawei.android.totemweather.aarnoad.model.bean.ModuleStyle;
import com.huawei.android.totemweather.aarnoad.utils.ArrayUtils;
import com.huawei.android.totemweather.aarnoad.utils.MathUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析云端返回数据
 *
 */
public class ParseCloudBaseInfo {
    /**
     * DATA BASE广告
     */
    public static final String DATA_TYPE = "1";

    /**
     * OPERATION广告
     */
    public static final String OPERATION_DATA_TYPE = "2";

    /**
     * Shares its string value with PC_CODE, so an equality test against either constant matches
     * the same code.
     */
    public static final String SERVER_CODE = "5";

    /**
     * 自运营广告
     */
    public static final String SELF_OPERATION_CODE = "0";

    /**
     * PPS广告
     */
    public static final String PPS_CODE = "2";

    /**
     * agd广告
     */
    public static final String AGD_CODE = "3";

    /**
     * sead广告
     */
    public static final String SEAD_CODE = "4";

    /**
     * info流应用
     */
    public static final String INFO_CODE = "1";

    /**
     * pc云广告
     */
    public static final String PC_CODE = "5";

    /**
     * Returns null when dataInfo is null or ArrayUtils.isSafeIndex rejects the position;
     * getDataSourceCode, getIsSilent and getUniqueId then fall back to an empty string rather than
     * failing.
     */
    private DataSource getDataSource(DataInfo dataInfo, int position) {
        DataSource dataSource = null;
        if (dataInfo == null) {
            return dataSource;
        }
        List<DataSource> dataSources = dataInfo.getDataSources();
        if (ArrayUtils.isSafeIndex(dataSources, position)) {
            dataSource = dataSources.get(position);
        }
        return dataSource;
    }

    /**
     * 获取DataSources
     *
     * @param dataInfo DataInfo
     * @return DataSources
     */
    protected static List<DataSource> getDataSources(DataInfo dataInfo) {
        // A null DataInfo yields a fresh empty list so callers can iterate without checking;
        // otherwise the result is exactly what DataInfo.getDataSources returns.
        if (dataInfo == null) {
            return new ArrayList<>();
        }
        return dataInfo.getDataSources();
    }

    /**
     * 获取dataSource的code
     *
     * @param dataInfo DataInfo
     * @param position dataResource list 的位置
     * @return dataSource的code
     */
    protected String getDataSourceCode(DataInfo dataInfo, int position) {
        String codeStr = "";
        DataSource dataSource = getDataSource(dataInfo, position);
        if (dataSource != null) {
            codeStr = dataSource.getDataSourceCode();
        }
        return codeStr;
    }

    /**
     * 获取深层链接
     *
     * @param dataInfo DataInfo
     * @return 深层链接
     */
    protected String getDeepLink(DataInfo dataInfo) {
        String deepLinkStr = "";
        if (dataInfo == null) {
            return deepLinkStr;
        }
        // Both the landing page and its deep link are checked, so this accessor returns an empty
        // string rather than null when either is missing.
        if (dataInfo.getLandingPage() != null && dataInfo.getLandingPage().getDeepLink() != null) {
            deepLinkStr = dataInfo.getLandingPage().getDeepLink();
        }
        return deepLinkStr;
    }

    /**
     * 获取资源互斥属性
     *
     * @param dataInfo DataInfo
     * @param position dataResource list 的位置
     * @return 是否互斥的标记
     */
    protected String getIsSilent(DataInfo dataInfo, int position) {
        String silent = "";
        DataSource dataSource = getDataSource(dataInfo, position);
        if (dataSource != null) {
            silent = dataSource.getIsSilent();
        }
        return silent;
    }

    /**
     * 获取包名
     *
     * @param dataInfo DataInfo
     * @return Package Name
     */
    protected String getPackageName(DataInfo dataInfo) {
        String packageNameStr = "";
        if (dataInfo == null) {
            return packageNameStr;
        }
        if (dataInfo.getLandingPage() != null) {
            // Can still return null if the landing page exists but its package name is null; only
            // a missing DataInfo or landing page defaults to empty.
            packageNameStr = dataInfo.getLandingPage().getPackageName();
        }
        return packageNameStr;
    }

    /**
     * 获取快应用的地址
     *
     * @param dataInfo DataInfo
     * @return 快应用的地址
     */
    protected String getQuickLink(DataInfo dataInfo) {
        String quickLinkStr = "";
        if (dataInfo != null && dataInfo.getLandingPage() != null) {
            // Same defaulting as getPackageName: empty only when DataInfo or its landing page is
            // absent.
            quickLinkStr = dataInfo.getLandingPage().getQuickLink();
        }
        return quickLinkStr;
    }

    /**
     * 获取唯一标识
     *
     * @param dataInfo DataInfo
     * @param position the position of dataResource
     * @return 唯一标识
     */
    protected String getUniqueId(DataInfo dataInfo, int position) {
        String uniqueIdStr = "";
        DataSource dataSource = getDataSource(dataInfo, position);
        if (dataSource != null) {
            uniqueIdStr = dataSource.getUniqueId();
        }
        return uniqueIdStr;
    }

    /**
     * 获取图片地址
     *
     * @param dataInfo DataInfo
     * @return 图片地址
     */
    public static String getImage(DataInfo dataInfo) {
        String imageStr = "";
        if (dataInfo == null || dataInfo.getImage() == null) {
            return imageStr;
        }
        // A present image object passes its URL through unchanged, even if that URL is null.
        imageStr = dataInfo.getImage().getImageUrl();
        return imageStr;
    }

    /**
     * 获取跳转地址
     *
     * @param dataInfo DataInfo
     * @return 跳转地址
     */
    public static String getUrl(DataInfo dataInfo) {
        String resultUrl = "";
        if (dataInfo == null) {
            return resultUrl;
        }
        if (dataInfo.getLandingPage() != null) {
            resultUrl = dataInfo.getLandingPage().getUrl();
        }
        return resultUrl;
    }

    /**
     * 获取ModuleInfo中styleCode属性值
     *
     * @param moduleInfo 模块信息
     * @return styleCode的取值
     */
    public static String getModuleStyleCode(ModuleInfo moduleInfo) {
        String styleCodeStr = "";
        if (moduleInfo == null) {
            return styleCodeStr;
        }
        // Each level is checked separately so a module without a style gives an empty code instead
        // of throwing.
        ModuleStyle moduleStyle = moduleInfo.getModuleStyle();
        if (moduleStyle == null) {
            return styleCodeStr;
        }
        styleCodeStr = moduleStyle.getStyleCode();
        return styleCodeStr;
    }

    /**
     * 获取广告的渲染宽度
     *
     * @param moduleInfo 模块信息
     * @return 广告的渲染宽度
     */
    public static int getWidth(ModuleInfo moduleInfo) {
        int width = 0;
        if (moduleInfo == null || moduleInfo.getModuleStyle() == null) {
            return width;
        }
        // 0 is the fallback handed to MathUtils.parseInt; a null ModuleInfo or ModuleStyle returns
        // 0 before any parsing.
        width = MathUtils.parseInt(moduleInfo.getModuleStyle().getWidth(), 0);
        return width;
    }

    /**
     * 获取广告的渲染高度
     *
     * @param moduleInfo 模块信息
     * @return 广告的渲染高度
     */
    public static int getHeight(ModuleInfo moduleInfo) {
        int height = 0;
        if (moduleInfo == null || moduleInfo.getModuleStyle() == null) {
            return height;
        }
        // Mirrors getWidth, reading the height string instead.
        height = MathUtils.parseInt(moduleInfo.getModuleStyle().getHeight(), 0);
        return height;
    }

}
