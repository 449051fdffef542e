// Stand-in for com.hihonor.dlinstall.state.DIState of the app-market download/install service, which no package registry serves; starts nothing.
package com.hihonor.dlinstall.state;

/** The download/install state of one package. */
public final class DIState {
    /** The package is not installed and nothing is being downloaded. */
    public static final int NOT_INSTALLED = 0;

    private final String packageName;

    private final int state;

    public DIState(String packageName, int state) {
        this.packageName = packageName;
        this.state = state;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getState() {
        return state;
    }
}
