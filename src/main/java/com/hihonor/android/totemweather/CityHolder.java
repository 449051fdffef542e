/*
 * Holds one CompletedJob and exposes it through CompletionError; isActive always answers false,
 * and toString keeps Object's default form.
 */
package com.hihonor.android.totemweather;

public final class CityHolder implements CompletionError {
    private final CompletedJob cityData;

    public CityHolder(CompletedJob completedJob) {
        this.cityData = completedJob;
    }

    @Override
    public final CompletedJob getCity() {
        return cityData;
    }

    @Override
    public final boolean isActive() {
        return false;
    }

    @Override
    public final String toString() {
        return super.toString();
    }
}
