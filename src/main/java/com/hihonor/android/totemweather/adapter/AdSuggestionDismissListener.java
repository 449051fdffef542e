/*
 * Runs when the ad dislike popup closes: it asks the adapter's feedback listener, cast to
 * AdSuggestRefresher, to selectAll, and logs any failure instead of throwing. showDislikePopup
 * builds one of these for each popup, bound to the owning adapter.
 */
package com.hihonor.android.totemweather.adapter;

import com.hihonor.android.totemweather.ListenerMarker;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.WeatherMarker;
import com.hihonor.android.totemweather.weathermagic.viewholder.AdSuggestRefresher;

public final class AdSuggestionDismissListener implements ListenerMarker {
    final AdAppSuggestionAdapter adapter;

    AdSuggestionDismissListener(AdAppSuggestionAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onDismiss() {
        try {
            WeatherMarker listener = AdAppSuggestionAdapter.getFeedbackListener(this.adapter);
            if (listener != null) {
                ((AdSuggestRefresher) listener).selectAll();
            }
        } catch (Throwable th) {
            Logger2.error("AdsSecondFlagCloseView", "AD Suggest Feedback Dialog ondismiss failed!");
        }
    }
}
