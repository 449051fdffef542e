/*
 * Activity that closes itself right after creation, showing no content.
 */
package com.hihonor.android.totemweather;

import android.app.Activity;
import android.os.Bundle;

public class EmptyLicenseActivity extends Activity {
    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        finish();
    }
}
