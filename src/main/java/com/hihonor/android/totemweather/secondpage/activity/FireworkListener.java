/*
 * Handles the external-screen not-supported callbacks for SecondPageActivity. onLoad only unbinds
 * the activity's not-support service connection. onClose, onRefresh, onResume and onShow unbind
 * that connection and then finish the activity. onClick and onPause do nothing.
 */
package com.hihonor.android.totemweather.secondpage.activity;

import com.hihonor.android.totemweather.ExtScreenNotSupportListenerStub;

public final class FireworkListener extends ExtScreenNotSupportListenerStub {
    /**
     * Each handler fetches the connection through SecondPageActivity.getNotSupportConnection at
     * call time, so it unbinds whatever connection the activity holds at that moment.
     */
    final SecondPageActivity activity;

    FireworkListener(SecondPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick() {
    }

    @Override
    public final void onClose() {
        SecondPageActivity secondPageActivity = this.activity;
        secondPageActivity.unbindService(SecondPageActivity.getNotSupportConnection(secondPageActivity));
        // The unbind comes before finish, so the activity no longer holds the binding by the time
        // it starts closing.
        this.activity.finish();
    }

    @Override
    public final void onLoad() {
        SecondPageActivity secondPageActivity = this.activity;
        secondPageActivity.unbindService(SecondPageActivity.getNotSupportConnection(secondPageActivity));
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onRefresh() {
        SecondPageActivity secondPageActivity = this.activity;
        secondPageActivity.unbindService(SecondPageActivity.getNotSupportConnection(secondPageActivity));
        this.activity.finish();
    }

    @Override
    public final void onResume() {
        SecondPageActivity secondPageActivity = this.activity;
        secondPageActivity.unbindService(SecondPageActivity.getNotSupportConnection(secondPageActivity));
        this.activity.finish();
    }

    @Override
    public final void onShow() {
        SecondPageActivity secondPageActivity = this.activity;
        secondPageActivity.unbindService(SecondPageActivity.getNotSupportConnection(secondPageActivity));
        this.activity.finish();
    }
}
