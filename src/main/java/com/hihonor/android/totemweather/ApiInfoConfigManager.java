/*
 * Fetches the weather supplier ApiInfo list from the server in two blocking steps: first the
 * supplier config version, then the config item itself, both through a Retrofit WeatherApi on the
 * io scheduler. The fetched version is compared with the version cached before the call. The item
 * is requested only when the version rose, the local ApiInfo cache is invalid, or a SUPPLIER_RULE
 * force-refresh flag is set. Every failed or skipped path returns null, and a success returns a
 * new list whose entries carry the version's expiry duration, with analytics reporting the item
 * outcome.
 */
package com.hihonor.android.totemweather;

import android.content.Context;

import com.hihonor.android.totemweather.datamodel.data.ConfigItemBean;
import com.hihonor.android.totemweather.datamodel.data.ConfigItemsVersion;
import com.hihonor.android.totemweather.datamodel.data.ErrorResultBean;
import com.hihonor.android.totemweather.datamodel.data.configvalue.ApiInfoResponseConfigValue;
import com.hihonor.android.totemweather.datamodel.data.configvalue.ForceRefreshConfigValue;
import com.hihonor.android.totemweather.entity.ApiInfo;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public abstract class ApiInfoConfigManager {
    /**
     * 获取ApiInfo列表
     */
    public static ArrayList<ApiInfo> fetchApiInfoList() {
        Context context = AppContext.getContext();
        // Read before the new version is saved below, so every later comparison and the
        // x-config-version header use the version held before this call.
        ConfigItemsVersion.ConfigItem localConfigVersionBean = ConfigCache.getConfigItemVersion("supplier");

        ParameterChecks parameterChecks = new ParameterChecks();
        Observable observeVersion = ((WeatherApi) RetrofitHolder.getInstance().create(WeatherApi.class))
                .getConfigItemVersion("supplier", NetworkInterceptor.buildOsVersionHeaders())
                .map(new ResponseToConfigMapper(parameterChecks))
                .onErrorReturn(ErrorMapper2.INSTANCE)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());

        // blockingSingle holds the calling thread until the mapped response or the onErrorReturn
        // value arrives; the result is then sorted by type, and anything other than a ConfigItem
        // leaves versionBean null.
        Object versionResult = observeVersion.blockingSingle();
        ConfigItemsVersion.ConfigItem versionBean = null;
        // An ErrorResultBean is only logged; no version is saved.
        if (versionResult instanceof ErrorResultBean) {
            Logger2.error("ConfigNewManager", "requestNewConfigVersion-error-" + versionResult);
        } else {
            if (versionResult instanceof ConfigItemsVersion.ConfigItem) {
                versionBean = (ConfigItemsVersion.ConfigItem) versionResult;
            } else {
                versionBean = null;
            }
            if (null != versionBean) {
                versionBean.setConfigCategory("supplier");
                // The new version is stored now, before the item is fetched; the error branch
                // below resets it to -1 so a failed item request is retried as a version change
                // next time.
                ConfigCache.saveSupplierConfigVersion(versionBean);
            } else {
                Logger2.error("ConfigNewManager", "requestNewConfigVersion-error-ClassCastException-" + versionResult);
            }
        }

        //获取版本号失败，做缓存校验
        if (null == versionBean) {
            // With no version known, a valid cache means nothing is requested and null is
            // returned.
            boolean hasApiInfoCacheValid = isApiInfoCacheValid(context);
            Logger2.error("ConfigNewManager", "checkAndRequestApiInfo--requestNewConfigVersionToBean =  null, "
                    + "hasApiInfoCacheValid: " + hasApiInfoCacheValid);
            //如果数据缓存完整，则不需要请求更新
            if (hasApiInfoCacheValid) {
                return null;
            }
            //没有获取到版本 && 无缓存，则使用默认的版本信息
            versionBean = new ConfigItemsVersion.ConfigItem();
            versionBean.setExpired(600);
            versionBean.setConfigCategory("supplier");
            // The synthesized version is always one above the cached one, so it counts as a
            // change: cached 5 gives 6; no cache gives 1 + 1 = 2, compared later against -1.
            final int cacheVersion = localConfigVersionBean == null ? 1 : localConfigVersionBean.getVersion();
            final int newVersion = cacheVersion + 1;
            versionBean.setVersion(newVersion);
            Logger2.error("ConfigNewManager", "checkAndRequestApiInfo-versionBean = null, so default: " + versionBean);
        }
        //版本号比当前存入的高或者无缓存
        final boolean hasVersionChange = (versionBean.getVersion()
                > (localConfigVersionBean == null ? -1 : localConfigVersionBean.getVersion()));

        // hasVersionChange above treats a missing cached version as -1, so a server version of 0
        // or more counts as a change, while an equal or lower one does not.
        final boolean hasApiInfoCacheValid = isApiInfoCacheValid(context);
        Logger2.debug("ConfigNewManager", "checkAndRequestApiInfo--"
                + " hasVersionChange:" + hasVersionChange
                + ", version: " + versionBean.getVersion()
                + ", hasApiInfoCacheValid:" + hasApiInfoCacheValid + ", cacheVersion: "
                + (localConfigVersionBean == null ? -1 : localConfigVersionBean.getVersion()));

        boolean forceRefresh = false;
        //版本号不变且有效时
        if (!hasVersionChange && hasApiInfoCacheValid) {
            // Unchanged version with a valid cache: the request time is recorded and the expiry
            // reported, and the item is fetched only if the force-refresh config flags
            // SUPPLIER_RULE.
            ApiInfoCache.updateLastRequestSupplierListTime(System.currentTimeMillis(),
                    "checkAndRequestApiInfo");
            final int expired = versionBean.getExpired();
            ExceptionLogger.logDebugWithInt("updateSupplierInvalidExpired-", expired, "APIInfoUtils");
            EventTracker.INSTANCE.reportInvalid(expired, "SUPPLIER_TIME_INVALID");
            //查询是否强制配置更新
            ConfigItemBean forceRefreshItem = ConfigCache.getConfigItemBean("FORCE_REFRESH_CONFIGS");
            ForceRefreshConfigValue forceRefreshConfigValue = null;
            if (forceRefreshItem != null) {
                forceRefreshConfigValue = forceRefreshItem.parseConfigValue(ForceRefreshConfigValue.class);
            }
            StringBuildLog.appendAndDebug(new StringBuilder("isNeedForceRefreshByConfigStatus: category: SUPPLIER_RULE, configValue: "),
                    JsonUtils.toJsonString(forceRefreshConfigValue), "DeviceConfigDataStorage");
            // Stays false unless the first FORCE_REFRESH_CONFIGS entry whose category is
            // SUPPLIER_RULE has its flag set; a missing item, value or list all leave it false.
            boolean isNeedForceRefresh = false;
            if (forceRefreshConfigValue != null) {
                List<ForceRefreshConfigValue.ForceRefreshBean> configList = forceRefreshConfigValue.getConfigList();
                if (configList != null) {
                    Iterator<ForceRefreshConfigValue.ForceRefreshBean> iterator = configList.iterator();
                    ForceRefreshConfigValue.ForceRefreshBean forceRefreshBean = null;
                    while (iterator.hasNext()) {
                        ForceRefreshConfigValue.ForceRefreshBean next = iterator.next();
                        if (Objects.equals(next.getConfigItemCategory(), "SUPPLIER_RULE")) {
                            forceRefreshBean = next;
                            break;
                        }
                    }
                    if (forceRefreshBean != null) {
                        isNeedForceRefresh = forceRefreshBean.isNeedForceRefresh();
                    } else {
                        isNeedForceRefresh = false;
                    }
                } else {
                    isNeedForceRefresh = false;
                }
            }
            if (!isNeedForceRefresh) {
                Logger2.debug("ConfigNewManager", "checkAndRequestApiInfo--forceRefresh:" + false);
                return null;
            } else {
                Logger2.debug("ConfigNewManager", "checkAndRequestApiInfo--forceRefresh:" + true + ", goto requestApiInfo");
                forceRefresh = true;
            }
        }
        // Every path that reaches the item request clears the SUPPLIER_RULE flag and saves it
        // back, whether or not this request was forced, so a pending force refresh is consumed by
        // any request.
        ConfigItemBean item = ConfigCache.getConfigItemBean("FORCE_REFRESH_CONFIGS");
        ForceRefreshConfigValue configValue = null;
        if (item != null) {
            configValue = item.parseConfigValue(ForceRefreshConfigValue.class);
        }
        if (configValue != null) {
            List<ForceRefreshConfigValue.ForceRefreshBean> configList = configValue.getConfigList();
            if (configList != null) {
                Iterator<ForceRefreshConfigValue.ForceRefreshBean> iterator = configList.iterator();
                ForceRefreshConfigValue.ForceRefreshBean forceRefreshBean = null;
                while (iterator.hasNext()) {
                    ForceRefreshConfigValue.ForceRefreshBean next = iterator.next();
                    if (Objects.equals(next.getConfigItemCategory(), "SUPPLIER_RULE")) {
                        forceRefreshBean = next;
                        break;
                    }
                }
                if (forceRefreshBean != null) {
                    forceRefreshBean.setNeedForceRefresh(false);
                    item.setConfigValue(configValue);
                    ConfigCache.saveConfigData("FORCE_REFRESH_CONFIGS", item);
                }
            }
        }
        final int version = localConfigVersionBean == null ? -1 : localConfigVersionBean.getVersion();
        HashMap<String, String> headers = NetworkInterceptor.buildOsVersionHeaders();
        // The header carries the version cached before this call, or -1 when none was cached, not
        // the newly fetched one.
        headers.put("x-config-version", String.valueOf(version));
        Observable observeItem = ((WeatherApi) RetrofitHolder.getInstance().create(WeatherApi.class))
                .getConfigItem("supplier", headers)
                .map(new ResponseToConfigItemMapper(parameterChecks))
                .onErrorReturn(ErrorMapper.INSTANCE)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());

        Object configResult = observeItem.blockingSingle();

        ConfigItemBean configBean = null;
        if (configResult instanceof ErrorResultBean) {
            Logger2.error("ConfigNewManager", "requestConfigItem-error-" + configResult);
            // Resetting the saved version to -1 makes the next call see any server version as
            // newer, so the item is requested again.
            final ConfigItemsVersion.ConfigItem mConfigItem = ConfigCache.getConfigItemVersion("supplier");
            if (mConfigItem != null) {
                mConfigItem.setVersion(-1);
                ConfigCache.saveSupplierConfigVersion(mConfigItem);
            }
            ErrorResultBean errorResultBean = (ErrorResultBean) configResult;
            AnalyticsUtils.reportSupplierConfigUpdateList(null, errorResultBean.getErrorCode() + "",
                    errorResultBean.getErrorMsg(), forceRefresh);
        } else {
            if (configResult instanceof ConfigItemBean) {
                configBean = (ConfigItemBean) configResult;
            } else {
                configBean = null;
            }
            if (configBean != null) {
                ConfigCache.saveConfigData("supplier", configBean);
            } else {
                Logger2.error("ConfigNewManager", "requestNewConfigItem-error-ClassCastException-" + configResult);
            }
        }
        // Reached with configBean null both after an error result and after an unexpected result
        // type.
        if (configBean == null) {
            Logger2.error("ConfigNewManager", "checkAndRequestApiInfo--configBean == null");
            return null;
        }

        final ApiInfoResponseConfigValue apiInfoConfigValue = configBean.parseConfigValue(ApiInfoResponseConfigValue.class);
        Collection<ApiInfo> strategy = apiInfoConfigValue != null ? apiInfoConfigValue.getStrategy() : null;
        // An empty or missing strategy list is reported with code -801079 and yields null, even
        // though the item was already saved above.
        if (strategy == null || strategy.isEmpty()) {
            Logger2.error("ConfigNewManager", "checkAndRequestApiInfo--ApiInfoResponseConfigValue == " + apiInfoConfigValue);
            AnalyticsUtils.reportSupplierConfigUpdateList(null, "-801079", "No Data", forceRefresh);
            return null;
        }
        List<ApiInfo> configStrategy = apiInfoConfigValue.getStrategy();
        if (configStrategy != null) {
            for (ApiInfo apiInfo : configStrategy) {
                // Each ApiInfo takes the version's expiry, which is 600 when the version was
                // synthesized.
                apiInfo.setmApiExprieduration(versionBean.getExpired());
            }
        }
        AnalyticsUtils.reportSupplierConfigUpdateList(apiInfoConfigValue.getStrategy(), "0", "Success", forceRefresh);
        // Returns a new ArrayList copy of the strategy list.
        return new ArrayList<>(apiInfoConfigValue.getStrategy());
    }

    /**
     * The cache counts as valid only when the cached ApiInfo and the first supplier-list entry
     * both have a nonzero vendor id; an empty supplier list is judged by the ApiInfo from
     * createEmptyApiInfo instead.
     */
    private static boolean isApiInfoCacheValid(Context context) {
        ApiInfo apiInfo = ApiInfoCache.getCachedApiInfo();
        List<ApiInfo> supplierList = ApiInfoCache.readSupplierList(context);
        final ApiInfo supplierListInfo;
        if (supplierList.isEmpty()) {
            supplierListInfo = ApiInfoCache.createEmptyApiInfo();
        } else {
            supplierListInfo = supplierList.get(0);
        }
        return apiInfo != null && apiInfo.getVenderId() != 0
                && supplierListInfo != null && supplierListInfo.getVenderId() != 0;
    }
}
