/*
 * A Runnable that does one of two jobs for a TravelAssistantFragment, chosen by a type code fixed
 * at construction.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.secondpage.fragment.TravelAssistantFragment;

public final class TravelAssistantRunnable implements Runnable {

    public final int type;
    public final TravelAssistantFragment fragment;

    public TravelAssistantRunnable(TravelAssistantFragment travelAssistantFragment, int i) {
        this.type = i;
        this.fragment = travelAssistantFragment;
    }

    @Override
    public final void run() {
        int i = this.type;
        TravelAssistantFragment travelAssistantFragment = this.fragment;
        // Type 0 refreshes the fragment's visible modules. Any other value reports the modules
        // visible in the fragment's recycler view.
        switch (i) {
            case 0:
                TravelAssistantFragment.refreshVisibleModules(travelAssistantFragment);
                return;
            default:
                travelAssistantFragment.reportVisibleModules(TravelAssistantFragment.getRecyclerView(travelAssistantFragment));
                return;
        }
    }
}
