/*
 * RxJava consumer for one ad request that handles either the success value or the error, depending
 * on which constructor built it. Both paths first remove requestKey from
 * SecondaryAdsManager.getRequestingTags(). Failures are then reported to analytics with the ad
 * slot, tab tags, and the config's ad position and type. Finally the result goes to the optional
 * AdsResultCallback. Errors are turned into an AdsRequestResult, so the callback sees one result
 * type for both outcomes.
 */
package com.hihonor.android.totemweather.secondpage.viewmodel;

import com.hihonor.android.totemweather.AnalyticsUtils;
import com.hihonor.android.totemweather.LogUtils;
import com.hihonor.android.totemweather.AdRequestParams;
import com.hihonor.android.totemweather.AdsRequestResult;
import com.hihonor.android.totemweather.Preconditions;
import com.hihonor.android.totemweather.StringBuildLog;
import com.hihonor.android.totemweather.WeatherUtils;
import com.hihonor.android.totemweather.datamodel.data.ErrorResultBean;
import com.hihonor.android.totemweather.datamodel.data.configvalue.SecondaryAdsValue;

import io.reactivex.rxjava3.functions.Consumer;

final class AdsRequestConsumer implements Consumer {
    // 0 handles an ad result, any other value a request error.
    final int kind;
    /**
     * May be null; in that case the ad position and type are reported as empty strings.
     */
    final SecondaryAdsValue adsValue;
    final String adSlot;
    final AdRequestParams tab;
    final String requestKey;
    /**
     * May be null; in that case results are only logged and reported, not delivered.
     */
    final AdsResultCallback resultCallback;

    /**
     * Builds a failure result from the throwable. The code comes from WeatherUtils.parseThrowable,
     * or "-801080" when the parsed code is null. The message reads "error- <tab>, <parsed
     * message>".
     */
    void handleError(final Throwable throwable) {
        Preconditions.checkParameterNotNull(throwable, "it");
        SecondaryAdsManager.getRequestingTags().remove(this.requestKey);
        ErrorResultBean bean = WeatherUtils.parseThrowable(throwable);
        String errorCode = bean.getErrorCode();
        if (errorCode == null) {
            errorCode = "-801080";
        }
        String str = errorCode;
        AdRequestParams tab = this.tab;
        String errorMsg = bean.getErrorMsg();
        final AdsRequestResult adsRequestResult = new AdsRequestResult(tab, str, "error- " + tab + ", " + errorMsg, 8);
        LogUtils.logInfoConcat("requestAdViewAsyn-error, --result:", adsRequestResult.getMsg(), "SecondaryAdsManager");
        Object obj = this.adSlot;
        String code = adsRequestResult.getCode();
        String msg = adsRequestResult.getMsg();
        String tabTag = this.tab.getTabTag();
        String secondTabTag = this.tab.getSecondTabTag();
        SecondaryAdsValue adsValue2 = this.adsValue;
        // str is reused here for the ad position; this is fine because the result has already been
        // built with the error code.
        if (adsValue2 == null || (str = adsValue2.getAdPos()) == null) {
            str = "";
        }
        SecondaryAdsValue adsValue3 = this.adsValue;
        String str2;
        if (adsValue3 == null || (str2 = adsValue3.getAdType()) == null) {
            str2 = "";
        }
        AnalyticsUtils.reportAdLoadError((String) obj, code, msg, tabTag, secondTabTag, str, str2);
        if (this.resultCallback != null) {
            this.resultCallback.onAdsResult(adsRequestResult);
        }
    }

    /**
     * Only unsuccessful results are reported to analytics, while both successful and unsuccessful
     * results reach the callback.
     */
    void handleResult(final AdsRequestResult adsRequestResult) {
        Preconditions.checkParameterNotNull(adsRequestResult, "it");
        SecondaryAdsManager.getRequestingTags().remove(this.requestKey);
        if (!adsRequestResult.isSuccess()) {
            Object obj = this.adSlot;
            String code = adsRequestResult.getCode();
            String msg = adsRequestResult.getMsg();
            String tabTag = this.tab.getTabTag();
            String secondTabTag = this.tab.getSecondTabTag();
            SecondaryAdsValue adsValue2 = this.adsValue;
            String str;
            if (adsValue2 == null || (str = adsValue2.getAdPos()) == null) {
                str = "";
            }
            SecondaryAdsValue adsValue3 = this.adsValue;
            String str2;
            if (adsValue3 == null || (str2 = adsValue3.getAdType()) == null) {
                str2 = "";
            }
            AnalyticsUtils.reportAdLoadError((String) obj, code, msg, tabTag, secondTabTag, str, str2);
        }
        if (this.resultCallback != null) {
            this.resultCallback.onAdsResult(adsRequestResult);
        }
    }

    @Override
    public final void accept(Object obj) {
        // The cast depends on kind. A result handler given a Throwable, or an error handler given
        // a result, throws ClassCastException.
        switch (this.kind) {
            case 0:
                AdsRequestResult adsRequestResult = (AdsRequestResult) obj;
                handleResult(adsRequestResult);
                return;
            default:
                Throwable th = (Throwable) obj;
                handleError(th);
                return;
        }
    }

    /**
     * Only the parameter order tells the constructors apart. Params before the slot builds the
     * error handler (kind 1).
     */
    public AdsRequestConsumer(String str, AdRequestParams adRequestParams, String adSlotParams, SecondaryAdsValue secondaryAdsValue, AdsResultCallback adsResultCallback) {
        this.kind = 1;
        this.requestKey = str;
        this.tab = adRequestParams;
        this.adSlot = adSlotParams;
        this.adsValue = secondaryAdsValue;
        this.resultCallback = adsResultCallback;
    }

    /**
     * The slot before params builds the result handler (kind 0).
     */
    public AdsRequestConsumer(String str, String adSlotParams, AdRequestParams adRequestParams, SecondaryAdsValue secondaryAdsValue, AdsResultCallback adsResultCallback) {
        this.kind = 0;
        this.requestKey = str;
        this.adSlot = adSlotParams;
        this.tab = adRequestParams;
        this.adsValue = secondaryAdsValue;
        this.resultCallback = adsResultCallback;
    }
}
