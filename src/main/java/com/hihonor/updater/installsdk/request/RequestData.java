package com.hihonor.updater.installsdk.request;

import com.hihonor.updater.installsdk.log.Logger2;

import org.json.JSONObject;

/**
 * Holds a showAgreement flag and serializes it into a JSONObject under the "showAgreement" key.
 */
public class RequestData {
    private boolean showAgreement;
    public void setShowAgreement(boolean show) {
        showAgreement = show;
    }

    public JSONObject writeToJSON() {
        JSONObject jsonObject = new JSONObject();
        // A failure is logged, not thrown, and the object is still returned, possibly without the
        // key.
        try {
            jsonObject.put("showAgreement", showAgreement);
        } catch (Throwable t) {
            Logger2.error("RequestData", "writeToJSON error");
        }
        return jsonObject;
    }
}
