/*
 * OkHttp interceptor whose behaviour is fixed by the mode given at construction. Mode 0 stamps
 * each outgoing request with country, app version, ROM version, model, device id and trace-id
 * headers, plus optional system-property and vendor headers, and adds a temporary trace header.
 * Any other mode strips that temporary header and two control headers, sets Accept-Encoding, and
 * inflates gzip response bodies itself. The temporary trace id shows up in the gzip log lines only
 * when a mode 0 instance runs earlier in the same chain.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.framework.network.grs.GrsApp;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;
import okhttp3.internal.http.RealResponseBody;
import okio.GzipSource;
import okio.Okio;

/**
 * Mode 0 adds the common device headers to each request; any other mode handles gzip encoding.
 */
public final class NetworkInterceptor implements Interceptor {

    public final int mode;

    /**
     * Uses the base OS version and falls back to the incremental version when that is empty. If
     * both are empty, an error is logged and the map comes back empty, so callers must cope with
     * no x-rom-version-all entry.
     */
    public static HashMap<String, String> buildOsVersionHeaders() {
        String curVersion = AppUtils.getSystemOsBaseVersion();
        if (TextUtils.isEmpty(curVersion)) {
            curVersion = AppUtils.getSystemOsIncrementalVersion();
        }

        HashMap<String, String> headMap = new HashMap();

        if (TextUtils.isEmpty(curVersion)) {
            Logger2.error("CommonHeaderInterceptor",
                "getOsVersionHead fail, osBuildVersion = null");
        } else {
            headMap.put("x-rom-version-all", curVersion);
        }
        return headMap;
    }

