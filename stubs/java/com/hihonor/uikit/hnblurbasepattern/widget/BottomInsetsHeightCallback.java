// Stands in for the device's UI kit (not served by any registry).
package com.hihonor.uikit.hnblurbasepattern.widget;

/**
 * Told the heights of the keyboard and the navigation bar under a pattern.
 */
public interface BottomInsetsHeightCallback {
    void onKeyboardHeightReceived(int height);

    void onNavigationHeightReceived(int height);

    void onTotalBottomHeightReceived(int height);
}
