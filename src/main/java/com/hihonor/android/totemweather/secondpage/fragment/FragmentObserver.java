/*
 * Rebuilds a second-page fragment's tabs whenever a weather task is delivered. The kind fixed at
 * construction picks the fragment type: 0 casts the fragment to AllergyContainerFragment, and any
 * other value casts it to MultiSecondTabFragment, so kind and fragment must be paired correctly or
 * the cast throws. Only ForecastData that carries weather info triggers work. In that case the
 * fragment's counter is reset and then setupTabs runs with the view given at construction.
 */
package com.hihonor.android.totemweather.secondpage.fragment;

import android.view.View;

import androidx.lifecycle.Observer;

import com.hihonor.android.totemweather.BaseWeatherTask;
import com.hihonor.android.totemweather.ForecastData;

final class FragmentObserver implements Observer {
    final BaseFragment fragment;
    final View view;
    public final int kind;

    public FragmentObserver(BaseFragment fragment, View view, int i) {
        this.kind = i;
        this.fragment = fragment;
        this.view = view;
    }

    public final void onTaskChanged(BaseWeatherTask baseWeatherTask) {
        int i = this.kind;
        View view = this.view;
        BaseFragment baseFragment = this.fragment;
        switch (i) {
            case 0:
                if (baseWeatherTask instanceof ForecastData) {
                    ForecastData data = (ForecastData) baseWeatherTask;
                    if (data.getWeatherInfo() != null) {
                        AllergyContainerFragment allergyContainerFragment = (AllergyContainerFragment) baseFragment;

                        // The added count is cleared before setupTabs runs again for the new data.
                        AllergyContainerFragment.resetAddedCount(allergyContainerFragment);
                        AllergyContainerFragment.setupTabs(allergyContainerFragment, view, data);
                    }
                }
                return;
            default:
                if (baseWeatherTask instanceof ForecastData) {
                    ForecastData data = (ForecastData) baseWeatherTask;
                    if (data.getWeatherInfo() != null) {
                        MultiSecondTabFragment multiSecondTabFragment = (MultiSecondTabFragment) baseFragment;

                        // Same reset-then-setup order as the allergy branch, applied to the tab
                        // count of a MultiSecondTabFragment.
                        MultiSecondTabFragment.resetTabCount(multiSecondTabFragment);
                        MultiSecondTabFragment.setupTabs(multiSecondTabFragment, view, data);
                    }
                }
                return;
        }

    }

    @Override
    public final void onChanged(Object o) {
        // Both branches cast the value to BaseWeatherTask and delegate, so a value of another type
        // throws ClassCastException here. The kind is only acted on inside onTaskChanged.
        switch (this.kind) {
            case 0:
                onTaskChanged((BaseWeatherTask) o);
                return;
            default:
                onTaskChanged((BaseWeatherTask) o);
                return;
        }
    }

}
