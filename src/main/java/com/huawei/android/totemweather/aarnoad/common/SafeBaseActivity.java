package com.huawei.android.totemweather.aarnoad.common;

import android.app.Activity;
import android.content.Intent;

import com.huawei.android.totemweather.aarnoad.utils.SafeIntent;

/**
 * Base activity of the library pages: hands out its intent wrapped in a {@link SafeIntent}, so that
 * a malformed extra sent by another app cannot crash the page.
 */
public class SafeBaseActivity extends Activity {
    @Override
    public Intent getIntent() {
        Intent intent = super.getIntent();
        if (intent == null || intent instanceof SafeIntent) {
            return intent;
        }
        return new SafeIntent(intent);
    }
}
