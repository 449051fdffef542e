/*
 * Wraps one call through an OkHttp interceptor chain in a retry loop: intercept sends the request,
 * classifies each outcome and, while retries remain, sleeps for a delay and sends again.
 * checkRetryable maps a status code or exception class to a RetryMode and stores that mode, the
 * Retry-After value and the attempt limit in fields that computeDelay and the loop then read.
 * shouldRetryOnBody adds a check on successful, non-streaming responses, and downgradeToHttp can
 * swap https for http on a chosen attempt. These fields live on the instance, so retryMode and
 * maximumAttempts carry over from one intercept call to the next, and concurrent calls share them.
 */
package com.hihonor.android.totemweather;

import static com.hihonor.android.totemweather.RetryMode.EXP;
import static com.hihonor.android.totemweather.RetryMode.FIXED;
import static com.hihonor.android.totemweather.RetryMode.IGNORE;
import static com.hihonor.android.totemweather.RetryMode.IMM;
import static com.hihonor.android.totemweather.RetryMode.INC;
import static com.hihonor.android.totemweather.RetryMode.LIMITING;

import android.content.Context;
import android.os.SystemClock;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;
import okhttp3.internal.http.RealInterceptorChain;
import okio.BufferedSource;

public class RetryInterceptor extends ChainInterceptor {

    private Context context;

    /**
     * Read by computeDelay. Each retryable outcome overwrites it via checkRetryable, and it is not
     * reset when intercept starts.
     */
    private RetryMode retryMode = EXP;

    /**
     * Raw Retry-After value from the last retryable response, or null after an exception. Only the
     * RETRY_AFTER delay branch reads it.
     */
    private String retryAfterHeader;

    private long baseDelay = 100;

    /**
     * Filled from config.getMaxDelay() but used only as the per-attempt step in INC mode.
     */
    private long delayIncrement = 50;

    private int defaultMaxAttempts = 3;

    /**
     * Loop bound for intercept. checkRetryable sets it to 1 for IMM and to defaultMaxAttempts
     * otherwise, and the IMM fallback restores the default.
     */
    private int maximumAttempts = 3;

    /**
     * -1 disables the extra downgrade point; any other value names the attempt index on which
     * downgradeToHttp runs, provided httpDowngradeEnabled is true.
     */
    private int httpFallbackAttempt = -1;

    private boolean httpDowngradeEnabled = false;

    /**
     * Keys are HTTP statuses or larger service codes; a code with no entry, such as 404, counts as
     * not retryable.
     */
    private HashMap<Integer, RetryMode> statusCodeModes = new HashMap<>();

    /**
     * Looked up by the thrown object's exact class, so subclasses are not matched: a
     * FileNotFoundException, though an IOException, finds no entry and is rethrown at once.
     */
    private HashMap<Class<? extends Exception>, RetryMode> exceptionModes = new HashMap<>();

    /**
     * Retry number reached by the latest intercept call, or 0 when the first attempt settles it;
     * buildRetryMetrics reports it.
     */
    private int retryCount = 0;

    private static final String TAG = "RetryStrategy";

