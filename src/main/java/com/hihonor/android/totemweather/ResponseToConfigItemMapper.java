package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.datamodel.data.BaseResponse;
import com.hihonor.android.totemweather.datamodel.data.ConfigItemBean;
import com.hihonor.android.totemweather.datamodel.data.ErrorResultBean;

import io.reactivex.rxjava3.functions.Function;

/**
 * The config-item reply's counterpart of ResponseToConfigMapper: a successful reply gives its
 * ConfigItemBean; a failed one, or one without an item (a mapper may not emit null), an
 * ErrorResultBean with the reply's code and info. The ParameterChecks the caller shares with the
 * version mapper is not needed here.
 */
final class ResponseToConfigItemMapper implements Function {
    ResponseToConfigItemMapper(ParameterChecks parameterChecks) {
    }

    @Override
    public final Object apply(Object obj) {
        BaseResponse baseResponse = (BaseResponse) obj;
        Preconditions.checkParameterNotNull(baseResponse, "response");
        ConfigItemBean configItem = baseResponse.isSuccessful() ? (ConfigItemBean) baseResponse.getData() : null;
        if (configItem != null) {
            return configItem;
        }
        return new ErrorResultBean(baseResponse.getResultCode(), baseResponse.getResultInfo());
    }
}
