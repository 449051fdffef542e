/*
 * Checks the city weather service the way another app would use it: it resolves the service by its
 * action, binds it and sends raw binder transactions. Each call writes the interface token and its
 * arguments into a Parcel and transacts with code FIRST_CALL_TRANSACTION plus a method index.
 * Registration uses a callback stub whose answers are appended to results, and the tests assert on
 * that list in call order. One test starts a local weather server process and polls the main
 * looper until the answer arrives.
 */
package com.hihonor.android.totemweather.aidl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.hihonor.android.totemweather.ApiInfoCache;
import com.hihonor.android.totemweather.CityDataFacade;
import com.hihonor.android.totemweather.LocalWeatherServer;
import com.hihonor.android.totemweather.WeatherDataManager;
import com.hihonor.android.totemweather.WeatherSettings;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Another app binds the city weather service by its action, registers its callback under its package name and
 * asks for a city's weather; every call goes through the binder's transactions, as from another process.
 */
@RunWith(RobolectricTestRunner.class)
public class CityWeatherServiceTest {
    private static final String CALLER = "com.example.launcher";
    /**
     * Must equal the stub's interface descriptor. A transaction whose token differs is rejected by
     * the stub before any method runs.
     */
    private static final String DESCRIPTOR = "com.hihonor.android.totemweather.aidl.IRequestCityWeather";

    /**
     * JUnit creates a new instance for each test, so every test starts with an empty list.
     */
    private final List<String> results = new ArrayList<>();

    @Test
    public void anotherAppGetsTheStoredWeatherOfTheLocationCity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CityInfo city = new CityInfo(CityInfo.CITY_TYPE_LOCATION_CITY);
        city.setCityCode("101280601");
        city.mCityName = "Shenzhen";
        city.mCityNativeName = "Shenzhen";
        assertTrue(CityDataFacade.getInstance(app).addCityInfo(city) > 0);
        WeatherDataManager store = WeatherDataManager.getInstance(app);
        WeatherInfo weather = store.queryWeatherInfo(city);
        weather.mCityCode = "101280601";
        weather.mPressure = 1012f;
        store.updateWeatherInfo(weather, weather.mWeatherId);

        IBinder service = bindAndRegister(app);
        // results is checked right after this call with no looper idling, so the stored weather
        // must be answered within the transaction.
        call(service, 2, data -> writeRequest(data, 1, null, 0, 0)); // getWeatherByType: the location city

