/*
 * Runs a WeatherInfo through an ordered list of ErrorResultMapper validators. It returns the first
 * failing ErrorResultBean, or a success bean when none fails.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.datamodel.data.ErrorResultBean;
import com.hihonor.android.totemweather.entity.WeatherInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Mode 1 starts with an empty list, and any other mode gets the default chain of five validators
 * in this order.
 */
public final class ValidatorChain {
    private Object delegate;

    public ValidatorChain(int i) {
        if (i != 1) {
            // 10 is only the starting capacity.
            this.delegate = new ArrayList(10);
            addValidator(new VerifyPolicy(0));
            addValidator(new ResultValidator());
            addValidator(new CurrentTempVerifyPolicy());
            addValidator(new VerifyPolicy(1));
            addValidator(new VerifyPolicy(2));
            return;
        }
        this.delegate = new ArrayList();
    }

    public final void addValidator(ErrorResultMapper errorResultMapper) {
        // contains() uses equals, so a validator equal to one already present is ignored and the
        // order of first insertion is kept.
        if (((List) this.delegate).contains(errorResultMapper)) {
            return;
        }
        ((List) this.delegate).add(errorResultMapper);
    }

    public final ErrorResultBean validate(WeatherInfo weatherInfo) {
        ErrorResultBean errorResultBean = null;
        // Each non-failing result, including null, replaces the previous one. The returned bean is
        // therefore the first failure, or else the last mapper's success bean, or a fresh success
        // bean when the last mapper returns null or the list is empty. For example, mappers
        // returning success and then null give a new success bean.
        for (ErrorResultMapper errorResultMapper : (List<ErrorResultMapper>) this.delegate) {
            errorResultBean = errorResultMapper.toErrorResult(weatherInfo);
            if (errorResultBean != null && !errorResultBean.isSuccess()) {
                break;
            }
        }
        return errorResultBean == null ? new ErrorResultBean().setSuccess() : errorResultBean;
    }
}
