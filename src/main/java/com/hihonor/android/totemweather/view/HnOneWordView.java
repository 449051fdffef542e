package com.hihonor.android.totemweather.view;

import android.content.Context;
import android.util.AttributeSet;

import com.huawei.android.totemweather.aarnoad.OneWordView;

public class HnOneWordView extends OneWordView {
    public HnOneWordView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Sets an arbitrary object to be associated with this view.
     *
     * @param obj the tagged object
     */
    @Override
    public final void setTag(Object obj) {
        // Only delegates to the superclass. Because the method is final, subclasses cannot change
        // how tags are stored.
        super.setTag(obj);
    }
}
