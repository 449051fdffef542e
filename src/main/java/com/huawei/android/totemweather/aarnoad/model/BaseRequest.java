/*
 * Contract for a request that builds its own config, headers and JSON body, sends itself, and
 * hands the parsed response to handleResponse.
 */
package com.huawei.android.totemweather.aarnoad.model;

import java.util.Map;

public interface BaseRequest<T> {
    void requestData(final ResultCallBack<T> callBack);

    void handleResponse(T t, final ResultCallBack<T> callBack);

    Map<String, String> getConfigParams();

    Map<String, String> getHeaderParams();

    String getRequestParams();

    boolean postData(Class<T> clazz, Map<String, String> headerParams, String requestParams, ResultCallBack<T> callBack);
}
