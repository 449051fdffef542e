/*
 * Process-wide singleton through which widget code reads and updates weather data. It uses either
 * a bound remote IWeatherDataService or a local WeatherDataManager. init binds the service, as the
 * current user outside the UI process, and records what bindService returned; the remote interface
 * itself is handed in separately through setWeatherDataService. Most query methods gate on
 * mIsBindServiceSuccess, and some of those fall back to the local manager when it is false.
 * queryCityInfoById, queryWeatherInfo, queryTempUnit and queryCityInfoListCard test only whether
 * the remote instance is set. Instead of throwing, failures answer with empty objects, empty
 * lists, 0 or null.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.RemoteException;
import android.os.UserHandle;

import com.hihonor.android.app.ActivityManagerEx;
import com.hihonor.android.content.ContextEx;
import com.hihonor.android.os.UserHandleEx;
import com.hihonor.android.totemweather.aidl.IWeatherDataService;
import com.hihonor.android.totemweather.datamodel.data.configvalue.CardRotationPlayConfigValue;
import com.hihonor.android.totemweather.datamodel.data.configvalue.TravelWeatherAssist;
import com.hihonor.android.totemweather.entity.CardInfo;
import com.hihonor.android.totemweather.entity.CityInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.push.Feed;

import io.reactivex.rxjava3.core.SingleEmitter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class WidgetDataServiceManager {
    private static final String TAG = "WidgetDataServiceManager";

    /**
     * Only the first caller's context ever reaches the constructor; contexts passed in later calls
     * to getInstance are ignored.
     */
    private static volatile WidgetDataServiceManager sInstance;

    /**
     * Local weather data manager, used when the remote service is not bound。
     */
    private WeatherDataManager mWeatherDataManager;

    /**
     * Remote service instance。
     */
    private volatile IWeatherDataService mWeatherDataService;

    /**
     * Query to success  flag。
     */
    private boolean mQuerySuccess = true;

    /**
     * Connect service success flag
     */
    private volatile boolean mIsBindServiceSuccess = false;

    /**
     * Service connection object
     */
    private ServiceConnection mServiceConnection;

    /**
     * The current user  handle
     */
    private volatile UserHandle mUserHandle;

    /**
     * The local manager is created once, here, from the first context passed to getInstance, and
     * kept for the life of the process.
     */
    private WidgetDataServiceManager(Context context) {
        mWeatherDataManager = WeatherDataManager.getInstance(context);
    }

    /**
     * get instance success
     *
     * @param context The context
     * @return WidgetDataServiceManager
     */
    public static synchronized WidgetDataServiceManager getInstance(Context context) {
        // The method is synchronized on the class, so concurrent first calls cannot create two
        // instances.
        if (sInstance == null) {
            sInstance = new WidgetDataServiceManager(context);
        }
        return sInstance;
    }

    /**
     * Release remote service connection object
     *
     * @param context The context
     */
    public final synchronized void destroy(Context context) {
        // Nothing is unbound unless a connection exists and the last bind succeeded.
        if (context == null) {
            Logger2.info(TAG, "destory,context null,maybe make null by destroy resource");
            return;
        }
        Logger2.info(TAG, "destory, mIsBindServiceSuccess:" + mIsBindServiceSuccess);
        if (mServiceConnection != null && mIsBindServiceSuccess) {
            // Unbind remote service connection object
            try {
                context.unbindService(mServiceConnection);
                // Both fields are cleared only on success, so a second destroy does nothing. If
                // unbindService throws, they stay set and a later destroy or init tries again.
                // mWeatherDataService is left as it is, so methods that check only that reference
                // keep using it until setWeatherDataService replaces it.
                mServiceConnection = null;
                mIsBindServiceSuccess = false;
                Logger2.info(TAG, "destory, unbindService done.");
            } catch (Exception ex) {
                Logger2.error(TAG, "destory,mServiceConnection != null,unbindService failed");
            }
        }
    }

    /**
     * Not synchronized. On success the result goes to the listener and the emitter is not touched;
     * the emitter is signalled only when the call cannot be made at all.
     */
    public final void downloadImage(String url, String loaclUrl, ImageDownloadCallbackStub listener,
                              SingleEmitter emitter) {
        // When no service is bound or set, the waiting Single is terminated and this returns.
        if (!mIsBindServiceSuccess || this.mWeatherDataService == null) {
            if (emitter != null && !emitter.isDisposed()) {
                emitter.onSuccess(null);
            }
            return;
        }
        // A RemoteException ends the wait the same way as the unbound case, and again only when
        // the emitter has not been disposed.
        try {
            this.mWeatherDataService.downloadImageAsync(url, loaclUrl, listener);
        } catch (RemoteException ex) {
            Logger2.info(TAG, "onFeedEnded RemoteException");
            if (emitter != null) {
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(null);
                }
            }
        }
    }

    /**
     * Reads the volatile flag without locking. It holds what bindService returned, and a true
     * value does not mean the connection callback has run yet.
     */
    public final boolean isBindServiceSuccess() {
        return mIsBindServiceSuccess;
    }

    /**
     * Check query city list
     *
     * @return Execute successful
     */
    public final synchronized boolean isQuerySuccess() {
        // Describes only the most recent queryCityInfoListCard call. That method resets it to true
        // and sets it false on a null context, on a RemoteException, or when the remote instance
        // is missing, even if the local fallback returned data.
        return mQuerySuccess;
    }

    /**
     * Get user  handle
     *
     * @return user  handle
     */
    public final UserHandle getUserHandle() {
        // Determine whether the member variable is null
        if (mUserHandle == null) {
            // Initialize the userhandle object
            initUserHandle();
        }
        // This can still be null, because initUserHandle only logs a failed lookup.
        return mUserHandle;
    }

    /**
     * Initialize weather forecast service
     *
     * @param context The context
     * @param serviceConnection The service connection
     */

    public final synchronized void init(Context context, ServiceConnection serviceConnection) {
        // The user handle is resolved before the null check, so it is attempted even when binding
        // is skipped.
        Logger2.info(TAG, "WidgetDataServiceManager init enter.");
        initUserHandle();
        if (context == null || serviceConnection == null) {
            Logger2.info(TAG, "init,context null,maybe make null by destroy resource");
            return;
        }
        // An earlier successful bind is released first. Whatever the unbind does, the old
        // connection is dropped and the flag cleared before the new connection is stored.
        if (mServiceConnection != null && mIsBindServiceSuccess) {
            try {
                context.unbindService(mServiceConnection);
            } catch (IllegalArgumentException ex) {
                Logger2.error(TAG, "init unbindService IllegalArgumentException, Service not registered.");
            } catch (Exception ex) {
                Logger2.error(TAG, "init unbindService Exception.");
            }
            mServiceConnection = null;
            mIsBindServiceSuccess = false;
            Logger2.info(TAG, "init release old connection, unbindService done.");
        }
        mServiceConnection = serviceConnection;
        try {
            // The class name makes this an explicit intent. setAction then replaces the action
            // given to the constructor, so the intent that gets bound carries only the second
            // action.
            Intent serviceIntent = new Intent("com.hihonor.totemweather.action.THIRD_REQUEST_WEATHER");
            serviceIntent.setClassName("com.hihonor.android.totemweather",
                    "com.hihonor.android.totemweather.aidl.WeatherDataService");
            serviceIntent.setAction("com.hihonor.android.totemweather.action.WEATHER_DATA");
            // Bind with the given context in the UI process, otherwise bind as the current user
            if (AppUtils.isProcessUi()) {
                mIsBindServiceSuccess = context.bindService(serviceIntent, mServiceConnection,
                        Context.BIND_AUTO_CREATE);
                Logger2.info(TAG, "init done, mIsBindServiceSuccess:" + mIsBindServiceSuccess);
            } else {
                mIsBindServiceSuccess = ContextEx.bindServiceAsUser(context, serviceIntent,
                        mServiceConnection, Context.BIND_AUTO_CREATE, mUserHandle);
                Logger2.info(TAG, "init done, mIsBindServiceSuccess:" + mIsBindServiceSuccess + " userHandle = "
                        + mUserHandle.toString());
            }
        } catch (Exception ex) {
            // If the intent or bindService throws, the flag keeps its earlier value, which is
            // false after the release step above.
            Logger2.error(TAG, "bindService Exception");
        }
    }

    /**
     * Initialize the userhandle object
     */
    public final void initUserHandle() {
        // Once a lookup has succeeded, the handle is never refreshed, so a later switch of the
        // current user does not change it. The check takes no lock, so concurrent callers may each
        // run the lookup.
        if (mUserHandle != null) {
            return;
        }
        try {
            int currentUser = ActivityManagerEx.getCurrentUser();
            mUserHandle = UserHandleEx.getUserHandle(currentUser);
            Logger2.info(TAG,"currentUser = " + currentUser + " userHandle = " + mUserHandle);
        } catch (Exception ex) {
            ExceptionLogger.logException(ex, new StringBuilder("getCurrentUser err "), TAG);
        }
    }

    /**
     * Notify the remote service that a feed has ended
     *
     * @param feed pushmessage Feed
     */
    public final synchronized void notifyFeedEnded(Feed feed) {
        // Fire-and-forget: without a successful bind and a set instance the call does nothing, and
        // a RemoteException is logged and swallowed.
        if (!mIsBindServiceSuccess || this.mWeatherDataService == null) {
            return;
        }
        try {
            this.mWeatherDataService.onFeedEnded(feed);
        } catch (RemoteException ex) {
            Logger2.info(TAG, "onFeedEnded RemoteException");
        }
    }

    /**
     * Notify the remote service that a feed has started
     *
     * @param feed pushmessage Feed
     */
    public final synchronized void notifyFeedStarted(Feed feed) {
        // Same gating and error handling as notifyFeedEnded.
        if (!mIsBindServiceSuccess || this.mWeatherDataService == null) {
            return;
        }
        try {
            this.mWeatherDataService.onFeedStarted(feed);
        } catch (RemoteException ex) {
            Logger2.info(TAG, "onFeedStarted RemoteException");
        }
    }

    /**
     * queryCardInfoById
     *
     * @param context The context
     * @param id The card's Index
     * @return CardInfo
     */
    public final synchronized CardInfo queryCardInfoById(Context context, long id) {
        // The failure paths return a new empty CardInfo rather than null. This covers a null
        // context, a bind that succeeded with no instance set yet, an unbound service with no
        // local manager, and a RemoteException.
        if (context == null) {
            Logger2.info(TAG, "queryCityInfoById,context null,maybe make null by destroy resource");
            return new CardInfo();
        }
        if (mIsBindServiceSuccess) {
            if (this.mWeatherDataService != null) {
                try {
                    return this.mWeatherDataService.queryCardInfoById(id);
                } catch (RemoteException ex) {
                    Logger2.info(TAG, "queryCardInfoById RemoteException");
                }
            } else {
                Logger2.info(TAG, "queryCardInfoById mWeatherDataService is null");
            }
        } else {
            if (this.mWeatherDataManager != null) {
                try {
                    // The local manager's method also declares RemoteException, so it is caught
                    // the same way.
                    return this.mWeatherDataManager.queryCardInfoById(id);
                } catch (RemoteException ex) {
                    Logger2.info(TAG, "queryCardInfoById RemoteException");
                }
            } else {
                Logger2.info(TAG, "queryCardInfoById mWeatherDataManager is null");
            }
        }
        return new CardInfo();
    }

    /**
     * query the configuration information of the card carousel
     *
     * @param context The context
     * @return CarouselCardConfig
     */
    public final synchronized CardRotationPlayConfigValue queryCarouselCardConfig(Context context) {
        // Remote only, with no local fallback. It returns null for a null context, no bind, no
        // instance, or a RemoteException.
        if (context == null) {
            return null;
        }
        if (mIsBindServiceSuccess && this.mWeatherDataService != null) {
            try {
                return this.mWeatherDataService.queryCarouselCardConfig();
            } catch (RemoteException ex) {
                Logger2.info(TAG, "queryCardInfoById RemoteException");
                return null;
            }
        }
        return null;
    }

    /**
     * queryCityInfoById
     *
     * @param context The context
     * @param id The city's Index
     * @return cityInfo
     */
    public final synchronized CityInfo queryCityInfoById(Context context, long id) {
        if (context == null) {
            Logger2.info(TAG, "queryCityInfoById,context null,maybe make null by destroy resource");
            return new CityInfo();
        }
        // Gates only on the instance being set, not on the bind flag, and has no local fallback;
        // queryCityInfoByIdLocal is the variant that falls back.
        if (this.mWeatherDataService != null) {
            try {
                return this.mWeatherDataService.queryCityInfoById(id);
            } catch (RemoteException ex) {
                Logger2.info(TAG, "queryCityInfoById RemoteException " + ex);
            }
        }
        return new CityInfo();
    }

    /**
     * queryCityInfoById, falling back to the local data manager when the service is not bound
     *
     * @param context The context
     * @param id The city's Index
     * @return cityInfo
     */
    public final synchronized CityInfo queryCityInfoByIdLocal(Context context, long id) {
        if (context == null) {
            Logger2.info(TAG, "queryCityInfoById,context null,maybe make null by destroy resource");
            return new CityInfo();
        }
        // When the bind succeeded but no instance has been set, this returns an empty CityInfo.
        // The local manager is used only when the bind did not succeed.
        if (mIsBindServiceSuccess) {
            if (this.mWeatherDataService != null) {
                try {
                    return this.mWeatherDataService.queryCityInfoById(id);
                } catch (RemoteException ex) {
                    Logger2.info(TAG, "queryCityInfoById RemoteException");
                }
            }
        } else {
            if (this.mWeatherDataManager != null) {
                return this.mWeatherDataManager.queryCityInfoById(id);
            }
        }
        return new CityInfo();
    }

    /**
     * Get the list of cities in the card table
     *
     * @param state The card's state
     * @param context The context
     * @return cityInfo
     */
    public final synchronized List queryCityInfoListCard(int state, Context context) {
        // Reset first, so the flag describes only this call.
        mQuerySuccess = true;
        if (context == null) {
            Logger2.info(TAG, "queryCityInfoListCard,context null,maybe make null by destroy resource");
            mQuerySuccess = false;
            // The 10 is only an initial capacity; the returned list is empty.
            return new ArrayList<>(10);
        }

        if (this.mWeatherDataService != null) {
            try {
                return this.mWeatherDataService.queryCityInfoList(state);
            } catch (RemoteException ex) {
                Logger2.info(TAG, "queryCityInfoListCard RemoteException " + ex);
                mQuerySuccess = false;
            }
        } else {
            Logger2.debug(TAG, "queryCityInfoListCard mWeatherDataService is null");
            mQuerySuccess = false;
            // The local manager answers here whatever the bind flag says, so a successful bind
            // whose instance has not arrived still reads local data.
            if (this.mWeatherDataManager != null) {
                return this.mWeatherDataManager.queryCityInfoList(state);
            }
        }
        return new ArrayList<>(10);
    }

    /**
     * queryCityInfoList
     *
     * @param state The card state
     * @param context The context
     * @return cityInfo
     */
    public final synchronized List queryCityInfoList(int state, Context context) {
        if (context == null) {
            Logger2.info(TAG, "queryCityInfoList,context null,maybe make null by destroy resource");
            return new ArrayList<>(10);
        }
        // Unlike queryCityInfoListCard, this chooses by the bind flag. A bound service without an
        // instance yields an empty list rather than local data, and mQuerySuccess is left
        // untouched.
        if (mIsBindServiceSuccess) {
            if (this.mWeatherDataService != null) {
                try {
                    Logger2.debug(TAG, "queryCityInfoList");
                    return this.mWeatherDataService.queryCityInfoList(state);
                } catch (RemoteException ex) {
                    Logger2.info(TAG, "queryCityInfoList RemoteException " + ex);
                }
            }
        } else {
            if (this.mWeatherDataManager != null) {
                Logger2.debug(TAG, "queryCityInfoList");
                return this.mWeatherDataManager.queryCityInfoList(state);
            }
        }
        return new ArrayList<>(10);
    }

    /**
     * obtain local address info
     *
     * @return CityInfo
     */
    public final synchronized CityInfo queryLocationCityInfo() {
        // There is no context parameter, so no null-context early return; the failure paths give
        // an empty CityInfo.
        if (mIsBindServiceSuccess) {
            if (this.mWeatherDataService != null) {
                try {
                    return this.mWeatherDataService.queryLocationCityInfo();
                } catch (RemoteException ex) {
                    Logger2.info(TAG, "queryLocationCityInfoCard RemoteException");
                }
            }
        } else {
            if (this.mWeatherDataManager != null) {
                return this.mWeatherDataManager.queryLocationCityInfo();
            }
        }
        return new CityInfo();
    }

    /**
     * Get temperature unit.
     *
     * @param context The context
     * @return temperature unit
     */
    public final synchronized int queryTempUnit(Context context) {
        // 0 is returned for a null context, for a RemoteException, and when neither the remote
        // instance nor the local manager exists.
        if (context == null) {
            Logger2.info(TAG, "queryTempUnit,context null,maybe make null by destroy resource");
            return 0;
        }
        if (this.mWeatherDataService != null) {
            try {
                return this.mWeatherDataService.queryTempUnit();
            } catch (RemoteException ex) {
                Logger2.info(TAG, "queryTempUnit RemoteException");
            }
        } else if (this.mWeatherDataManager != null) {
            // not bound (yet): the stored unit, as queryCityInfoListCard gives the local cities
            return this.mWeatherDataManager.queryTempUnit();
        }
        return 0;
    }

    /**
     * Get the thematic feed info list
     *
     * @param context The context
     * @return thematic feed info list
     */
    public final synchronized List queryThematicFeedInfoList(Context context) {
        if (context == null) {
            Logger2.info(TAG, "queryCityInfoById,context null,maybe make null by destroy resource");
            return new ArrayList<>(10);
        }
        // Remote only: an empty list is returned unless the bind succeeded and the instance is
        // set.
        if (mIsBindServiceSuccess && this.mWeatherDataService != null) {
            try {
                return this.mWeatherDataService.getThematicFeedInfoList();
            } catch (RemoteException ex) {
                Logger2.info(TAG, "queryCardInfoById RemoteException");
            }
        }
        return new ArrayList<>(10);
    }

    /**
     * query the configuration of the travel weather assist card
     *
     * @param context The context
     * @return TravelWeatherAssist
     */
    public final synchronized TravelWeatherAssist queryTravelWeatherAssistCardConfig(Context context) {
        if (context == null) {
            return null;
        }
        // Mirrors queryCarouselCardConfig: remote only, with null for every failure.
        if (mIsBindServiceSuccess && this.mWeatherDataService != null) {
            try {
                return this.mWeatherDataService.queryTravelWeatherAssistCardConfig();
            } catch (RemoteException ex) {
                Logger2.info(TAG, "queryCardInfoById RemoteException");
                return null;
            }
        }
        return null;
    }

    /**
     * queryWeatherInfo
     *
     * @param context The context
     * @param cityinfo city's info
     * @return WeatherInfo
     */
    public final synchronized WeatherInfo queryWeatherInfo(Context context, CityInfo cityinfo) {
        if (context == null) {
            Logger2.info(TAG, "queryWeatherInfo,context null,maybe make null by destroy resource");
            return new WeatherInfo();
        }
        // Like queryCityInfoById, this gates only on the remote instance and has no local
        // fallback.
        if (this.mWeatherDataService != null) {
            try {
                return this.mWeatherDataService.queryWeatherInfo(cityinfo);
            } catch (RemoteException ex) {
                Logger2.info(TAG, "queryWeatherInfo RemoteException " + ex);
            }
        }
        return new WeatherInfo();
    }

    /**
     * query city weather information
     *
     * @param context The context
     * @param cityinfo city's info
     * @return WeatherInfo
     */
    public final synchronized WeatherInfo queryWeatherInfoCard(Context context, CityInfo cityinfo) {
        if (context == null) {
            Logger2.info(TAG, "queryWeatherInfoCard,context null,maybe make null by destroy resource");
            return new WeatherInfo();
        }

        // The local manager is used only when the bind did not succeed; a bound service with no
        // instance yields an empty WeatherInfo.
        if (mIsBindServiceSuccess) {
            if (this.mWeatherDataService != null) {
                try {
                    return this.mWeatherDataService.queryWeatherInfo(cityinfo);
                } catch (RemoteException ex) {
                    Logger2.info(TAG, "queryWeatherInfoCard RemoteException " + ex);
                }
            }
        } else {
            if (this.mWeatherDataManager != null) {
                return this.mWeatherDataManager.queryWeatherInfo(cityinfo);
            }
        }
        return new WeatherInfo();
    }

    public final void reportWeatherWidgetClick(String param, HashMap values) {
        // Not synchronized. Nothing is reported unless the bind succeeded and the instance is set,
        // and a RemoteException is logged and dropped.
        if (!this.mIsBindServiceSuccess || this.mWeatherDataService == null) {
            return;
        }
        try {
            this.mWeatherDataService.reportWeatherWidgetClk(param, values);
        } catch (RemoteException ex) {
            Logger2.error(TAG, "onFeedEnded RemoteException");
        }
    }

    public final void reportWeatherWidgetExposure(HashMap values) {
        if (!this.mIsBindServiceSuccess || this.mWeatherDataService == null) {
            return;
        }
        try {
            // The event id is fixed here, and only the values map comes from the caller.
            this.mWeatherDataService.reportWeatherWidgetExpo("800701010008", values);
        } catch (RemoteException ex) {
            Logger2.error(TAG, "onFeedEnded RemoteException");
        }
    }

    /**
     * Update remote service,instance object
     *
     * @param inInstance Remote service instance to init
     */
    public final void setWeatherDataService(IWeatherDataService inInstance) {
        // An unsynchronized write to the volatile field that leaves the bind flag alone. Passing
        // null makes the instance-gated methods fall back or return empty results.
        this.mWeatherDataService = inInstance;
    }

    /**
     * update carddata
     *
     * @param cardInfo The newly added card info
     */
    public final synchronized void updateCardInfo(CardInfo cardInfo) {
        // Chooses by the bind flag. A bound service with no instance, or an unbound one with no
        // local manager, drops the update silently.
        if (mIsBindServiceSuccess) {
            try {
                if (this.mWeatherDataService != null) {
                    this.mWeatherDataService.updateCardInfo(cardInfo);
                }
            } catch (RemoteException ex) {
                Logger2.error(TAG, "updateCardInfo catch RemoteException");
            }
        } else {
            try {
                if (this.mWeatherDataManager != null) {
                    this.mWeatherDataManager.updateCardInfo(cardInfo);
                }
            } catch (RemoteException ex) {
                Logger2.error(TAG, "updateCardInfo catch RemoteException");
            }
        }
    }
}
