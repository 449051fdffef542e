/*
 * Reads, adds, replaces and removes query parameters in URL strings, and checks URLs for validity
 * or a forced CCT open type. Parameter reads go through getQueryParameter, which turns parse
 * failures into an empty string. Adding uses Uri.Builder; replacing is a textual delete of the raw
 * key=value pair followed by an append, so a replaced parameter ends up at the end of the query.
 * Inputs that are empty come back unchanged, as do URLs whose append fails with an exception.
 */
package com.huawei.android.totemweather.aarnoad.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;

import com.huawei.android.totemweather.aarnoad.log.HwLog;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * UrlUtils
 *
 */
public class UrlUtils {

    /**
     * URL中打开方式的KEY:openType
     */
    public static final String URL_CONTAINER_KEY = "openType";

    /**
     * 在WebView中打开
     */
    public static final String URL_CONTAINER_WEBVIEW = "webView";

    /**
     * CCT打开
     */
    public static final String URL_CONTAINER_CCT = "cct";

    private static final String TAG = "UrlUtils";
    /**
     * Maps a raw character to its percent-encoded form. It is filled once in the static block and
     * read by repleceSpecialStringInURL.
     */
    private static final Map<String, String> SPECIAL_URLS = new ConcurrentHashMap<>();
    private static final int DEFAULT_VALUE = -1;

    static {
        SPECIAL_URLS.put("#", "%23");
    }

