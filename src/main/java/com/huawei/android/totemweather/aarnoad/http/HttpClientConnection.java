/*
 * Opens one HTTP or HTTPS connection per request, applies config and headers, sends an optional
 * UTF-8 body and returns the response stream only for status 200. startRequest picks the plain or
 * HTTPS path from the URL. startRequestAGD always takes the HTTPS path, forces POST and may add a
 * timestamp and a signed Authorization header. Each path runs initConfig, initHeader, connect and
 * then initParams in that order, and every failure is logged and turned into a null return.
 * initHttps is a separate static step that installs process-wide TLS defaults and records whether
 * it succeeded.
 */
package com.huawei.android.totemweather.aarnoad.http;

import android.text.TextUtils;

import com.huawei.android.totemweather.aarnoad.R;
import com.huawei.android.totemweather.aarnoad.log.HwLog;
import com.huawei.android.totemweather.aarnoad.utils.ContextHelper;
import com.huawei.android.totemweather.aarnoad.utils.DensityUtil;
import com.huawei.android.totemweather.aarnoad.utils.NetUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

import ssl.SafeSocketFactory;

import org.json.JSONObject;

public class HttpClientConnection {
    public static final String TAG = "HttpClientConnection";
    /**
     * Set only by initHttps once a socket factory was obtained, and never reset to false.
     */
    private static boolean sIsHttpsInitSuccess;
    /**
     * Carries over between calls on the same instance. A type set by one configMap stays until
     * another request_type replaces it.
     */
    private String requestType;

    public HttpClientConnection() {
        this.requestType = "post";
    }

    private void addAgdHead(HttpsURLConnection connection, JSONObject jsonObject) {
        if (connection == null) {
            return;
        }
        if (jsonObject == null) {
            return;
        }

        // Signing happens when the body asks for cloudAuthorization or names a non-empty adSlot.
        // optString returns an empty string for a missing key, so a body without either skips the
        // headers.
        boolean cloudAuthorization = jsonObject.optBoolean("cloudAuthorization", false);
        String adSlot = jsonObject.optString("adSlot");
        if (cloudAuthorization || (adSlot != null && adSlot.length() > 0)) {
            // The same timestamp string goes into the header and into the digest, so the two
            // always agree.
            long timestamp = System.currentTimeMillis();
            connection.setRequestProperty(HttpHelper.HeaderKey.TIMESTAMP, Long.toString(timestamp));

            String key = DensityUtil.getStringById(R.string.kit_authorization_v2);
            // The header secret is stored encrypted in resources and is decrypted with the cached
            // root key before signing.
            String kitAuthorization = AesGcmUtils.decryptStrByGCM(key);
            String signature = WeatherKitSignUtil.digestV2(kitAuthorization, Long.toString(timestamp));

            connection.setRequestProperty(HttpHelper.HeaderKey.AUTHORIZATION, signature);
        }
    }

    private InputStream getHttpInputStream(String requestUrl, Map<String, String> headerMap, String body, Map<String, String> configMap) {
        InputStream inputStream = null;
        try {
            URL url = new URL(requestUrl);

            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            initConfig(conn, configMap);
            initHeader(conn, headerMap);

            // Headers and doOutput must already be set here, because they cannot change once
            // connected; the body is written only after connect.
            conn.connect();
            initParams(conn, body);

            // Any status other than 200 yields null, so callers cannot tell an HTTP error from a
            // network failure.
            if (conn.getResponseCode() == 200) {
                inputStream = conn.getInputStream();
            }
        } catch (IOException e) {
            HwLog.error(TAG, "IOException = " + HwLog.printException(e));
        } catch (Exception e) {
            HwLog.error(TAG, "Exception = " + e.getMessage());
        }

        return inputStream;
    }

    private InputStream getHttpsInputStream(String requestUrl, Map<String, String> headerMap, String body, Map<String, String> configMap) {
        InputStream inputStream = null;
        try {
            URL url = new URL(requestUrl);

            HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
            initConfig(conn, configMap);
            initHeader(conn, headerMap);

            conn.connect();
            initParams(conn, body);

            if (conn.getResponseCode() == 200) {
                inputStream = conn.getInputStream();
            }
        } catch (IOException e) {
            HwLog.error(TAG, "IOException = " + HwLog.printException(e));
        } catch (Exception e) {
            HwLog.error(TAG, "Exception = " + e.getMessage());
        }
        return inputStream;
    }

    private InputStream getHttpsInputStreamAGD(String requestUrl, Map<String, String> headerMap, JSONObject jsonObject, Map<String, String> configMap) {
        InputStream inputStream = null;
        try {
            URL url = new URL(requestUrl);

            HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
            initConfig(conn, configMap);
            initHeader(conn, headerMap);
            addAgdHead(conn, jsonObject);
            conn.setRequestMethod("POST");

            conn.connect();
            // A null jsonObject passes addAgdHead but throws here; the generic catch logs it and
            // null is returned. If configMap set request_type to anything but "post", no body is
            // written even though the method is POST.
            initParams(conn, jsonObject.toString());

            // The first getResponseCode call performs the request, and the second call reuses the
            // status the connection keeps.
            HwLog.info(TAG, "getHttpsInputStream " + conn.getResponseCode() + " url = " + requestUrl);

            if (conn.getResponseCode() == 200) {
                inputStream = conn.getInputStream();
            }
        } catch (IOException e) {
            HwLog.error(TAG, "IOException = " + HwLog.printException(e));
        } catch (Exception e) {
            HwLog.error(TAG, "Exception = " + e.getMessage());
        }

        return inputStream;
    }

