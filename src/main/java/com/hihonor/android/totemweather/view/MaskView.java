/*
 * A View subclass whose onDraw adds nothing of its own to the base View's drawing. It saves the
 * canvas and restores it immediately, leaving the canvas state as it was.
 */
package com.hihonor.android.totemweather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.hihonor.android.totemweather.LazyFactory;
import com.hihonor.android.totemweather.LazyInitializer;

import java.util.ArrayList;

public final class MaskView extends View {

    public static final int MODE_NONE = 0;

    public MaskView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);

        new ArrayList<>();
        LazyFactory.createLazy(new LazyInitializer(12));
    }

    public MaskView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // save and restore are paired, so the canvas save count is the same when onDraw returns.
        canvas.save();


        canvas.restore();
    }

}
