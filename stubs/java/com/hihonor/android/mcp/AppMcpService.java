// Stands in for the device's system extension API (not served by any registry).
package com.hihonor.android.mcp;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Makes the binder through which the system sends tool calls to the app.
 */
public final class AppMcpService {
    /** Transaction that carries one tool call. */
    public static final int TRANSACTION_EXECUTE = IBinder.FIRST_CALL_TRANSACTION;

    private AppMcpService() {
    }

    /**
     * The binder that the app's service returns from onBind. A call parcel holds the tool name,
     * the session id, the time limit and the parameter bundle; the callback runs it for the caller.
     */
    public static Binder createBinder(McpExecuteCallback callback) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                if (code != TRANSACTION_EXECUTE) {
                    return super.onTransact(code, data, reply, flags);
                }
                String toolName = data.readString();
                String sessionId = data.readString();
                long maxTime = data.readLong();
                Bundle parameters = data.readBundle(AppMcpService.class.getClassLoader());
                String caller = getCallingPackage(getCallingUid());
                callback.onExecute(new McpExecuteContext(caller,
                        new ExecuteMcpRequest(caller, toolName, sessionId, maxTime, parameters, null), null));
                if (reply != null) {
                    reply.writeNoException();
                }
                return true;
            }

            private String getCallingPackage(int uid) {
                String name = android.app.ActivityThread.currentApplication() == null ? null
                        : android.app.ActivityThread.currentApplication().getPackageManager().getNameForUid(uid);
                return name == null ? "" : name;
            }
        };
    }
}
