/*
 * Null-tolerant helpers that read values out of cloud configuration beans: DataInfo (data sources,
 * image, landing page) and ModuleInfo (style code and size). When an intermediate object is
 * missing, the getters return an empty string, 0 or an empty list instead of throwing, so callers
 * can read without their own null checks. The index-based getters share one private lookup that
 * picks a DataSource by position. The string constants hold code values, and some of them share a
 * value.
 */
package com.huawei.android.totemweather.aar.ad.advertising;

import com.huawei.android.totemweather.aarnoad.model.bean.DataInfo;
import com.huawei.android.totemweather.aarnoad.model.bean.DataSource;
import com.huawei.android.totemweather.aarnoad.model.bean.ModuleInfo;
import com.huawei.android.totemweather.aarnoad.model.bean.ModuleStyle;
import com.huawei.android.totemweather.aarnoad.utils.ArrayUtils;
import com.huawei.android.totemweather.aarnoad.utils.MathUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * ParseCloudBaseInfo类
 */
public class ParseCloudBaseInfo {
    /**
     * This holds the same string as PPS_CODE, and DATA_TYPE holds the same as INFO_CODE, so a
     * check on the value alone cannot tell either pair apart.
     */
    public static final String OPERATION_DATA_TYPE = "2";

    public static final String SELF_OPERATION_CODE = "0";

    public static final String PPS_CODE = "2";

    public static final String INFO_CODE = "1";

    public static final String AGD_CODE = "3";

    public static final String SERVER_CODE = "5";

    public static final String DATA_TYPE = "1";

    public static final String SEAD_CODE = "4";

    /**
     * Equal to SERVER_CODE, so an equality test with either constant matches both.
     */
    public static final String PC_CODE = "5";


    /**
     * Shared lookup for getDataSourceCode, getUniqueId and getIsSilent. It returns null for a null
     * DataInfo or when ArrayUtils.isSafeIndex rejects srcIndex, for example index 2 on a
     * two-element list, and those callers then fall back to an empty string.
     */
    private DataSource getDataSource(DataInfo dataInfo, int srcIndex) {
        if (dataInfo == null) {
            return null;
        }
        List<DataSource> dataSourceList = dataInfo.getDataSources();
        DataSource source = null;
        if (ArrayUtils.isSafeIndex(dataSourceList, srcIndex)) {
            source = dataSourceList.get(srcIndex);
        }
        return source;
    }

    /**
     * A null DataInfo yields a new empty list on each call; otherwise the result of
     * DataInfo.getDataSources is passed through.
     */
    protected static List<DataSource> getDataSources(DataInfo dataInfo) {
        return dataInfo == null ? new ArrayList<>() : dataInfo.getDataSources();
    }

    protected String getDataSourceCode(DataInfo dataInfo, int srcIndex) {
        DataSource dataSource = getDataSource(dataInfo, srcIndex);
        return (null != dataSource) ? dataSource.getDataSourceCode() : "";
    }

    public static String getModuleStyleCode(ModuleInfo moduleInfo) {
        if (moduleInfo == null) {
            return "";
        }
        ModuleStyle moduleStyle = moduleInfo.getModuleStyle();
        return moduleStyle == null ? "" : moduleStyle.getStyleCode();
    }

    /**
     * The style keeps its height as text and MathUtils.parseInt is given 0 as the fallback. A
     * missing module or style also gives 0, so callers cannot tell an absent height from a zero
     * one; getWidth follows the same rules.
     */
    public static int getHeight(ModuleInfo moduleInfo) {
        if (moduleInfo == null || moduleInfo.getModuleStyle() == null) {
            return 0;
        }
        return MathUtils.parseInt(moduleInfo.getModuleStyle().getHeight(), 0);
    }

    public static int getWidth(ModuleInfo moduleInfo) {
        if (moduleInfo == null || moduleInfo.getModuleStyle() == null) {
            return 0;
        }
        return MathUtils.parseInt(moduleInfo.getModuleStyle().getWidth(), 0);
    }

    public static String getImage(DataInfo dataInfo) {
        return (dataInfo == null || dataInfo.getImage() == null) ? "" : dataInfo.getImage().getImageUrl();
    }

    protected String getUniqueId(DataInfo dataInfo, int srcIndex) {
        DataSource dataSource = getDataSource(dataInfo, srcIndex);
        return (null != dataSource) ? dataSource.getUniqueId() : "";
    }

    public static String getUrl(DataInfo dataInfo) {
        if (dataInfo == null) {
            return "";
        }
        return (dataInfo.getLandingPage() != null) ? dataInfo.getLandingPage().getUrl() : "";
    }

    protected String getIsSilent(DataInfo dataInfo, int srcIndex) {
        DataSource dataSource = getDataSource(dataInfo, srcIndex);
        return (null != dataSource) ? dataSource.getIsSilent() : "";
    }

    protected String getPackageName(DataInfo dataInfo) {
        return ((null != dataInfo) && (null != dataInfo.getLandingPage())) ? dataInfo.getLandingPage().getPackageName() : "";
    }

    /**
     * Unlike getPackageName and getQuickLink, this also maps a null deep link to an empty string.
     */
    protected String getDeepLink(DataInfo dataInfo) {
        if (dataInfo == null) {
            return "";
        }
        return (null != dataInfo.getLandingPage() && null != dataInfo.getLandingPage().getDeepLink())
                ? dataInfo.getLandingPage().getDeepLink() : "";
    }

    protected String getQuickLink(DataInfo dataInfo) {
        return ((null != dataInfo) && (null != dataInfo.getLandingPage())) ? dataInfo.getLandingPage().getQuickLink() : "";
    }
}
