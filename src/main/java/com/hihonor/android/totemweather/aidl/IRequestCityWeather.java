/*
 * Defines the calls other apps make across processes for city weather, and the service-side
 * dispatcher that decodes them. A transaction reaches Stub.onTransact, which checks the interface
 * token, reads the arguments in the order the caller wrote them, and calls the matching abstract
 * method on the concrete binder. For the seven known codes the reply carries only a success
 * marker; results travel later through the registered callback.
 */
package com.hihonor.android.totemweather.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface through which other apps ask for city weather: they register an
 * IRequestCallBack under their package name, then request weather by type, city id or location;
 * results come back through the callback.
 */
public interface IRequestCityWeather extends IInterface {
    void registerCallBack(IRequestCallBack iRequestCallBack, String packageName) throws RemoteException;

    void unregisterCallBack(IRequestCallBack iRequestCallBack, String packageName) throws RemoteException;

    void getWeatherByType(RequestData requestData) throws RemoteException;

    void requestWeatherByCityId(RequestData requestData) throws RemoteException;

    void requestWeatherByLocation(RequestData requestData) throws RemoteException;

    void requestWeatherByLocationAndSourceType(RequestData requestData, int type) throws RemoteException;

    void requestWeatherWithLocation(RequestData requestData, int locationType, int city) throws RemoteException;

    /**
     * Service side: unmarshals incoming calls and forwards them to the methods above. A
     * RequestData argument is preceded by an int that is 0 for null.
     */
    abstract class Stub extends Binder implements IRequestCityWeather {
        /**
         * The codes run consecutively from FIRST_CALL_TRANSACTION. The range check in onTransact
         * relies on them staying contiguous, and renumbering one breaks existing clients.
         */
        static final int TRANSACTION_registerCallBack = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_unregisterCallBack = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getWeatherByType = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_requestWeatherByCityId = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_requestWeatherByLocation = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_requestWeatherByLocationAndSourceType = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_requestWeatherWithLocation = IBinder.FIRST_CALL_TRANSACTION + 6;
        private static final String DESCRIPTOR = "com.hihonor.android.totemweather.aidl.IRequestCityWeather";

        public Stub() {
            // Registers this object under DESCRIPTOR, so a lookup in the same process finds the
            // local object instead of a proxy.
            attachInterface(this, DESCRIPTOR);
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answered before enforceInterface, so a descriptor query needs no interface token.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside the seven known ones fall back to Binder's default handling.
            if (code < TRANSACTION_registerCallBack || code > TRANSACTION_requestWeatherWithLocation) {
                return super.onTransact(code, data, reply, flags);
            }
            // Throws SecurityException when the parcel does not start with this descriptor, so a
            // mismatched client fails before any argument is read.
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_registerCallBack:
                    registerCallBack(IRequestCallBack.Stub.asInterface(data.readStrongBinder()), data.readString());
                    break;
                case TRANSACTION_unregisterCallBack:
                    unregisterCallBack(IRequestCallBack.Stub.asInterface(data.readStrongBinder()), data.readString());
                    break;
                case TRANSACTION_getWeatherByType:
                    getWeatherByType(readRequestData(data));
                    break;
                case TRANSACTION_requestWeatherByCityId:
                    requestWeatherByCityId(readRequestData(data));
                    break;
                case TRANSACTION_requestWeatherByLocation:
                    requestWeatherByLocation(readRequestData(data));
                    break;
                case TRANSACTION_requestWeatherByLocationAndSourceType:
                    RequestData sourceTypeData = readRequestData(data);
                    // The RequestData precedes the source-type int in the parcel.
                    requestWeatherByLocationAndSourceType(sourceTypeData, data.readInt());
                    break;
                default:
                    // Only requestWeatherWithLocation can reach this branch, because the range
                    // check leaves no other code. Its two ints are read in order: locationType,
                    // then city.
                    RequestData locationData = readRequestData(data);
                    int locationType = data.readInt();
                    requestWeatherWithLocation(locationData, locationType, data.readInt());
                    break;
            }
            // An exception thrown by one of the methods above skips this line and leaves
            // onTransact.
            reply.writeNoException();
            return true;
        }

        private static RequestData readRequestData(Parcel data) {
            // A leading 0 means the caller sent null and no fields follow. Any other value means
            // CREATOR reads the fields that come next.
            return data.readInt() != 0 ? RequestData.CREATOR.createFromParcel(data) : null;
        }
    }
}
