/*
 * Retrofit interface declaring four HTTP calls: POSTs that place and cancel a game order with
 * caller-supplied headers and a string body, a POST that queries a game list, and a GET to a full
 * URL.
 */
package com.hihonor.android.totemweather;

import com.hihonor.gamecenter.attributionsdk.base.net.resp.BaseGWInfoResp;
import com.hihonor.gamecenter.attributionsdk.base.net.resp.ReserveResp;
import com.hihonor.gamecenter.attributionsdk.net.BaseBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface GameOrderApi {
    @POST("/game/orderapi/v1/newGame/user/order")
    Call<ReserveResp> placeOrder(@HeaderMap Map<String, String> headerMap, @Body String body);

    @GET
    Call<BaseBean> fetchByUrl(@Url String url);

    /**
     * Returns CallWrapper instead of Call, so the Retrofit instance needs a call adapter for that
     * type; its header values are Object.
     */
    @POST("/gug/v1/gameList")
    CallWrapper<BaseGWInfoResp> queryGameList(
        @HeaderMap Map<String, Object> headerMap,
        @Body String body
    );

    @POST("/game/orderapi/v1/newGame/user/cancelOrder")
    Call<ReserveResp> cancelOrder(@HeaderMap Map<String, String> headerMap, @Body String str);
}
