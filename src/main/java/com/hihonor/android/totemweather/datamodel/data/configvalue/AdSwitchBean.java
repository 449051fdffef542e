package com.hihonor.android.totemweather.datamodel.data.configvalue;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 首页快捷服务运营位开关
 *
 */
@Keep
public class AdSwitchBean {
    /**
     * 广告互斥业务
     */
    public List<String> showItem;
}