    public static String addOrChangeQueryParameter(String url, String key, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return url;
        }
        try {
            String existValue = getQueryParameter(Uri.parse(url), key);
            if (TextUtils.isEmpty(existValue)) {
                return appendQueryParameter(url, key, value);
            } else {
                return replaceKeyValueInUrl(url, key, value);
            }
        } catch (Exception ex) {
            HwLog.error(TAG, "appendQueryParameter URL error >>" + ex.getMessage());
            return url;
        }
    }

    public static String replaceKeyValueInUrl(String url, String key, String value) {
        // All three arguments must be non-empty and the key must already hold a value; otherwise
        // the url is returned unchanged.
        return !TextUtils.isEmpty(url) && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)
            && !TextUtils.isEmpty(getQueryParameter(Uri.parse(url), key))
            ? (appendQueryParameter(deleteKeyValueInUrl(url, key), key, value)
        ) : url;
    }

    /**
     * 往url中追加参数
     *
     * @param url 原始url
     * @param key 追加的参数key
     * @param value 追加的参数value
     * @return 追加过参数的url
     */
    public static String appendQueryParameter(String url, String key, String value) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            try {
                Uri uri = Uri.parse(url);
                Uri.Builder buidler = uri.buildUpon();
                // Uri.Builder percent-encodes key and value and adds the pair after any existing
                // query. An existing key is therefore repeated rather than overwritten.
                buidler.appendQueryParameter(key, value);
                Uri buildUri = buidler.build();
                return buildUri.toString();
            } catch (Exception e) {
                HwLog.error(TAG, "appendQueryParameter URL error >>" + e.getMessage());
                return url;
            }
        }
        return url;
    }

    /**
     * 删除URL中指定的键值
     */
    public static String deleteKeyValueInUrl(String url, String key) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return url;
        }
        String keyValue = getQueryParameter(Uri.parse(url), key);
        // getQueryParameter returns the decoded value, so spaces are turned back into %20 to match
        // the raw text of the url before the string replacements.
        if (!TextUtils.isEmpty(keyValue) && keyValue.contains(" ")) {
            keyValue = keyValue.replace(" ", "%20");
        }
        if (!TextUtils.isEmpty(keyValue)) {
            // "&key=value" covers later pairs, "key=value&" the first of several and
            // "?key=value" a sole pair.
            url = url.replace("&" + key + "=" + keyValue, "");
            url = url.replace(key + "=" + keyValue + "&", "");
            url = url.replace("?" + key + "=" + keyValue, "");
        }
        return url;
    }

    /**
     * Defensive handling of non-existent keys
     * @param uri
     * @param key
     * @return
     */
    public static String getQueryParameter(Uri uri, String key) {
        if (uri == null || TextUtils.isEmpty(key)) {
            return "";
        }
        try {
            // Android's Uri throws UnsupportedOperationException for opaque URIs such as
            // "mailto:x". It returns null, not "", when the key is absent; callers test the result
            // with TextUtils.isEmpty, which covers both cases.
            return uri.getQueryParameter(key);
        } catch (UnsupportedOperationException e) {
            HwLog.error(TAG, "getQueryParameter UnsupportedOperationException " + HwLog.printException(e));
        } catch (Exception e) {
            HwLog.error(TAG, "getQueryParameter Exception " + e.getMessage());
        }
        return "";
    }

    /**
     * 删除URL中指定类型的参数
     *
     * @param sourceUrl 原始URL
     * @param removeParamName 待移除的参数名
     * @return 修改过后的url
     */
    public static String getUrlParams(String sourceUrl, String removeParamName) {
        String url = sourceUrl;
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        int position = url.indexOf("?");
        if (position == -1) {
            return url;
        }

        String paramsStr = url.substring(position + 1); //获取URL参数部分
        String[] paramsArr = paramsStr.split("&");
        StringBuilder newUrl = new StringBuilder();

        boolean isGetHead = true;
        for (String param : paramsArr) {
            if (param == null) {
                continue;
            }
            // This is a substring match, so any pair whose name or value contains removeParamName
            // is dropped, not only an exact key.
            if (param.contains(removeParamName)) {
                continue;
            }
            if (isGetHead) {
                newUrl.append("?");
                isGetHead = false;
            } else {
                newUrl.append("&");
            }
            newUrl.append(param);
        }
        return newUrl.toString();
    }

    /**
     * 判断URL是否需要CCT打开（强制使用自己的容器打开）
     *
     * @param url 原始Url
     * @return 是否强制CCT打开
     */
    public static boolean isForceCct(String url) {
        boolean isForce = false;
        if (!TextUtils.isEmpty(url)) {
            String openType = getQueryParameter(Uri.parse(url), URL_CONTAINER_KEY);
            // TextUtils.equals also accepts a null openType, which yields false.
            isForce = TextUtils.equals(openType, URL_CONTAINER_CCT);
        }
        return isForce;
    }

    /**
     * 校验URL是否合法
     * (1)进行没有协议的情况处理
     * (2)有协议，但结构明显有问题的情况，URI.create中会抛出异常
     * (3)能够用Patterns.WEB_URL直接校验过的先直接通过
     * (4)兼容异常，保证不出异常
     *
     * @param url 网址
     * @return true:合法网址 false:非法网址
     */
    public static boolean isUrlLegal(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // 一般情况下已经通过网址验证了
        if (Patterns.WEB_URL.matcher(url).matches()) {
            return true;
        }
        try {
            URL mUrl = new URL(url);
            String mail = mUrl.getAuthority();
            if (!TextUtils.isEmpty(mail)) {
                // URL accepts some authorities that URI rejects; URI.create throws
                // IllegalArgumentException on those, which makes the url illegal. A URL without an
                // authority also ends in false.
                URI.create(mUrl.getProtocol() + "://" + mail);
                return true;
            }
        } catch (MalformedURLException | IllegalArgumentException e) {
            HwLog.error(TAG, "isUrlLegal failed " + e.getMessage());
        } catch (Exception e) { // create方法正常不会抛出Exception
            HwLog.error(TAG, "Exception" + e.getMessage());
        }
        return false;
    }

    public static String repleceSpecialStringInURL(String url) {
        // url must not be null because contains is called on it. For example, "a#b" becomes
        // "a%23b".
        for (Map.Entry<String, String> item : SPECIAL_URLS.entrySet()) {
            String key = item.getKey().toString();
            if(url.contains(key)) {
                url = url.replace(key, item.getValue().toString());
            }
        }
        return url;
    }
}
