// Stand-in for com.hihonor.gamecenter.attributionsdk.base.widget.base.ViewControl of the SDK, which no package registry serves; no network, no ads.
package com.hihonor.gamecenter.attributionsdk.base.widget.base;

/** Stand-in for ViewControl: only the members the app calls. */
public interface ViewControl {
    void onAttachedToWindow();

    void onDetachedFromWindow();

    void onWindowFocusChanged(boolean hasWindowFocus);

    void onWindowVisibilityChanged(int visibility);

    void release();
}
