/*
 * Rx function that maps a request failure to an empty list after reporting the error and recording
 * a text summary. Both constructors fill the same fields and differ only in mode, which sets the
 * order of the two side effects. In mode 0 the error is reported through WeatherCodeMapper before
 * the summary is written into resultHolder; mode 1 writes the summary first. The summary has the
 * form reqUrl:<path>,errorCode:<code>,errorMsg:<message>, built from the path part of reqUrl and
 * the parsed error.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.datamodel.data.ErrorResultBean;

import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;

final class ErrorHandlingFunction implements Function {
    /**
     * Set to 0 by the first constructor and 1 by the second; it only decides the order of steps in
     * handleError.
     */
    public final int mode;

    final WeatherCodeMapper repository;

    final String reqUrl;

    final AbstractWeatherParser callback;

    final String tag;

    /**
     * Receives the summary string through its value field, where the caller can read the last
     * error message.
     */
    final AdSlotParams resultHolder;

    /**
     * 构造方法
     *
     * @param repository   repository
     * @param reqUrl       reqUrl
     * @param callback     callback
     * @param tag          tag
     * @param resultHolder resultHolder
     */

    public ErrorHandlingFunction(WeatherCodeMapper repository, String reqUrl,
                                 AbstractWeatherParser callback, String tag, AdSlotParams resultHolder) {
        this.mode = 0;
        this.repository = repository;
        this.reqUrl = reqUrl;
        this.callback = callback;
        this.tag = tag;
        this.resultHolder = resultHolder;
    }

    /**
     * 构造方法
     *
     * @param resultHolder resultHolder
     * @param reqUrl       reqUrl
     * @param repository   repository
     * @param callback     callback
     * @param tag          tag
     */
    public ErrorHandlingFunction(AdSlotParams resultHolder, String reqUrl,
                                 WeatherCodeMapper repository,
                                 AbstractWeatherParser callback, String tag) {
        this.mode = 1;
        this.resultHolder = resultHolder;
        this.reqUrl = reqUrl;
        this.repository = repository;
        this.callback = callback;
        this.tag = tag;
    }

    /**
     * 记录并上报请求异常，返回空列表。
     */
    public ArrayList handleError(Throwable throwable) {
        switch (this.mode) {
            case 0:
                Preconditions.checkParameterNotNull(throwable, "it");
                WeatherCodeMapper.reportError(this.repository, this.reqUrl, WeatherUtils.parseThrowable(throwable), this.callback, this.tag);
                ErrorResultBean bean = WeatherUtils.parseThrowable(throwable);
                String errorCode = bean.getErrorCode();
                String errorMsg = bean.getErrorMsg();
                // Example: a parsed error with code 500 and message timeout stores
                // reqUrl:<path>,errorCode:500,errorMsg:timeout.
                this.resultHolder.value = StringUtils.builderOf("reqUrl:", WeatherUtils.extractUrlPath(this.reqUrl), ",errorCode:", errorCode, ",errorMsg:").append(errorMsg).toString();
                // Both modes return a new empty list as the mapped value.
                return new ArrayList(0);
            default:
                Preconditions.checkParameterNotNull(throwable, "it");
                ErrorResultBean bean2 = WeatherUtils.parseThrowable(throwable);
                String errorCode2 = bean2.getErrorCode();
                String errorMsg2 = bean2.getErrorMsg();

                this.resultHolder.value = StringUtils.builderOf("reqUrl:", WeatherUtils.extractUrlPath(this.reqUrl), ",errorCode:", errorCode2, ",errorMsg:").append(errorMsg2).toString();
                WeatherCodeMapper.reportError(this.repository, this.reqUrl, WeatherUtils.parseThrowable(throwable), this.callback, this.tag);
                return new ArrayList(0);
        }
    }

    /**
     * Either mode delegates to handleError, where the mode is applied; a non-Throwable argument
     * fails the cast.
     */
    public final Object apply(Object object) {
        switch (this.mode) {
            case 0:
                return handleError((Throwable) object);
            default:
                return handleError((Throwable) object);
        }
    }
}
