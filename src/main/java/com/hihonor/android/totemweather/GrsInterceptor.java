/*
 * OkHttp interceptor that sends requests aimed at the configured base URL to a host resolved
 * through GRS, falling back to bundled per-region URLs. It turns non-200 responses into either an
 * ErrorCodeException or a synthetic JSON error body. Each failure is reported once: it is logged
 * and, when statistics are enabled, sent as an HttpConnect analytics event. buildLogMessage masks
 * header values and includes the request body only when the body looks like text.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.android.totemweather.datamodel.data.BaseResponse;
import com.hihonor.android.totemweather.datamodel.data.ErrorResultBean;
import com.hihonor.framework.network.grs.GrsApi;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class GrsInterceptor implements Interceptor {
    /**
     * Builds "request: <path, headers, body>, response: <networkResponse>". Header names are kept
     * but every value is written as ***, so header values stay out of the message, and only the
     * path from extractUrlPath is shown.
     */
    private static String buildLogMessage(Response response, String networkResponse) {
        StringBuilder mRequestAndResponseMsg = new StringBuilder("urlPath: ");
        Request okRequest = response.request();
        mRequestAndResponseMsg.append(WeatherUtils.extractUrlPath(okRequest.url()
                .toString()));
        mRequestAndResponseMsg.append(", ");
        Headers headers = okRequest.headers();
        int size = headers.size();
        for (int i = 0; i < size; i++) {
            mRequestAndResponseMsg.append(headers.name(i));
            mRequestAndResponseMsg.append(": ");
            mRequestAndResponseMsg.append("***");
            mRequestAndResponseMsg.append(", ");
        }
        if (okRequest.body() != null) {
            mRequestAndResponseMsg.append(", body: ");
            RequestBody body = okRequest.body();
            String bodyStr = "";
            if (body == null) {
                bodyStr = "requestBody is null";
            } else {
                MediaType mediaType = body.contentType();
                boolean isTextType = false;
                if (mediaType != null) {
                    if (mediaType.type().equalsIgnoreCase("text")) {
                        isTextType = true;
                    } else if (mediaType.type().equalsIgnoreCase("application")) {
                        String subtype = mediaType.subtype().toLowerCase();
                        // The subtype is lowercased and the type compared ignoring case, so
                        // APPLICATION/PDF passes while application/octet-stream does not.
                        switch (subtype) {
                            case "json":
                                case "xhtml+xml":
                                case "xml":
                                case "atom+xml":
                                case "msword":
                                case "pdf":
                                isTextType = true;
                                break;
                            default:
                                break;
                        }
                    }
                    if (!isTextType) {
                        bodyStr = "RequestBody isNot TextContentType";
                        mRequestAndResponseMsg.append(bodyStr);
                        return ExceptionLogger.join("request: ", mRequestAndResponseMsg.toString(),
                                ", response: ",
                                networkResponse);
                    }
                }
                try {
                    Buffer buffer2 = new Buffer();
                    body.writeTo(buffer2);
                    // The body is copied into a separate okio Buffer and sniffed there. The
                    // charset comes from the content type's charset parameter, or UTF-8 when none
                    // is given or the type is unknown.
                    if (CommonUtils.isProbablyPlainText(buffer2)) {
                        Charset charset = mediaType != null
                                ? mediaType.charset(StandardCharsets.UTF_8) : null;
                        if (charset == null) {
                            charset = StandardCharsets.UTF_8;
                        }
                        bodyStr = buffer2.readString(charset);
                    } else {
                        bodyStr = "RequestBody isNot isPlaintext>";
                    }
                } catch (Exception error) {
                    // A failure while copying or decoding becomes part of the message instead of
                    // propagating, so building the log text never throws.
                    bodyStr = LogUtils.appendMessage(error, new StringBuilder("getRequestBodyString error: "));
                }
            }
            mRequestAndResponseMsg.append(bodyStr);
        }
        return ExceptionLogger.join("request: ", mRequestAndResponseMsg.toString(),
                ", response: ",
                networkResponse);
    }

    /**
     * Logs one failed request and, when statistics are enabled, submits an HttpConnect event. The
     * cost runs from requestStartTime to now, so for calls from intercept it includes GRS
     * resolution as well as the network call. The throwable is parsed once into the code and
     * message used by both the log and the event.
     */
    public static void reportHttpResult(String requestMethod,
            String requestPath, long requestStartTime, Throwable throwable) {
        long requestEndTime = System.currentTimeMillis();
        requestPath = WeatherUtils.extractUrlPath(requestPath);
        ErrorResultBean errorResultBean = WeatherUtils.parseThrowable(throwable);
        Logger2.error("HTTP-GrsInterceptor", "error--httpResultReport -> "
                + StringUtils.builderOf("", requestMethod, "-> ", requestPath, "\n , timeCost:")
                        .append(requestEndTime - requestStartTime)
                        .append(", code:").append(errorResultBean.getErrorCode())
                        .append(", msg: ").append(errorResultBean.getErrorMsg()).toString());

        final String errorMessage = errorResultBean.getErrorCode() + "-" + errorResultBean.getErrorMsg();
        final String errorCode = errorResultBean.getErrorCode();
        boolean isStatInfoEnabled = AppUtils.isStatisticsServiceEnabled(AppContextHolder.getContext());
        // The error log above is always written; only the analytics event depends on this switch.
        if (!isStatInfoEnabled) {
            return;
        }
        String pattern = "yyyy-MM-dd HH:mm:ss.SSS";
        // SimpleDateFormat is not thread-safe, so each call builds its own instance. The
        // timestamps use the device's default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        String startTimeStamp = formatter.format(new Date(requestStartTime));
        String endTimeStamp = formatter.format(new Date(requestEndTime));
        // strip query strings and long numeric ids from the reported path
        Matcher m = Pattern.compile("[?]+.*|[0-9_]{3,}").matcher(requestPath);
        // For example, /weather/v1/city/101010100?lang=en becomes /weather/v1/city/: the query
        // goes, the nine-digit run goes, and v1 stays because it has only one digit.
        requestPath = m.replaceAll("");
        // Fixed at 2, so every event submitted from this method carries the same result value.
        int resultStatus = 2;
        final AnalyticsEvent event = new AnalyticsEvent("HttpConnect");
        event.putString("startTimeStamp", startTimeStamp);
        event.putString("endTimeStamp", endTimeStamp);
        event.putLong(requestEndTime - requestStartTime, "costTime");
        event.putString("requestUrl", requestPath);
        event.putInt(resultStatus, "result");
        event.putString("exceptionInfo", errorMessage);
        event.putString("errorCode", errorCode);
        event.withDeviceInfo().submitDelayed();
    }

    /**
     * Replaces the body with JSON for a BaseResponse whose resultCode is the HTTP status as text
     * (404 gives "404") and whose resultInfo is the log message; status and headers come from the
     * original. The original is closed only after the new response is built.
     */
    private static Response rebuildResponse(Response response, String message) {
        final BaseResponse<Object> baseResponse = new BaseResponse<>();
        baseResponse.setResultCode(response.code() + "");
        baseResponse.setResultInfo(message);
        String errorJsonStr = WeatherJsonUtils.toJsonString(baseResponse);

        Response.Builder builder = response.newBuilder();
        builder.body(ResponseBody.create(errorJsonStr,
                WeatherUtil.parseMediaTypeOrNull(
                        "application/json;charset=UTF-8")));
        Response newResponse = builder.build();
        response.close();
        return newResponse;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        // Timing starts before GRS resolution, so reported costs include it.
        long requestStartTime = System.currentTimeMillis();
        Request request = chain.request();
        String temTraceId = request.header("Interceptor_temp_trace_id");
        HttpUrl url = request.url();
        String baseUrl = RetrofitHolder.getBaseUrl();
        Request.Builder builder = request.newBuilder();

        // Only URLs containing the base URL are redirected; every other request keeps its URL and
        // goes straight to the reporting path below.
        if (url.toString().contains(baseUrl)) {
            Logger2.info("HTTP-GrsInterceptor", "GetCloudUrlFromGrs-start-" + temTraceId);
            Context context = AppContextHolder.getContext();
            // GrsHelper.init runs on every matching request, before the synchronous GRS lookup.
            GrsHelper.init(context);
            String cloudUrlResult = GrsApi.synGetGrsUrl(
                    "com.hihonor.cloud.weatherconfigservice", "NEWROOT");
            // When GRS returns nothing, the failure is recorded as an event and a bundled URL is
            // used instead: the China base URL, or the overseas URL for the issue country group.
            if (TextUtils.isEmpty(cloudUrlResult)) {
                AnalyticsEvent emptyUrlEvent = new AnalyticsEvent("88133001000007");
                emptyUrlEvent.putString("url", "empty url");
                emptyUrlEvent.putString("type", "cloud");
                emptyUrlEvent.withCommonParams().submitInBackground();
                Logger2.error("APIParser",
                        "getCloudUrl-synGetGrsUrl fail, Debug: false, isChina: " + Preconditions.isChinaAds()
                                + ", country:" + Preconditions.getIssueCountryGroupId());
                if (Preconditions.isChinaAds()) {
                    cloudUrlResult = context.getResources().getString(R.string.api_env_url_base);
                } else {
                    // Any group other than DR1 to DR4 keeps the DR2 URL assigned on the next line.
                    String countryCode = String.valueOf(Preconditions.getIssueCountryGroupId());
                    cloudUrlResult = context.getResources().getString(R.string.api_url_oversea_dr2);
                    switch (countryCode) {
                        case "DR3":
                            cloudUrlResult = context.getResources().getString(R.string.api_url_oversea_dr3);
                            break;
                        case "DR4":
                            cloudUrlResult = context.getResources().getString(R.string.api_url_oversea_dr4);
                            break;
                        case "DR2":
                            cloudUrlResult = context.getResources().getString(R.string.api_url_oversea_dr2);
                            break;
                        case "DR1":
                            cloudUrlResult = context.getResources().getString(R.string.api_url_oversea_dr1);
                            break;
                        default:
                            break;
                    }
                }
            } else {
                Logger2.info("APIParser", "getCloudUrl- success, Debug: false");
            }
            // Overseas builds must not use a drcn host. Such a result, whether it came from GRS or
            // from resources, is reported and replaced with the DR2 URL.
            if (!Preconditions.isChinaAds() && cloudUrlResult.contains("drcn")) {
                Logger2.error("APIParser", "oversea url contains drcn, replace to dra");
                AnalyticsEvent drcnUrlEvent = new AnalyticsEvent("88133001000007");
                drcnUrlEvent.putString("url", cloudUrlResult);
                drcnUrlEvent.putString("type", "cloud");
                drcnUrlEvent.withCommonParams().submitInBackground();
                cloudUrlResult = context.getResources().getString(R.string.api_url_oversea_dr2);
            }
            if (!(cloudUrlResult == null || cloudUrlResult.isEmpty())) {
                HttpUrl finalUrl = null;
                try {
                    // HttpUrl.get throws IllegalArgumentException for a malformed URL; finalUrl
                    // then stays null and the request keeps its original URL.
                    finalUrl = HttpUrl.get(cloudUrlResult);
                } catch (IllegalArgumentException e) {
                    // invalid URL, keep the original request URL
                }
                if (finalUrl != null) {
                    // Only scheme, host and port come from the resolved URL. The request's own
                    // path and query are kept, and any path in the resolved URL is ignored.
                    HttpUrl.Builder httpUrlBuilder = request.url().newBuilder();
                    httpUrlBuilder.scheme(finalUrl.scheme());
                    httpUrlBuilder.host(finalUrl.host());
                    httpUrlBuilder.port(finalUrl.port());
                    finalUrl = httpUrlBuilder.build();
                    Logger2.info("HTTP-GrsInterceptor",
                            "GetCloudUrl-refresh-url-success--" + temTraceId);
                    builder.url(finalUrl);
                }
            }
        }

        final Request newRequest = builder.build();
        Logger2.info("HTTP-GrsInterceptor",
                temTraceId + ", requestPath-> " + newRequest.url().encodedPath());
        // Method and full URL are captured before proceeding, so exceptions thrown by
        // chain.proceed can still be reported with them.
        String traceId = newRequest.header("Interceptor_temp_trace_id");
        String requestMethod = newRequest.method();
        String requestPath = newRequest.url().toString();
        Response response = null;
        // Set once a non-200 response has been reported, so the exception thrown below is not
        // reported a second time by the catch.
        boolean isReported = false;
        try {
            response = chain.proceed(newRequest);
            Logger2.info("HTTP-GrsInterceptor", response.code() + " -> "+ traceId);
            if (response.code() != 200) {
                ResponseBody responseBody = response.body();
                // bytes() consumes the body and decodes it with the platform default charset.
                // Because the body has been read, a failed response is rebuilt instead of being
                // returned as is.
                String bodyString = new String(responseBody.bytes());
                String requestMsg = buildLogMessage(response, bodyString);
                reportHttpResult(requestMethod, requestPath,
                        requestStartTime, new WeatherRequestException(
                                response.code() + "", requestMsg));
                isReported = true;
                // If the error body parses as a BaseResponse with a non-empty resultCode, that
                // server code is thrown with its info plus the data as JSON. Otherwise the caller
                // gets the rebuilt JSON response, whose code is the HTTP status.
                final BaseResponse<Object> baseResponse = (BaseResponse<Object>) WeatherJsonUtils.parseJsonType(
                        bodyString, new BaseResponseTypeToken().getType());
                if (baseResponse != null
                        && !TextUtils.isEmpty(baseResponse.getResultCode())) {
                    String resultInfo = baseResponse.getResultInfo() + WeatherJsonUtils.toJsonString(
                            baseResponse.getData());
                    throw new ErrorCodeException(baseResponse.getResultCode(), resultInfo);
                }
                return rebuildResponse(response, requestMsg);
            } else {
                return response;
            }
        } catch (Throwable throwable) {
            // Every throwable is rethrown after reporting, including IOExceptions from proceed and
            // the ErrorCodeException above.
            if (!isReported) {
                reportHttpResult(requestMethod, requestPath, requestStartTime, throwable);
            }
            throw throwable;
        }
    }
}
