/*
 * Defines the Binder contract through which a weather data service is called across processes,
 * with three implementations of it. Default answers every call with null, zero or nothing. Stub
 * runs on the service side: onTransact reads each incoming Parcel, selects the case by its
 * transaction code and calls the matching abstract method. Proxy runs on the caller side, writing
 * the arguments in the same order and decoding the reply. Stub.asInterface returns the local
 * object for a binder in this process and otherwise wraps the binder in a new Proxy. The two sides
 * must agree on every transaction code and on the order of fields in both request and reply, and
 * Proxy turns to one process-wide default implementation, set once through Stub.setDefaultImpl,
 * whenever a remote transact returns false.
 */
package com.hihonor.android.totemweather.aidl;

import android.os.BadParcelableException;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.hihonor.android.totemweather.CardRotationConfigCreator;
import com.hihonor.android.totemweather.TravelWeatherAssistReader;
import com.hihonor.android.totemweather.WeatherDataCallback;
import com.hihonor.android.totemweather.datamodel.data.configvalue.CardRotationPlayConfigValue;
import com.hihonor.android.totemweather.datamodel.data.configvalue.TravelWeatherAssist;
import com.hihonor.android.totemweather.entity.CardInfo;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.entity.WeatherTaskInfo;
import com.hihonor.android.totemweather.push.Feed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

/**
 * Every method declares RemoteException because a caller may hold a Proxy, where the call crosses
 * a process boundary and the binder can fail. Entity arguments and results travel as Parcelables
 * with a CREATOR. The two config results are decoded through helper readers instead.
 */
public interface IWeatherDataService extends IInterface {
    long addCardInfo(CardInfo cardInfo) throws RemoteException;

    long addCityInfo(CityInfo cityInfo) throws RemoteException;

    void addNameUpgradeCity(String key, String value) throws RemoteException;

    long addWeatherInfo(WeatherInfo weatherInfo) throws RemoteException;

    /**
     * The listener crosses the boundary as its binder, and the key string is sent after it. On the
     * service side the binder is wrapped again by OnWeatherRequestListener.Stub.asInterface.
     */
    void addWeatherRequestListener(OnWeatherRequestListener listener, String key) throws RemoteException;

    void clearCache() throws RemoteException;

    void clearWeatherRequestListener() throws RemoteException;

    int deleteAllCityInfo() throws RemoteException;

    int deleteCityInfo(CityInfo cityInfo) throws RemoteException;

    void deleteWeatherInfo(long id) throws RemoteException;

    /**
     * The callback is sent as a binder after the two strings. The service side looks that binder
     * up under a separate callback descriptor rather than under this interface's descriptor.
     */
    void downloadImageAsync(String url, String saveDirPath, WeatherDataCallback callback) throws RemoteException;

    List<Feed> getThematicFeedInfoList() throws RemoteException;

    void onFeedEnded(Feed feed) throws RemoteException;

    void onFeedStarted(Feed feed) throws RemoteException;

    CardInfo queryCardInfoById(long cityId) throws RemoteException;

    List<CardInfo> queryCardInfoList() throws RemoteException;

    CardRotationPlayConfigValue queryCarouselCardConfig() throws RemoteException;

    CityInfo queryCityInfoById(long cityId) throws RemoteException;

    List<CityInfo> queryCityInfoList(int cityType) throws RemoteException;

    /**
     * Both locationExtra and fakeLocationCity may be null; each is sent behind an int marker.
     * Proxy also reads a Bundle back from the reply into the caller's locationExtra, so changes
     * the service makes to it reach the caller.
     */
    List<CityInfo> queryCityOnline(int cityType, Bundle locationExtra, CityInfo fakeLocationCity) throws RemoteException;

    CityInfo queryDefaultCityInfo() throws RemoteException;

    /**
     * The list goes out with writeTypedList and may be null. The result is a separate list decoded
     * from the reply, not the argument changed in place.
     */
    List<CityInfo> queryDisplayCityInfoList(List<CityInfo> list) throws RemoteException;

    CityInfo queryHomeCityInfo() throws RemoteException;

    CityInfo queryLocationCityInfo() throws RemoteException;

    List<CityInfo> queryMonitorCityInfoList() throws RemoteException;

    int queryMyLocationStatus() throws RemoteException;

    String queryNameUpgradeCityName(String oldName) throws RemoteException;

    int queryTempUnit() throws RemoteException;

    TravelWeatherAssist queryTravelWeatherAssistCardConfig() throws RemoteException;

    WeatherInfo queryWeatherInfo(CityInfo cityInfo) throws RemoteException;

    void removeWeatherRequestListener(OnWeatherRequestListener listener, String key) throws RemoteException;

    /**
     * A null map is sent as size -1 and arrives as null; a non-null map is sent as its size
     * followed by key and value strings per entry.
     */
    void reportWeatherWidgetClk(String packageName, Map<String, String> widgetClkMap) throws RemoteException;

    void reportWeatherWidgetExpo(String packageName, Map<String, String> widgetExpoMap) throws RemoteException;

    /**
     * The task object is sent in and written back in the reply. Proxy copies the returned state
     * into the caller's own object through readFromParcel, and stopRequestWeatherInfo does the
     * same.
     */
    void requestWeatherInfo(WeatherTaskInfo weatherTaskInfo) throws RemoteException;

    void stopRequestWeatherInfo(WeatherTaskInfo weatherTaskInfo) throws RemoteException;

    int updateCardInfo(CardInfo cardInfo) throws RemoteException;

    int updateCityInfo(CityInfo cityInfo) throws RemoteException;

    /**
     * The WeatherInfo, behind its null marker, goes first and the long second. Stub reads them in
     * that same order.
     */
    int updateWeatherInfo(WeatherInfo weatherInfo, long cityId) throws RemoteException;

    /**
     * A no-op implementation: object and list results are null, numeric results are 0, and void
     * methods do nothing. asBinder returns null, so an instance has no binder to send across
     * processes. A subclass only needs to override the methods it actually answers, which suits an
     * object handed to Stub.setDefaultImpl as a fallback.
     */
    public static class Default implements IWeatherDataService {
        @Override
        public List<CityInfo> queryCityInfoList(int cityType) throws RemoteException {
            return null;
        }

        @Override
        public List<CityInfo> queryCityOnline(int cityType, Bundle locationExtra, CityInfo fakeLocationCity) throws RemoteException {
            return null;
        }

        @Override
        public int queryMyLocationStatus() throws RemoteException {
            // Zero is returned for every numeric query here, so a caller falling back to this
            // class cannot tell a real zero from no answer.
            return 0;
        }

        @Override
        public CityInfo queryDefaultCityInfo() throws RemoteException {
            return null;
        }

        @Override
        public CityInfo queryLocationCityInfo() throws RemoteException {
            return null;
        }

        @Override
        public CityInfo queryHomeCityInfo() throws RemoteException {
            return null;
        }

        @Override
        public CityInfo queryCityInfoById(long cityId) throws RemoteException {
            return null;
        }

