package com.hihonor.android.totemweather;

/**
 * Navigation of a launch intent whose source NavigatorBuilder does not hand to
 * IntentNavigationHandler: mode 2 is a link from the MCP service (WeatherNavigateHandler), mode 3
 * a link from a YOYO card (YoyoCardNavigator); mode 1, a launch with no or an unknown source,
 * opens the home screen as it is and has nothing to navigate.
 */
public final class DefaultNavigationHandler extends AbstractActionTask {
    private final int mode;

    public DefaultNavigationHandler(NavigatorBuilder builder, int mode) {
        super(builder);
        this.mode = mode;
    }

    /**
     * The state (the current city id) is not needed here: both navigators read the city from the
     * intent and the city data.
     */
    @Override
    public void onStateChanged(int state) {
        switch (mode) {
            case 2:
                WeatherNavigateHandler.handleNavigateIntent(getContext(), getIntent(), getTracker(), getSettings(),
                        getSourceKey(), isEnabled());
                return;
            case 3:
                YoyoCardNavigator.navigate(getContext(), getIntent(), getTracker(), getSettings(), getSourceKey(),
                        isEnabled());
                return;
            default:
                Logger2.d("NavigatorBuilder", "no navigation for source " + getLabel() + ", mode " + mode);
                return;
        }
    }
}
