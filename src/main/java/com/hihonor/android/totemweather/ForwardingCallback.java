/*
 * One object that implements four callback interfaces, each forwarding to a static method with
 * target and argument cast to the types that method needs. The casts are unconditional, so an
 * instance works only through the interface that matches the objects it was built with; calling
 * any other interface throws ClassCastException.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.view.View;

import com.hihonor.android.totemweather.ams.AmsCountDownDialog;
import com.hihonor.android.totemweather.card.base.WeatherCardDataModel;
import com.hihonor.android.totemweather.card.view.CardWeatherHomeView;
import com.hihonor.android.totemweather.city.search.UsualCityAdapter;
import com.hihonor.android.totemweather.city.search.UsualCityFragment;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

public final class ForwardingCallback implements RefreshCallback, ChartLineCallback, HwRecyclerView.OnItemClickListener, SingleOnSubscribe {
    // Selects which target the shared callback methods forward to.
    public final int type;
    public final Object target;
    public final Object argument;

    public ForwardingCallback(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void setLinePositions(int i, int i2) {
        // Target must be a CardWeatherHomeView and argument its WeatherCardDataModel; the two line
        // positions pass through unchanged.
        CardWeatherHomeView.initAccessHelper((CardWeatherHomeView) this.target, (WeatherCardDataModel) this.argument, i, i2);
    }

    @Override
    public final void onRefresh() {
        // Target must be an AmsCountDownDialog and argument a Context.
        AmsCountDownDialog.showSignFragment((AmsCountDownDialog) this.target, (Context) this.argument);
    }

    @Override
    public final void subscribe(SingleEmitter singleEmitter) {
        // Runs when the Single is subscribed, handing the emitter to fetchImage together with the
        // request builder held as argument.
        ImageLoadEngine.fetchImage((ImageLoadEngine) this.target, (ImageRequestBuilder) this.argument, singleEmitter);
    }

    /**
     * The usual-city list's item click (type 12); it returns false.
     */
    @Override
    public final boolean onItemClick(View view, int position, long id) {
        // The adapter is the target and the fragment is the argument, the reverse of the order in
        // the static call's name.
        UsualCityFragment.onItemClick((UsualCityAdapter) this.target, (UsualCityFragment) this.argument, view, position);
        return false;
    }
}
