/*
 * Binder that receives thermal level callbacks over IPC and also acts as a death recipient. A
 * transaction with code 1 reads one int level and stores it on the manager. If the level is 4 or
 * higher and has changed, it sends message 102 to the manager's awareCheckHandler. It then posts a
 * ThermalLevelRunnable to the UI handler to report the mapped level. If the remote side dies, the
 * stored binder is cleared and the level reset to 0.
 */
package com.dorbebex.mage;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

public final class ThermalCallbackBinder extends Binder implements IBinder.DeathRecipient {
    public IBinder binder;
    public final MAGEADPFManager manager;

    public ThermalCallbackBinder(MAGEADPFManager manager) {
        this.manager = manager;
    }

    @Override
    public final void binderDied() {
        Log.d("MAGEADPFManager", "ThermalSDK died, retry register callback.");
        this.binder = null;
        this.manager.currentTemperatureLevel = 0;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        Log.i("MAGEADPFManager", "[iAware] onTransact enter");
        // Null data or reply makes the call fail with false; any code other than 1 falls back to
        // Binder's default handling.
        if (data != null && reply != null) {
            if (code != 1) {
                Log.w("MAGEADPFManager", "get temperature error");
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface("com.hihonor.iaware.sdk.ThermalCallback");
            int temperatureLevel = data.readInt();
            // The comparison uses the previous level, so it has to run before the assignment
            // below. For example, going from 3 to 4 sends 102, but a repeated 4 does not.
            if (temperatureLevel >= 4 && temperatureLevel != this.manager.currentTemperatureLevel) {
                Log.i("MAGEADPFManager", "[iAware] Thermal change level:" + temperatureLevel);
                this.manager.awareCheckHandler.sendEmptyMessage(102);
            }
            this.manager.currentTemperatureLevel = temperatureLevel;
            this.manager.uiHandler.post(new ThermalLevelRunnable(this));
            Log.i("MAGEADPFManager", "[iAware] temperature level = " + temperatureLevel);
            reply.writeNoException();
            return true;
        }
        Log.i("MAGEADPFManager", "onTransact input null");
        return false;
    }
}
