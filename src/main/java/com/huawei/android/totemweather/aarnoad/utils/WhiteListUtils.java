package com.huawei.android.totemweather.aarnoad.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.huawei.android.totemweather.aar.R;
import com.huawei.android.totemweather.aarnoad.log.HwLog;
import com.huawei.android.totemweather.aarnoad.security.WorkKeyManager;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * URL whitelist of the web pages. ParamQueryHelper stores the cloud "whitelist" parameter encrypted
 * in {@link MobileInfoHelper#WHITE_LIST_FILE_NAME}: a JSON array or a comma separated list of hosts.
 * A host matches an entry when it equals it or is a subdomain of it. While no list has been
 * stored, no URL is treated as off the list.
 */
public final class WhiteListUtils {
    private static final String TAG = "WhiteListUtils";

    private WhiteListUtils() {
    }

    public static boolean isNotWhiteListUrl(String url) {
        if (TextUtils.isEmpty(url) || !URLUtil.isNetworkUrl(url)) {
            return false;
        }
        List<String> hosts = readWhiteList();
        if (hosts.isEmpty()) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            return true;
        }
        host = host.toLowerCase(Locale.ROOT);
        for (String entry : hosts) {
            if (host.equals(entry) || host.endsWith("." + entry)) {
                return false;
            }
        }
        HwLog.info(TAG, "url not in whitelist");
        return true;
    }

    private static List<String> readWhiteList() {
        List<String> hosts = new ArrayList<>();
        String stored = MobileInfoHelper.readFileData(MobileInfoHelper.WHITE_LIST_FILE_NAME);
        if (TextUtils.isEmpty(stored)) {
            return hosts;
        }
        String text = WorkKeyManager.decrypt(stored, WorkKeyManager.SAVE_PW).trim();
        if (text.startsWith("[")) {
            try {
                JSONArray array = new JSONArray(text);
                for (int i = 0; i < array.length(); i++) {
                    addHost(hosts, array.optString(i));
                }
            } catch (JSONException e) {
                HwLog.error(TAG, "readWhiteList JSONException");
            }
        } else {
            for (String item : text.split(",")) {
                addHost(hosts, item);
            }
        }
        return hosts;
    }

    private static void addHost(List<String> hosts, String item) {
        String host = item == null ? "" : item.trim().toLowerCase(Locale.ROOT);
        if (!host.isEmpty()) {
            hosts.add(host);
        }
    }

    /** Dialog asking whether to open an off-list page in the browser; confirm is BUTTON_POSITIVE. */
    public static AlertDialog createWhiteListTipsDialog(Activity activity,
            DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(activity)
                .setMessage(R.string.web_whitelist_tips)
                .setPositiveButton(R.string.confirm, listener)
                .setNegativeButton(R.string.cancel, listener)
                .setCancelable(false)
                .create();
    }

    public static void safetyShowDialog(Activity activity, AlertDialog dialog) {
        if (activity == null || dialog == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /** Opens the URL in the system browser; the callers pass open type 1, the browser. */
    public static void startWebUrlActivity(Context context, String url, int openType) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            HwLog.warn(TAG, "startWebUrlActivity no browser");
        }
    }
}
