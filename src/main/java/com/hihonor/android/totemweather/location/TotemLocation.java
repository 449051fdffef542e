/*
 * The abstract base for one location attempt on a single provider. It acts as a platform
 * LocationListener and keeps a small state machine: start sets START and arms a timeout, a fix
 * sets SUCCESS, onProviderFail sets FAIL, onProviderDisabled sets DISABLE and stop sets STOP.
 * Every terminal path removes the pending timeout runnable. Results go to the constructor's
 * listener, which is cast to ManagerLocationCallback, so a listener of any other type throws
 * ClassCastException when a result arrives. The disabled path looks at the manager's whole task
 * list to decide whether the locate has failed or should keep waiting.
 */
package com.hihonor.android.totemweather.location;

import com.hihonor.android.totemweather.AppUtils;
import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;

import com.hihonor.android.totemweather.AppContext;
import com.hihonor.android.totemweather.AdminInfo;
import com.hihonor.android.totemweather.WeatherExecutors;
import com.hihonor.android.totemweather.Logger2;
import com.hihonor.android.totemweather.MarkerInterface4;
import com.hihonor.android.totemweather.LocationUtils;

public abstract class TotemLocation implements LocationListener
{
    private static final String TAG = "TotemLocation";
    
    public static final int STATE_UNKNOW = 0;
    
    /**  定位提供者在禁用状态 */
    public static final int STATE_DISABLE = 1;
    
    public static final int STATE_SUCCESS = 2;
    
    public static final int STATE_FAIL = 3;
    
    public static final int STATE_START = 4;
    
    public static final int STATE_STOP = 5;  
    
    public static final double DOUBLE_PRECISION = 1.e-8;
    
    /**
     * This handler is on the location looper and receives the posted disabled and failed reports.
     */
    protected Handler mHandler = new Handler(WeatherExecutors.getLocationLooper());
    
    /**
     * It stays null until a start passes the early checks, which build a new one on the timeout
     * looper each time; hence the null checks before removeCallbacks.
     */
    protected Handler mTimeoutHandler;
        
    // 定位失败标志位
    public int mErrorCode;
    
    protected AdminInfo mAdminInfos;
        
    /**最小优先级*/
    public static final int MIN_PRIORITY = 1;
    
    /**普通优先级*/
    public static final int NORM_PRIORITY = 5;
    
    /**最大优先级*/
    public static final int MAX_PRIORITY = 10;
    
    public String mErrorMsg;
    
    private MarkerInterface4 mListener;
    
    private String mProvider;
    
    private int mPriority;
    
    private int mState = STATE_UNKNOW;
    
    private double mLon;
    
    private double mLat;
    
    private long mMillTimeOut;
    
    protected boolean mRegeditState = false;
    
    /**
     * There is a single timeout task per object: start posts it, and success, fail, disable and
     * stop remove it.
     */
    private Runnable mTimeToutRunnable = new LocationTimeoutTask(this);
    
    /**
     * Subclasses set this once a matching start has run its provider checks; start returns at once
     * while it is true, and stop clears it.
     */
    protected boolean mIsLocationUsed = false;
    
    public static final String CHINESEOPERATOR = "460";
    
    /**
     * These bounds sit just above 180 and 90, so exactly 180 and 90 still pass isValidLocaiton.
     */
    public static final double MAX_LONGTITUE = 180.00000001;
    
    public static final double MAX_LATITUE = 90.00000001;
    
    public static final int LOCATION_SERVICE_INTERVAL = 0;
    
    public static final int LOCATION_SERVICE_DISTANCE = 0;
    /**
     * 可以接受存在的最大误差
     */
    private static final double MAX_LOCATION_DIFFER_REASONABLE_DISTANCE = 10;
    
    public TotemLocation(MarkerInterface4 listener)
    {
        mListener = listener;
    }
    
    /**
     * A point is rejected when both coordinates are within 1e-8 of zero, or when either absolute
     * value reaches its bound; for example (0, 0) and (181, 10) are invalid, while (180, -90) and
     * (116.4, 39.9) are valid.
     */
    public static boolean isValidLocaiton(double longitude, double latitude)
    {
        double lonAbs = Math.abs(longitude);
        double latAbs = Math.abs(latitude);
        if ((lonAbs <= DOUBLE_PRECISION && latAbs <= DOUBLE_PRECISION)
            || lonAbs >= MAX_LONGTITUE
            || latAbs >= MAX_LATITUE)
        {
            return false;
        }
        
        return true;
    }
    
    /**
     * The coordinates come back unchanged as {lon, lat}, so callers must read index 0 as longitude
     * and index 1 as latitude.
     */
    private double[] transformLocation(String provider, double lat, double lon)
    {
        return new double[] {lon, lat};
    }
    
    public double getLatitude()
    {
        return mLat;
    }
    
    public double getLongitude()
    {
        return mLon;
    }
    
    public int getPriority()
    {
        return mPriority;
    }
    
    public void setPriority(int priority)
    {
        mPriority = priority;
    }
    
    protected void setProvider(String provider) {
        mProvider = provider;
    }
    
