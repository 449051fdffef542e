package com.hihonor.android.totemweather.widget.honorimmersion;

import com.hihonor.android.content.res.ConfigurationEx;
import com.hihonor.android.os.Build;
import com.hihonor.android.totemweather.Logger2;

/**
 * Runs beside chooseModel of an immersion widget view. Kind 0 (on a worker thread) reads the
 * transparent mode of the current configuration, which onConfigurationChanged only follows on a
 * change; kind 1 (posted after a width change rebuilt the cards during layout) asks for a new
 * layout pass for the rebuilt cards.
 */
final class TabPageChangeListener implements Runnable {
    private final ImmersionDualCityWidgetHomeView view;
    private final int kind;

    TabPageChangeListener(ImmersionDualCityWidgetHomeView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            try {
                if (Build.VERSION.MAGIC_SDK_INT >= 42) {
                    // Same mask as onConfigurationChanged: on only when 0x200000 is set and
                    // 0x100000 is clear.
                    int mode = new ConfigurationEx(view.getResources().getConfiguration()).getTransparentMode();
                    ImmersionDualCityWidgetHomeView.setTransparentMode(view, (mode & 0x300000) == 2097152);
                }
            } catch (Throwable e) {
                Logger2.logError("TabPageChangeListener", "read transparent mode error");
            }
        } else {
            view.requestLayout();
        }
    }
}
