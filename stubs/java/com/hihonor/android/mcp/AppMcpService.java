// Stands in for the device's system extension API (not served by any registry).
package com.hihonor.android.mcp;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

/**
 * Makes the binder through which the system sends tool calls to the app.
 */
public final class AppMcpService {
    /** Transaction that carries one tool call. */
    public static final int TRANSACTION_EXECUTE = IBinder.FIRST_CALL_TRANSACTION;

    /** Transaction to the caller's result binder: the call succeeded (session id, data, data mime type). */
    public static final int TRANSACTION_SUCCESS = IBinder.FIRST_CALL_TRANSACTION;

    /** Transaction to the caller's result binder: the call failed (session id, error code, message). */
    public static final int TRANSACTION_ERROR = IBinder.FIRST_CALL_TRANSACTION + 1;

    private static final String TAG = "AppMcpService";

    private AppMcpService() {
    }

    /**
     * The binder that the app's service returns from onBind. The system's tool host sends each call
     * from an agent with a parcel that holds the agent's package, the tool name, the session id, the
     * time limit, the parameter bundle and the host's result binder; the callback runs the call, and
     * its answer goes back to the host through that result binder.
     */
    public static Binder createBinder(McpExecuteCallback callback) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                if (code != TRANSACTION_EXECUTE) {
                    return super.onTransact(code, data, reply, flags);
                }
                String caller = data.readString();
                String toolName = data.readString();
                String sessionId = data.readString();
                long maxTime = data.readLong();
                Bundle parameters = data.readBundle(AppMcpService.class.getClassLoader());
                IBinder result = data.readStrongBinder();
                callback.onExecute(new McpExecuteContext(caller,
                        new ExecuteMcpRequest(caller, toolName, sessionId, maxTime, parameters, null),
                        result == null ? null : new ResultSender(result)));
                if (reply != null) {
                    reply.writeNoException();
                }
                return true;
            }
        };
    }

    /** Sends a call's answer to the caller's result binder. */
    private static final class ResultSender implements ExecuteMcpCallback {
        private final IBinder result;

        ResultSender(IBinder result) {
            this.result = result;
        }

        @Override
        public void onSuccess(ExecuteMcpResponse response) {
            Parcel parcel = Parcel.obtain();
            parcel.writeString(response.getSessionId());
            ExecuteMcpData data = response.getData();
            parcel.writeString(data == null ? null : data.getData());
            parcel.writeString(data == null ? null : data.getDataMimeType());
            send(TRANSACTION_SUCCESS, parcel);
        }

        @Override
        public void onError(McpException e) {
            Parcel parcel = Parcel.obtain();
            parcel.writeString(e.getSessionId());
            parcel.writeInt(e.getErrorCode());
            parcel.writeString(e.getErrorMessage());
            send(TRANSACTION_ERROR, parcel);
        }

        private void send(int code, Parcel parcel) {
            try {
                result.transact(code, parcel, null, IBinder.FLAG_ONEWAY);
            } catch (RemoteException e) {
                Log.w(TAG, "caller gone: " + e.getMessage());
            } finally {
                parcel.recycle();
            }
        }
    }
}
