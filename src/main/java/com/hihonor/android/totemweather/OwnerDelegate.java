/*
 * Adapts a WeatherTransitionManager to the TaskCallback and BitmapHolder interfaces by routing
 * each call to a static method of that class, with the stored owner as its first argument. Apart
 * from that reference, the delegate keeps no state of its own.
 */
package com.hihonor.android.totemweather;

import android.graphics.Bitmap;

final class OwnerDelegate implements TaskCallback, BitmapHolder {
    /**
     * All reads and writes go through this manager.
     */
    final WeatherTransitionManager owner;

    public OwnerDelegate(WeatherTransitionManager weatherTransitionManager) {
        this.owner = weatherTransitionManager;
    }

    @Override
    public void setVisible(boolean z) {
        WeatherTransitionManager.setTransitioning(this.owner, z);
    }

    @Override
    public void execute() {
        WeatherTransitionManager.markTransitionEntered(this.owner);
    }

    @Override
    public boolean isLoaded() {
        return WeatherTransitionManager.isTransitionReady(this.owner);
    }

    @Override
    public boolean isCached() {
        return WeatherTransitionManager.isTransitioning(this.owner);
    }

    @Override
    public Bitmap getBitmap() {
        return WeatherTransitionManager.getBitmap(this.owner);
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        WeatherTransitionManager.setBitmap(this.owner, bitmap);
    }
}
