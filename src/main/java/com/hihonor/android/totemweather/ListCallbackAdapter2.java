package com.hihonor.android.totemweather;

import android.graphics.Bitmap;

import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.hianalytics.threads.Function1;
import com.dorbebex.mage.weather.runtimeshader.RainEffect;

import java.util.List;
import kotlin.jvm.functions.Function1;

/**
 * Adapts one list to three callback interfaces. Each method passes the same list to a static
 * helper.
 */
public final class ListCallbackAdapter2 implements com.hihonor.adsdk.base.callback.filter.g, Function1,
        com.dorbebex.mage.weather.runtimeshader.l {

    public final List items;

    public ListCallbackAdapter2(List list) {
        this.items = list;
    }

    @Override
    public final void a(Bitmap bitmap) {
        RainEffect.d(this.items, bitmap);
    }

    @Override
    public final Object apply() {
        return com.hihonor.hianalytics.hnha.u2.m(this.items);
    }

    @Override
    public final void hnadsa(BaseAdInfo baseAdInfo, com.hihonor.adsdk.base.callback.filter.i result) {
        com.hihonor.adsdk.base.callback.b.a(this.items, baseAdInfo, result);
    }
}
