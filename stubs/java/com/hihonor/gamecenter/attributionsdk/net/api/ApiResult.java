// Stand-in for com.hihonor.gamecenter.attributionsdk.net.api.ApiResult of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.gamecenter.attributionsdk.net.api;

/** Stand-in for ApiResult: only the members the app calls; data is the reply of the given type. */
public class ApiResult<T> {
    public T data;
    public Object trackId;
}