        assertEquals(1, results.size());
        JSONObject reply = new JSONObject(results.get(0));
        JSONObject cityInfo = reply.getJSONObject("cityinfo");
        assertEquals("101280601", cityInfo.getString("city_code"));
        assertEquals(CityInfo.CITY_TYPE_LOCATION_CITY, cityInfo.getInt("city_type"));
        JSONArray days = reply.getJSONArray("weather");
        // The stored pressure of 1012 is expected in the last entry of the reply's weather array.
        assertEquals(1012, days.getJSONObject(days.length() - 1).getDouble("Pressure"), 0);
    }

    @Test
    public void aRequestByCityIdAnswersThatCitysWeatherFromTheServer() throws Exception {
        Process server = LocalWeatherServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // Status 2 is stored before going online, so the request runs with that consent state.
            WeatherSettings.savePrivacyStatus(2, app);
            LocalWeatherServer.goOnline(app);
            // the vendor list, which the app renews before a request only outside rush hour
            ApiInfoCache.requestApiFromCloud(app);
            IBinder service = bindAndRegister(app);
            call(service, 3, data -> writeRequest(data, 0, "cityId:1018", 0, 0)); // the server's Cairo
            // Polls for up to 600 × 100 ms, about a minute, idling the main looper each time so
            // posted callbacks can deliver the server's answer.
            for (int i = 0; i < 600 && results.isEmpty(); i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }
            assertEquals(1, results.size());
            JSONObject reply = new JSONObject(results.get(0));
            assertEquals("1018", reply.getJSONObject("cityinfo").getString("city_code"));
            assertTrue(reply.toString(), reply.getJSONArray("weather").length() > 1);
        } finally {
            // start may yield null. When it does not, the server process is destroyed and awaited
            // so it does not outlive the test.
            if (server != null) {
                server.destroy();
                server.waitFor();
            }
        }
    }

    @Test
    public void aBadRequestIsAnsweredEmptyAndAnUnregisteredAppGetsNothing() throws Exception {
        IBinder service = bindAndRegister(RuntimeEnvironment.getApplication());
        call(service, 3, data -> writeRequest(data, 0, "101280601", 0, 0)); // requestWeatherByCityId: no "cityId:"
        call(service, 4, data -> writeRequest(data, 0, null, 0, 0)); // requestWeatherByLocation: no position
        // Both requests are answered with empty strings, in the order they were sent.
        assertEquals(List.of("", ""), results);

        call(service, 1, data -> { // unregisterCallBack
            // A fresh stub is sent, not the registered one, with the same package name. After
            // this, the caller receives no further answers.
            data.writeStrongBinder(callback());
            data.writeString(CALLER);
        });
        call(service, 2, data -> writeRequest(data, 1, null, 0, 0));
        // The count stays at two, so the request after unregistering produced no callback.
        assertEquals(2, results.size());
    }

    /** Resolves the service by its action as another app does, binds it and registers the caller's callback. */
    private IBinder bindAndRegister(Application app) throws RemoteException {
        Intent intent = new Intent("com.hihonor.totemweather.action.THIRD_REQUEST_WEATHER")
                .setPackage(app.getPackageName());
        // Resolution is by action within the app's package, as an outside caller would do it. A
        // null result means the manifest declares no such service.
        ResolveInfo found = app.getPackageManager().resolveService(intent, 0);
        assertNotNull("no service for the action", found);
        // The service must be exported, or other apps could not bind it.
        assertTrue(found.serviceInfo.exported);
        assertEquals(CityWeatherService.class.getName(), found.serviceInfo.name);
        // setupService runs the service's creation first. onBind then gets the same intent that
        // was resolved.
        IBinder service = Robolectric.setupService(CityWeatherService.class).onBind(intent);
        call(service, 0, data -> { // registerCallBack
            data.writeStrongBinder(callback());
            data.writeString(CALLER);
        });
        return service;
    }

    private IBinder callback() {
        // Each call returns a new binder. The callback's own assertion ties every answer to the
        // caller's package.
        return new IRequestCallBack.Stub() {
            @Override
            public void onRequestResult(String result, RequestData request) {
                assertEquals(CALLER, request.getPackageName());
                results.add(result);
            }
        };
    }

    private static void writeRequest(Parcel data, int type, String cityId, double longitude, double latitude) {
        // The leading 1 is the marker that AIDL writes before a non-null Parcelable. The fields
        // then follow in the order RequestData reads them: package, type, city id, longitude,
        // latitude and the request flag (1 reads back as true).
        data.writeInt(1);
        data.writeString(CALLER);
        data.writeInt(type);
        data.writeString(cityId);
        data.writeDouble(longitude);
        data.writeDouble(latitude);
        data.writeInt(1);
    }

    private static void call(IBinder service, int method, Consumer<Parcel> arguments) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The token goes first because the stub checks it before reading any argument.
            data.writeInterfaceToken(DESCRIPTOR);
            arguments.accept(data);
            // Rewinds the parcel so the stub reads from the start instead of from the end of what
            // was written.
            data.setDataPosition(0);
            // transact returns false for a code the stub does not handle, so a wrong method index
            // fails here.
            assertTrue(service.transact(IBinder.FIRST_CALL_TRANSACTION + method, data, reply, 0));
            // Rethrows any exception the service wrote into the reply, so a failure inside the
            // service fails the test.
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}