    public NetworkInterceptor(int i) {
        mode = i;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        switch (mode) {
            case 0:
                Request request = chain.request();
                request.getClass();
                Request.Builder builder = request.newBuilder();
                Context context = AppContext.getContext();
                String countryCode = GrsApp.getInstance().getIssueCountryCode(AppContext.getContext());
                String appVersion = AppUtils.getVersionName(context);
                String romVersion = AppUtils.getSystemVersion(context);
                String deviceModel = android.os.Build.MODEL;
                String udid = com.hihonor.android.os.Build.getUDID();
                String traceSeed;
                // The trace seed needs 64 characters. A device id of at least 64 characters
                // supplies its first 64; otherwise 64 random uppercase letters are generated.
                if (TextUtils.isEmpty(udid) || udid.length() < 64) {
                    Random random = RandomProvider.getRandom();
                    String letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
                    StringBuilder sb = new StringBuilder(64);
                    for (int i = 0; i < 64; i++) {
                        sb.append(letters.charAt(random.nextInt(26)));
                    }
                    traceSeed = sb.toString();
                } else {
                    traceSeed = udid.substring(0, 64);
                }

                String timeMillis = String.valueOf(System.currentTimeMillis());
                // Keeps the trace id at 64 characters by trimming the seed to make room for the
                // millisecond timestamp. For example, a 13-digit timestamp keeps 51 seed
                // characters, and 51 + 13 = 64.
                String tracePrefix = traceSeed.substring(0, 64 - timeMillis.length());
                String traceId = tracePrefix + timeMillis;

                // Lower-cased with Locale.ROOT so the header does not depend on the device
                // language. A non-null country code is required here.
                String hwRegion = countryCode.toLowerCase(Locale.ROOT);

                builder.addHeader("x-country", hwRegion);
                builder.addHeader("x-app-version", appVersion);
                builder.addHeader("x-rom-version", romVersion);
                builder.addHeader("x-model", deviceModel);
                // A null device id is sent as an empty header value rather than dropped.
                builder.addHeader("x-origin-udid", udid == null ? "" : udid);
                builder.addHeader("x-trace-id", traceId);
                String mscSysVendor;
                // Each system property read is wrapped on its own, so a failure blanks only that
                // value. Blank values are not sent as headers.
                try {
                    mscSysVendor = SystemPropertiesEx.get("msc.sys.vendor", "");
                    Logger2.error("Utils", "getMscSysVendor = " + mscSysVendor);
                } catch (Exception e) {
                    ExceptionLogger.log(e, new StringBuilder("getMscSysVendor-error = "), "Utils");
                    mscSysVendor = "";
                }
                String mscSysCountry;
                try {
                    mscSysCountry = SystemPropertiesEx.get("msc.sys.country", "");
                    Logger2.error("Utils", "getMscSysCountry = " + mscSysCountry);
                } catch (Exception e) {
                    ExceptionLogger.log(e, new StringBuilder("getMscSysCountry-error = "), "Utils");
                    mscSysCountry = "";
                }
                String custCVersion;
                try {
                    custCVersion = SystemPropertiesEx.get("ro.product.CustCVersion", "");
                    Logger2.error("Utils", "getSysCustCVersion = " + custCVersion);
                } catch (Exception e) {
                    ExceptionLogger.log(e, new StringBuilder("getSysCustCVersion-error = "), "Utils");
                    custCVersion = "";
                }
                if (!TextUtils.isEmpty(mscSysVendor)) {
                    builder.addHeader("x-sys-vender", mscSysVendor);
                }
                if (!TextUtils.isEmpty(mscSysCountry)) {
                    builder.addHeader("x-sys-country", mscSysCountry);
                }
                if (!TextUtils.isEmpty(custCVersion)) {
                    builder.addHeader("x-custc-version", custCVersion);
                }
                // The vendor-config headers are added only when isChinaAds() is false.
                if (!Preconditions.isChinaAds()) {
                    String vcValue = AppUtils.getVendorConfig();
                    if (!TextUtils.isEmpty(vcValue)) {
                        builder.addHeader("x-vc", vcValue);
                    }

                    String vcAfter = "";
                    String vendorCotaValue = WeatherSettings.getSettingGlobal("VENDOR_COTA");
                    if (TextUtils.isEmpty(vendorCotaValue)
                        || vendorCotaValue.equals("UNKNOWN")) {
                        long currentTime = System.currentTimeMillis();
                        // report the missing value at most once every three days
                        if (currentTime - EventTracker.getLong(EventTracker.INSTANCE, "sys_vc_after_empty_report", 0L, 4) > 259200000L) {
                            // The timestamp is saved before reporting, so the error code is sent
                            // at most once per window.
                            EventTracker.INSTANCE.putLong(System.currentTimeMillis(),
                                "sys_vc_after_empty_report");
                            AnalyticsUtils.reportServiceErrorCode(7);
                        }
                    } else {
                        vcAfter = vendorCotaValue;
                    }
                    if (!TextUtils.isEmpty(vcAfter)) {
                        builder.addHeader("x-vc-after", vcAfter);
                    }
                }
                // Internal header read by the gzip mode for its logs and removed there before the
                // request leaves the client.
                builder.addHeader("Interceptor_temp_trace_id",
                    "traceId-" + timeMillis);
                return chain.proceed(builder.build());
            default:
                // Strips the three control headers so they are never sent, and uses their values
                // to configure this call.
                Request request2 = chain.request();
                request2.getClass();
                Request.Builder builder2 = request2.newBuilder();
                String tempTraceId = request2.header("Interceptor_temp_trace_id");
                builder2.removeHeader("Interceptor_temp_trace_id");
                String responseContentEncode = request2.header("Response-Content-Encoding");
                builder2.removeHeader("Response-Content-Encoding");
                String enableAcceptEncodeGzip =
                    request2.header("enable-Accept-Encode-GZIP");
                builder2.removeHeader("enable-Accept-Encode-GZIP");
                String setAcceptEncoding;
                // An empty enable-Accept-Encode-GZIP value means plain "gzip". Any other value is
                // passed through verbatim as Accept-Encoding.
                if (TextUtils.isEmpty(enableAcceptEncodeGzip)) {
                    setAcceptEncoding = "gzip";
                    builder2.addHeader("Accept-Encoding", "gzip");
                } else {
                    setAcceptEncoding = enableAcceptEncodeGzip;
                    builder2.addHeader("Accept-Encoding", setAcceptEncoding);
                }
                Logger2.debug("HTTP-GZipInterceptor",
                    tempTraceId
                        + ", responseContentEncode: "
                        + responseContentEncode
                        + ", Accept-Encoding: "
                        + setAcceptEncoding
                        + ", enableAcceptEncodeGzip: "
                        + enableAcceptEncodeGzip);
                Response response = chain.proceed(builder2.build());
                String contentEncoding = response.header("Content-Encoding", null);
                boolean promisesBody = HttpHeaders.promisesBody(response);
                Logger2.debug("HTTP-GZipInterceptor",
                    tempTraceId
                        + ", Content-Encoding: "
                        + contentEncoding
                        + ", responseContentEncode: "
                        + responseContentEncode
                        + ", promisesBody: "
                        + promisesBody);
                Response.Builder responseBuilder;
                // Inflates the body when the response promises one and either the server's
                // Content-Encoding or the caller's Response-Content-Encoding is gzip, both
                // compared case-insensitively. The length is set to -1 (unknown) and
                // Content-Encoding is removed, because the inflated size and encoding no longer
                // match the wire.
                if (promisesBody && ("gzip"
                    .equalsIgnoreCase((String) responseContentEncode)
                    || "gzip".equalsIgnoreCase(contentEncoding))) {
                    responseBuilder = response.newBuilder();
                    ResponseBody body = response.body();
                    if (body != null) {
                        GzipSource bs2 = new GzipSource(body.source());
                        String contentType = response.header("Content-Type", null);
                        responseBuilder.body(
                            new RealResponseBody(
                                contentType,
                                -1L,
                                Okio.buffer(bs2)));
                    }
                    responseBuilder.removeHeader("Content-Encoding");
                } else {
                    responseBuilder = response.newBuilder();
                }
                return responseBuilder.build();
        }

    }
}
