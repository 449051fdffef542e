/*
 * Handles the response to a white config request. A failure is only logged. On success with result
 * code 0, it looks for the first entry whose category is AD_SWITCH_SHOW and stores an ad switch as
 * JSON under mmkv_whiteconfig_ad_switch. The received entry is stored if nothing is stored yet or
 * the stored one is not newer. Otherwise the stored entry is kept, with its creation time set to
 * now and its expiry copied from the received entry. Other result codes change nothing.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.datamodel.data.WhiteConfigBean;
import com.hihonor.android.totemweather.datamodel.data.WhiteConfigResponse;

import java.util.List;

public final class WhiteConfigCallback2 extends RequestCallback {
    final TimeUtils2 owner;

    WhiteConfigCallback2(TimeUtils2 weatherUtils3) {
        this.owner = weatherUtils3;
    }

    @Override // com.hihonor.android.totemweather.RequestCallback
    protected final void onFailure(String code, String message) {
        Preconditions.checkParameterNotNull(code, "code");
        Logger2.error("WhiteConfigModel", "requestWhiteConfig onFailure: " + message);
    }

    @Override // com.hihonor.android.totemweather.RequestCallback
    public final void onSuccess(Object obj) {
        WhiteConfigResponse whiteConfigResponse = (WhiteConfigResponse) obj;
        Preconditions.checkParameterNotNull(whiteConfigResponse, "response");
        if (Preconditions.equalsNullable(whiteConfigResponse.getResultCode(), "0")) {
            List<WhiteConfigBean> data = whiteConfigResponse.getData();
            // getClass() only makes a null owner throw here. The stored switch is read through
            // Preconditions, not through the owner.
            this.owner.getClass();
            WhiteConfigBean whiteConfigAdSwitch = Preconditions.getWhiteConfigAdSwitch();
            for (WhiteConfigBean whiteConfigBean : data) {
                if (Preconditions.equalsNullable(whiteConfigBean.getConfigCategory(), "AD_SWITCH_SHOW")) {
                    EventTracker eventTracker = EventTracker.INSTANCE;
                    // Keep the stored switch if it is newer than the received one, only refreshing its times
                    if (whiteConfigAdSwitch == null || whiteConfigAdSwitch.getTimeStamp() <= whiteConfigBean.getTimeStamp()) {
                        whiteConfigBean.setCreatTime(System.currentTimeMillis());
                        EventTracker.putValue(eventTracker, "mmkv_whiteconfig_ad_switch", JsonUtils.toJsonString(whiteConfigBean), null, 12);
                        // Returning here ends the loop, so only the first AD_SWITCH_SHOW entry is
                        // handled.
                        return;
                    }
                    whiteConfigAdSwitch.setCreatTime(System.currentTimeMillis());
                    whiteConfigAdSwitch.setExpireTime(whiteConfigBean.getExpireTime());
                    EventTracker.putValue(eventTracker, "mmkv_whiteconfig_ad_switch", JsonUtils.toJsonString(whiteConfigAdSwitch), null, 12);
                    return;
                }
            }
        }
    }
}
