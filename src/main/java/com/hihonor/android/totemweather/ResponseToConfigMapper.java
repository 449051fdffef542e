/*
 * RxJava mapping function that turns a BaseResponse into either its ConfigItem data or an
 * ErrorResultBean, so downstream code must handle both result types.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.datamodel.data.BaseResponse;
import com.hihonor.android.totemweather.datamodel.data.ConfigItemsVersion;
import com.hihonor.android.totemweather.datamodel.data.ErrorResultBean;

import io.reactivex.rxjava3.functions.Function;

final class ResponseToConfigMapper implements Function {
    final String configName;
    final ParameterChecks parameterChecks;

    ResponseToConfigMapper(ParameterChecks parameterChecks) {
        this.configName = "supplier";
        this.parameterChecks = parameterChecks;
    }

    @Override
    public final Object apply(Object obj) {
        BaseResponse baseResponse = (BaseResponse) obj;
        Preconditions.checkParameterNotNull(baseResponse, "response");
        if (baseResponse.isSuccessful()) {
            ConfigItemsVersion.ConfigItem configItem = (ConfigItemsVersion.ConfigItem) baseResponse.getData();
            // A successful response with no data yields a fallback ConfigItem built from
            // configName, -1 and a fresh TimeUtils2.randomOffsetSeconds() value, so each such
            // result may differ.
            if (configItem == null) {
                this.parameterChecks.getClass();
                return new ConfigItemsVersion.ConfigItem(this.configName, -1, TimeUtils2.randomOffsetSeconds());
            }
            return configItem;
        }
        // On failure, the response's result code and info are carried into the error bean.
        return new ErrorResultBean(baseResponse.getResultCode(), baseResponse.getResultInfo());
    }
}
