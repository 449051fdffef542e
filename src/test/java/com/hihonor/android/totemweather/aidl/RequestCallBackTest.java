/*
 * Checks that a result and its RequestData survive a real proxy-to-stub round trip through the
 * IRequestCallBack interface. A plain Binder forwards every transaction to the stub, so
 * asInterface returns a proxy that marshals its arguments into parcels instead of calling the stub
 * directly.
 */
package com.hihonor.android.totemweather.aidl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The weather service answers another app through that app's IRequestCallBack binder.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestCallBackTest {

    @Test
    public void resultReachesTheOtherAppsCallbackWithItsRequest() throws RemoteException {
        List<Object[]> received = new ArrayList<>();
        IRequestCallBack.Stub otherApp = new IRequestCallBack.Stub() {
            @Override
            public void onRequestResult(String result, RequestData request) {
                received.add(new Object[]{result, request});
            }
        };
        // A binder from another process: no local interface, calls go through transact.
        IBinder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                // Passes the parcels straight to the stub, which unmarshals them as if they had
                // come from another process.
                return otherApp.transact(code, data, reply, flags);
            }
        };
        // The plain Binder has no attached local interface, so asInterface returns a proxy.
        IRequestCallBack callBack = IRequestCallBack.Stub.asInterface(remote);
        // A proxy, not the stub itself, shows that the call will travel through parcels.
        assertTrue(callBack != otherApp);

        Parcel sent = Parcel.obtain();
        // The fields are written in RequestData's read order: package, request type, city id,
        // longitude, latitude, and a flag int.
        sent.writeString("com.example.launcher");
        sent.writeInt(3);
        sent.writeString("1024");
        sent.writeDouble(116.4);
        sent.writeDouble(39.9);
        sent.writeInt(1);
        // Rewinds the parcel so CREATOR reads the fields from the start.
        sent.setDataPosition(0);
        RequestData request = RequestData.CREATOR.createFromParcel(sent);
        sent.recycle();

        callBack.onRequestResult("{\"temperature\":21}", request);

        assertEquals(1, received.size());
        assertEquals("{\"temperature\":21}", received.get(0)[0]);
        RequestData got = (RequestData) received.get(0)[1];
        assertEquals("com.example.launcher", got.getPackageName());
        assertEquals(3, got.getRequestType());
        assertEquals("1024", got.getCityId());
        // Latitude is the second double written (39.9), so this also checks the read order of the
        // two coordinates.
        assertEquals(39.9, got.getLatitude(), 0);
        // The trailing int 1 reads back as a true request flag.
        assertTrue(got.getRequestParam());
    }
}
