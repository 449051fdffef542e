package com.hihonor.android.totemweather;

import java.util.List;

/**
 * Receives the tide details of the day the tide chart has selected; the tide page implements it
 * and the chart view holds it as its item listener.
 */
public interface TabTagOwner {
    void onRefreshTidal(List tidalDayDetailInfos);
}
