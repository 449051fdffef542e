package com.huawei.android.totemweather.customtabs;

import androidx.browser.customtabs.CustomTabsClient;

/**
 * Told when the browser's custom tabs service is bound (with its client) and when it goes away.
 */
public interface ConnectionListener {
    void onServiceConnected(CustomTabsClient client);

    void onServiceDisconnected();
}
