/*
 * Runnable whose kind picks the job. Kind 0 treats target as a MainHandler and asks the
 * AutoRefreshManager for its owner's context to refresh. Any other kind treats target as a
 * SmallCardCarouselManager and re-queries its located city after a time change.
 */
package com.hihonor.android.totemweather.widget.controller;

public final class RefreshTask implements Runnable {
    public final int kind;

    /**
     * Its type must match kind, because run() casts it without a check.
     */
    public final Object target;

    public RefreshTask(Object weatherDataObserver, int kind) {
        this.kind = kind;
        this.target = weatherDataObserver;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                WeatherDataObserver weatherDataObserver = ((MainHandler) target).owner;
                AutoRefreshManager manager = AutoRefreshManager.getInstance(WeatherDataObserver.getContext(weatherDataObserver));
                manager.requestRefresh();
                break;
            default:
                SmallCardCarouselManager.queryLocationCityForTimeChange((SmallCardCarouselManager) target);
                break;
        }
    }
}
