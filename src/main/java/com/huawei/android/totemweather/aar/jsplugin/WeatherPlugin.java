/*
 * JS bridge plugin that registers one action, getAgdAdInfos. The action takes the first argument
 * as a JSON object, runs an AgdParser request on WeatherBackgroundWorker, and reports the parser's
 * string result through the CallbackContext as success or error. personalizeSwitch is false until
 * set and is passed to each parse, along with the Activity given at construction.
 */
package com.huawei.android.totemweather.aar.jsplugin;

import android.app.Activity;

import com.huawei.android.totemweather.aar.composite.utils.WeatherBackgroundWorker;
import com.huawei.android.totemweather.aar.parser.AgdParser;
import com.huawei.android.totemweather.aarnoad.log.HwLog;
import com.huawei.android.totemweather.aarnoad.utils.ArrayUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 天气 jsBridge插件
 */
public class WeatherPlugin extends HwbrPlugin {
    private static final String TAG = "WeatherPlugin";

    /**
     * 插件名
     */
    public static final String PLUGIN_NAME = "weatherModule";

    /**
     * 个性化开关，默认关闭
     */
    private boolean personalizeSwitch;

    private final Activity mActivity;

    public boolean isPersonalizeSwitch() {
        return personalizeSwitch;
    }

    public void setPersonalizeSwitch(boolean personalizeSwitch) {
        this.personalizeSwitch = personalizeSwitch;
    }

    /**
     * 定义加载脚本的方法名
     */
    public interface Actions {
        String GET_AGD_AD_INFOS = "getAgdAdInfos";
    }

    public WeatherPlugin(final Activity activity) {
        mActivity = activity;
    }

    @Override
    protected void pluginInitialize(Map<String, ActionExecutor> actions, List<String> listeners) {
        // Registered in the map, so HwbrPlugin.execute dispatches this name directly without
        // reaching the fallback overloads.
        actions.put(Actions.GET_AGD_AD_INFOS, (args, callback) -> getAgdAdInfos(args, callback));
    }

    public enum ErrorCode {
        NET_WORK_ERROR(2005), // 网络异常
        PARAM_INFO_ERROR(2006), // 输入信息错误
        RESULT_INFO_ERROR(2007), // 结果异常
        EXCEPTION_ERROR(2999); // 其它错误

        private final int value;

        ErrorCode(final int value) {
            this.value = value;
        }

        /**
         * Returns the code as text; for example NET_WORK_ERROR gives "2005".
         */
        public String getValueStr() {
            return String.valueOf(value);
        }
    }

    /**
     * 获取agd广告物料
     *
     * @param args           方法参数
     * @param callbackContext 回调对象
     * @return 请求agd广告物料成功
     */
    private boolean getAgdAdInfos(final JSONArray args, final CallbackContext callbackContext) {
        // An empty argument list is answered at once with the JSON error status, and true still
        // marks the action as handled.
        if (ArrayUtils.isEmpty(args)) {
            callbackContext.jsonException();
            return true;
        }
        // A missing first element, or one that is not an object, yields null, which is passed on
        // to the parser.
        JSONObject argsObj = args.optJSONObject(0);
        // The request runs off the calling thread and this method returns true right away; the
        // callback is answered later from the worker.
        WeatherBackgroundWorker.execute(() -> loadAgdAdInfos(argsObj, callbackContext));
        return true;
    }

    private void loadAgdAdInfos(final JSONObject jsonParam, final CallbackContext callbackContext) {
        HwLog.info(TAG, "getAgdAdInfos start request data.");
        final AgdParser agdParser = new AgdParser();
        // personalizeSwitch is read when the task runs, not when it was scheduled.
        String result = agdParser.parser(mActivity, jsonParam, personalizeSwitch);
        // Both branches pass true, so the parser's result text is sent as JSON (type 2) rather
        // than quoted.
        if (agdParser.isSuccess(result)) {
            callbackContext.success(result, true);
        } else {
            callbackContext.error(result, true);
        }
    }
}
