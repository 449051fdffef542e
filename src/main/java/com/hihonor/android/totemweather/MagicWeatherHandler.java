/*
 * Main-looper Handler that forwards message codes 1 to 5 to a MagicWeatherFragment held only
 * through a WeakReference. Queued messages therefore do not keep the fragment alive, and they are
 * dropped once it has been collected. Code 1 reacts to a settled scroll, 2 ends the swipe-refresh
 * indicator, 3 and 4 update or start the fire animation, and 5 resets the rain state on the home
 * card controller. Other codes are ignored.
 */
package com.hihonor.android.totemweather;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.hihonor.android.totemweather.weathermagic.MagicWeatherFragment;
import com.hihonor.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout;

import java.lang.ref.WeakReference;

public final class MagicWeatherHandler extends Handler {
    private WeakReference fragmentRef;

    public MagicWeatherHandler(MagicWeatherFragment magicWeatherFragment) {
        // Bound to the main looper, so every callback touches the fragment's views on the UI
        // thread, whatever thread sends the message.
        super(Looper.getMainLooper());
        Preconditions.checkParameterNotNull(magicWeatherFragment, "magicWeatherFragment");
        fragmentRef = new WeakReference(magicWeatherFragment);
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        Preconditions.checkParameterNotNull(message, "msg");
        MagicWeatherFragment fragment = (MagicWeatherFragment) fragmentRef.get();
        if (fragment != null) {
            // Code 1 acts only when the scroll state is 0. It notifies the fire area, then updates
            // the fire overlay if the big title is fully transparent. Because bigTitleAlpha
            // defaults to 0, the overlay is also updated when there is no controller.
            if (message.what == 1) {
                if (MagicWeatherFragment.getScrollState(fragment) == 0) {
                    MagicWeatherFragment.onFireAreaScrolled(fragment);
                    WeatherHomeScrollController controller = MagicWeatherFragment.getHomeCardController(fragment);
                    float bigTitleAlpha = 0.0f;
                    if (controller != null) {
                        bigTitleAlpha = controller.getBigTitleAlpha();
                    }
                    if (bigTitleAlpha <= 0.0f) {
                        MagicWeatherFragment.updateFireOverlay(fragment);
                        return;
                    }
                    return;
                }
                return;
            }
            int what = message.what;
            if (what == 2) {
                HwSwipeRefreshLayout swipeRefreshLayout = MagicWeatherFragment.getSwipeRefreshLayout(fragment);
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.notifyRefreshStatusEnd();
                    return;
                } else {
                    // A null refresh layout counts as uninitialized. throwUninitialized reports
                    // mSwipeRefreshLayout, and if it returns, throw null raises a
                    // NullPointerException.
                    Preconditions.throwUninitialized("mSwipeRefreshLayout");
                    throw null;
                }
            } else if (what == 3) {
                MagicWeatherFragment currentFragment = (MagicWeatherFragment) fragmentRef.get();
                if (currentFragment != null) {
                    MagicWeatherFragment.updateFireAnimation(currentFragment);
                    return;
                }
                return;
            } else if (what == 4) {
                MagicWeatherFragment currentFragment = (MagicWeatherFragment) fragmentRef.get();
                if (currentFragment != null) {
                    MagicWeatherFragment.startFireAnimation(currentFragment);
                    return;
                }
                return;
            } else if (what == 5) {
                // Code 5 does nothing when the fragment has no home card controller.
                WeatherHomeScrollController controller = MagicWeatherFragment.getHomeCardController(fragment);
                if (controller != null) {
                    controller.resetRainState();
                    return;
                }
                return;
            } else {
                return;
            }
        }
    }
}
