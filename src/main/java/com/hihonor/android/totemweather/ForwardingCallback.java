package com.hihonor.android.totemweather;

import android.content.ContentValues;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.google.android.exoplayer2.upstream.cache.CacheWriter;
import com.hihonor.adsdk.base.NegativeFeedback;
import com.hihonor.adsdk.base.player.HnBasePlayerView;
import com.hihonor.adsdk.base.widget.RadiusFrameLayout;
import com.hihonor.android.totemweather.ams.AmsCountDownDialog;
import com.hihonor.android.totemweather.card.base.WeatherCardDataModel;
import com.hihonor.android.totemweather.card.view.CardWeatherHomeView;
import com.hihonor.android.totemweather.city.search.SearchCityFragment;
import com.hihonor.android.totemweather.city.search.SearchCityResultAdapter;
import com.hihonor.android.totemweather.city.search.UsualCityAdapter;
import com.hihonor.android.totemweather.city.search.UsualCityFragment;
import com.hihonor.hianalytics.threads.Function1;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

import java.util.List;
import java.util.Map;

/**
 * Each instance serves one call site; the type passed to the constructor picks the branch in
 * methods that several call sites share. Methods with a single destination ignore type.
 */
public final class ForwardingCallback implements com.hihonor.adsdk.base.dialog.installnotify.b.d, com.hihonor.adsdk.base.j.c, com.hihonor.adsdk.base.f.d, com.hihonor.adsdk.common.e.g, CacheWriter.ProgressListener, RefreshCallback, ActionCallback, HwRecyclerView.OnItemClickListener, SingleOnSubscribe, Function1 {
    // Selects which target the shared callback methods forward to.
    public final int type;
    public final Object target;
    public final Object argument;

    /**
     * Type 1 goes to d; every other type goes to c. The target and argument must match the casts
     * of the chosen branch, or the call throws ClassCastException.
     */
    @Override
    public final void hnadsa(com.hihonor.adsdk.base.j.j.b data) {
        int i = this.type;
        Object argument = this.argument;
        Object target = this.target;
        switch (i) {
            case 1:
                com.hihonor.adsdk.base.g.d.b((com.hihonor.adsdk.base.g.d) target, (com.hihonor.adsdk.base.g.a.b) argument, data);
                return;
            default:
                com.hihonor.adsdk.base.g.l.c.b((com.hihonor.adsdk.base.g.l.c) target, (com.hihonor.adsdk.base.g.a.b) argument, data);
                return;
        }
    }

    /**
     * Type 3 expects a d argument; types 4 and others expect a callback.c argument. The list and
     * index are passed through unchanged.
     */
    @Override
    public final void hnadsa(List list, int i) {
        int mode = this.type;
        Object argument = this.argument;
        Object target = this.target;
        switch (mode) {
            case 3:
                com.hihonor.adsdk.base.i.o.a.a((com.hihonor.adsdk.base.i.o.a) target, (com.hihonor.adsdk.base.f.d) argument, list, i);
                return;
            case 4:
                com.hihonor.adsdk.base.i.o.c.a((com.hihonor.adsdk.base.i.o.c) target, (com.hihonor.adsdk.base.callback.c) argument, list, i);
                return;
            default:
                com.hihonor.adsdk.base.i.o.e.a((com.hihonor.adsdk.base.i.o.e) target, (com.hihonor.adsdk.base.callback.c) argument, list, i);
                return;
        }
    }

    /**
     * Type 6 needs a HnBasePlayerView target, layout params as argument and a RadiusFrameLayout
     * payload. Any other type needs a NegativeFeedback target and a View argument.
     */
    @Override
    public final void hnadsa(Object obj) {
        int i = this.type;
        Object argument = this.argument;
        Object target = this.target;
        switch (i) {
            case 6:
                HnBasePlayerView.a((HnBasePlayerView) target, (ViewGroup.LayoutParams) argument, (RadiusFrameLayout) obj);
                return;
            default:
                com.hihonor.adsdk.base.widget.b.a.b((NegativeFeedback) target, (View) argument, (com.hihonor.adsdk.base.widget.b.a.a_2) obj);
                return;
        }
    }

    /**
     * Nothing checks type against the interface that will be invoked, so a mismatch only shows up
     * as a cast failure when the callback fires.
     */
    public ForwardingCallback(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void hnadsa(int code, long value, int extra) {
        com.hihonor.adsdk.base.dialog.a.a((com.hihonor.adsdk.base.dialog.a) this.target, (PopupWindow.OnDismissListener) this.argument, code, value, extra);
    }

    @Override
    public final void onCardChanged(int i, int i2) {
        CardWeatherHomeView.setAccessHelper((CardWeatherHomeView) this.target, (WeatherCardDataModel) this.argument, i, i2);
    }

    /**
     * Types 15 to 18 each expect their own target and argument pair, and any other type falls to
     * the Map and Throwable form. The result of the chosen call is returned as is.
     */
    @Override
    public final Object apply() {
        int i = this.type;
        Object argument = this.argument;
        Object target = this.target;
        switch (i) {
            case 15:
                return com.hihonor.hianalytics.hnha.b0.q((com.hihonor.hianalytics.hnha.b0) target, (ContentValues) argument);
            case 16:
                return com.hihonor.hianalytics.hnha.b0.o((com.hihonor.hianalytics.hnha.b0) target, (com.hihonor.hianalytics.hnha.l0) argument);
            case 17:
                return com.hihonor.hianalytics.hnha.s0.b((String) target, (com.hihonor.hianalytics.threads.a) argument);
            case 18:
                return com.hihonor.hianalytics.hnha.u2.j((com.hihonor.hianalytics.hnha.u2) target, (String) argument);
            default:
                return com.hihonor.hianalytics.hnha.u2.f((Map) target, (Throwable) argument);
        }
    }

    @Override
    public final void onAction() {
        AmsCountDownDialog.handleAction((AmsCountDownDialog) this.target, (Context) this.argument);
    }

    /**
     * The argument holds the video URL and is cast to String on each progress report.
     */
    @Override
    public final void onProgress(long requestLength, long bytesCached, long newBytesCached) {
        String videoUrl = (String) this.argument;
        com.hihonor.adsdk.common.video.h.h.e.b.a((com.hihonor.adsdk.common.video.h.h.e.b) this.target, videoUrl, requestLength, bytesCached, newBytesCached);
    }

    @Override
    public final void subscribe(SingleEmitter singleEmitter) {
        ImageLoadEngine.fetchImageSingle((ImageLoadEngine) this.target, (ImageRequestBuilder) this.argument, singleEmitter);
    }

    /**
     * Type 11 handles search results and any other type handles the usual-city list. Both branches
     * return false.
     */
    @Override
    public final boolean onItemClick(View view, int position, long id) {
        int i = this.type;
        Object argument = this.argument;
        Object target = this.target;
        switch (i) {
            case 11:
                SearchCityFragment.onResultItemClick((SearchCityResultAdapter) target, (SearchCityFragment) argument, view, position);
                return false;
            default:
                UsualCityFragment.onUsualItemClick((UsualCityAdapter) target, (UsualCityFragment) argument, view, position);
                return false;
        }
    }
}
