/*
 * Turns exposure and reading data into JSON-array strings and hands them to ReportHelper.
 * scrollReport is the entry point for list exposures. It reads the bean's module type and sends
 * news types, after filling total time from the dwell time, to a one-object news report, and ad
 * types to a report with one object per banner. reportLandingPageInfoProgress is separate and
 * sends an article's read height against its total height. Every method is static and keeps no
 * state.
 */
package com.huawei.android.totemweather.aar.composite.exposure;

import com.huawei.android.totemweather.aar.bean.BannerItemInfo;
import com.huawei.android.totemweather.aar.composite.bean.ShownReportBean;
import com.huawei.android.totemweather.aarnoad.analytics.ReportHelper;
import com.huawei.android.totemweather.aarnoad.log.HwLog;
import com.huawei.android.totemweather.aarnoad.utils.ArrayUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ClickPath帮助类，用于ClickPath以及ShownReport的数据处理和上报
 */
public class ClickPathHelper {

    private static final String TAG = "ClickPathHelper";

    public static String getStringTime(long time) {
        // Converts milliseconds to seconds as text, so 1500 gives "1.5" and 2000 gives "2.0".
        double result = time / 1000.0;
        return String.valueOf(result);
    }

    /**
     * 文章阅读进度上报
     *
     * @param contentId 文章唯一id
     * @param totalHeight 文章高度
     * @param readHeigh 当前阅读到的位置
     */
    public static void reportLandingPageInfoProgress(String contentId, int totalHeight, int readHeigh) {
        JSONArray exposureArray = new JSONArray();
        JSONObject exposureJson = new JSONObject();
        try {
            exposureJson.put("module_type", "article");
            exposureJson.put("name", contentId);
            exposureJson.put("read_high", readHeigh);
            exposureJson.put("total_high", totalHeight);
            exposureArray.put(exposureJson);
        } catch (JSONException e) {
            HwLog.error(TAG, "reportLandingPageInfoProgress JSONException");
        }
        ReportHelper.getInstance().reportLandingPageInfoProgress(exposureArray.toString());
    }

    /**
     * 普通内容曝光埋点
     *
     * @param reportBean 上报曝光字段
     */
    private static void reportLandingPageNews(ShownReportBean reportBean) {
        // The enter type, not the action type, is what goes out as the report's action type.
        String actionType = reportBean.getEnterType();
        JSONArray exposureArray = new JSONArray();
        JSONObject exposureJson = new JSONObject();
        try {
            exposureJson.put("module_type", reportBean.getModuleType());
            // An unset index goes out as "-1".
            exposureJson.put("pos", String.valueOf(reportBean.getIndex()));
            exposureJson.put("text", reportBean.getName());
            exposureJson.put("content_id", reportBean.getContentId());
            exposureJson.put("total_time", reportBean.getTotalTime());
            exposureArray.put(exposureJson);
        } catch (JSONException e) {
            HwLog.error(TAG, "reportLandingPageNews JSONException");
        }
        ReportHelper.getInstance().reportLandingPageNews(actionType, exposureArray.toString());
    }

    /**
     * 广告埋点
     *
     * @param reportBean 上报曝光字段
     */
    private static void reportLandingPagePPSExposure(ShownReportBean reportBean) {
        String actionType = reportBean.getEnterType();
        List<BannerItemInfo> bannerInfoList = reportBean.getBannerInfoList();
        // An empty banner list sends no report at all.
        if (ArrayUtils.isEmpty(bannerInfoList)) {
            return;
        }
        JSONArray exposureArray = new JSONArray();
        for (BannerItemInfo value : bannerInfoList) {
            if (value == null) {
                continue;
            }
            // Each object is added to the array only after all its fields are put, so a
            // JSONException drops just that banner and the loop continues.
            JSONObject exposureJson = new JSONObject();
            try {
                exposureJson.put("module_type", reportBean.getModuleType());
                exposureJson.put("pos", String.valueOf(value.getIndex()));
                exposureJson.put("text", value.getName());
                exposureJson.put("resource", value.getResource());
                exposureJson.put("adType", value.getAdType());
                exposureJson.put("content_type", value.getContentType());
                exposureJson.put("slot_id", value.getResourceId());
                exposureArray.put(exposureJson);
            } catch (JSONException e) {
                HwLog.error(TAG, "reportLandingPagePPSExposure JSONException");
            }
        }
        ReportHelper.getInstance().reportLandingPagePPSExposure(actionType, exposureArray.toString());
    }

    /**
     * scrollReport逻辑
     *
     * @param shownReportBean 上报实体类
     */
    public static void scrollReport(ShownReportBean shownReportBean) {
        if (shownReportBean == null) {
            return;
        }
        HwLog.info("scrollReport type = ", shownReportBean.getModuleType());
        // A null module type makes this switch throw NullPointerException, because a Java switch
        // on a string calls hashCode on it.
        switch (shownReportBean.getModuleType()) {
            case "informationFlow_news":
            case "water_fall_news":
                // Total time must be written before reportLandingPageNews reads it; 3200 ms
                // becomes "3.2".
                shownReportBean.setTotalTime(getStringTime(shownReportBean.getExposureDwellTime()));
                reportLandingPageNews(shownReportBean);
                break;
            case "informationFlow_ad":
            case "middle_banner":
                // 信息流广告和普通中广都走此接口
                reportLandingPagePPSExposure(shownReportBean);
                break;
            // Other module types are logged above but not reported.
            default:
                break;
        }
    }
}
