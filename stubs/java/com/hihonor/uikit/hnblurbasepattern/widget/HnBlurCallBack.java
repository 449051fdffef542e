// Stands in for the device's UI kit (not served by any registry).
package com.hihonor.uikit.hnblurbasepattern.widget;

/**
 * Told when the blur of the top or bottom bar of a pattern turns on or off.
 */
public interface HnBlurCallBack {
    void topBlurEnabled();

    void topBlurDisabled();

    void bottomBlurEnabled();

    void bottomBlurDisabled();
}
