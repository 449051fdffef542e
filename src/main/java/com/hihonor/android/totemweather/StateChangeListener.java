/*
 * Turns GPS power saving on only for a change from state 3 to 1; every other pair turns it off.
 */
package com.hihonor.android.totemweather;

final class StateChangeListener implements StateListener {
    @Override
    public final void onStateChanged(int state, int newState) {
        if (state == 3 && newState == 1) {
            LocationUtils.setGpsPowerSaving(true);
        } else {
            LocationUtils.setGpsPowerSaving(false);
        }
    }
}
