/*
 * Binder receiving side for the PowerKit state sink. It registers itself under the IStateSink
 * descriptor, then unpacks incoming transactions and passes state changes to the listeners held by
 * the owning client. Transaction 2 carries a state change and transaction 1 a power-overuse report
 * that is logged. The standard interface query is answered with the descriptor, and any other code
 * goes to Binder.
 */
package com.hihonor.android.totemweather;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public abstract class StateSinkStub extends Binder implements RemoteServiceInterface2 {

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            if (code == 2) {
                // Reads must follow the sender's write order exactly: state type, event type, pid,
                // package, then uid.
                data.enforceInterface("com.hihonor.android.powerkit.adapter.IStateSink");
                int stateType = data.readInt();
                int eventType = data.readInt();
                int pid = data.readInt();
                String pkg = data.readString();
                int uid = data.readInt();
                // Casting this assumes the stub is a PowerKitStateSink; any other subclass fails
                // here.
                PowerKitStateSink powerKitStateSinkparam = (PowerKitStateSink) this;
                Log.i("PowerKitApi", LogUtils.newBuilder("stateType:", stateType, " eventType:", eventType,
                        " pid:").append(pid).append(" pkg:").append(pkg).append(" uid:").append(uid).toString());
                // Iteration runs under the client's lock, so code that changes the listeners under
                // the same lock cannot interleave with it.
                synchronized (powerKitStateSinkparam.client.lock) {
                    if (!powerKitStateSinkparam.client.listeners.isEmpty()) {
                        Iterator it = ((HashSet) powerKitStateSinkparam.client.listeners).iterator();
                        while (it.hasNext()) {
                            StateListener listener = (StateListener) it.next();
                            ArrayList listTypes = (ArrayList) powerKitStateSinkparam.client.listenerTypes.get(listener);
                            // A listener is notified only if its registered type list contains
                            // this state type; for example, a listener registered for types 3 and
                            // 50 hears stateType 3 but not 7.
                            if (listTypes != null && listTypes.contains(Integer.valueOf(stateType))) {
                                listener.onStateChanged(stateType, eventType);
                            }
                        }
                    }
                }
                return true;
            } else if (code != 1598968902) {
                return super.onTransact(code, data, reply, flags);
            } else {
                reply.writeString("com.hihonor.android.powerkit.adapter.IStateSink");
                return true;
            }
        } else {
            // Overuse reports are read in the order module name, resource, duration, time and
            // extend, then logged.
            data.enforceInterface("com.hihonor.android.powerkit.adapter.IStateSink");
            String moduleName = data.readString();
            int resource = data.readInt();
            long duration = data.readLong();
            long time = data.readLong();
            String extend = data.readString();
            PowerKitStateSink powerKitStateSink2 = (PowerKitStateSink) this;
            StringBuilder sb = new StringBuilder("onPowerOverUsing moudle:");
            StringUtils.appendAll(sb, moduleName, " resource:", resource, " duration:");
            sb.append(duration);
            StringUtils.appendAll(sb, " time:", time, " extend:");
            sb.append(extend);
            Log.i("PowerKitApi", sb.toString());
            synchronized (powerKitStateSink2.client.lock) {
                if (!powerKitStateSink2.client.listeners.isEmpty()) {
                    Iterator it2 = ((HashSet) powerKitStateSink2.client.listeners).iterator();
                    while (it2.hasNext()) {
                        StateListener listener2 = (StateListener) it2.next();
                        ArrayList listTypes2 = (ArrayList) powerKitStateSink2.client.listenerTypes.get(listener2);
                        if (listTypes2 != null && listTypes2.contains(50)) {
                            listener2.getClass();
                        }
                    }
                }
            }
            return true;
        }
    }

    public StateSinkStub() {
        // Registers this object as the local implementation for the descriptor, so queries for
        // that interface resolve in-process.
        attachInterface(this, "com.hihonor.android.powerkit.adapter.IStateSink");
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }
}
