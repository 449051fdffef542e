/*
 * Fetches a page's module configuration from the cloud and saves each recognised module in the
 * module cache. requestData runs on a background task. It may answer from cache; otherwise it
 * checks the network and posts the body from getRequestParams. handleResponse clears every key in
 * moduleMap, stores the expiry, then saves each returned module whose type is in moduleMap. The
 * callback only learns success or failure; the modules themselves are read later through
 * RequestHelper.
 */
package com.huawei.android.totemweather.aarnoad.model;

import android.text.TextUtils;

import com.huawei.android.totemweather.aarnoad.R;
import com.huawei.android.totemweather.aarnoad.http.HttpClientHelper;
import com.huawei.android.totemweather.aarnoad.log.HwLog;
import com.huawei.android.totemweather.aarnoad.model.bean.ModuleInfo;
import com.huawei.android.totemweather.aarnoad.model.bean.PageResult;
import com.huawei.android.totemweather.aarnoad.model.bean.Result;
import com.huawei.android.totemweather.aarnoad.utils.ArrayUtils;
import com.huawei.android.totemweather.aarnoad.utils.BackgroundTaskUtils;
import com.huawei.android.totemweather.aarnoad.utils.CommonUtils;
import com.huawei.android.totemweather.aarnoad.utils.ContextHelper;
import com.huawei.android.totemweather.aarnoad.utils.GsonUtils;
import com.huawei.android.totemweather.aarnoad.utils.MobileInfoHelper;
import com.huawei.android.totemweather.aarnoad.utils.NetUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 云端拉取页面模块接口
 *
 */
public abstract class BaseCloudModuleRequest implements BaseRequest<PageResult> {
    /**
     * Maps a server module type to the local cache key it is saved under. Subclasses fill it in
     * their constructors, and clearing, saving and the all-cached check all use it.
     */
    protected Map<String, String> moduleMap = new ConcurrentHashMap<>();

    private static final long DEFAULT_TIME_OUT = 2000;
    private static final int SUCCESS_CODE = 0;
    private static final String TAG = "BaseCloudModuleRequest";

    /**
     * Reset to false before each module loop, and set once at least one returned module matches
     * moduleMap.
     */
    private boolean isExecSuccess = false;

    @Override
    public void handleResponse(PageResult dataBean, ResultCallBack<PageResult> callBack) {
        // A null body ends here without calling the callback, so the caller gets neither success
        // nor failure.
        if (dataBean == null) {
            HwLog.info(TAG, "dataBean is null");
            return;
        }
        if (dataBean.getRtnCode() != SUCCESS_CODE) {
            resultFailedCallBack(callBack);
            return;
        }
        Result result = dataBean.getResult();

        // Every mapped key is cleared before new modules are written, so a module the server no
        // longer returns does not stay cached. The expiry and request time are stored even when
        // the result turns out empty, and an empty list then counts as success.
        cleanAllModuleCacheData();
        CloudHttpManager.setCloudExpiredTimeRequest(dataBean.getExpired(), setPageType());
        if (result == null || ArrayUtils.isEmpty(result.getModuleList())) {
            resultSuccessCallBack(callBack);
        } else {
            List<ModuleInfo> list = result.getModuleList();
            isExecSuccess = false;
            String moduleCacheKey;
            for (ModuleInfo mi : list) {
                String type = mi.getModuleType();
                // Types that are empty or not in moduleMap are skipped. Example: on the home
                // request, types 1000001 and 9999 save only the first, under bottom_banner, and
                // still report success.
                if (!TextUtils.isEmpty(type) && moduleMap.containsKey(type)) {
                    moduleCacheKey = moduleMap.get(type);
                    HwLog.info(TAG, "save module info, " + moduleCacheKey);
                    RequestHelper.setModuleInfo(moduleCacheKey, mi);
                    isExecSuccess = true;
                }
            }
            HwLog.info(TAG, "isExecSuccess " + isExecSuccess);
            if (isExecSuccess) {
                resultSuccessCallBack(callBack);
            } else {
                resultFailedCallBack(callBack);
            }
        }
    }

