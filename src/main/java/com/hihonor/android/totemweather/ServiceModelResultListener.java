/*
 * Forwards an int result, together with the held activity, to ServiceModelActivity: type 0 goes to
 * onServiceModeFull, and every other type goes to onServiceModeBasic.
 */
package com.hihonor.android.totemweather;

public final class ServiceModelResultListener implements IntDispatcher {
    public final int type;
    public final ServiceModelActivity activity;

    public ServiceModelResultListener(ServiceModelActivity serviceModelActivity, int i) {
        this.type = i;
        this.activity = serviceModelActivity;
    }

    @Override
    public final void dispatch(int result) {
        int i = this.type;
        ServiceModelActivity serviceModelActivity = this.activity;
        // Only 0 is tested for, so any nonzero type, not just 1, selects the basic handler.
        switch (i) {
            case 0:
                ServiceModelActivity.onServiceModeFull(serviceModelActivity, result);
                return;
            default:
                ServiceModelActivity.onServiceModeBasic(serviceModelActivity, result);
                return;
        }
    }
}
