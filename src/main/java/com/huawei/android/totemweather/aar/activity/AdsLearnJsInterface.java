/*
 * Gives a WebView page two JavaScript-callable queries: whether the system is in night mode, and
 * the app's link text color as a hex string. Both queries first run checkSafeUrl on the URL fixed
 * at construction. If that check fails or no context is set, they return a neutral value (false or
 * an empty string) instead of throwing.
 */
package com.huawei.android.totemweather.aar.activity;

import android.app.UiModeManager;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;

import com.huawei.android.totemweather.aar.R;
import com.huawei.android.totemweather.aarnoad.log.HwLog;
import com.huawei.android.totemweather.aarnoad.security.NoProguard;
import com.huawei.android.totemweather.aarnoad.utils.Utils;

import java.util.Locale;

/**
 * 个性化广告了解更多使用Js
 */
@NoProguard
public class AdsLearnJsInterface {
    private static final String TAG = "AdsLearnJsInterface";

    private final Context mContext;

    private final String mUrl;

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param url url地址
     */
    public AdsLearnJsInterface(Context context, final String url) {
        mContext = context;
        mUrl = url;
    }

    /**
     * 检验页面url是否安全
     *
     * @return 是否安全
     */
    private boolean checkSafeUrl() {
        // Because && binds tighter than ||, this fails only for an empty URL, or for one that
        // fails Utils.isSafeUrl and is also a network URL. A non-network URL that fails isSafeUrl
        // still passes.
        if (TextUtils.isEmpty(mUrl) || !Utils.isSafeUrl(mUrl) && URLUtil.isNetworkUrl(mUrl)) {
            HwLog.error(TAG, "checkSafeUrl safeUrl false");
            return false;
        }
        return true;
    }

    /**
     * 判断是否是暗黑模式
     *
     * @return true 暗黑模式
     */
    @JavascriptInterface
    public boolean isDarkMode() {
        if (!checkSafeUrl()) {
            return false;
        }
        if (mContext == null) {
            return false;
        }
        Object uiMode = mContext.getSystemService(Context.UI_MODE_SERVICE);
        if (!(uiMode instanceof UiModeManager)) {
            return false;
        }
        // Only MODE_NIGHT_YES counts, so both "no" and "auto" night modes report false.
        return ((UiModeManager)uiMode).getNightMode() == UiModeManager.MODE_NIGHT_YES;
    }

    /**
     * 设置深色模式色值
     *
     * @return 颜色的色值
     */
    @JavascriptInterface
    public String queryThemeColor() {
        if (!checkSafeUrl()) {
            return "";
        }
        if (mContext == null) {
            return "";
        }
        // The resource resolves to a packed ARGB int, and a null theme means it is looked up
        // without theme attributes.
        int colorId = mContext.getResources().getColor(R.color.textColorLink, null);
        StringBuffer sb = new StringBuffer();
        sb.append("#");
        String A16 = formatColor(Integer.toHexString(Color.alpha(colorId)));
        String R16 = formatColor(Integer.toHexString(Color.red(colorId)));
        String G16 = formatColor(Integer.toHexString(Color.green(colorId)));
        String B16 = formatColor(Integer.toHexString(Color.blue(colorId)));
        sb.append(A16).append(R16).append(G16).append(B16);
        // Builds "#AARRGGBB" in upper case. For example, 0xFF0A7BFF gives the parts "ff",
        // "a"→"0a", "7b" and "ff", which makes "#FF0A7BFF".
        return sb.toString().toUpperCase(Locale.ENGLISH);
    }

    /**
     * 格式化颜色
     *
     * @param color 存储颜色的色值
     * @return 颜色的色值
     */
    private String formatColor(String color) {
        // Each channel is 0–255, so toHexString gives one or two digits, and padding a single
        // digit keeps every channel two characters wide.
        if (!TextUtils.isEmpty(color)) {
            if (color.length() == 1) {
                return "0" + color;
            }
            return color;
        }
        return "";
    }
}