    public String getProvider()
    {
        return mProvider;
    }
    
    static String providerOf(TotemLocation location)
    {
        return location.mProvider;
    }
    
    public boolean getRegeditState() 
    {
        return mRegeditState;
    }
    
    public int getState()
    {
        return mState;
    }
    
    /**
     * 设置定位当前状态
     * @param state
     */
    public void setState(int state)
    {
        mState = state;
    }
    
    public boolean isFinish()
    {
        // Any state other than UNKNOW or START counts as finished, so DISABLE, SUCCESS, FAIL and
        // STOP all do.
        return mState != STATE_UNKNOW && mState != STATE_START;
    }
    
    public boolean isStop()
    {
        return mState == STATE_STOP;
    }
    
    public boolean isSuccess()
    {
        return mState == STATE_SUCCESS;
    }
    
    public boolean isFailed()
    {
        return mState == STATE_FAIL;
    }
    
    public boolean isDisable()
    {
        return mState == STATE_DISABLE;
    }
    
    /**
     * This returns true only in the main process when background location permission is not
     * granted; in every other process it returns false.
     */
    protected boolean noBgLocationPermission() 
    {
    	boolean res = false;
    	if (AppUtils.isProcessMain()) 
    	{
    		int checkSelf = AppContext.getContext().checkSelfPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    		if (checkSelf != PackageManager.PERMISSION_GRANTED)
    		{
        		res = true;
    		}
    	}
    	Logger2.d(TAG, "process type : " + AppUtils.isProcessMain());
    	
    	return res;
    }
    
    /**
     * 定位过程数据变化通知
     */
    public void onLocateProgressChange(String provider, int type, double lat,  double lon)
    {
    }
    
    @Override
    public void onLocationChanged(Location location)
    {
        if (null == location) {
            Logger2.d(TAG, "onLocationChanged " + mProvider + ", location is null");
            return;
        }
        
        Logger2.d(TAG, "onLocationChanged " + mProvider + ", " + AppUtils.locationToString(location));
        // The state becomes SUCCESS and the timeout is cancelled before the validity check; an
        // invalid non-GPS fix then moves to FAIL through onProviderFail.
        mState = STATE_SUCCESS;
        mLon = location.getLongitude();
        mLat = location.getLatitude();
        if (mTimeoutHandler != null) 
        {
        	mTimeoutHandler.removeCallbacks(mTimeToutRunnable);
        }
        Logger2.trace("onLocationChanged ", "读取定位信息");
        double[] lonlat = transformLocation(location.getProvider(), mLat, mLon);
        mLat = lonlat[1];
        mLon = lonlat[0];
        if (isValidLocaiton(mLon, mLat)) 
        {
            if(mListener != null)
            {
                ((ManagerLocationCallback) mListener).onLocationReady(this);
            }
        } 
        else 
        {
            // 如果是GPS定位，任务成功结束
        	if ("gps".equals(mProvider)) 
        	{
        		if(mListener != null)
            	{
    				((ManagerLocationCallback) mListener).onLocationReady(this);
            	}
        	} 
        	else 
        	{
        		// Only non-GPS providers fail here, with RESULT_LOCATION_INVALID; an invalid GPS
        		// fix is handed on as ready above, for the callback's reasonableness check to
        		// judge.
        		Logger2.d(TAG, "locaiton is invalid");
        		mErrorCode = RESULT_LOCATION_INVALID;
        		mErrorMsg = "is invalid location, lon:" + mLon + ",lat:" + mLat;
        		onProviderFail(mProvider); 
        	}
        }
    }
    
    /**
     * The report uses the current mErrorCode and mErrorMsg and names mProvider rather than the
     * argument, so callers set the error fields first.
     */
    public void onProviderFail(String provider)
    {
        mState = STATE_FAIL;
        if (mListener != null)
        {
            ((ManagerLocationCallback) mListener).onLocationFailed(mErrorCode, mProvider, mErrorMsg);
        }
        
        if (mTimeoutHandler != null)
        {
            mTimeoutHandler.removeCallbacks(mTimeToutRunnable);   
        }
    }
    
    public long getTimeOut()
    {
        return mMillTimeOut;
    }
    
    public void setTimeOut(long time)
    {
        mMillTimeOut = time;
    }
    
    // 定位失败标志：定位提供者被禁用
    public static final int RESULT_LOCATION_PROVIDER_DISABLE = 1;
    
    // 定位失败标志：定位无权限
    public static final int RESULT_LOCATION_NO_PERMISSION = 2;
    
    // 定位失败标志：定位超时
    public static final int RESULT_LOCATION_TIMEOUT = 3;
    
    // 定位失败标志：结果不合法
    public static final int RESULT_LOCATION_INVALID = 4;
    
    // 定位失败标志：结果不合理
    public static final int RESULT_LOCATION_NOT_REASONABLE = 5;
    
