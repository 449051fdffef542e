package com.hihonor.android.totemweather.card.mini;

import com.hihonor.android.totemweather.AppUtils;
import com.hihonor.android.totemweather.StringBuildLog;

// Type 0 updates the no-data UI of the wrapped task's view; any other type reads the
// transparent mode for the view and posts a type 0 task to it.
final class AllergyRefreshTask implements Runnable {
    public final int taskType;
    final Object target;

    @Override
    public final void run() {
        // For a non-zero type the target must be the view itself. For type 0 it must be another
        // task wrapping the view, otherwise the cast throws.
        if (this.taskType != 0) {
            try {
                ((MiniAllergyCardWeatherHomeView) this.target).transparentMode = AppUtils.isInTransparentMode();
                // With no background image, no UI update is posted. The posted task runs
                // updateNoDataViews on the view's UI thread.
                if (((MiniAllergyCardWeatherHomeView) this.target).backgroundImage != null) {
                    ((MiniAllergyCardWeatherHomeView) this.target).backgroundImage.post(new AllergyRefreshTask(this, 0));
                }
            } catch (Throwable throwable) {
                // On failure the error is only logged and no UI update follows.
                StringBuildLog.appendErrorAndWarn(
                        throwable, new StringBuilder(
                                "showNoDataWeatherView Allergy" + " throwable"), "MiniAllergyCardWeatherHomeView");
            }
        } else {
            ((MiniAllergyCardWeatherHomeView) ((AllergyRefreshTask) this.target).target).updateNoDataViews();
        }
    }

    public AllergyRefreshTask(Object obj, int i) {
        this.taskType = i;
        this.target = obj;
    }
}
