/*
 * Collects engine and UI lifecycle messages and periodically sends them as a compact statistics
 * report through HiViewEx, and rations how many Problem messages may be reported. Each message
 * passes through checkReportInstant, which parses its JSON, looks its description or type name up
 * in one of three code tables, and appends the short code to a per-category string. After each
 * non-Problem message, checkReportStatisticsToHiView checks whether twelve hours have passed; if
 * so, reportStatisticsToHiView joins the three strings, sends them and calls reset. One shared
 * instance holds the counters and strings between calls.
 */
package com.dorbebex.mage;

import android.content.Context;
import android.util.Log;

import com.hihonor.android.app.HiViewEx;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * DFX运营数据管理者
 */
public class MAGEDFXManager {

    /**
     * checkReportInstant raises the Problem counter before comparing, so counts 1 through 9 are
     * permitted and the tenth and later ones are refused until the next reset.
     */
    private final int TOTAL_PROBLEM_PERMIT = 9;
    /**
     * 12 * 3600 = 43,200 seconds; checkReportStatisticsToHiView multiplies by 1000L, giving
     * 43,200,000 ms in long arithmetic.
     */
    private final int STATISTIC_REPORT_INTERVAL_SECONDS = 12 * 3600; // 每12小时上报一次统计信息

    // VFX上报事件标识
    private final int DFX_EVENT_ID = 918057001;

    private static final String TAG = "MAGEDFXManager";

    /**
     * Key read from each incoming message to pick a branch in checkReportInstant, and also written
     * as the category of the statistics report.
     */
    private static final String KEY_CATEGORY = "MageCategory";
    private static final String VALUE_CATEGORY_STATISTICS = "Statis";
    private static final String VALUE_CATEGORY_PROBLEM = "Problem";
    private static final String VALUE_CATEGORY_VFXAPI = "VFXApi";
    private static final String VALUE_CATEGORY_RENDERTHREAD = "RenderThread";
    private static final String VALUE_CATEGORY_UITHREAD = "UIThread";

    private static final String KEY_DESCRIPTION = "MageDescription";
    private static final String KEY_TYPENAME = "MageTypeName";

    /**
     * Each entry is looked up by type name and carries a code and a count; the count caps how
     * often that type's code is appended.
     */
    private HashMap<String, ApiStatEntry> msgAPIMap = new HashMap<>();
    private HashMap<String, String> msgRenderThreadMap = new HashMap<>();
    private HashMap<String, String> msgUIThreadMap = new HashMap<>();

    /**
     * These prefixes start each accumulated string, and reset restores exactly these values.
     */
    private String vfxAPIStatisticStr = "[VFXAPI]";
    private String renderThreadStatisticStr = "[RenderT]";
    private String uiThreadStatisticStr = "[UIT]";

    private int problemReportCount = 0;
    /**
     * Starting at 0 makes the first periodic check after construction send statistics at once.
     */
    private long lastStatisticReportTime = 0;

    private static MAGEDFXManager instance;