    /**
     * start location task
     *@param gpsOrNetwork: if gpsOrNetwork equals provider, then start them, else do nothing 
     */
    public void start(String gpsOrNetwork)
    {
        if (mIsLocationUsed || gpsOrNetwork == null) {
            return;
        }
        
        mTimeoutHandler = new Handler(WeatherExecutors.getTimeoutLooper());

        // START is set whatever provider is passed, but the timeout is armed only on a match; for
        // example, a GPS task started with "network" sits in START with no timeout.
        mState = STATE_START;
        
        if(gpsOrNetwork.equals(mProvider))
        {
            mTimeoutHandler.postDelayed(mTimeToutRunnable, mMillTimeOut);
        }
    }
    
    /**
     * A GPS task asked for "network" calls start("gps"), which arms its own timeout; a matching or
     * null provider does nothing.
     */
    public void startSecondLocation(String provider)
    {
        if (mState == STATE_STOP) 
        {
            return;
        }
        
        // 如果是二次定位
        if (provider != null && !provider.equals(mProvider)) {
            start(mProvider);
        }
    }
    
    public void stop()
    {
        // Stopping clears mIsLocationUsed so that a later start can run again, cancels the
        // timeout, asks WeatherExecutors to quit the timeout thread and sets mRegeditState to
        // false.
        mState = STATE_STOP;
        mIsLocationUsed = false;
        // unapplyForResource by LocationUtils
        int keepTime = LocationUtils.DEFAULT_LOCATION_TYPE;
        Logger2.d("LocationUtils", "unapplyForResourceUse undo for keep alive util timeout");
        Logger2.d(TAG, getProvider() + " is stop");

        if(mTimeoutHandler != null)
        {
            mTimeoutHandler.removeCallbacks(mTimeToutRunnable);   
        }
        WeatherExecutors.quitTimeoutThread();
        
        mRegeditState = false;
    }
    
    @Override
    public void onProviderDisabled(String provider)
    {
        // Repeated disabled reports for an already disabled task are ignored.
        if (mState == STATE_DISABLE)
        {
            return;
        }
        
        mState = STATE_DISABLE;
        if(mListener != null)
        {
            mErrorCode = RESULT_LOCATION_PROVIDER_DISABLE;
            mErrorMsg = provider + " is disable";
            int errorCode = mErrorCode;
            String errorMsg = mErrorMsg;
            ManagerLocationCallback callback = (ManagerLocationCallback) mListener;
            Logger2.d("HwLocationManager", provider + " is disable");
            HwLocationManager manager = callback.manager;
            // Disabled tasks are counted, including this one, along with finished tasks that have
            // failed or stopped; tasks that are unknown, starting or successful count towards
            // neither.
            int disableCount = 0;
            int finishedCount = 0;
            for (TotemLocation location : HwLocationManager.getLocationList(manager))
            {
                if (location.isDisable())
                {
                    disableCount++;
                    continue;
                }
                if (!location.isFailed() && !location.isStop())
                {
                    continue;
                }
                finishedCount++;
            }
            // For example, with GPS and network tasks, GPS becoming disabled while network is
            // still starting gives 1 + 0 of 2, so only progress is sent; the locate fails with
            // code 1 once every task is disabled or finished.
            if (disableCount != HwLocationManager.getLocationList(manager).size()
                && HwLocationManager.getLowPowerNetworkLocation(manager) == null)
            {
                // 其余提供者都已结束时通知失败，否则等待其余提供者
                if (finishedCount + disableCount == HwLocationManager.getLocationList(manager).size())
                {
                    HwLocationManager.notifyLocateFailFrom(manager, 1, provider, errorCode, errorMsg);
                }
                else
                {
                    Logger2.d("HwLocationManager", "onLocationDisabled");
                    HwLocationManager.notifyFailProgressFrom(manager, provider);
                }
            }
            else
            {
                // This branch is reached when every task is disabled or a low-power network
                // location exists, and fails the locate with code 2.
                HwLocationManager.notifyLocateFailFrom(manager, 2, provider, errorCode, errorMsg);
            }
        }
        
        if(mTimeoutHandler != null)
        {
            mTimeoutHandler.removeCallbacks(mTimeToutRunnable);   
        }
    }
    
    public void postProviderDisabled(String provider)
    {
        // The report is handed to mHandler inside a LocationTask tagged 0 (postProviderFail uses
        // 1), so it runs on the location looper rather than inline.
        mHandler.post(new LocationTask(this, provider, 0));
    }
    
    public void postProviderFail(String provider)
    {
        mHandler.post(new LocationTask(this, provider, 1));
    }
    
    /**
     * These static bridges let code outside this class reach the private notify methods, which
     * call onProviderFail and onProviderDisabled.
     */
    public static void invokeProviderFail(TotemLocation obj, String provider)
    {
        obj.notifyProviderFail(provider);
    }
    
    public static void invokeProviderDisabled(TotemLocation obj, String provider)
    {
        obj.notifyProviderDisabled(provider);
    }
    
    private void notifyProviderFail(String provider)
    {
        onProviderFail(provider);
    }
    
    private void notifyProviderDisabled(String provider)
    {
        onProviderDisabled(provider);
    }
    
    @Override
    public void onProviderEnabled(String provider)
    {
    }
    
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras)
    {
    }
}
