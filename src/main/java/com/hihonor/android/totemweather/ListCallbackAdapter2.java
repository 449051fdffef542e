package com.hihonor.android.totemweather;

import android.graphics.Bitmap;

import com.dorbebex.mage.weather.runtimeshader.BitmapReadyListener;
import com.dorbebex.mage.weather.runtimeshader.RainEffect;

import java.util.List;

/**
 * Adapts one list to a callback interface, passing the same list to a static helper.
 */
public final class ListCallbackAdapter2 implements BitmapReadyListener {

    public final List items;

    public ListCallbackAdapter2(List list) {
        this.items = list;
    }

    @Override
    public final void onBitmapReady(Bitmap bitmap) {
        RainEffect.drawBitmapToViews(this.items, bitmap);
    }
}
