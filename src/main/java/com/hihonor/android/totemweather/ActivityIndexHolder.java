/*
 * Dialog click listener bound to a fragment activity that also carries a fixed int index.
 */
package com.hihonor.android.totemweather;

import androidx.fragment.app.FragmentActivity;

public final class ActivityIndexHolder extends DialogClickListener8 {
    public final int index;

    public ActivityIndexHolder(FragmentActivity activity, int index) {
        super(activity);
        this.index = index;
    }
}