    /**
     * The whole loop sits inside one try, so an exception on one key leaves the remaining keys
     * uncleared; it is logged and not passed on.
     */
    private void cleanAllModuleCacheData() {
        try {
            for (String key : moduleMap.keySet()) {
                RequestHelper.clearCacheModuleData(moduleMap.get(key));
            }
            HwLog.info(TAG, "cleanModuleCacheData");
        } catch (SecurityException complianceException) {
            HwLog.error(TAG, "cleanModuleCacheData SecurityException " + HwLog.printException(complianceException));
        } catch (Exception cacheModuleDataException) {
            HwLog.error(TAG, "cleanModuleCacheData Exception " + cacheModuleDataException);
        }
    }

    /**
     * True only when every mapped key resolves to a cached ModuleInfo, from memory or from shared
     * preferences; an empty moduleMap yields true.
     */
    private boolean isSuccessLoadCacheData() {
        ModuleInfo info;
        for (String key : moduleMap.keySet()) {
            info = RequestHelper.getCacheModuleInfo(moduleMap.get(key));
            if (info == null) {
                HwLog.info(TAG, "isSuccessLoadCacheData key:" + key + " is null");
                return false;
            }
        }
        return true;
    }

    private void resultSuccessCallBack(ResultCallBack<PageResult> callBack) {
        if (callBack != null) {
            callBack.success();
        }
    }

    @Override
    public Map<String, String> getConfigParams() {
        Map<String, String> configMap = new HashMap<>();
        configMap.put("request_type", "post");
        return configMap;
    }

    @Override
    public Map<String, String> getHeaderParams() {
        Map<String, String> headerMap = new HashMap<>();
        // A new trace id is made on each call, so the headers given to postData and those given to
        // the HTTP client carry different ids.
        headerMap.put("x-clienttraceid", MobileInfoHelper.generateUUID());
        headerMap.put("Content-Type", "application/json; charset=UTF-8");
        return headerMap;
    }

    @Override
    public String getRequestParams() {
        // The common parameters arrive as a new map, so adding the page type and the flag, sent as
        // the string true or false, affects only this body.
        Map<String,Object> mapParams = CloudHttpManager.getCloudCommonParams();
        mapParams.put(CloudHttpManager.ApiKey.PAGE_TYPE, setPageType());
        mapParams.put("isChinaVersion", CommonUtils.isZhrCNVersion() ? "true" : "false");
        return GsonUtils.toJson(mapParams);
    }

    /**
     * 是否使用缓存数据
     */
    public boolean isUseCache() {
        // Returns false here, so the cache shortcut in requestData is skipped unless a subclass
        // overrides this.
        return false;
    }

    @Override
    public void requestData(final ResultCallBack<PageResult> callBack) {
        BackgroundTaskUtils.submit(
                () -> {
                    // Both checks must hold, every mapped module cached and the subclass opting
                    // in, for no network request to be made.
                    if (isSuccessLoadCacheData() && isUseCache()) {
                        resultSuccessCallBack(callBack);
                        HwLog.info(TAG, "requestCloudInfo get cache data");
                        return;
                    }
                    if (!NetUtil.isNetworkAvaialble(ContextHelper.getSafeContext())) {
                        HwLog.info(TAG, "requestCloudInfo not netWork.");
                        resultFailedCallBack(callBack);
                        return;
                    }

                    // A false return means postData did not send anything, so the default path
                    // posts to the CLOUD_PAGE_URL resource plus CLOUD_URL using the same builders.
                    if (!postData(PageResult.class, getHeaderParams(), getRequestParams(), callBack)) {
                        String url =
                                ContextHelper.getSafeContext().getResources().getString(R.string.CLOUD_PAGE_URL) + CloudHttpManager.CLOUD_URL;
                        HttpClientHelper.getSelf()
                                .startRequest(
                                        url,
                                        getHeaderParams(),
                                        getRequestParams(),
                                        getConfigParams(),
                                        new HttpClientHelper.OnCallBack<PageResult>() {
                                            @Override
                                            public void onSuccess(PageResult dataBean) {
                                                BaseCloudModuleRequest.this.handleResponse(dataBean, callBack);
                                            }

                                            @Override
                                            public void onError() {
                                                callBack.failed();
                                            }
                                        },
                                        PageResult.class);
                    }
                });
    }

    /**
     * Page type sent as pageType in the body and passed along when the expiry is stored.
     */
    public abstract String setPageType();

    /**
     * Null-safe failure notice, used by handleResponse and by the no-network path.
     */
    public void resultFailedCallBack(ResultCallBack<PageResult> callBack) {
        if (callBack != null) {
            callBack.failed();
        }
    }
}
