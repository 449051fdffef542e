/*
 * Declares a RemoteViews-compatible View whose constructors mimic Kotlin default arguments, each
 * ending in View's three-argument constructor with a context null check.
 */
package com.hihonor.uikit.hnlockscreenwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RemoteViews;

import kotlin.jvm.internal.DefaultConstructorMarker;
import com.hihonor.android.totemweather.Preconditions;

@RemoteViews.RemoteView
public final class HnProgressRing extends View {
    public static final Companion Companion = new Companion(null);
    private static final String TAG = "HnProgressRing";

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public HnProgressRing(Context context) {
        this(context, null, 0, 6, null);
        Preconditions.checkNotNullParameter(context, "context");
    }

    public HnProgressRing(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
        Preconditions.checkNotNullParameter(context, "context");
    }

    /**
     * Bits of i2 mark defaulted arguments: bit 2 replaces attributeSet with null, and bit 4
     * replaces i with 0. The one-argument constructor passes 6, so both are defaulted; the
     * two-argument one passes 4, so it keeps its attributeSet.
     */
    public HnProgressRing(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker marker) {
        this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? 0 : i);
    }

    public HnProgressRing(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Preconditions.checkNotNullParameter(context, "context");
    }
}
