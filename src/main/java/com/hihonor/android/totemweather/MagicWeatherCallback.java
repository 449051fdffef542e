/*
 * Adapts MagicWeatherFragment's static handlers to the AdContext callback shape. The int given as
 * position at construction fixes which handler every invoke calls, and the stored fragment is
 * always the handler's first argument. Ten numbered types plus a default branch cover eleven
 * handlers in one class.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.weathermagic.MagicWeatherFragment;

import java.util.List;

import kotlin.Pair;

public final class MagicWeatherCallback implements AdContext {
    /**
     * Set from the constructor's position argument and never changed, so an instance always routes
     * to the same handler.
     */
    public final int type;

    public final MagicWeatherFragment fragment;

    public MagicWeatherCallback(MagicWeatherFragment magicWeatherFragment, int position) {
        this.type = position;
        this.fragment = magicWeatherFragment;
    }

    /**
     * type selects the fragment handler, and obj is cast per case. Types 0–2 take a List, 3 takes
     * an AdState, 4–5 a Boolean, and 6 a Pair. Types 7–9 ignore obj. Any other type takes a
     * UI state (AbstractMarker). A mismatched obj throws ClassCastException. Every handled case returns
     * Unit2.INSTANCE.
     */
    @Override
    public final Object invoke(Object obj) {
        Unit2 unitInstance = Unit2.INSTANCE;
        switch (this.type) {
            // Casting null succeeds in Java, so a null obj reaches the List, AdState, Boolean and
            // Pair handlers instead of failing at the cast.
            case 0:
                MagicWeatherFragment.onCityListChanged(this.fragment, (List) obj);
                return unitInstance;
            case 1:
                MagicWeatherFragment.onAdListChanged(this.fragment, (List) obj);
                return unitInstance;
            case 2:
                MagicWeatherFragment.onAppSuggestionChanged(this.fragment, (List) obj);
                return unitInstance;
            case 3:
                MagicWeatherFragment.onAdStateChanged(this.fragment, (AdState) obj);
                return unitInstance;
            case 4:
                MagicWeatherFragment.onWeatherRefreshRequested(this.fragment, (Boolean) obj);
                return unitInstance;
            case 5:
                MagicWeatherFragment.updateCityCardState(this.fragment, (Boolean) obj);
                return unitInstance;
            case 6:
                MagicWeatherFragment.onAdsPairReceived(this.fragment, (Pair) obj);
                return unitInstance;
            // Types 7 to 9 never read obj, so any value, including null, is accepted.
            case 7:
                MagicWeatherFragment.notifyAdItemsChanged(this.fragment);
                return unitInstance;
            case 8:
                MagicWeatherFragment.notifyHeaderItemsChanged(this.fragment);
                return unitInstance;
            case 9:
                MagicWeatherFragment.onLayoutModeChanged(this.fragment);
                return unitInstance;
            // For example, type 10 and type -1 both end up here.
            default:
                MagicWeatherFragment.onWeatherHomeUiState(this.fragment, (AbstractMarker) obj);
                return unitInstance;
        }
    }
}