        @Override
        public List<CityInfo> queryMonitorCityInfoList() throws RemoteException {
            return null;
        }

        @Override
        public List<CityInfo> queryDisplayCityInfoList(List<CityInfo> list) throws RemoteException {
            return null;
        }

        @Override
        public String queryNameUpgradeCityName(String oldName) throws RemoteException {
            return null;
        }

        @Override
        public int queryTempUnit() throws RemoteException {
            return 0;
        }

        @Override
        public WeatherInfo queryWeatherInfo(CityInfo cityInfo) throws RemoteException {
            return null;
        }

        @Override
        public long addCardInfo(CardInfo cardInfo) throws RemoteException {
            // Ids and counts from the add, update and delete methods are all 0 in this class,
            // since nothing is stored.
            return 0;
        }

        @Override
        public CardInfo queryCardInfoById(long cityId) throws RemoteException {
            return null;
        }

        @Override
        public int updateCardInfo(CardInfo cardInfo) throws RemoteException {
            return 0;
        }

        @Override
        public List<CardInfo> queryCardInfoList() throws RemoteException {
            return null;
        }

        @Override
        public long addCityInfo(CityInfo cityInfo) throws RemoteException {
            return 0;
        }

        @Override
        public int deleteCityInfo(CityInfo cityInfo) throws RemoteException {
            return 0;
        }

        @Override
        public int deleteAllCityInfo() throws RemoteException {
            return 0;
        }

        @Override
        public int updateCityInfo(CityInfo cityInfo) throws RemoteException {
            return 0;
        }

        @Override
        public void addNameUpgradeCity(String key, String value) throws RemoteException {
        }

        @Override
        public long addWeatherInfo(WeatherInfo weatherInfo) throws RemoteException {
            return 0;
        }

        @Override
        public void deleteWeatherInfo(long cityid) throws RemoteException {
        }

        @Override
        public int updateWeatherInfo(WeatherInfo weatherInfo, long timestamp) throws RemoteException {
            return 0;
        }

        @Override
        public void requestWeatherInfo(WeatherTaskInfo weatherTaskInfo) throws RemoteException {
        }

        @Override
        public void stopRequestWeatherInfo(WeatherTaskInfo weatherTaskInfo) throws RemoteException {
        }

        @Override
        public void addWeatherRequestListener(OnWeatherRequestListener listener, String key) throws RemoteException {
        }

        @Override
        public void removeWeatherRequestListener(OnWeatherRequestListener listener, String key) throws RemoteException {
        }

        @Override
        public void clearWeatherRequestListener() throws RemoteException {
        }

        @Override
        public void clearCache() throws RemoteException {
        }

        @Override
        public void reportWeatherWidgetExpo(String packageName, Map<String, String> widgetExpoMap) throws RemoteException {
        }

        @Override
        public void reportWeatherWidgetClk(String packageName, Map<String, String> widgetClkMap) throws RemoteException {
        }

        @Override
        public List<Feed> getThematicFeedInfoList() throws RemoteException {
            return null;
        }

        @Override
        public void onFeedStarted(Feed feed) throws RemoteException {
        }

        @Override
        public void onFeedEnded(Feed feed) throws RemoteException {
        }

        @Override
        public CardRotationPlayConfigValue queryCarouselCardConfig() throws RemoteException {
            return null;
        }

        @Override
        public TravelWeatherAssist queryTravelWeatherAssistCardConfig() throws RemoteException {
            return null;
        }

        @Override
        public void downloadImageAsync(String url, String saveDirPath, WeatherDataCallback callback) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    /**
     * Service-side base class. A subclass supplies the abstract methods, and Binder delivers each
     * incoming call to onTransact on a binder thread. The constructor registers this object under
     * DESCRIPTOR, so same-process callers get it back from asInterface and call it directly,
     * without parceling.
     */
    public static abstract class Stub extends Binder implements IWeatherDataService {
        /**
         * Interface token. Proxy writes this same string at the start of every request, each case
         * in onTransact checks it with enforceInterface, and the INTERFACE_TRANSACTION query
         * replies with it.
         */
        private static final String DESCRIPTOR = "com.hihonor.android.totemweather.aidl.IWeatherDataService";
        /**
         * Transaction codes 1 to 38, one per method. They are listed alphabetically while the
         * numbers follow the order of the cases in onTransact. Proxy sends these same values, so
         * changing a number means changing it on both sides and in every caller built against the
         * old numbering.
         */
        static final int TRANSACTION_addCardInfo = 13;
        static final int TRANSACTION_addCityInfo = 17;
        static final int TRANSACTION_addNameUpgradeCity = 21;
        static final int TRANSACTION_addWeatherInfo = 22;
        static final int TRANSACTION_addWeatherRequestListener = 27;
        static final int TRANSACTION_clearCache = 30;
        static final int TRANSACTION_clearWeatherRequestListener = 29;
        static final int TRANSACTION_deleteAllCityInfo = 19;
        static final int TRANSACTION_deleteCityInfo = 18;
        static final int TRANSACTION_deleteWeatherInfo = 23;
        static final int TRANSACTION_downloadImageAsync = 38;
        static final int TRANSACTION_getThematicFeedInfoList = 33;
        static final int TRANSACTION_onFeedEnded = 35;
        static final int TRANSACTION_onFeedStarted = 34;
        static final int TRANSACTION_queryCardInfoById = 14;
        static final int TRANSACTION_queryCardInfoList = 16;
        static final int TRANSACTION_queryCarouselCardConfig = 36;
        static final int TRANSACTION_queryCityInfoById = 7;
        static final int TRANSACTION_queryCityInfoList = 1;
        static final int TRANSACTION_queryCityOnline = 2;
        static final int TRANSACTION_queryDefaultCityInfo = 4;
        static final int TRANSACTION_queryDisplayCityInfoList = 9;
        static final int TRANSACTION_queryHomeCityInfo = 6;
        static final int TRANSACTION_queryLocationCityInfo = 5;
        static final int TRANSACTION_queryMonitorCityInfoList = 8;
        static final int TRANSACTION_queryMyLocationStatus = 3;
        static final int TRANSACTION_queryNameUpgradeCityName = 10;
        static final int TRANSACTION_queryTempUnit = 11;
        static final int TRANSACTION_queryTravelWeatherAssistCardConfig = 37;
        static final int TRANSACTION_queryWeatherInfo = 12;
        static final int TRANSACTION_removeWeatherRequestListener = 28;
        static final int TRANSACTION_reportWeatherWidgetClk = 32;
        static final int TRANSACTION_reportWeatherWidgetExpo = 31;
        static final int TRANSACTION_requestWeatherInfo = 25;
        static final int TRANSACTION_stopRequestWeatherInfo = 26;
        static final int TRANSACTION_updateCardInfo = 15;
        static final int TRANSACTION_updateCityInfo = 20;
        static final int TRANSACTION_updateWeatherInfo = 24;

