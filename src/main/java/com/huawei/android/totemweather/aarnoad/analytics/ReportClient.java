/*
 * Builds one analytics event as an event id plus an insertion-ordered map of string parameters,
 * and hands both to AnalyticsUtils in report(). Callers start with get(eventId), chain setters
 * that each put one OpConstants.Key entry, then call build() and report(). The setters that take a
 * ShownReportBean or a module type turn items into a JSON array and store its text under
 * content_list. Because the map is a LinkedHashMap, writing a key twice keeps the last value but
 * the key's first position. Every content-list setter and setContentList write content_list, so
 * only the last of them survives.
 */
package com.huawei.android.totemweather.aarnoad.analytics;

import android.text.TextUtils;

import com.huawei.android.totemweather.aarnoad.bean.PVClickPath;
import com.huawei.android.totemweather.aarnoad.bean.ShownReportBean;
import com.huawei.android.totemweather.aarnoad.log.HwLog;
import com.huawei.android.totemweather.aarnoad.utils.ContextHelper;
import com.huawei.android.totemweather.aarnoad.utils.sp.SpUtils;

import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportClient {

    private static final String TAG = "ReportClient";
    private final String eventId;
    /**
     * Same map object the builder filled, not a copy, so setter calls on the builder after build()
     * still change what report() sends.
     */
    private final LinkedHashMap<String, String> param;

    public ReportClient(Builder builder) {
        this.eventId = builder.mEventId;
        this.param = builder.mParam;
    }

    public static Builder get(String eventId) {
        return new Builder(eventId);
    }

    public void report() {
        // Passes 0, the event id and the parameter map as they stand to the shared AnalyticsUtils
        // instance.
        AnalyticsUtils.getInstance().onEventReport(0, eventId, param);
    }

    public static final class Builder {
        private final String mEventId;
        private final LinkedHashMap<String, String> mParam;

        public Builder(String id) {
            this.mEventId = id;
            mParam = new LinkedHashMap<>();
        }

        public ReportClient build() {
            return new ReportClient(this);
        }

        public Builder setActionId(String key) {
            mParam.put(OpConstants.Key.ACTION_ID, key);
            return this;
        }

        public Builder setActionType(String key) {
            mParam.put(OpConstants.Key.ACTION_TYPE, key);
            return this;
        }

        public Builder setAdType(String key) {
            mParam.put(OpConstants.Key.AD_TYPE_S, key);
            return this;
        }

        /**
         * Produces a one-item array. For example, moduleType "beautiful_scene" and name "A" give
         * [{"module_type":"beautiful_scene","name":"A"}], and with org.json a null name leaves
         * that field out.
         */
        public Builder setBeautyContentList (String moduleType, String name) {
            JSONArray contentList = new JSONArray();
            JSONObject itemObj = new JSONObject();
            try {
                itemObj.put(OpConstants.Key.MODULE_TYPE, moduleType);
                itemObj.put(OpConstants.Key.NAME, name);
                contentList.put(itemObj);
            } catch (JSONException e) {
                HwLog.error(TAG, "setBeautyContentList JSONException");
            }
            mParam.put(OpConstants.Key.CONTENT_LIST, contentList.toString());
            return this;
        }

        /**
         * The bean and its item list must be non-null, since both are dereferenced directly. Each
         * item is reported with module type and content id fixed to "bottom" plus its own picture
         * URL, index, name, resource code and resource id; an empty list gives "[]".
         */
        public Builder setBottomBannerContentList (ShownReportBean shownReportBean) {
            JSONArray contentList = new JSONArray();
            List<PVClickPath.ModuleViewData> moduleViewData = shownReportBean.getModuleViewData();
            for (PVClickPath.ModuleViewData moduleViewItem : moduleViewData) {
                JSONObject itemObj = new JSONObject();
                try {
                    itemObj.put(OpConstants.Key.MODULE_TYPE, OpConstants.Value.BANNER_BOTTOM);
                    itemObj.put(OpConstants.Key.CONTENT_ID, OpConstants.Value.BANNER_BOTTOM);
                    itemObj.put(OpConstants.Key.PIC_URL, moduleViewItem.getPicUrl());
                    itemObj.put(OpConstants.Key.INDEX, moduleViewItem.getIndex());
                    itemObj.put(OpConstants.Key.NAME, moduleViewItem.getName());
                    itemObj.put(OpConstants.Key.RESOURCE_CODE, moduleViewItem.getResourceCode());
                    itemObj.put(OpConstants.Key.RESOURCE_ID, moduleViewItem.getResourceId());
                    contentList.put(itemObj);
                } catch (JSONException e) {
                    HwLog.error(TAG, "setBottomBannerContentList JSONException");
                }
            }
            mParam.put(OpConstants.Key.CONTENT_LIST, contentList.toString());
            return this;
        }

        /**
         * Adds the fields shared by events: the event id under action when it is non-empty, the
         * vendor id read from preferences with "" passed as default, an empty opensource value and
         * the fixed country code "CN". No other setter writes these keys, so call order only
         * affects their position in the map.
         */
        public Builder setCommonReportData() {
            if (!TextUtils.isEmpty(mEventId)) {
                mParam.put(OpConstants.ACTION, mEventId);
            }
            String vendorId = SpUtils.getString(ContextHelper.getSafeContext(), OpConstants.Key.SP_VENDOR_KEY, "",
                    "com.huawei.android.totemweather_preferences");
            mParam.put(OpConstants.Key.VENDOR_ID, vendorId);
            mParam.put(OpConstants.Key.OPEN_SOURCE, "");
            mParam.put(OpConstants.Key.COUNTRY_CODES, "CN");
            return this;
        }

        public Builder setContentId(String key) {
            mParam.put(OpConstants.Key.CONTENT_ID, key);
            return this;
        }

        public Builder setContentList(String key) {
            mParam.put(OpConstants.Key.CONTENT_LIST, key);
            return this;
        }

        public Builder setContentType(String key) {
            mParam.put(OpConstants.Key.CONTENT_TYPE, key);
            return this;
        }

        public Builder setEnterType(String key) {
            mParam.put(OpConstants.Key.ENTER_TYPE, key);
            return this;
        }

        /**
         * One-item array holding only module_type. For example, "weatherForecastBanner" gives
         * [{"module_type":"weatherForecastBanner"}].
         */
        public Builder setForecastContentList(String moduleType) {
            JSONArray contentList = new JSONArray();
            JSONObject itemObj = new JSONObject();
            try {
                itemObj.put(OpConstants.Key.MODULE_TYPE, moduleType);
                contentList.put(itemObj);
            } catch (JSONException e) {
                HwLog.error(TAG, "setForecastContentList JSONException");
            }
            mParam.put(OpConstants.Key.CONTENT_LIST, contentList.toString());
            return this;
        }

        public Builder setIndex(String key) {
            mParam.put(OpConstants.Key.INDEX, key);
            return this;
        }

        public Builder setJumpTo(String key) {
            mParam.put(OpConstants.Key.JUMP_TO, key);
            return this;
        }

        public Builder setJumpType(String key) {
            mParam.put(OpConstants.Key.JUMP_TYPE, key);
            return this;
        }

        public Builder setMessage(String key) {
            mParam.put(OpConstants.Key.MESSAGE, key);
            return this;
        }

        public Builder setModuleType(String key) {
            mParam.put(OpConstants.Key.MODULE_TYPE, key);
            return this;
        }

        public Builder setName(String key) {
            mParam.put(OpConstants.Key.NAME, key);
            return this;
        }

        /**
         * Same shape and preconditions as setBottomBannerContentList, but module type and content
         * id are fixed to "oneword". Fed with OpExpHelper one-tip records, it reports resource
         * code "0" and an empty resource id for each item.
         */
        public Builder setOneWordContentList(ShownReportBean shownReportBean) {
            JSONArray contentList = new JSONArray();
            List<PVClickPath.ModuleViewData> moduleViewData = shownReportBean.getModuleViewData();
            for (PVClickPath.ModuleViewData moduleViewItem : moduleViewData) {
                JSONObject itemObj = new JSONObject();
                try {
                    itemObj.put(OpConstants.Key.MODULE_TYPE, OpConstants.Value.MODULE_TYPE_ONE_WORD);
                    itemObj.put(OpConstants.Key.CONTENT_ID, OpConstants.Value.MODULE_TYPE_ONE_WORD);
                    itemObj.put(OpConstants.Key.PIC_URL, moduleViewItem.getPicUrl());
                    itemObj.put(OpConstants.Key.INDEX, moduleViewItem.getIndex());
                    itemObj.put(OpConstants.Key.NAME, moduleViewItem.getName());
                    itemObj.put(OpConstants.Key.RESOURCE_CODE, moduleViewItem.getResourceCode());
                    itemObj.put(OpConstants.Key.RESOURCE_ID, moduleViewItem.getResourceId());
                    contentList.put(itemObj);
                } catch (JSONException e) {
                    HwLog.error(TAG, "setOneWordContentList JSONException");
                }
            }
            mParam.put(OpConstants.Key.CONTENT_LIST, contentList.toString());
            return this;
        }

        public Builder setPageName(String key) {
            mParam.put(OpConstants.Key.PAGE_NAME, key);
            return this;
        }

        public Builder setPicUrl(String key) {
            mParam.put(OpConstants.Key.PIC_URL, key);
            return this;
        }

        public Builder setPos(String key) {
            mParam.put(OpConstants.Key.POS, key);
            return this;
        }

        public Builder setPosCode(String key) {
            mParam.put(OpConstants.Key.POS_CODE, key);
            return this;
        }

        public Builder setResource(String key) {
            mParam.put(OpConstants.Key.RESOURCE, key);
            return this;
        }

        public Builder setResourceCode(String key) {
            mParam.put(OpConstants.Key.RESOURCE_CODE, key);
            return this;
        }

        public Builder setResourceId(String key) {
            mParam.put(OpConstants.Key.RESOURCE_ID, key);
            return this;
        }

        public Builder setResourceType(String key) {
            mParam.put(OpConstants.Key.RESOURCE_TYPE, key);
            return this;
        }

        public Builder setResourceUrl(String key) {
            mParam.put(OpConstants.Key.RESOURCE_URL, key);
            return this;
        }

        public Builder setSlotId(String key) {
            mParam.put(OpConstants.Key.SLOT_ID, key);
            return this;
        }

        public Builder setSourceTitle(String key) {
            mParam.put(OpConstants.Key.SOURCE_TITLE, key);
            return this;
        }

        public Builder setText(String key) {
            mParam.put(OpConstants.Key.TEXT, key);
            return this;
        }

        /**
         * Stored as given, so callers convert durations to a string themselves before calling.
         */
        public Builder setTotalTime(String key) {
            mParam.put(OpConstants.Key.TOTAL_TIME, key);
            return this;
        }
    }
}
