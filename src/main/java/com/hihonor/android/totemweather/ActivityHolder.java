/*
 * Keeps one BaseFragmentActivity in a final public field and adds no behavior beyond the
 * EmptyMarker type.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.secondpage.activity.BaseFragmentActivity;

public final class ActivityHolder implements EmptyMarker {
    public final BaseFragmentActivity activity;

    public ActivityHolder(BaseFragmentActivity baseFragmentActivity) {
        this.activity = baseFragmentActivity;
    }
}