        public Stub() {
            // After attachInterface, queryLocalInterface(DESCRIPTOR) on this binder returns this
            // object, which is how asInterface tells a local service from a remote one.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. It returns the object itself when the binder lives in
         * this process and implements this interface. In every other case it returns a new Proxy
         * around the binder, and no Proxy is cached between calls.
         */
        public static IWeatherDataService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A binder from another process gives null from queryLocalInterface, so it takes the
            // Proxy path. So does a local binder registered under this descriptor whose object has
            // some other type.
            if (iin == null || !(iin instanceof IWeatherDataService)) {
                return new Proxy(obj);
            }
            return (IWeatherDataService) iin;
        }

        @Override
        public IBinder asBinder() {
            // The stub is its own binder, so sending it through a Parcel hands out this object.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Declared outside the switch because only the downloadImageAsync case assigns it,
            // after choosing between a local callback and a wrapped remote one.
            WeatherDataCallback _arg2;
            // INTERFACE_TRANSACTION is the framework's descriptor query. It is answered in the
            // else branch without reading any data.
            if (code != IBinder.INTERFACE_TRANSACTION) {
                // These holders start as null and stay null when the matching int marker in the
                // data is zero. _arg12 is shared by the two map cases, but only one case runs per
                // call.
                CityInfo _arg0 = null;
                WeatherTaskInfo _arg05 = null;
                WeatherTaskInfo _arg06 = null;
                Map<String, String> _arg12 = null;
                switch (code) {
                    case TRANSACTION_queryCityInfoList /* 1 */:
                        // enforceInterface reads the token Proxy wrote first and throws
                        // SecurityException if it does not equal DESCRIPTOR. That check is why
                        // every case begins with it.
                        data.enforceInterface(DESCRIPTOR);
                        // cityType is the only argument. A null result list is written as length
                        // -1 by writeTypedList, and Proxy's createTypedArrayList turns that back
                        // into null.
                        List<CityInfo> _result3 = queryCityInfoList(data.readInt());
                        reply.writeNoException();
                        reply.writeTypedList(_result3);
                        return true;
                    case TRANSACTION_queryCityOnline /* 2 */:
                        data.enforceInterface(DESCRIPTOR);
                        int _arg02 = data.readInt();
                        // A nullable Parcelable comes after an int marker: nonzero means the
                        // object follows, zero means null. The order here is cityType, then the
                        // Bundle, then the CityInfo, matching Proxy.queryCityOnline.
                        Bundle _arg1_ = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                        if (data.readInt() != 0) {
                            _arg0 = CityInfo.CREATOR.createFromParcel(data);
                        }
                        List<CityInfo> _result4 = queryCityOnline(_arg02, _arg1_, _arg0);
                        reply.writeNoException();
                        reply.writeTypedList(_result4);
                        // The Bundle is written back after the list, because Proxy reads the list
                        // first. TRANSACTION_queryCityInfoList equals 1 and serves both as the
                        // non-null marker and as the writeToParcel flags, which is the value of
                        // Parcelable.PARCELABLE_WRITE_RETURN_VALUE.
                        if (_arg1_ != null) {
                            reply.writeInt(TRANSACTION_queryCityInfoList);
                            _arg1_.writeToParcel(reply, TRANSACTION_queryCityInfoList);
                        } else {
                            // A zero marker tells Proxy that no Bundle follows, and it then leaves
                            // the caller's Bundle untouched.
                            reply.writeInt(0);
                        }
                        return true;
                    case TRANSACTION_queryMyLocationStatus /* 3 */:
                        data.enforceInterface(DESCRIPTOR);
                        // A plain int result with no marker. Proxy reads exactly one int after the
                        // exception header.
                        int _result5 = queryMyLocationStatus();
                        reply.writeNoException();
                        reply.writeInt(_result5);
                        return true;
                    case TRANSACTION_queryDefaultCityInfo /* 4 */:
                        data.enforceInterface(DESCRIPTOR);
                        CityInfo _result6 = queryDefaultCityInfo();
                        reply.writeNoException();
                        // A single-object result is written as marker 1 plus the object, or as
                        // marker 0 alone. Proxy reads the marker before calling CityInfo.CREATOR,
                        // so a null result arrives as null.
                        if (_result6 != null) {
                            reply.writeInt(TRANSACTION_queryCityInfoList);
                            _result6.writeToParcel(reply, TRANSACTION_queryCityInfoList);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    case TRANSACTION_queryLocationCityInfo /* 5 */:
                        data.enforceInterface(DESCRIPTOR);
                        // Same marker layout as the default-city query, with the object coming
                        // from queryLocationCityInfo.
                        CityInfo _result7 = queryLocationCityInfo();
                        reply.writeNoException();
                        if (_result7 != null) {
                            reply.writeInt(TRANSACTION_queryCityInfoList);
                            _result7.writeToParcel(reply, TRANSACTION_queryCityInfoList);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    case TRANSACTION_queryHomeCityInfo /* 6 */:
                        data.enforceInterface(DESCRIPTOR);
                        // Same marker layout, with the object coming from queryHomeCityInfo.
                        CityInfo _result8 = queryHomeCityInfo();
                        reply.writeNoException();
                        if (_result8 != null) {
                            reply.writeInt(TRANSACTION_queryCityInfoList);
                            _result8.writeToParcel(reply, TRANSACTION_queryCityInfoList);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    case TRANSACTION_queryCityInfoById /* 7 */:
                        data.enforceInterface(DESCRIPTOR);
                        // The id is a long written with writeLong by Proxy. Reading it with
                        // readInt would misalign every later field.
                        CityInfo _result9 = queryCityInfoById(data.readLong());
                        reply.writeNoException();
                        if (_result9 != null) {
                            reply.writeInt(TRANSACTION_queryCityInfoList);
                            _result9.writeToParcel(reply, TRANSACTION_queryCityInfoList);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    case TRANSACTION_queryMonitorCityInfoList /* 8 */:
                        data.enforceInterface(DESCRIPTOR);
                        // No arguments. A null list from the implementation travels as length -1
                        // and becomes null for the caller.
                        List<CityInfo> _result10 = queryMonitorCityInfoList();
                        reply.writeNoException();
                        reply.writeTypedList(_result10);
                        return true;
                    case TRANSACTION_queryDisplayCityInfoList /* 9 */:
                        data.enforceInterface(DESCRIPTOR);
                        // The caller's list arrives as a new ArrayList, or as null when the caller
                        // sent null. The implementation receives a copy, so changes to it do not
                        // reach the caller.
                        List<CityInfo> _result11 = queryDisplayCityInfoList(data.createTypedArrayList(CityInfo.CREATOR));
                        reply.writeNoException();
                        reply.writeTypedList(_result11);
                        return true;
                    case TRANSACTION_queryNameUpgradeCityName /* 10 */:
                        data.enforceInterface(DESCRIPTOR);
                        // readString gives null when the caller sent null, so
                        // queryNameUpgradeCityName must accept a null old name.
                        String _result12 = queryNameUpgradeCityName(data.readString());
                        reply.writeNoException();
                        reply.writeString(_result12);
                        return true;
                    case TRANSACTION_queryTempUnit /* 11 */:
                        data.enforceInterface(DESCRIPTOR);
                        int _result13 = queryTempUnit();
                        reply.writeNoException();
                        reply.writeInt(_result13);
                        return true;
                    case TRANSACTION_queryWeatherInfo /* 12 */:
                        data.enforceInterface(DESCRIPTOR);
                        // A zero marker means queryWeatherInfo is called with null. The returned
                        // WeatherInfo uses the same marker layout as the city results.
                        WeatherInfo _result14 = queryWeatherInfo(data.readInt() != 0 ? CityInfo.CREATOR.createFromParcel(data) : null);
                        reply.writeNoException();
                        if (_result14 != null) {
                            reply.writeInt(TRANSACTION_queryCityInfoList);
                            _result14.writeToParcel(reply, TRANSACTION_queryCityInfoList);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    case TRANSACTION_addCardInfo /* 13 */:
                        data.enforceInterface(DESCRIPTOR);
                        // The result is a long, matched by readLong in Proxy.addCardInfo. A zero
                        // marker passes null to addCardInfo.
                        long _result15 = addCardInfo(data.readInt() != 0 ? CardInfo.CREATOR.createFromParcel(data) : null);
                        reply.writeNoException();
                        reply.writeLong(_result15);
                        return true;
                    // The literal 14 is the value of TRANSACTION_queryCardInfoById. The literals
                    // in the cases that follow likewise equal the codes of the methods they call.
                    case 14:
                        data.enforceInterface(DESCRIPTOR);
                        CardInfo _result16 = queryCardInfoById(data.readLong());
                        reply.writeNoException();
                        if (_result16 != null) {
                            reply.writeInt(TRANSACTION_queryCityInfoList);
                            _result16.writeToParcel(reply, TRANSACTION_queryCityInfoList);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    case TRANSACTION_updateCardInfo /* 15 */:
                        data.enforceInterface(DESCRIPTOR);
                        // Returns an int, unlike addCardInfo's long, so the reply width differs
                        // between the two card writes.
                        int _result17 = updateCardInfo(data.readInt() != 0 ? CardInfo.CREATOR.createFromParcel(data) : null);
                        reply.writeNoException();
                        reply.writeInt(_result17);
                        return true;
                    case TRANSACTION_queryCardInfoList /* 16 */:
                        data.enforceInterface(DESCRIPTOR);
                        // A typed list of CardInfo, decoded on the caller side with
                        // CardInfo.CREATOR.
                        List<CardInfo> _result18 = queryCardInfoList();
                        reply.writeNoException();
                        reply.writeTypedList(_result18);
                        return true;
                    case 17:
                        data.enforceInterface(DESCRIPTOR);
                        // A long result, like the other add methods.
                        long _result19 = addCityInfo(data.readInt() != 0 ? CityInfo.CREATOR.createFromParcel(data) : null);
                        reply.writeNoException();
                        reply.writeLong(_result19);
                        return true;
                    case 18:
                        data.enforceInterface(DESCRIPTOR);
                        // A zero marker passes null to deleteCityInfo. The int result is returned
                        // unchanged.
                        int _result20 = deleteCityInfo(data.readInt() != 0 ? CityInfo.CREATOR.createFromParcel(data) : null);
                        reply.writeNoException();
                        reply.writeInt(_result20);
                        return true;
                    case 19:
                        data.enforceInterface(DESCRIPTOR);
                        // No arguments and an int result.
                        int _result21 = deleteAllCityInfo();
                        reply.writeNoException();
                        reply.writeInt(_result21);
                        return true;
                    case 20:
                        data.enforceInterface(DESCRIPTOR);
                        int _result22 = updateCityInfo(data.readInt() != 0 ? CityInfo.CREATOR.createFromParcel(data) : null);
                        reply.writeNoException();
                        reply.writeInt(_result22);
                        return true;
                    case 21:
                        data.enforceInterface(DESCRIPTOR);
                        // Java evaluates arguments from left to right, so the first readString
                        // supplies key and the second supplies value, matching the order Proxy
                        // writes them in.
                        addNameUpgradeCity(data.readString(), data.readString());
                        reply.writeNoException();
                        return true;
                    case 22:
                        data.enforceInterface(DESCRIPTOR);
                        // A long result. A zero marker passes null to addWeatherInfo.
                        long _result23 = addWeatherInfo(data.readInt() != 0 ? WeatherInfo.CREATOR.createFromParcel(data) : null);
                        reply.writeNoException();
                        reply.writeLong(_result23);
                        return true;
                    case TRANSACTION_deleteWeatherInfo /* 23 */:
                        data.enforceInterface(DESCRIPTOR);
                        // The id is a long. Nothing but the exception header is written back.
                        deleteWeatherInfo(data.readLong());
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_updateWeatherInfo /* 24 */:
                        data.enforceInterface(DESCRIPTOR);
                        // Left-to-right evaluation reads the marker and the WeatherInfo before the
                        // long. Proxy writes them in that same order, so swapping the parameters
                        // here would misread the data.
                        int _result24 = updateWeatherInfo(data.readInt() != 0 ? WeatherInfo.CREATOR.createFromParcel(data) : null, data.readLong());
                        reply.writeNoException();
                        reply.writeInt(_result24);
                        return true;
                    case TRANSACTION_requestWeatherInfo /* 25 */:
                        data.enforceInterface(DESCRIPTOR);
                        // The task is read, handed to the implementation, and written back after
                        // the header. Changes the implementation makes to the object can then be
                        // copied back into the caller's instance.
                        if (data.readInt() != 0) {
                            _arg05 = WeatherTaskInfo.CREATOR.createFromParcel(data);
                        }
                        requestWeatherInfo(_arg05);
                        reply.writeNoException();
                        if (_arg05 != null) {
                            reply.writeInt(TRANSACTION_queryCityInfoList);
                            _arg05.writeToParcel(reply, TRANSACTION_queryCityInfoList);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    case TRANSACTION_stopRequestWeatherInfo /* 26 */:
                        data.enforceInterface(DESCRIPTOR);
                        if (data.readInt() != 0) {
                            _arg06 = WeatherTaskInfo.CREATOR.createFromParcel(data);
                        }
                        // Same in-and-out handling of WeatherTaskInfo as requestWeatherInfo.
                        stopRequestWeatherInfo(_arg06);
                        reply.writeNoException();
                        if (_arg06 != null) {
                            reply.writeInt(TRANSACTION_queryCityInfoList);
                            _arg06.writeToParcel(reply, TRANSACTION_queryCityInfoList);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    case TRANSACTION_addWeatherRequestListener /* 27 */:
                        data.enforceInterface(DESCRIPTOR);
                        // A null binder gives a null listener, because asInterface returns null
                        // for null. The key string is read after the binder, matching Proxy.
                        addWeatherRequestListener(OnWeatherRequestListener.Stub.asInterface(data.readStrongBinder()), data.readString());
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_removeWeatherRequestListener /* 28 */:
                        data.enforceInterface(DESCRIPTOR);
                        // The binder comes back wrapped by asInterface, so a remote listener
                        // arrives here as a new Proxy object on each call. Matching it against an
                        // earlier add depends on how the implementation compares listeners and
                        // keys.
                        removeWeatherRequestListener(OnWeatherRequestListener.Stub.asInterface(data.readStrongBinder()), data.readString());
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_clearWeatherRequestListener /* 29 */:
                        data.enforceInterface(DESCRIPTOR);
                        // No arguments and no result, only the header.
                        clearWeatherRequestListener();
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_clearCache /* 30 */:
                        data.enforceInterface(DESCRIPTOR);
                        // No arguments and no result, only the header.
                        clearCache();
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_reportWeatherWidgetExpo /* 31 */:
                        data.enforceInterface(DESCRIPTOR);
                        // The package name comes first, then the entry count. Proxy sends -1 as
                        // the count for a null map.
                        String _arg09 = data.readString();
                        int _arg13 = data.readInt();
                        // an entry takes at least two string length words of the remaining data
                        if (_arg13 > data.dataAvail() / 8) {
                            throw new BadParcelableException("Map size exceeds parcel data");
                        }
                        // For example, a count of -1 leaves the map null and IntStream.range(0,
                        // -1) is empty, so null is passed on. A count of 0 passes an empty map. A
                        // count of 3 with 20 bytes available already threw above, because 20 / 8
                        // is 2.
                        if (_arg13 >= 0) {
                            _arg12 = new HashMap<>();
                        }
                        // A lambda may capture only an effectively final local, and _arg12 is
                        // assigned more than once, so this final alias is captured instead. When
                        // the count is negative the alias is null and the loop never runs.
                        Map<String, String> expoMap = _arg12;
                        // each entry is written as a key string followed by a value string
                        IntStream.range(0, _arg13).forEach(i -> expoMap.put(data.readString(), data.readString()));
                        reportWeatherWidgetExpo(_arg09, _arg12);
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_reportWeatherWidgetClk /* 32 */:
                        data.enforceInterface(DESCRIPTOR);
                        String _arg010 = data.readString();
                        int _arg132 = data.readInt();
                        // Applies the same size bound as the exposure case before any map is
                        // allocated.
                        if (_arg132 > data.dataAvail() / 8) {
                            throw new BadParcelableException("Map size exceeds parcel data");
                        }
                        if (_arg132 >= 0) {
                            _arg12 = new HashMap<>();
                        }
                        // Final alias for the lambda, as in the exposure case. For a count of -1,
                        // reportWeatherWidgetClk receives null.
                        Map<String, String> clkMap = _arg12;
                        IntStream.range(0, _arg132).forEach(i -> clkMap.put(data.readString(), data.readString()));
                        reportWeatherWidgetClk(_arg010, _arg12);
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_getThematicFeedInfoList /* 33 */:
                        data.enforceInterface(DESCRIPTOR);
                        // A typed list of Feed results. A null result travels as length -1.
                        List<Feed> _result25 = getThematicFeedInfoList();
                        reply.writeNoException();
                        reply.writeTypedList(_result25);
                        return true;
                    case TRANSACTION_onFeedStarted /* 34 */:
                        data.enforceInterface(DESCRIPTOR);
                        // A zero marker passes null to onFeedStarted. There is no result beyond
                        // the header.
                        onFeedStarted(data.readInt() != 0 ? Feed.CREATOR.createFromParcel(data) : null);
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_onFeedEnded /* 35 */:
                        data.enforceInterface(DESCRIPTOR);
                        // Same null-marker handling as onFeedStarted.
                        onFeedEnded(data.readInt() != 0 ? Feed.CREATOR.createFromParcel(data) : null);
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_queryCarouselCardConfig /* 36 */:
                        data.enforceInterface(DESCRIPTOR);
                        CardRotationPlayConfigValue _result26 = queryCarouselCardConfig();
                        reply.writeNoException();
                        // The config object is written with its own writeToParcel, while Proxy
                        // decodes it with CardRotationConfigCreator.readCardRotationConfig. The
                        // two must therefore keep the same field layout.
                        if (_result26 != null) {
                            reply.writeInt(TRANSACTION_queryCityInfoList);
                            _result26.writeToParcel(reply, TRANSACTION_queryCityInfoList);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    case TRANSACTION_queryTravelWeatherAssistCardConfig /* 37 */:
                        data.enforceInterface(DESCRIPTOR);
                        TravelWeatherAssist _result27 = queryTravelWeatherAssistCardConfig();
                        reply.writeNoException();
                        // Written with writeToParcel and decoded on the caller side by
                        // TravelWeatherAssistReader.readFromParcel, so the two must stay in step.
                        if (_result27 != null) {
                            reply.writeInt(TRANSACTION_queryCityInfoList);
                            _result27.writeToParcel(reply, TRANSACTION_queryCityInfoList);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    case TRANSACTION_downloadImageAsync /* 38 */:
                        data.enforceInterface(DESCRIPTOR);
                        String _arg011 = data.readString();
                        String _arg14 = data.readString();
                        // The callback binder is looked up under the IImageDownloadCallback
                        // descriptor, not this one. A same-process object registered there that is
                        // a WeatherDataCallback is used directly. Any other binder is wrapped in
                        // ImageDownloadCallbackProxy, and a null binder gives a null callback.
                        IBinder _brv = data.readStrongBinder();
                        if (_brv != null) {
                            IInterface iin = _brv.queryLocalInterface("com.hihonor.android.totemweather.aidl.IImageDownloadCallback");
                            if (iin == null || !(iin instanceof WeatherDataCallback)) {
                                _arg2 = new ImageDownloadCallbackProxy(_brv);
                            } else {
                                _arg2 = (WeatherDataCallback) iin;
                            }
                        } else {
                            _arg2 = null;
                        }
                        downloadImageAsync(_arg011, _arg14, _arg2);
                        // Only the header is written back. Whatever the download produces reaches
                        // the caller through the callback, not through this reply.
                        reply.writeNoException();
                        return true;
                    default:
                        // An unknown code goes to Binder.onTransact, which returns false for codes
                        // it does not handle. A remote caller sees that as transact returning
                        // false, the case in which Proxy turns to the default implementation.
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                // Answers the descriptor query with no token check, since that query carries no
                // token.
                reply.writeString(DESCRIPTOR);
                return true;
            }
        }

        /**
         * Caller-side implementation around a remote binder. Each method obtains a request and a
         * reply Parcel from the pool and writes the token and then the arguments. It sends them
         * with flags 0, so the call blocks until the service replies. It then reads the exception
         * header and the result, and recycles both Parcels in finally, even when an exception is
         * thrown.
         */
        private static class Proxy implements IWeatherDataService {
            /**
             * Static and shared by every Proxy in the process. Stub.setDefaultImpl assigns it at
             * most once, and each method reads it when transact returns false.
             */
            public static IWeatherDataService sDefaultImpl;
            /**
             * The binder all calls are sent through. asBinder returns it, so passing a Proxy on
             * hands over the original remote binder.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                // Same string as Stub.DESCRIPTOR, written out again in every method instead of
                // referring to the constant.
                return "com.hihonor.android.totemweather.aidl.IWeatherDataService";
            }

            @Override
            public List<CityInfo> queryCityInfoList(int cityType) throws RemoteException {
                // Both Parcels come from the shared pool, so they must be recycled exactly once,
                // which the finally block does.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.hihonor.android.totemweather.aidl.IWeatherDataService");
                    _data.writeInt(cityType);
                    // If transact reports false and a default implementation is set, the call is
                    // answered by it and the reply is never read. Otherwise the reply is decoded
                    // as the service wrote it.
                    if (!this.mRemote.transact(1, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().queryCityInfoList(cityType);
                    }
                    // Rethrows an exception reported by the service side. Otherwise it consumes
                    // the header that writeNoException wrote.
                    _reply.readException();
                    // Returns null when the service returned null, because writeTypedList wrote
                    // length -1.
                    return _reply.createTypedArrayList(CityInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public List<CityInfo> queryCityOnline(int cityType, Bundle locationExtra, CityInfo fakeLocationCity) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.hihonor.android.totemweather.aidl.IWeatherDataService");
                    // Write order is cityType, then marker and Bundle, then marker and CityInfo,
                    // exactly as the queryCityOnline case reads them.
                    _data.writeInt(cityType);
                    if (locationExtra != null) {
                        _data.writeInt(1);
                        // Arguments use writeToParcel flags 0, while the service writes returned
                        // objects with flag 1.
                        locationExtra.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (fakeLocationCity != null) {
                        _data.writeInt(1);
                        fakeLocationCity.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (!this.mRemote.transact(2, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().queryCityOnline(cityType, locationExtra, fakeLocationCity);
                    }
                    _reply.readException();
                    List<CityInfo> _result = _reply.createTypedArrayList(CityInfo.CREATOR);
                    // The reply holds the list first and the Bundle second, so the list must be
                    // read before the Bundle is copied into the caller's locationExtra.
                    if (_reply.readInt() != 0) {
                        locationExtra.readFromParcel(_reply);
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int queryMyLocationStatus() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.hihonor.android.totemweather.aidl.IWeatherDataService");
                    if (!this.mRemote.transact(3, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().queryMyLocationStatus();
                    }
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public CityInfo queryDefaultCityInfo() throws RemoteException {
                // Starts as null and stays null when the reply marker is 0.
                CityInfo cityInfo = null;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.hihonor.android.totemweather.aidl.IWeatherDataService");
                    // The condition is the reverse of the list methods. The reply is decoded when
                    // transact succeeds or no default exists, and the else branch asks the default
                    // implementation.
                    if (this.mRemote.transact(Stub.TRANSACTION_queryDefaultCityInfo, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        if (_reply.readInt() != 0) {
                            cityInfo = CityInfo.CREATOR.createFromParcel(_reply);
                        }
                    } else {
                        cityInfo = Stub.getDefaultImpl().queryDefaultCityInfo();
                    }
                    return cityInfo;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public CityInfo queryLocationCityInfo() throws RemoteException {
                // Stays null when the reply marker is 0.
                CityInfo cityInfo = null;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.hihonor.android.totemweather.aidl.IWeatherDataService");
                    // The reply is decoded unless transact returned false while a default
                    // implementation is set.
                    if (this.mRemote.transact(Stub.TRANSACTION_queryLocationCityInfo, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        if (_reply.readInt() != 0) {
                            cityInfo = CityInfo.CREATOR.createFromParcel(_reply);
                        }
                    } else {
                        cityInfo = Stub.getDefaultImpl().queryLocationCityInfo();
                    }
                    return cityInfo;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public CityInfo queryHomeCityInfo() throws RemoteException {
                // Stays null when the reply marker is 0.
                CityInfo cityInfo = null;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.hihonor.android.totemweather.aidl.IWeatherDataService");
                    // Same fallback rule as the other single-object queries.
                    if (this.mRemote.transact(Stub.TRANSACTION_queryHomeCityInfo, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        if (_reply.readInt() != 0) {
                            cityInfo = CityInfo.CREATOR.createFromParcel(_reply);
                        }
                    } else {
                        cityInfo = Stub.getDefaultImpl().queryHomeCityInfo();
                    }
                    return cityInfo;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public CityInfo queryCityInfoById(long cityId) throws RemoteException {
                CityInfo cityInfo = null;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.hihonor.android.totemweather.aidl.IWeatherDataService");
                    // Written as a long to match the readLong in the queryCityInfoById case.
                    _data.writeLong(cityId);
                    // A zero reply marker leaves cityInfo null, so the caller cannot tell an
                    // unknown id from a stored null.
                    if (this.mRemote.transact(Stub.TRANSACTION_queryCityInfoById, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        if (_reply.readInt() != 0) {
                            cityInfo = CityInfo.CREATOR.createFromParcel(_reply);
                        }
                    } else {
                        cityInfo = Stub.getDefaultImpl().queryCityInfoById(cityId);
                    }
                    return cityInfo;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public List<CityInfo> queryMonitorCityInfoList() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.hihonor.android.totemweather.aidl.IWeatherDataService");
                    // No arguments. The list may come back null.
                    if (!this.mRemote.transact(Stub.TRANSACTION_queryMonitorCityInfoList, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().queryMonitorCityInfoList();
                    }
                    _reply.readException();
                    return _reply.createTypedArrayList(CityInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public List<CityInfo> queryDisplayCityInfoList(List<CityInfo> tmpDisplayCitiesList) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.hihonor.android.totemweather.aidl.IWeatherDataService");
                    // Written with writeTypedList, which accepts null. The service receives a
                    // copy, and the result is a separate list.
                    _data.writeTypedList(tmpDisplayCitiesList);
                    if (!this.mRemote.transact(Stub.TRANSACTION_queryDisplayCityInfoList, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().queryDisplayCityInfoList(tmpDisplayCitiesList);
                    }
                    _reply.readException();
                    return _reply.createTypedArrayList(CityInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String queryNameUpgradeCityName(String oldName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.hihonor.android.totemweather.aidl.IWeatherDataService");
                    // May be null, because writeString and readString carry null through.
                    _data.writeString(oldName);
                    if (!this.mRemote.transact(Stub.TRANSACTION_queryNameUpgradeCityName, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().queryNameUpgradeCityName(oldName);
                    }
                    _reply.readException();
                    // May be null when the service returned null.
                    String _result = _reply.readString();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int queryTempUnit() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.hihonor.android.totemweather.aidl.IWeatherDataService");
                    // The default implementation is asked only when transact returns false.
                    if (!this.mRemote.transact(Stub.TRANSACTION_queryTempUnit, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().queryTempUnit();
                    }
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public WeatherInfo queryWeatherInfo(CityInfo cityInfo) throws RemoteException {
                WeatherInfo weatherInfo = null;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.hihonor.android.totemweather.aidl.IWeatherDataService");
                    // The marker 1 or 0 tells the service whether a CityInfo follows.
                    if (cityInfo != null) {
                        _data.writeInt(1);
                        cityInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (this.mRemote.transact(Stub.TRANSACTION_queryWeatherInfo, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        // Decoded with WeatherInfo.CREATOR only when the marker is nonzero.
                        if (_reply.readInt() != 0) {
                            weatherInfo = WeatherInfo.CREATOR.createFromParcel(_reply);
                        }
                    } else {
                        weatherInfo = Stub.getDefaultImpl().queryWeatherInfo(cityInfo);
                    }
                    return weatherInfo;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public long addCardInfo(CardInfo cardInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.hihonor.android.totemweather.aidl.IWeatherDataService");
                    // Same null-marker encoding the service expects in the addCardInfo case.
                    if (cardInfo != null) {
                        _data.writeInt(1);
                        cardInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (!this.mRemote.transact(Stub.TRANSACTION_addCardInfo, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().addCardInfo(cardInfo);
                    }
                    _reply.readException();
                    // Read as a long, matching writeLong on the service side.
                    long _result = _reply.readLong();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public CardInfo queryCardInfoById(long cityId) throws RemoteException {
                CardInfo cardInfo = null;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.hihonor.android.totemweather.aidl.IWeatherDataService");
                    _data.writeLong(cityId);
                    // The literal 14 is the value of Stub.TRANSACTION_queryCardInfoById.
                    if (this.mRemote.transact(14, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        // Marker first, then CardInfo.CREATOR, otherwise null.
                        if (_reply.readInt() != 0) {
                            cardInfo = CardInfo.CREATOR.createFromParcel(_reply);
                        }
                    } else {
                        cardInfo = Stub.getDefaultImpl().queryCardInfoById(cityId);
                    }
                    return cardInfo;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int updateCardInfo(CardInfo cardInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.hihonor.android.totemweather.aidl.IWeatherDataService");
                    // Marker and object, read back by the updateCardInfo case.
                    if (cardInfo != null) {
                        _data.writeInt(1);
                        cardInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (!this.mRemote.transact(Stub.TRANSACTION_updateCardInfo, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().updateCardInfo(cardInfo);
                    }
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public List<CardInfo> queryCardInfoList() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.hihonor.android.totemweather.aidl.IWeatherDataService");
                    if (!this.mRemote.transact(Stub.TRANSACTION_queryCardInfoList, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().queryCardInfoList();
                    }
                    _reply.readException();
                    // A null result from the service arrives as null.
                    return _reply.createTypedArrayList(CardInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public long addCityInfo(CityInfo cityInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.hihonor.android.totemweather.aidl.IWeatherDataService");
                    // Null marker encoding, read by the addCityInfo case.
                    if (cityInfo != null) {
                        _data.writeInt(1);
                        cityInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (!this.mRemote.transact(Stub.TRANSACTION_addCityInfo, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().addCityInfo(cityInfo);
                    }
                    _reply.readException();
                    long _result = _reply.readLong();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int deleteCityInfo(CityInfo cityInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.hihonor.android.totemweather.aidl.IWeatherDataService");
                    // Null marker encoding, read by the deleteCityInfo case.
                    if (cityInfo != null) {
                        _data.writeInt(1);
                        cityInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (!this.mRemote.transact(Stub.TRANSACTION_deleteCityInfo, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().deleteCityInfo(cityInfo);
                    }
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int deleteAllCityInfo() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.hihonor.android.totemweather.aidl.IWeatherDataService");
                    // No arguments. The int result is returned as the service sent it.
                    if (!this.mRemote.transact(Stub.TRANSACTION_deleteAllCityInfo, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().deleteAllCityInfo();
                    }
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int updateCityInfo(CityInfo cityInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.hihonor.android.totemweather.aidl.IWeatherDataService");
                    // Null marker encoding, read by the updateCityInfo case.
                    if (cityInfo != null) {
                        _data.writeInt(1);
                        cityInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (!this.mRemote.transact(Stub.TRANSACTION_updateCityInfo, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().updateCityInfo(cityInfo);
                    }
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void addNameUpgradeCity(String key, String value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.hihonor.android.totemweather.aidl.IWeatherDataService");
                    // Key before value, the order the addNameUpgradeCity case reads them in.
                    _data.writeString(key);
                    _data.writeString(value);
                    if (this.mRemote.transact(Stub.TRANSACTION_addNameUpgradeCity, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        // Void methods still read the header, so an exception from the service
                        // reaches the caller.
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().addNameUpgradeCity(key, value);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public long addWeatherInfo(WeatherInfo weatherInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.hihonor.android.totemweather.aidl.IWeatherDataService");
                    if (weatherInfo != null) {
                        _data.writeInt(1);
                        weatherInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (!this.mRemote.transact(Stub.TRANSACTION_addWeatherInfo, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().addWeatherInfo(weatherInfo);
                    }
                    _reply.readException();
                    // Read as a long, matching writeLong in the addWeatherInfo case.
                    long _result = _reply.readLong();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void deleteWeatherInfo(long id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.hihonor.android.totemweather.aidl.IWeatherDataService");
                    // The only argument, sent as a long.
                    _data.writeLong(id);
                    if (this.mRemote.transact(Stub.TRANSACTION_deleteWeatherInfo, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().deleteWeatherInfo(id);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int updateWeatherInfo(WeatherInfo weatherInfo, long cityId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.hihonor.android.totemweather.aidl.IWeatherDataService");
                    if (weatherInfo != null) {
                        _data.writeInt(1);
                        weatherInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Written after the WeatherInfo, because the service reads the Parcelable
                    // first and the long second.
                    _data.writeLong(cityId);
                    if (!this.mRemote.transact(Stub.TRANSACTION_updateWeatherInfo, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().updateWeatherInfo(weatherInfo, cityId);
                    }
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void requestWeatherInfo(WeatherTaskInfo weatherTaskInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.hihonor.android.totemweather.aidl.IWeatherDataService");
                    if (weatherTaskInfo != null) {
                        _data.writeInt(1);
                        weatherTaskInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (this.mRemote.transact(Stub.TRANSACTION_requestWeatherInfo, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        // Copies the returned task state into the caller's own object, which must
                        // not be null whenever the service wrote a nonzero marker.
                        if (_reply.readInt() != 0) {
                            weatherTaskInfo.readFromParcel(_reply);
                        }
                    } else {
                        // The default implementation receives the caller's object directly, so no
                        // copy-back happens on this path.
                        Stub.getDefaultImpl().requestWeatherInfo(weatherTaskInfo);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stopRequestWeatherInfo(WeatherTaskInfo weatherTaskInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.hihonor.android.totemweather.aidl.IWeatherDataService");
                    if (weatherTaskInfo != null) {
                        _data.writeInt(1);
                        weatherTaskInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (this.mRemote.transact(Stub.TRANSACTION_stopRequestWeatherInfo, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        // The same copy-back of the returned task state as requestWeatherInfo.
                        if (_reply.readInt() != 0) {
                            weatherTaskInfo.readFromParcel(_reply);
                        }
                    } else {
                        Stub.getDefaultImpl().stopRequestWeatherInfo(weatherTaskInfo);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void addWeatherRequestListener(OnWeatherRequestListener listener, String uniKey) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.hihonor.android.totemweather.aidl.IWeatherDataService");
                    // Sends the listener's binder, or null for a null listener. The key string
                    // follows it.
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    _data.writeString(uniKey);
                    if (this.mRemote.transact(Stub.TRANSACTION_addWeatherRequestListener, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().addWeatherRequestListener(listener, uniKey);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void removeWeatherRequestListener(OnWeatherRequestListener listener, String uniKey) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.hihonor.android.totemweather.aidl.IWeatherDataService");
                    // Sends the same binder-and-key layout as addWeatherRequestListener.
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    _data.writeString(uniKey);
                    if (this.mRemote.transact(Stub.TRANSACTION_removeWeatherRequestListener, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().removeWeatherRequestListener(listener, uniKey);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void clearWeatherRequestListener() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.hihonor.android.totemweather.aidl.IWeatherDataService");
                    // No arguments. Only the exception header is read.
                    if (this.mRemote.transact(Stub.TRANSACTION_clearWeatherRequestListener, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().clearWeatherRequestListener();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void clearCache() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.hihonor.android.totemweather.aidl.IWeatherDataService");
                    // No arguments. Only the exception header is read.
                    if (this.mRemote.transact(Stub.TRANSACTION_clearCache, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().clearCache();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void reportWeatherWidgetExpo(String packageName, Map<String, String> widgetExpoMap) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.hihonor.android.totemweather.aidl.IWeatherDataService");
                    _data.writeString(packageName);
                    if (widgetExpoMap == null) {
                        // -1 marks a null map. The service keeps a negative count as a null map
                        // and reads no entries.
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(widgetExpoMap.size());
                        // Each entry is written as key then value, in the map's own iteration
                        // order. The receiving side puts the entries into a HashMap, so that order
                        // has no effect there.
                        widgetExpoMap.forEach((key, value) -> writeWidgetExpoEntry(_data, key, value));
                    }
                    if (this.mRemote.transact(Stub.TRANSACTION_reportWeatherWidgetExpo, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().reportWeatherWidgetExpo(packageName, widgetExpoMap);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes one entry as two strings in the layout the service reads. The size was
             * written before the first entry.
             */
            private static void writeWidgetExpoEntry(Parcel parcel, String key, String value) {
                parcel.writeString(key);
                parcel.writeString(value);
            }

            @Override
            public void reportWeatherWidgetClk(String packageName, Map<String, String> widgetClkMap) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.hihonor.android.totemweather.aidl.IWeatherDataService");
                    _data.writeString(packageName);
                    if (widgetClkMap == null) {
                        // -1 marks a null map, as in the exposure report.
                        _data.writeInt(-1);
                    } else {
                        _data.writeInt(widgetClkMap.size());
                        // Key then value per entry, after the size, matching the
                        // reportWeatherWidgetClk case.
                        widgetClkMap.forEach((key, value) -> writeWidgetClkEntry(_data, key, value));
                    }
                    if (this.mRemote.transact(Stub.TRANSACTION_reportWeatherWidgetClk, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().reportWeatherWidgetClk(packageName, widgetClkMap);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            private static void writeWidgetClkEntry(Parcel parcel, String key, String value) {
                // Same two-string entry layout as writeWidgetExpoEntry.
                parcel.writeString(key);
                parcel.writeString(value);
            }

            @Override
            public List<Feed> getThematicFeedInfoList() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.hihonor.android.totemweather.aidl.IWeatherDataService");
                    if (!this.mRemote.transact(Stub.TRANSACTION_getThematicFeedInfoList, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getThematicFeedInfoList();
                    }
                    _reply.readException();
                    // Decoded with Feed.CREATOR. Null when the service returned null.
                    return _reply.createTypedArrayList(Feed.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onFeedStarted(Feed feed) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.hihonor.android.totemweather.aidl.IWeatherDataService");
                    // Marker and Feed, or a zero marker alone for null.
                    if (feed != null) {
                        _data.writeInt(1);
                        feed.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (this.mRemote.transact(Stub.TRANSACTION_onFeedStarted, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().onFeedStarted(feed);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onFeedEnded(Feed feed) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.hihonor.android.totemweather.aidl.IWeatherDataService");
                    // Same null-marker encoding as onFeedStarted.
                    if (feed != null) {
                        _data.writeInt(1);
                        feed.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (this.mRemote.transact(Stub.TRANSACTION_onFeedEnded, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().onFeedEnded(feed);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public CardRotationPlayConfigValue queryCarouselCardConfig() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.hihonor.android.totemweather.aidl.IWeatherDataService");
                    if (this.mRemote.transact(Stub.TRANSACTION_queryCarouselCardConfig, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        // Decoded by CardRotationConfigCreator rather than a CREATOR. A zero
                        // marker returns null without calling the reader.
                        return _reply.readInt() != 0 ? CardRotationConfigCreator.readCardRotationConfig(_reply) : null;
                    }
                    // Reached only when transact returned false and a default implementation is
                    // set.
                    return Stub.getDefaultImpl().queryCarouselCardConfig();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public TravelWeatherAssist queryTravelWeatherAssistCardConfig() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.hihonor.android.totemweather.aidl.IWeatherDataService");
                    if (this.mRemote.transact(Stub.TRANSACTION_queryTravelWeatherAssistCardConfig, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        // Decoded by TravelWeatherAssistReader.readFromParcel after a nonzero
                        // marker, otherwise null.
                        return _reply.readInt() != 0 ? TravelWeatherAssistReader.readFromParcel(_reply) : null;
                    }
                    return Stub.getDefaultImpl().queryTravelWeatherAssistCardConfig();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void downloadImageAsync(String url, String saveDirPath, WeatherDataCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.hihonor.android.totemweather.aidl.IWeatherDataService");
                    _data.writeString(url);
                    _data.writeString(saveDirPath);
                    // Sends the callback's binder, or null, after the URL and directory strings.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    if (this.mRemote.transact(Stub.TRANSACTION_downloadImageAsync, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().downloadImageAsync(url, saveDirPath, callback);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        public static IWeatherDataService getDefaultImpl() {
            // Returns null until setDefaultImpl has stored an implementation.
            return Proxy.sDefaultImpl;
        }

        /**
         * A first call with a non-null impl stores it and returns true. A call with null while
         * nothing is stored returns false and stores nothing. Because the stored value is checked
         * before the argument, any call after a successful one throws IllegalStateException, even
         * when passed null.
         */
        public static boolean setDefaultImpl(IWeatherDataService impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl == null) {
                return false;
            } else {
                Proxy.sDefaultImpl = impl;
                return true;
            }
        }
    }
}
