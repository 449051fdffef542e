package com.hihonor.android.totemweather;

import android.view.View;

/**
 * Click on a service mode radio button of ServiceModelActivity: type 0 is the full button,
 * any other type the basic one. A click on the mode already in force opens no dialog.
 */
public final class ServiceModeClickListener implements View.OnClickListener {
    public final int type;
    public final ServiceModelActivity activity;

    public ServiceModeClickListener(ServiceModelActivity serviceModelActivity, int type) {
        this.type = type;
        this.activity = serviceModelActivity;
    }

    @Override
    public final void onClick(View view) {
        ServiceModelActivity serviceModelActivity = this.activity;
        int serviceMode = ServiceModelActivity.getServiceMode(serviceModelActivity);
        switch (this.type) {
            case 0:
                if (serviceMode != 2) {
                    ServiceModelActivity.showServiceModeDialog(serviceModelActivity);
                }
                return;
            default:
                if (serviceMode != 3) {
                    ServiceModelActivity.showServiceModeConfirmDialog(serviceModelActivity);
                }
                return;
        }
    }
}