    public RetryInterceptor(Context context, RetryPolicy config) {
        this.context = context;
        this.exceptionModes.put(IOException.class, EXP);
        this.exceptionModes.put(TimeoutException.class, EXP);
        this.exceptionModes.put(SocketTimeoutException.class, EXP);
        this.exceptionModes.put(SQLException.class, EXP);
        this.exceptionModes.put(NoRouteToHostException.class, FIXED);
        this.exceptionModes.put(NullPointerException.class, IGNORE);
        this.exceptionModes.put(SSLException.class, IGNORE);
        this.exceptionModes.put(ConnectException.class, IGNORE);
        this.exceptionModes.put(InterruptedIOException.class, IGNORE);
        this.exceptionModes.put(UnknownHostException.class, IGNORE);
        this.statusCodeModes.put(500, EXP);
        this.statusCodeModes.put(504, EXP);
        this.statusCodeModes.put(408, EXP);
        this.statusCodeModes.put(502, INC);
        this.statusCodeModes.put(429, LIMITING);
        this.statusCodeModes.put(503, LIMITING);
        this.statusCodeModes.put(10001001, EXP);
        this.statusCodeModes.put(10002004, EXP);
        this.statusCodeModes.put(10002005, EXP);
        this.statusCodeModes.put(10002006, EXP);
        this.statusCodeModes.put(10004001, EXP);
        this.statusCodeModes.put(10004002, EXP);
        this.statusCodeModes.put(10004003, EXP);
        this.statusCodeModes.put(10005001, EXP);
        this.statusCodeModes.put(10000000, IGNORE);
        this.statusCodeModes.put(10001003, IGNORE);
        this.statusCodeModes.put(10001004, IGNORE);
        this.statusCodeModes.put(10003001, IGNORE);
        this.statusCodeModes.put(10003002, IGNORE);
        this.statusCodeModes.put(10003003, IGNORE);
        this.statusCodeModes.put(10005599, IGNORE);
        this.statusCodeModes.put(10009001, IMM);
        // Both attempt limits start from config.getMaxRetries(), and the delay settings replace
        // the 100 ms and 50 ms field defaults.
        this.maximumAttempts = this.defaultMaxAttempts = config.getMaxRetries();
        this.baseDelay = config.getInitialDelay();
        this.delayIncrement = config.getMaxDelay();
        ReportManager.getInstance().addReportInfo(new TaggedValue2(this, 3));
    }

    /**
     * Leaves context null and both mode maps empty, so no outcome is retryable and each exception
     * is rethrown from the first attempt.
     */
    public RetryInterceptor() {

    }

    @Override
    public String getName() {
        return "retry";
    }

    private boolean checkRetryable(Response response, Exception exception) {
        RetryMode mode;
        String retryAfter = null;
        NetworkLog.info(TAG, "开始错误码校验");
        // An exception takes precedence over the response. An exception that is a WeatherCallback2
        // becomes a derived code, 10006011 when its kind is 0 and 10006010 otherwise, which is
        // then looked up among the status codes.
        if (response == null || exception != null) {
            if (exception instanceof WeatherCallback2) {
                int specError = 10006010;
                DnsLookupException apiError = (DnsLookupException) exception;
                switch (apiError.kind) {
                    case 0:
                        specError = 10006011;
                        break;
                    default:
                        break;
                }
                NetworkLog.info(TAG, "异常封装错误码为" + specError);
                mode = this.statusCodeModes.get(specError);
            } else {
                mode = this.exceptionModes.get(exception.getClass());
            }
        } else {
            mode = this.statusCodeModes.get(response.code());
        }
        // A non-null, non-IGNORE mode is the only case with side effects: it records the mode,
        // Retry-After value and attempt limit before returning true.
        if (mode != null && mode != IGNORE) {
            if (response != null) {
                retryAfter = response.header("Retry-After", null);
            }
            this.retryMode = mode;
            this.retryAfterHeader = retryAfter;
            // IMM allows a single attempt here; intercept later switches such a run to EXP with
            // the default limit.
            if (mode == IMM) {
                this.maximumAttempts = 1;
            } else {
                this.maximumAttempts = this.defaultMaxAttempts;
            }
            NetworkLog.info(TAG, "retryMode:" + this.retryMode + " maximumAttempts:" + this.maximumAttempts);
            return true;
        }
        NetworkLog.info(TAG, "校验结果为无需重试");
        return false;
    }

