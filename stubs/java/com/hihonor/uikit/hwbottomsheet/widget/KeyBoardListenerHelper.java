// Stands in for the device's UI kit (not served by any registry).
package com.hihonor.uikit.hwbottomsheet.widget;

/**
 * Watches the soft keyboard.
 */
public final class KeyBoardListenerHelper {
    private KeyBoardListenerHelper() {
    }

    /** Told when the soft keyboard shows or hides, with its height. */
    public interface OnKeyBoardChangeListener {
        void onKeyBoardChange(boolean shown, int height);
    }
}
