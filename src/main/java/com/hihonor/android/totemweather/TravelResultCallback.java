/*
 * Routes an activity result to TravelAssistantFragment. Mode 0 calls processActivityResult and any
 * other mode calls processSecondaryActivityResult, each with the stored fragment and the result
 * cast to ActivityResult.
 */
package com.hihonor.android.totemweather;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.hihonor.android.totemweather.secondpage.fragment.TravelAssistantFragment;

public final class TravelResultCallback implements ActivityResultCallback {
    public final int mode;
    public final TravelAssistantFragment fragment;

    public TravelResultCallback(TravelAssistantFragment travelAssistantFragment, int n) {
        this.mode = n;
        this.fragment = travelAssistantFragment;
    }

    @Override
    public final void onActivityResult(Object object) {
        // mode is fixed at construction, so a given instance always uses the same handler.
        switch (this.mode) {
            case 0: {
                TravelAssistantFragment.processActivityResult(this.fragment, (ActivityResult)object);
                return;
            }
            default: {
                TravelAssistantFragment.processSecondaryActivityResult(this.fragment, (ActivityResult)object);
                return;
            }
        }
    }
}