    /**
     * Worked values with baseDelay 100 and delayIncrement 50: FIXED gives 100; INC at attempt 2
     * gives 200; EXP at attempt 3 gives 2 to the 3rd times 100, so 800; LIMITING gives 100 plus a
     * random 0 to 1999, so 100 to 2099.
     */
    private long computeDelay(int attempt) {
        switch (this.retryMode) {
            case FIXED:
                return this.baseDelay;
            case INC:
                return this.baseDelay + (this.delayIncrement * attempt);
            case IMM:
                return 0;
            case EXP:
                return ((long) Math.pow(2.0d, (double) attempt)) * this.baseDelay;
            case LIMITING:
                int jitter = new Random().nextInt(2000);
                return this.baseDelay + ((long) jitter);
            // Retry-After is tried as an HTTP date, then as a yyyy-MM-dd'T'HH:mm:ss'Z' stamp, then
            // as whole seconds, so "120" yields 120000 ms. A null or unparseable value falls back
            // to baseDelay. Past dates give negative results, which intercept turns positive with
            // Math.abs.
            case RETRY_AFTER:
                Date resetTime = null;
                try {
                    resetTime = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z").parse(this.retryAfterHeader);
                } catch (Exception e) {
                }
                if (resetTime != null) {
                    return resetTime.getTime() - System.currentTimeMillis();
                }
                Date date = null;
                try {
                    date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").parse(this.retryAfterHeader);
                } catch (Exception exception) {
                }
                if (date != null) {
                    return date.getTime() - System.currentTimeMillis();
                }
                try {
                    return Long.parseLong(this.retryAfterHeader) * 1000;
                } catch (NumberFormatException e) {
                    NetworkLog.warn(TAG, "解析失败，无法确定是绝对时间还是相对时间: " + this.retryAfterHeader + "，使用默认重试间隔");
                    return this.baseDelay;
                }
            default:
                throw new IllegalArgumentException("Invalid retry mode: " + this.retryMode);
        }
    }

