package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.card.mini.MiniCardWeatherHomeView;
import com.hihonor.android.totemweather.weathermagic.viewholder.HomeVersionViewHolder;
import com.hihonor.android.totemweather.widget.controller.WidgetDataManager;

/**
 * Runs one deferred step for its owner, chosen by kind: 3 refreshes a mini card's temperature,
 * 5 adjusts the version page icon, and 6 updates a widget's card info.
 */
public final class PostRunnable implements Runnable {
    private final Object owner;
    private final int value;
    private final int kind;

    public PostRunnable(Object owner, int value, int kind) {
        this.owner = owner;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                MiniCardWeatherHomeView.refreshTemperature((MiniCardWeatherHomeView) owner, value);
                break;
            case 5:
                HomeVersionViewHolder.adjustIconSize((HomeVersionViewHolder) owner, value);
                break;
            default:
                WidgetDataManager.handleCardInfoUpdate((WidgetDataManager) owner, value);
                break;
        }
    }
}