    public static boolean getInitHttpsStatus() {
        return sIsHttpsInitSuccess;
    }

    private void initConfig(HttpURLConnection connection, Map<String, String> configMap) {
        // Uses remove, not get, so the caller's map loses its request_type entry. A null map keeps
        // the current type.
        String type = configMap == null ? null : configMap.remove("request_type");
        if (!TextUtils.isEmpty(type)) {
            this.requestType = type;
        }
        // The comparison is case sensitive, so "POST" in configMap disables the body. With "get",
        // neither flag is set and initParams writes nothing.
        if (TextUtils.equals(this.requestType, "post")) {
            connection.setDoInput(true);
            connection.setDoOutput(true);
        }
    }

    private void initHeader(HttpURLConnection connection, Map<String, String> headerMap) {
        // headerMap must not be null, and a null key or value throws when converted. On the
        // request paths that exception is caught and the request returns null.
        Set<Map.Entry<String, String>> entrys = headerMap.entrySet();
        for (Map.Entry<String, String> entry : entrys) {
            Object key = entry.getKey();
            Object value = entry.getValue();
            connection.setRequestProperty(key.toString(), value.toString());
        }
    }

    public static void initHttps() {
        HwLog.info(TAG, "initHttps");
        try {
            // Installs the factory and host verifier as process-wide defaults, so they affect
            // every later HttpsURLConnection, not only those made here.
            SafeSocketFactory sign = SafeSocketFactory.getInstance(ContextHelper.getSafeContext());
            // A null factory leaves the defaults untouched and the status flag false, with no log.
            if (sign != null) {
                HttpsURLConnection.setDefaultSSLSocketFactory(sign);
                HttpsURLConnection.setDefaultHostnameVerifier(new verifier.HostVerifier(1));

                sIsHttpsInitSuccess = true;
                HwLog.info(TAG, "initHttps success");
            }
        } catch (IOException e) {
            HwLog.info(TAG, "initHttps IOException" + HwLog.printException(e));
        } catch (NoSuchAlgorithmException e) {
            HwLog.info(TAG, "initHttps NoSuchAlgorithmException" + HwLog.printException(e));
        } catch (CertificateException e) {
            HwLog.info(TAG, "initHttps CertificateException" + HwLog.printException(e));
        } catch (KeyStoreException e) {
            HwLog.info(TAG, "initHttps KeyStoreException" + HwLog.printException(e));
        } catch (IllegalAccessException e) {
            HwLog.info(TAG, "initHttps IllegalAccessException" + HwLog.printException(e));
        } catch (KeyManagementException e) {
            HwLog.info(TAG, "initHttps KeyManagementException" + HwLog.printException(e));
        } catch (NullPointerException e) {
            HwLog.info(TAG, "initHttps NullPointerException" + HwLog.printException(e));
        } catch (NoClassDefFoundError e) {
            // Linkage errors are caught too, so a missing or mismatched security library leaves
            // the status false instead of crashing.
            HwLog.error(TAG, "initHttps NoClassDefFoundError:" + HwLog.printException(e));
        } catch (NoSuchMethodError e) {
            HwLog.error(TAG, "initHttps NoSuchMethodError:" + HwLog.printException(e));
        }
    }

    public void initParams(HttpURLConnection connection, String parameters) throws IOException {
        // Types other than "post" send no body, even when one was given.
        if (!TextUtils.equals(this.requestType, "post")) {
            return;
        }
        OutputStream outputStream = connection.getOutputStream();
        // Writer.append writes a null body as the four characters "null".
        try (OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream, "UTF-8")) {
            outputStreamWriter.append(parameters);
            outputStreamWriter.flush();
        } finally {
            if (outputStream != null) {
                outputStream.close();
            }
        }
    }

    public InputStream startRequest(String requestUrl, Map<String, String> headerMap, String body, Map<String, String> configMap) {
        // Only NetUtil.isHttpsUrl decides the branch. Both branches share the same config, header
        // and body handling.
        return NetUtil.isHttpsUrl(requestUrl) ? getHttpsInputStream(requestUrl, headerMap, body, configMap)
                : getHttpInputStream(requestUrl, headerMap, body, configMap);
    }

    public InputStream startRequestAGD(String requestUrl, Map<String, String> headerMap, JSONObject jsonObject, Map<String, String> configMap) {
        // A URL that is not HTTPS fails the cast to HttpsURLConnection inside this path, and the
        // call yields null.
        return getHttpsInputStreamAGD(requestUrl, headerMap, jsonObject, configMap);
    }
}