    private MAGEDFXManager() {
        // Each entry is registered through ApiMapUtil; checkReportInstant reads .code and .count
        // from entries it finds by type name.
        ApiMapUtil.put("S0", msgAPIMap, "VFXSceneManager");
        ApiMapUtil.put("S1", msgAPIMap, "VFXScene");
        ApiMapUtil.put("S2", msgAPIMap, "VFXNode");
        ApiMapUtil.put("S3", msgAPIMap, "VFXGLTFModelComp");
        ApiMapUtil.put("S4", msgAPIMap, "VFXAnimationComp");
        ApiMapUtil.put("S5", msgAPIMap, "VFXCamera");
        ApiMapUtil.put("S6", msgAPIMap, "VFXLightComp");
        ApiMapUtil.put("S7", msgAPIMap, "VFXMeshRendererComp");
        ApiMapUtil.put("S8", msgAPIMap, "VFXObjModelComp");
        ApiMapUtil.put("S9", msgAPIMap, "VFXParticleSystemComp");
        ApiMapUtil.put("S10", msgAPIMap, "VFXSkeletalAnimationComp");
        ApiMapUtil.put("S11", msgAPIMap, "VFXVideoPlayerComp");
        ApiMapUtil.put("S12", msgAPIMap, "VFXImuDataComp");
        ApiMapUtil.put("S13", msgAPIMap, "VFXVideoCaptureComponent");
        ApiMapUtil.put("S14", msgAPIMap, "VFXCustomPostProcesComp");
        ApiMapUtil.put("S15", msgAPIMap, "VFXAnimationClip");
        ApiMapUtil.put("S16", msgAPIMap, "VFXBaseComp");
        ApiMapUtil.put("S17", msgAPIMap, "VFXBillboardComp");
        ApiMapUtil.put("S18", msgAPIMap, "VFXLineComp");
        ApiMapUtil.put("S19", msgAPIMap, "VFXMaterial");
        ApiMapUtil.put("S20", msgAPIMap, "VFXMesh");
        ApiMapUtil.put("S21", msgAPIMap, "VFXRenderTexture");
        ApiMapUtil.put("S22", msgAPIMap, "VFXShadow");
        ApiMapUtil.put("S23", msgAPIMap, "VFXSkybox");
        ApiMapUtil.put("S24", msgAPIMap, "VFXTexture");
        ApiMapUtil.put("S25", msgAPIMap, "VFXTextureCube");
        ApiMapUtil.put("S26", msgAPIMap, "VFXVideoCaptureComp");

        // RenderThread
        msgRenderThreadMap.put("[BaseGame] Init Done", "P0");
        msgRenderThreadMap.put("[Root] Create Done", "P1");
        msgRenderThreadMap.put("[Root] Destroy Done", "P3");
        msgRenderThreadMap.put("[Engine] Create Done", "P4");
        msgRenderThreadMap.put("[Engine] Destroy Done", "P5");
        msgRenderThreadMap.put("[Engine] Init Done", "P6");
        msgRenderThreadMap.put("[Engine] pause", "P7");
        msgRenderThreadMap.put("[Engine] resume", "P8");
        msgRenderThreadMap.put("[Engine] restart", "P9");
        msgRenderThreadMap.put("[Engine] close", "P10");
        msgRenderThreadMap.put("[ComponentScheduler] Create Done", "P11");
        msgRenderThreadMap.put("[ComponentScheduler] Destroy Done", "P12");
        msgRenderThreadMap.put("[Director] Create Done", "P13");
        msgRenderThreadMap.put("[Director] Destroy Done", "P14");
        msgRenderThreadMap.put("[Director] Init Done", "P15");
        msgRenderThreadMap.put("[Director] resume", "P16");
        msgRenderThreadMap.put("[Director] pause", "P17");
        msgRenderThreadMap.put("[NodeActivator] Create Done", "P18");
        msgRenderThreadMap.put("[NodeActivator] Destroy Done", "P19");
        msgRenderThreadMap.put("[AndroidPlatform]: APP_CMD_PAUSE!", "P20");
        msgRenderThreadMap.put("[AndroidPlatform]: APP_CMD_RESUME!", "P21");
        msgRenderThreadMap.put("[AndroidPlatform]: APP_CMD_DESTROY!", "P22");
        msgRenderThreadMap.put("[AndroidPlatform]: APP_CMD_STOP!", "P23");
        msgRenderThreadMap.put("[AndroidPlatform]: APP_CMD_START!", "P24");
        msgRenderThreadMap.put("[AndroidPlatform]: APP_CMD_LOW_MEMORY!", "P25");

        // UIThread
        msgUIThreadMap.put("onStart", "U0");
        msgUIThreadMap.put("onStop", "U1");
        msgUIThreadMap.put("onResume", "U2");
        msgUIThreadMap.put("onPause", "U3");
        msgUIThreadMap.put("onDestroy", "U4");
        msgUIThreadMap.put("surfaceCreated", "U5");
        msgUIThreadMap.put("surfaceChanged", "U6");
        msgUIThreadMap.put("surfaceRedrawNeeded", "U7");
        msgUIThreadMap.put("surfaceDestroyed", "U8");
        msgUIThreadMap.put("onWindowFocusChanged", "U9");
    }

    /**
     * The instance is created on first use and reused until releaseInstance clears it.
     */
    public static MAGEDFXManager getInstance() {
        if (instance == null) {
            instance = new MAGEDFXManager();
        }
        return instance;
    }

    /**
     * The next getInstance builds a fresh instance with empty strings and a report time of 0, so
     * it sends statistics at its first check.
     */
    public static void releaseInstance() {
        instance = null;
    }

