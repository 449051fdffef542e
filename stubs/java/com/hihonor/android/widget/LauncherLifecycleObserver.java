// Stands in for the device's UI kit (not served by any registry).
package com.hihonor.android.widget;

/**
 * Told of the launcher's lifecycle.
 */
public interface LauncherLifecycleObserver {
    /** The launcher desk holding the view became visible. */
    void onDeskVisible();

    /** The launcher was paused. */
    void onPause();
}
