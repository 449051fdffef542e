/*
 * Variant of CurrentTempView that swaps in larger fixed temperature and unit sizes under
 * PolicyState.
 */
package com.hihonor.android.totemweather.view;

import android.content.Context;
import android.util.AttributeSet;

import com.hihonor.android.totemweather.PolicyState;
import com.hihonor.android.totemweather.AppConfig2;
import com.hihonor.android.totemweather.R;

public class CurrentTempLeftView extends CurrentTempView {
    public CurrentTempLeftView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected final void onFinishInflate() {
        // super runs first because it assigns tempSize and unitSize itself; these overrides then
        // replace those values, including any Myanmar scaling that super applied.
        super.onFinishInflate();
        if (PolicyState.getInstance().isEnabled()) {
            tempSize = resources.getDimension(R.dimen.dimen_56dp);
            unitSize = resources.getDimension(R.dimen.dimen_18dp);
            resources.getDimension(R.dimen.dimen_5dp);
        }
    }
}