    @Override
    public final Response intercept(RealInterceptorChain chain, Request request) throws IOException {
        int attempt = 0;
        int statusCode = 0;
        Response response = null;
        IOException lastError = null;
        Request currentRequest = request;
        boolean needResetToExp = false;
        this.retryCount = 0;
        // The bound is re-read on each pass. With maximumAttempts 3 the request goes out at most
        // four times, attempts 0 through 3, and checkRetryable or the IMM switch can move the
        // bound mid-loop.
        while (attempt < this.maximumAttempts + 1) {
            try {
                if (attempt > 0) {
                    this.retryCount = attempt;
                    NetworkLog.info(TAG, "开始第" + attempt + "次重试");
                }
                // Downgrades only when enabled, either on the configured attempt or on the last
                // attempt the current bound allows.
                if ((this.httpFallbackAttempt != -1 && attempt == this.httpFallbackAttempt
                        || attempt == this.maximumAttempts) && this.httpDowngradeEnabled) {
                    currentRequest = downgradeToHttp(currentRequest);
                }
                NetworkLog.info(TAG, "不需要降级为http");
                // The previous attempt's response is closed before it is replaced, so its body
                // stream is not left open.
                if (response != null) {
                    try {
                        if (response.body() != null) {
                            response.close();
                            NetworkLog.info(TAG, "关闭Response流");
                        }
                    } catch (Exception e) {
                        NetworkLog.warn(TAG, "关闭Response流失败");
                    }
                }
                response = chain.proceed(currentRequest);
                statusCode = response.code();
                if (response.isSuccessful()) {
                    NetworkLog.info(TAG, "成功响应 " + response.code());
                    if (HttpHeaders.hasBody(response)) {
                        String contentEncoding = response.headers().get("Content-Encoding");
                        // A body with no Content-Encoding, identity or gzip goes through
                        // shouldRetryOnBody. Any other encoding, such as br, skips that check and
                        // does not break, so the loop goes on to the delay and another attempt.
                        boolean unsupportedEncoding = contentEncoding != null
                                && !"identity".equalsIgnoreCase(contentEncoding)
                                && !"gzip".equalsIgnoreCase(contentEncoding);
                        if (!unsupportedEncoding && !shouldRetryOnBody(response)) {
                            NetworkLog.info(TAG, "成功响应不进行重试");
                            break;
                        }
                    } else {
                        NetworkLog.info(TAG, "成功响应不进行重试");
                        break;
                    }
                } else {
                    NetworkLog.info(TAG, "错误响应 " + response.code());
                    if (!checkRetryable(response, null)) {
                        NetworkLog.info(TAG, "错误响应不进行重试");
                        break;
                    }
                }
            } catch (Exception e2) {
                if (response != null) {
                    try {
                        if (response.body() != null) {
                            response.close();
                            NetworkLog.info(TAG, "关闭Response流");
                        }
                    } catch (Exception e3) {
                        NetworkLog.warn(TAG, "关闭Response流失败");
                    }
                }
                // Non-IO exceptions are wrapped, keeping only the message, so the throw after the
                // loop is always an IOException.
                lastError = e2 instanceof IOException ? (IOException) e2 : new IOException(e2.getMessage());
                NetworkLog.warn(TAG, "检测到异常：" + e2.getClass());
                // Clearing response makes a retryable failure on the last pass end in throwing
                // lastError rather than returning an older, closed response.
                if (checkRetryable(null, e2)) {
                    response = null;
                } else {
                    NetworkLog.warn(TAG, "该异常无需进行重试: " + e2);
                    if (this.retryCount != 0) {
                        NetworkLog.info(TAG, "当前请求重试次数: " + this.retryCount);
                    }
                    // A non-retryable exception leaves intercept at once, as the original
                    // exception rather than the wrapped lastError.
                    throw e2;
                }
            }
            if (attempt != 0) {
                String urlString = currentRequest.url().toString();
                try {
                    ConcurrentHashMap dataMap = ReportManager.getInstance().collectDeviceInfo(this.context);
                    dataMap.put("server_url", urlString);
                    dataMap.put("retry_mode", this.retryMode.name());
                    dataMap.put("retry_times", Integer.valueOf(attempt));
                    dataMap.put("retry_delay_time", Long.valueOf(computeDelay(attempt)));
                    dataMap.put("status_code", Integer.valueOf(statusCode));
                    ReportManager.getInstance();
                    // the retry report is never sent; the resulting failure is only logged below
                    throw new NullPointerException();
                } catch (Exception e4) {
                    NetworkLog.warn(TAG, e4.toString());
                }
            }
            // This is the delay for the attempt just made, and it also applies after the last pass
            // when that outcome was retryable. For LIMITING, the random part differs from the
            // value put in the report above.
            long delayMillis = Math.abs(computeDelay(attempt));
            NetworkLog.info(TAG, StringUtils.builderOf("重试预计延时: ", Long.valueOf(delayMillis), "ms, 当前重试模式为").append(this.retryMode).toString());
            SystemClock.sleep(delayMillis);
            attempt++;
            // For example, code 10009001 sets IMM with a limit of 1. After the 0 ms wait, attempt
            // becomes 1, the mode becomes EXP and the limit 3, so attempts 1 to 3 follow.
            // needResetToExp keeps this switch to once per call.
            if (this.retryMode == IMM && attempt > 0 && !needResetToExp) {
                NetworkLog.info(TAG, "立即重试失败, 使用指数退避");
                this.retryMode = EXP;
                this.maximumAttempts = this.defaultMaxAttempts;
                needResetToExp = true;
            }
        }
        if (this.retryCount != 0) {
            NetworkLog.info(TAG, "当前请求重试次数: " + this.retryCount);
        }
        // A null response means the last pass ended in a retryable exception or the loop never
        // ran. Otherwise the last response is returned, even when its status was an error.
        if (response == null) {
            if (lastError != null) {
                throw lastError;
            }
            throw new IOException("重试失败, 无法执行请求");
        }
        return response;
    }

    /**
     * Reads retryCount as left by the most recent intercept on that instance, alongside a fixed
     * version string.
     */
    public static HashMap buildRetryMetrics(RetryInterceptor interceptor) {
        HashMap metrics = new HashMap();
        metrics.put("retry_strategy_version", "1.9.0");
        metrics.put("retry_times", interceptor.retryCount);
        return metrics;
    }

