/*
 * Home-page variant of the cloud module request: it fixes the page type and registers five server
 * module types, each tied to a CloudModuleType cache key.
 */
package com.huawei.android.totemweather.aarnoad.model;

import com.huawei.android.totemweather.aarnoad.model.bean.PageResult;

import java.util.Map;

public class CloudHomeModuleRequest extends BaseCloudModuleRequest {
    public static final String PAGE_TYPE = "pt2001010001";

    private static final String BANNER_MODULE_TYPE = "1000001";
    private static final String ONE_WORD_MODULE_TYPE = "1000010";
    private static final String FORECAST_MODULE_TYPE = "1001005";
    private static final String BEAUTY_MODULE_TYPE = "1001006";
    private static final String OPERATION_BANNER_TYPE = "1000022";

    /**
     * These entries decide which returned modules are saved and which keys are cleared; a response
     * type missing here is ignored.
     */
    public CloudHomeModuleRequest() {
        moduleMap.put(ONE_WORD_MODULE_TYPE, CloudModuleType.ONE_WORD_KEY);
        moduleMap.put(BANNER_MODULE_TYPE, CloudModuleType.BOTTOM_BANNER_KEY);
        moduleMap.put(FORECAST_MODULE_TYPE, CloudModuleType.FORECAST_KEY);
        moduleMap.put(BEAUTY_MODULE_TYPE, CloudModuleType.BEAUTY_WEATHER_KEY);
        moduleMap.put(OPERATION_BANNER_TYPE, CloudModuleType.OPERATION_BANNER_KEY);
    }

    @Override
    public String setPageType() {
        return PAGE_TYPE;
    }

    @Override
    public String getRequestParams() {
        return super.getRequestParams();
    }

    @Override
    public boolean postData(Class<PageResult> clazz, Map<String, String> headerParams, String requestParams, ResultCallBack<PageResult> callBack) {
        // False sends the request down the base class's default HTTP client path.
        return false;
    }

    @Override
    public Map<String, String> getHeaderParams() {
        return super.getHeaderParams();
    }
}
