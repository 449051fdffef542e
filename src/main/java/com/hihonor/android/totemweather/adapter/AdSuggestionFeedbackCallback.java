/*
 * Forwards the popup's text event to the adapter's MagicWeatherController as a card event for the
 * ad state captured at creation; the text itself is ignored, and nothing happens when there is no
 * controller.
 */
package com.hihonor.android.totemweather.adapter;

import com.hihonor.android.totemweather.AdState;
import com.hihonor.android.totemweather.AdTextCallback;
import com.hihonor.android.totemweather.weathermagic.MagicWeatherController;

public final class AdSuggestionFeedbackCallback implements AdTextCallback {
    final AdAppSuggestionAdapter adapter;
    final AdState adState;

    AdSuggestionFeedbackCallback(AdAppSuggestionAdapter adapter, AdState adState) {
        this.adapter = adapter;
        this.adState = adState;
    }

    @Override
    public final void dispatchText(String s) {
        MagicWeatherController manager = AdAppSuggestionAdapter.getFeedbackManager(this.adapter);
        if (manager != null) {
            manager.onCardEvent(this.adState);
        }
    }
}
