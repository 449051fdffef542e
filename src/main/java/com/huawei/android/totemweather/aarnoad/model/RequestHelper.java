/*
 * Holds the module cache and the news-list cache. Each is an in-memory map backed by storage, and
 * reads check memory first. Modules are saved to shared preferences as ModuleInfo JSON, and news
 * lists go through MobileInfoHelper file writes. The request wrappers reduce both outcomes to one
 * completion signal.
 */
package com.huawei.android.totemweather.aarnoad.model;

import android.text.TextUtils;

import com.huawei.android.totemweather.aarnoad.model.bean.ModuleInfo;
import com.huawei.android.totemweather.aarnoad.model.bean.NewDataBean;
import com.huawei.android.totemweather.aarnoad.model.bean.PageResult;
import com.huawei.android.totemweather.aarnoad.utils.BackgroundTaskUtils;
import com.huawei.android.totemweather.aarnoad.utils.ContextHelper;
import com.huawei.android.totemweather.aarnoad.utils.GsonUtils;
import com.huawei.android.totemweather.aarnoad.utils.LanguageUtils;
import com.huawei.android.totemweather.aarnoad.utils.MobileInfoHelper;
import com.huawei.android.totemweather.aarnoad.utils.sp.Settings;

import java.util.concurrent.ConcurrentHashMap;

public class RequestHelper {
    public static final String FILE_MODULE = "mmkvmodule";
    public static final String MODULE_TYPE = "module_type";

    private static final String TAG = "CloudHomeInfoHelper";

    private static final ConcurrentHashMap<String, ModuleInfo> PAGES_CACHE = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<String, String> NEW_LIST_CACHE = new ConcurrentHashMap<>();

    public static void clearCacheModuleData(String key) {
        PAGES_CACHE.remove(key);
        // Writing an empty string rather than removing the key makes getCacheModuleInfo return
        // null for it.
        Settings.syncSpSaveString(ContextHelper.getSafeContext(), key, "");
    }

    public static ModuleInfo getCacheModuleInfo(String key) {
        ModuleInfo info = PAGES_CACHE.get(key);
        if (info != null) {
            return info;
        }
        // A preference hit is parsed but not put into PAGES_CACHE, so later reads parse it again
        // until setModuleInfo runs.
        String module = Settings.getStringFromSharedPrefs(ContextHelper.getSafeContext(), key, "");
        if (TextUtils.isEmpty(module)) {
            return null;
        }

        info = GsonUtils.fromJson(module, ModuleInfo.class);

        if (info == null) {
            return null;
        }
        return info;
    }
    public static String getModuleFileName(String key) {
       // Example: key forecast with current language en gives mmkvmodule_forecast_en.
       return FILE_MODULE + "_" + key + "_" + LanguageUtils.getCurrentLanguage();
    }

    public static NewDataBean getNewListCache(String key) {
        String response;
        // An entry that is present but empty counts as a miss and falls through to the file.
        if (NEW_LIST_CACHE.containsKey(key) && !TextUtils.isEmpty(NEW_LIST_CACHE.get(key))) {
            response = NEW_LIST_CACHE.get(key);
        } else {
            response = MobileInfoHelper.readFileData(key);
        }
        if (!TextUtils.isEmpty(response)) {
            // Whatever was read goes back through setNewListCache, which refills memory and
            // rewrites the file, even on a memory hit.
            setNewListCache(key, response);
            return GsonUtils.fromJson(response, NewDataBean.class);
        }
        return null;
    }

    public static void requestNewList(NewListRequest request, CloudModuleInfoCallBack callback) {
        // Runs on a background task, and requestData submits its own task too. Success and failure
        // both end in onLoadAdCompletion, so the caller learns only that the request finished.
        BackgroundTaskUtils.submit(
                () ->  request.requestData(new ResultCallBack<NewDataBean>() {
                    @Override
                    public void success(NewDataBean dataBean) {
                        if (callback != null)  callback.onLoadAdCompletion();
                    }

                    @Override
                    public void failed() {
                        if (callback != null)  callback.onLoadAdCompletion();
                    }
                }));
    }

    public static void requestHomeCloudModuleInfo(CloudHomeModuleRequest request, CloudModuleInfoCallBack callback) {
        BackgroundTaskUtils.submit(
                () ->  request.requestData(new ResultCallBack<PageResult>() {
                    @Override
                    public void success() {
                        if (callback != null)  callback.onLoadAdCompletion();
                    }

                    @Override
                    public void failed() {
                        if (callback != null)  callback.onLoadAdCompletion();
                    }
                }));
    }

    public static void setModuleInfo(String key, ModuleInfo info) {
        PAGES_CACHE.put(key, info);
        // Memory and preferences are updated together, so getCacheModuleInfo finds the module
        // either way.
        Settings.syncSpSaveString(ContextHelper.getSafeContext(), key, GsonUtils.toJson(info));
    }

    public static void setNewListCache(String key, String beans) {
        NEW_LIST_CACHE.put(key, beans);
        MobileInfoHelper.writeFileData(key, beans);
    }

    public interface CloudModuleInfoCallBack {
        void onLoadAdCompletion();
    }
}
