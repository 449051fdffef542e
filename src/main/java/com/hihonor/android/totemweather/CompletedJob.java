package com.hihonor.android.totemweather;

/**
 * The list of completion handlers that a job state holds (the role of kotlinx's NodeList): an
 * active state whose handler list is itself. CityHolder keeps one for an inactive job.
 */
public class CompletedJob implements CompletionError {
    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public CompletedJob getCity() {
        return this;
    }
}
