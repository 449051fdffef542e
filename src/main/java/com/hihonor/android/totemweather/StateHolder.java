/*
 * Holds an int state that starts at 3 and counts as active only while it equals 1.
 */
package com.hihonor.android.totemweather;

public final class StateHolder {
    private int state;

    public StateHolder() {
        this.state = 3;
    }

    public final boolean isActive() {
        return this.state == 1;
    }

    public final void setState(int state) {
        this.state = state;
    }
}
