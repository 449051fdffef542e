/*
 * Handler that acts for the manager by message code: 101 calls checkAwareSdkService with msg.arg1,
 * while 102 and every other code are only logged.
 */
package com.dorbebex.mage;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

public final class AwareMessageHandler extends Handler {
    public final MAGEADPFManager manager;

    public AwareMessageHandler(MAGEADPFManager manager) {
        this.manager = manager;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        int what = msg.what;
        if (what != 101) {
            // The log text depends on the code: 102 gets a fixed thermal notice, and any other
            // code is printed as unknown.
            Log.i("MAGEADPFManager", what != 102 ? "unknown msg: " + msg.what : "Thermal notify level : handleMessage 102");
        } else {
            this.manager.checkAwareSdkService(msg.arg1);
        }
    }
}