    /**
     * Rebuilds an https request on http port 80 with the same method, body and headers; other
     * request settings are not carried over. Plain http requests are returned as they are.
     */
    public Request downgradeToHttp(Request originalRequest) {
        if (originalRequest.isHttps()) {
            NetworkLog.info(TAG, "interceptRequest: 重试策略调整为http");
            HttpUrl.Builder urlBuilder = originalRequest.url().newBuilder();
            urlBuilder.scheme("http");
            urlBuilder.port(80);
            HttpUrl url = urlBuilder.build();
            Request.Builder newBuilder = new Request.Builder();
            newBuilder.url(url);
            newBuilder.method(originalRequest.method(), originalRequest.body());
            newBuilder.headers(originalRequest.headers());
            Request httpRequest = newBuilder.build();
            NetworkLog.info(TAG, "changeRequest2HTTP: 重试策略调整为http 调整后：" + httpRequest.url().toString());
            return httpRequest;
        }
        NetworkLog.info(TAG, "changeRequest2HTTP: 请求为http,重试策略不调整 调整前：" + originalRequest.url());
        return originalRequest;
    }

    /**
     * Returns true only when a complete, plain-text body's response passes checkRetryable;
     * streaming, unknown-length, non-text or bodiless responses give false.
     */
    private boolean shouldRetryOnBody(Response response) throws IOException {
        boolean isChunked;
        ResponseBody responseBody = response.body();
        boolean shouldRetry = false;
        if (responseBody != null) {
            String contentTypeValueJson = "application/octet-stream";
            String contentTypeValueJsonStream = "application/json-stream";
            String contentTypeValueEventStream = "text/event-stream";
            String contentTypeValueKeepAliveStream = "application/x-ndjson";
            List<String> isStreamList = Arrays.asList(new String[]{contentTypeValueJson, contentTypeValueJsonStream, contentTypeValueEventStream, contentTypeValueKeepAliveStream});
            String encoding = response.header("Transfer-Encoding", null);
            if ("chunked".equalsIgnoreCase(encoding)) {
                isChunked = true;
            } else {
                String contentType = response.header("Content-Type", null);
                boolean isContainsStream = false;
                if (contentType != null) {
                    Iterator<String> it = isStreamList.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            // Matching is a lower-cased substring test, so "text/event-stream;
                            // charset=utf-8" still counts as streaming.
                            if (contentType.toLowerCase().contains(it.next())) {
                                isContainsStream = true;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                }
                // Amounts to isContainsStream or a body length of -1: a matched streaming
                // Content-Type or an unknown length both mark the body as streaming, so it is not
                // read.
                isChunked = (isContainsStream || !(response.body() != null && response.body().contentLength() == -1)) ? isContainsStream : true;
            }
            if (!isChunked) {
                BufferedSource source = responseBody.source();
                // Only the first 64 bytes are buffered for the plain-text test, and the body
                // itself is not consumed.
                source.request(64);
                if (!CommonUtils.isProbablyPlainText(source.getBuffer())) {
                    NetworkLog.warn(TAG, "[interceptor] response body is NOT plaintext");
                    return false;
                }
                // A copy of the body, so closing the checked response leaves the original readable.
                ResponseBody wrapper = response.peekBody(Long.MAX_VALUE);
                Response.Builder builder = response.newBuilder();
                builder.body(wrapper);
                Response newWrapperResponse = builder.build();
                // checkRetryable sees the copy's status code and Retry-After header and, if
                // retryable, updates the mode fields like any other outcome.
                shouldRetry = checkRetryable(newWrapperResponse, null);
                NetworkLog.info(TAG, "[interceptor] response body check done, shouldRetry: " + shouldRetry);
                newWrapperResponse.close();
            }
        }
        return shouldRetry;
    }
}
