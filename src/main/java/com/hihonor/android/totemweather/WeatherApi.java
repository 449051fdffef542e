/*
 * Declares the Retrofit HTTP endpoints the app calls, each returning an RxJava Observable that
 * performs the request when subscribed. Methods with a @Url parameter take a full address per
 * call, while the others use fixed paths resolved against the base URL of the Retrofit instance
 * that creates this interface. Results wrapped in retrofit2.Response expose the status code and
 * headers along with the parsed body; the others emit only the converted body and report non-2xx
 * statuses as errors.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.datamodel.data.BaseResponse;
import com.hihonor.android.totemweather.datamodel.data.ConfigItemBean;
import com.hihonor.android.totemweather.datamodel.data.ConfigItemsVersion;
import com.hihonor.android.totemweather.datamodel.data.LiveInfoBean;
import com.hihonor.android.totemweather.datamodel.data.UserDmpLifeResponse;
import com.hihonor.android.totemweather.datamodel.data.UserDmpLifeSugRequestBody;
import com.hihonor.android.totemweather.datamodel.data.WhiteConfigResponse;
import com.hihonor.android.totemweather.datamodel.dto.vote.VoteActivitiesDto;
import com.hihonor.android.totemweather.datamodel.dto.vote.VoteActivityRequestBody;
import com.hihonor.android.totemweather.datamodel.dto.vote.VoteQueryBody;
import com.hihonor.android.totemweather.datamodel.dto.vote.VoteRequestBody;
import com.hihonor.android.totemweather.datamodel.dto.vote.VoteResponseDto;
import com.hihonor.android.totemweather.entity.allergy.AllergyInfoDTO;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Url;

public interface WeatherApi {
    @GET
    Observable<AllergyInfoDTO> fetchAllergyInfo(@Url String str, @HeaderMap HashMap<String, String> hashMap);

    @GET
    Observable<ArrayList<LiveInfoBean>> fetchLiveInfo(@Url String str);

    /**
     * A String result needs a converter that can produce plain strings, registered on the Retrofit
     * builder.
     */
    @GET
    Observable<String> fetchUrl(@Url String str);

    @GET
    Observable<String> fetchUrlContent(@Url String str, @HeaderMap HashMap<String, String> hashMap);

    @GET
    Observable<String> fetchUrlString(@Url String str, @HeaderMap HashMap<String, String> hashMap);

    @POST("/weather/data/v1/userGroup/check")
    Observable<Response<UserDmpLifeResponse>> checkUserGroup(@Body UserDmpLifeSugRequestBody userDmpLifeSugRequestBody);

    /**
     * The item argument fills the {item} path segment, so one method serves every config item;
     * Retrofit URL-encodes the value.
     */
    @GET("/weather/config/{item}/version")
    Observable<BaseResponse<ConfigItemsVersion.ConfigItem>> getConfigItemVersion(@Path("item") String str, @HeaderMap Map<String, String> map);

    @POST("/weather/config/{item}")
    Observable<BaseResponse<ConfigItemBean>> getConfigItem(@Path("item") String str, @HeaderMap Map<String, String> map);

    @POST("/weather/data/v1/whiteConfig")
    Observable<Response<WhiteConfigResponse>> queryWhiteConfig(@Body HashMap<String, List<String>> hashMaps);

    @POST("/weather/config/configItemsVersion")
    Observable<Response<BaseResponse<ConfigItemsVersion>>> queryConfigItemsVersion(@Body List<String> list, @HeaderMap HashMap<String, String> headers);

    @POST("/weather/config/configItems")
    Observable<Response<BaseResponse<List<ConfigItemBean>>>> queryConfigItems(@Body List<HashMap<String, String>> hashMaps, @HeaderMap HashMap<String, String> headers);

    @POST("/weather/vote/activities")
    Observable<BaseResponse<VoteActivitiesDto>> queryVoteActivities(@Body VoteActivityRequestBody voteActivityRequestBody);

    @POST("/weather/vote/query")
    Observable<BaseResponse<VoteResultDto>> queryVote(@Body VoteQueryBody voteQueryBody);

    @POST("/weather/vote")
    Observable<BaseResponse<VoteResponseDto>> submitVote(@Body VoteRequestBody voteRequestBody);

    @POST("/weather/v1/userFeedBack")
    Observable<Response<String>> submitFeedback(@Body LinkedHashMap<String, Object> map);

    /**
     * Sends a PUT to the device path named by id, with per-call headers and a body made by the
     * configured converter from the map.
     */
    @PUT("/weather/devices/{id}")
    Observable<Response<String>> updateDevice(@Path("id") String str, @HeaderMap Map<String, String> map, @Body LinkedHashMap<String, String> map2);

    @POST("/weather/clientCallback/whiteConfig")
    Observable<Response<String>> postWhiteConfigCallback(@Body HashMap<String, String> hashMap);
}