    /**
     * 收集和上报DFX数据。内部过滤出想要收集的上报，其他不处理。
     * @param consoleMsg 消息(Json字符串)
     * @param con Android Context环境
     * @return boolean 是否可以上报数据
     */
    public boolean checkReportInstant(String consoleMsg, Context con) {

        // The message is parsed and then dispatched on MageCategory. Problem messages return
        // early; every other category appends at most one code and falls through to the periodic
        // check.
        try {
            JSONObject json = new JSONObject(consoleMsg);

            if (json.has(KEY_CATEGORY)) {
                String category = json.getString(KEY_CATEGORY);
                // Example: after 9 Problem messages since the last reset, the 10th makes the count
                // 10 and returns false. This path skips the periodic statistics check.
                if (VALUE_CATEGORY_PROBLEM.compareTo(category) == 0) {
                    problemReportCount++;

                    return problemReportCount <= TOTAL_PROBLEM_PERMIT;
                } else if (VALUE_CATEGORY_UITHREAD.compareTo(category) == 0) {
                    // A UI message with no description leaves the string unchanged.
                    if (json.has(KEY_DESCRIPTION)) {
                        String description = json.getString(KEY_DESCRIPTION);
                        // A known description appends its code plus a comma. An unknown one is
                        // appended raw with no separator; for example, onStart then onFoo gives
                        // "[UIT]U0,onFoo".
                        if (msgUIThreadMap.containsKey(description)) {
                            String code = msgUIThreadMap.get(description);
                            if (code == null) {
                                code = "";
                                Log.w(TAG, "checkReportInstant:" + category + "," + description + " not find in map!");
                            }
                            uiThreadStatisticStr += code + ",";
                        } else {
                            uiThreadStatisticStr += description;
                        }
                    }
                } else if (VALUE_CATEGORY_RENDERTHREAD.compareTo(category) == 0) {
                    if (json.has(KEY_DESCRIPTION)) {
                        String description = json.getString(KEY_DESCRIPTION);
                        if (msgRenderThreadMap.containsKey(description)) {
                            String code = msgRenderThreadMap.get(description);
                            if (code == null) {
                                code = "";
                                Log.w(TAG, "checkReportInstant:" + category + "," + description + " not find in map!");
                            }
                            renderThreadStatisticStr += code + ",";
                        } else if (description != null && description.startsWith("[Engine] close")) {
                            renderThreadStatisticStr += description.replace("[Engine] close", "P10") + ",";
                        }
                    }
                } else if (VALUE_CATEGORY_VFXAPI.compareTo(category) == 0) {
                    // VFXApi messages are recorded only when both the description and the type
                    // name are present.
                    if (json.has(KEY_DESCRIPTION) && json.has(KEY_TYPENAME)) {
                        String description = json.getString(KEY_DESCRIPTION);
                        String typeName = json.getString(KEY_TYPENAME);

                        if (msgAPIMap.containsKey(typeName)) {
                            String code = msgAPIMap.get(typeName).code;
                            if (code == null) {
                                code = "";
                                Log.w(TAG,
                                    "checkReportInstant:" + typeName + "," + description + " not find in map!");
                            } else {
                                // The count rises only when a code exists. The first call makes it
                                // 1 and the code is appended; the 20th call makes it 20 and the
                                // code is skipped. Each type therefore contributes at most 19
                                // codes between resets.
                                msgAPIMap.get(typeName).count++;
                            }

                            if (msgAPIMap.get(typeName).count < 20) {
                                vfxAPIStatisticStr += code + ",";
                            }
                        } else if (description != null) {
                            Log.w(TAG, "checkReportInstant:" + typeName + ",[" + description + "] not find in map!");
                        }
                    }
                }
            }

        } catch (JSONException je) {
            // A malformed message clears all accumulated strings, the Problem counter and the
            // per-type counts. Execution then still reaches the periodic check.
            reset();
            Log.e(TAG, "checkReportInstant:" + je.getLocalizedMessage());
        }

        // Reached by every non-Problem message, including malformed ones.
        checkReportStatisticsToHiView(con);
        // Only the Problem branch can return true.
        return false;
    }

    // 上报问题消息给DFX
    public void reportProblemToHiView(String outPutString, Context con) {
        // Sends the caller's string unchanged. It does not check the Problem limit itself;
        // checkReportInstant's return value does that.
        HiViewEx.report(HiViewEx.byJson(DFX_EVENT_ID, outPutString).putAppInfo(con));
    }

    // 上报统计数据给DFX
    public void reportStatisticsToHiView(Context con) {
        // The JSON is built by hand, for example {"MageCategory": "Statis", "MageDescription":
        // "[UIT]U0,[VFXAPI]S2,[RenderT]P4,#"}. The order is UI, then API, then render, ending with
        // '#'.
        String reportStr = "{\"" + KEY_CATEGORY + "\": \"" + VALUE_CATEGORY_STATISTICS + "\", \"" + KEY_DESCRIPTION
            + "\": \"" + uiThreadStatisticStr + vfxAPIStatisticStr + renderThreadStatisticStr + "#\"" + "}";
        HiViewEx.report(HiViewEx.byJson(DFX_EVENT_ID, reportStr).putAppInfo(con));
        // Resetting after sending also zeroes the Problem counter, so a statistics report reopens
        // the nine-report Problem allowance.
        reset();
    }

    private void checkReportStatisticsToHiView(Context con) {
        // 定期上报Statistics
        if (System.currentTimeMillis() - lastStatisticReportTime >= STATISTIC_REPORT_INTERVAL_SECONDS * 1000L) {
            reportStatisticsToHiView(con);
            // The timestamp is taken after sending, and the next report is due twelve hours later.
            lastStatisticReportTime = System.currentTimeMillis();
        }
    }

    /**
     * Restores the prefixes, the Problem counter and every per-type count. The report timestamp
     * and the code tables are left as they are.
     */
    private void reset() {
        problemReportCount = 0;
        vfxAPIStatisticStr = "[VFXAPI]";
        renderThreadStatisticStr = "[RenderT]";
        uiThreadStatisticStr = "[UIT]";
        for (String typeName : msgAPIMap.keySet()) {
            msgAPIMap.get(typeName).count = 0;
        }
    }
}
