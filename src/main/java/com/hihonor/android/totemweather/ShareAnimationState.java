package com.hihonor.android.totemweather;

/**
 * A state of the shared-element weather transition that WeatherTransitionManager publishes to
 * WeatherHome: the visibility the list views take and which phase the transition is in (start,
 * running frames, paused with the current view hidden, or ended).
 */
public final class ShareAnimationState {
    private final int visibility;

    private final boolean isOnTransition;

    private final boolean isStart;

    private final boolean isInProgress;

    private final boolean isHideCurrent;

    /**
     * The ended state: views visible (0) and no phase flag set.
     */
    public ShareAnimationState() {
        this(0, false, false, false, false);
    }

    public ShareAnimationState(int visibility, boolean isOnTransition, boolean isStart, boolean isInProgress,
            boolean isHideCurrent) {
        this.visibility = visibility;
        this.isOnTransition = isOnTransition;
        this.isStart = isStart;
        this.isInProgress = isInProgress;
        this.isHideCurrent = isHideCurrent;
    }

    public int getVisibility() {
        return visibility;
    }

    public boolean isOnTransition() {
        return isOnTransition;
    }

    public boolean isStart() {
        return isStart;
    }

    public boolean isInProgress() {
        return isInProgress;
    }

    public boolean isHideCurrent() {
        return isHideCurrent;
    }

    /**
     * True when no phase flag is set: the transition has ended (or was cancelled), so the
     * temperature views fade back in.
     */
    public boolean isAnimEnd() {
        return !isOnTransition && !isStart && !isInProgress && !isHideCurrent;
    }
}
