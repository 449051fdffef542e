/*
 * Parses the general interface configuration reply. The payload sits under the JSON key
 * QueryWeatherConfigResp and holds an expired value plus a list of ApiInfo entries, all reached
 * through the BaseResponse accessors.
 */
package com.hihonor.android.totemweather.datamodel.data;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.hihonor.android.totemweather.entity.ApiInfo;

import java.util.ArrayList;

/**
 * 通用接口配置数据解析
 *
 */
@Keep
public class ApiInfoResponse extends BaseResponse<ApiInfoResponse.QueryWeatherConfigResp> {
    /**
     * getData and setData are both overridden to use this field, so the payload is read from this
     * key instead of "data" and the inherited data field is left untouched by them.
     */
    @SerializedName("QueryWeatherConfigResp")
    private QueryWeatherConfigResp data;

    @Override
    public QueryWeatherConfigResp getData() {
        return this.data;
    }

    @Override
    public void setData(QueryWeatherConfigResp data) {
        this.data = data;
    }

    @Keep()
    public static class QueryWeatherConfigResp {
        private int expired;
        private ArrayList<ApiInfo> queryWeatherConfigResp;

        public int getExpired() {
            return this.expired;
        }

        public ArrayList<ApiInfo> getQueryWeatherConfigResp() {
            return this.queryWeatherConfigResp;
        }

        public void setExpired(int expired) {
            this.expired = expired;
        }

        public void setQueryWeatherConfigResp(ArrayList<ApiInfo> queryWeatherConfigResp) {
            this.queryWeatherConfigResp = queryWeatherConfigResp;
        }
    }
}
