package com.hihonor.android.totemweather;

/**
 * Names of the pull-down states for logs: 1 done, 2 pull to refresh, 3 release to refresh,
 * 4 refreshing.
 */
public final class PullStates {
    private PullStates() {
    }

    public static String describe(int state) {
        switch (state) {
            case 1:
                return "DONE";
            case 2:
                return "PULL_TO_REFRESH";
            case 3:
                return "RELEASE_TO_REFRESH";
            case 4:
                return "REFRESHING";
            default:
                return "UNKNOWN(" + state + ")";
        }
    }
}
