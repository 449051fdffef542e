/*
 * Reports network statistics as a lazily created singleton on top of BaseStatsReporter under the
 * module name "NetworkKit". buildVersionStats turns the ReportManager parameter map into one count
 * record per entry.
 */
package com.hihonor.android.totemweather;

import android.content.Context;

import com.hihonor.hm.common.report.db.entity.StatInfo;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class NetworkStatReporter extends BaseStatsReporter {
    private static volatile NetworkStatReporter instance;

    public NetworkStatReporter(Context aContext) {
        super(aContext);
    }

    /**
     * 获取实例对象
     *
     * @param context 上下文
     * @return 实例对象
     */
    public static NetworkStatReporter getInstance(Context context) {
        // Double-checked locking on a volatile field creates the instance once; the context from
        // the first call is kept and later contexts are ignored.
        if (instance == null) {//NOSONAR
            synchronized (NetworkStatReporter.class) {
                if (instance == null) {
                    instance = new NetworkStatReporter(context);
                }
            }
        }
        return instance;
    }

    /**
     * 获取版本上报信息列表
     *
     * @param type  上报事件名
     * @return 上报信息列表
     */
    public static ArrayList<StatInfo> buildVersionStats(String type) {
        ReportManager manager = ReportManager.getInstance();
        ConcurrentHashMap<String, String> params = manager.getParams();
        ArrayList<StatInfo> infos = new ArrayList<>();
        if (params != null) {
            String param;
            // Each entry becomes key_value, so an entry a to b yields a StatInfo.newCount record
            // "a_b" under the given type and item Version. A null map gives an empty list, and
            // order follows ConcurrentHashMap iteration.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                param = entry.getKey() + "_" + entry.getValue();
                infos.add(
                        StatInfo.newCount("NetworkKit", type, "Version", param));
            }
        }
        return infos;
    }

    @Override
    protected final String getModuleName() {
        return "NetworkKit";
    }
}
