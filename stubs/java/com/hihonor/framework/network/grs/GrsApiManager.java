// Stand-in for the GRS SDK's lookup core (com.hihonor.framework.network.grs.GrsApiManager): answers from grs/services.json, pointed at weather_server_url.
package com.hihonor.framework.network.grs;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.framework.common.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Service-address router. The class path file grs/services.json maps service name and key to a
 * path; every URL is that path on the app's string resource weather_server_url (this machine).
 */
public final class GrsApiManager {
    public static final String TAG = "GrsApiManager";

    static final String SETTINGS = "grs/services.json";

    static final String FALLBACK_BASE_URL = "http://localhost:18080";

    private static JSONObject settings;

    /**
     * The router's settings file, read once from the class path; an unreadable file gives an empty
     * object, so every lookup answers nothing.
     */
    static synchronized JSONObject settings() {
        if (settings == null) {
            JSONObject parsed = new JSONObject();
            try (InputStream in = GrsApiManager.class.getClassLoader().getResourceAsStream(SETTINGS)) {
                if (in == null) {
                    Logger.w(TAG, "router settings missing: " + SETTINGS);
                } else {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                    parsed = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
                }
            } catch (IOException | JSONException e) {
                Logger.w(TAG, "router settings unreadable", e);
            }
            settings = parsed;
        }
        return settings;
    }

    /**
     * Drops the settings read so far; the next lookup reads the file again.
     */
    static synchronized void forgetSettings() {
        settings = null;
    }

    /**
     * The one address setting: string resource weather_server_url, without a trailing slash.
     */
    static String baseUrl(Context context) {
        String base = FALLBACK_BASE_URL;
        if (context != null) {
            int id = context.getResources().getIdentifier("weather_server_url", "string", context.getPackageName());
            if (id != 0) {
                base = context.getString(id);
            }
        }
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base;
    }

    /**
     * All keys of serviceName with their full URLs, as JSON {"services":{name:{key:url}}}.
     */
    static String resolvedJson(Context context, String serviceName) {
        JSONObject services = settings().optJSONObject("services");
        JSONObject paths = services == null ? null : services.optJSONObject(serviceName);
        JSONObject result = new JSONObject();
        if (paths == null) {
            return result.toString();
        }
        String base = baseUrl(context);
        try {
            JSONObject urls = new JSONObject();
            Iterator<String> keys = paths.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                urls.put(key, base + paths.optString(key, ""));
            }
            result.put("services", new JSONObject().put(serviceName, urls));
        } catch (JSONException e) {
            Logger.w(TAG, "resolvedJson failed", e);
        }
        return result.toString();
    }

    private static JSONObject serviceObject(String json, String serviceName) {
        if (TextUtils.isEmpty(json) || serviceName == null) {
            return null;
        }
        try {
            JSONObject root = new JSONObject(json);
            JSONObject services = root.optJSONObject("services");
            return (services != null ? services : root).optJSONObject(serviceName);
        } catch (JSONException e) {
            Logger.w(TAG, "getServiceNameUrl: not a service list", e);
            return null;
        }
    }

    /**
     * The URL of serviceName/key in a lookup answer ({"services":{name:{key:url}}} or
     * {name:{key:url}}); "" when absent.
     */
    public static String getServiceNameUrl(String json, String serviceName, String key) {
        JSONObject service = serviceObject(json, serviceName);
        return service == null || key == null ? "" : service.optString(key, "");
    }

    /**
     * All key/URL pairs of serviceName in a lookup answer; empty when absent.
     */
    public static Map<String, String> getServiceNameUrls(String json, String serviceName) {
        Map<String, String> urls = new HashMap<>();
        JSONObject service = serviceObject(json, serviceName);
        if (service != null) {
            Iterator<String> keys = service.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                urls.put(key, service.optString(key, ""));
            }
        }
        return urls;
    }

    public String synGetGrsUrl(String serviceName, String key, Context context) {
        String url = getServiceNameUrl(resolvedJson(context, serviceName), serviceName, key);
        Logger.i(TAG, "synGetGrsUrl " + serviceName + "/" + key + " -> " + url);
        return url;
    }

    public Map<String, String> synGetGrsUrls(String serviceName, Context context) {
        return getServiceNameUrls(resolvedJson(context, serviceName), serviceName);
    }

    /**
     * Answers on the calling thread; -5 when the settings know no such service or key.
     */
    public void ayncGetGrsUrl(String key, String serviceName, IQueryUrlCallBack callBack, Context context) {
        String url = synGetGrsUrl(serviceName, key, context);
        if (TextUtils.isEmpty(url)) {
            callBack.onCallBackFail(-5);
        } else {
            callBack.onCallBackSuccess(url);
        }
    }

    public void ayncGetGrsUrls(String serviceName, IQueryUrlsCallBack callBack, Context context) {
        Map<String, String> urls = synGetGrsUrls(serviceName, context);
        if (urls.isEmpty()) {
            callBack.onCallBackFail(-5);
        } else {
            callBack.onCallBackSuccess(urls);
        }
    }
}
