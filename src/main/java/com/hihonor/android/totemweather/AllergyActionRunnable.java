/*
 * Wraps one of two calls on an allergy fragment as a Runnable, chosen by the action code fixed at
 * construction. Code 0 refreshes the fragment's ad limit, and any other value reports the modules
 * visible in the fragment's recycler view.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.secondpage.fragment.allergy.AllergyBaseFragment;

public final class AllergyActionRunnable implements Runnable {
    public final int action;
    public final AllergyBaseFragment fragment;
    public AllergyActionRunnable(AllergyBaseFragment allergyBaseFragment, int i) {
        this.action = i;
        this.fragment = allergyBaseFragment;
    }

    @Override
    public final void run() {
        int i = this.action;
        AllergyBaseFragment allergyBaseFragment = this.fragment;
        switch (i) {
            case 0:
                AllergyBaseFragment.refreshAdLimit(allergyBaseFragment);
                return;
            // Every nonzero code lands here, not only 1, including negative values.
            default:
                allergyBaseFragment.reportVisibleModules(AllergyBaseFragment.getRecyclerView(allergyBaseFragment));
                return;
        }
    }
}
