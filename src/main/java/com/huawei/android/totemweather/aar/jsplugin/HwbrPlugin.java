/*
 * Base class for JS bridge plugins. privateInitialize stores the service name and lets a subclass
 * fill the action map and listener list in pluginInitialize. The final execute parses the argument
 * string as a JSONArray and runs the registered ActionExecutor when the action name is in the map.
 * Otherwise it falls through the overridable JSONArray and PluginArgs overloads, whose default
 * returns false.
 */
package com.huawei.android.totemweather.aar.jsplugin;

import com.huawei.android.totemweather.aarnoad.log.HwLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 插件基类
 */
public class HwbrPlugin {
    private static final String TAG = "HwbrPlugin";

    // 服务名称
    private String serviceName;

    /**
     * 方法名和对应方法的映射
     */
    private final Map<String, ActionExecutor> actions = new HashMap<String, ActionExecutor>();

    /**
     * 插件中的监听信息
     */
    private final List<String> listeners = new ArrayList<>();

    /**
     * 执行方法
     *
     * @param action       执行的方法名
     * @param args         JSONArray
     * @param callbackCtxt 回调结果数据
     * @return 是否执行成功
     * @throws JSONException json格式异常
     */
    public final boolean execute(String action, String args, final CallbackContext callbackCtxt)
            throws JSONException {
        HwLog.info(TAG, "execute: " + action);
        // Throws JSONException when args is not JSON array text, before any action lookup.
        JSONArray jsonArgs = new JSONArray(args);
        ActionExecutor actionExecutor = actions.get(action);
        if (actionExecutor != null) return actionExecutor.execute(jsonArgs, callbackCtxt);
        return execute(action, jsonArgs, callbackCtxt);
    }

    /**
     * Subclasses may override either this or the PluginArgs form; this default wraps the array and
     * delegates.
     */
    public boolean execute(String action, JSONArray args, final CallbackContext callbackCtxt) throws JSONException {
        return execute(action, new PluginArgs(args), callbackCtxt);
    }

    /**
     * Default for unmapped actions; false reports the action as not handled.
     */
    public boolean execute(String action, PluginArgs args, final CallbackContext callbackCtxt) throws JSONException {
        return false;
    }

    public String getServiceName() {
        return serviceName;
    }

    /**
     * Until this runs, the action map is empty and every execute goes to the fallback overloads.
     */
    public final void privateInitialize(final String pluginName) {
        serviceName = pluginName;
        pluginInitialize(actions, listeners);
    }

    protected void pluginInitialize(final Map<String, ActionExecutor> actionExecutorMap,
            final List<String> listenerMap) {
    }

    /**
     * 设置插件内容
     */
    protected interface ActionExecutor {
        boolean execute(JSONArray args, CallbackContext callbackCtxt) throws JSONException;
    }

    /**
     * 清除插件
     */
    public void destroy() {
    }

    public void onMessage(final String id, final Object data) {
    }

    /**
     * Returns the live map and list rather than copies, so changes made through them affect
     * dispatch.
     */
    public Map<String, ActionExecutor> getActions() {
        return actions;
    }

    public List<String> getListeners() {
        return listeners;
    }
}
