// Stands in for the device's UI kit (not served by any registry).
package com.hihonor.android.widget;

/**
 * Told when a row is swiped away.
 */
public interface SwipeDismissCallback {
    /** The row at the position was swiped away. */
    void onDismiss(int position);
}
