/*
 * Holds an AGD result: a result code, a message and a list of AgdAdInfo entries. parseJson fills
 * these from the raw response string and builds one AgdAdInfo per array element. It logs instead
 * of throwing when the string cannot be read as JSON.
 */
package com.huawei.android.totemweather.aar.ad.advertising.bean;

import com.huawei.android.totemweather.aarnoad.ad.advertising.bean.AgdAdInfo;
import com.huawei.android.totemweather.aarnoad.log.HwLog;
import com.huawei.android.totemweather.aarnoad.security.NoProguard;
import com.huawei.android.totemweather.aarnoad.utils.ArrayUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ResultInfo
 *
 */
@NoProguard
public class AgdResultInfo {

    private static final String TAG = "AgdResultInfo";

    private String mResultCode;

    private String mResultMessage;

    private List<AgdAdInfo> mAdInfoList;

    public String getResultCode() {
        return mResultCode;
    }

    public void setResultCode(String resultCode) {
        mResultCode = resultCode;
    }

    public String getResultMessage() {
        return mResultMessage;
    }

    public void setResultMessage(String resultMessage) {
        mResultMessage = resultMessage;
    }

    public List<AgdAdInfo> getAdInfoList() {
        return mAdInfoList;
    }

    public void setAdInfoList(List<AgdAdInfo> adInfoList) {
        mAdInfoList = adInfoList;
    }

    /**
     * 解析agd返回json数据
     *
     * @param responseJson agd返回json
     */
    public void parseJson(String responseJson) {
        try {
            JSONObject jsonObject = new JSONObject(responseJson);
            // optString yields an empty string for a missing key, so after the object is built the
            // code and message are not null.
            setResultCode(jsonObject.optString("resultCode"));
            setResultMessage(jsonObject.optString("resultMessage"));
            JSONArray adInfoArray = jsonObject.optJSONArray("adInfos");
            // When adInfos is absent or empty, the list is left untouched: it stays null on a
            // fresh instance or keeps the list from an earlier parse.
            if (!ArrayUtils.isEmpty(adInfoArray)) {
                int size = adInfoArray.length();
                List<AgdAdInfo> adInfoList = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    // optJSONObject returns null for an element that is not an object. That null
                    // still goes to AgdAdInfo.parseJson, and an entry is added for it.
                    JSONObject adInfo = adInfoArray.optJSONObject(i);
                    AgdAdInfo agdAdInfo = new AgdAdInfo();
                    agdAdInfo.parseJson(adInfo);
                    adInfoList.add(agdAdInfo);
                }
                setAdInfoList(adInfoList);
            }
        } catch (JSONException exception) {
            // If the constructor rejects the string, no setter has run yet, and all fields keep
            // their earlier values.
            HwLog.error(TAG, "JSONException " + HwLog.printException(exception));
        }
    }

}
