/*
 * Holder that exposes a BaseFragmentActivity through ActivityHolderInterface as a public final
 * field.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.secondpage.activity.BaseFragmentActivity;

public final class FragmentActivityHolder implements ActivityHolderInterface {
    public final BaseFragmentActivity activity;

    public FragmentActivityHolder(BaseFragmentActivity baseFragmentActivity) {
        this.activity = baseFragmentActivity;
    }
}
