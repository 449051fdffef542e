package com.hihonor.android.totemweather.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

import com.hihonor.android.totemweather.GetAllergyUseCase;
import com.hihonor.android.totemweather.dao.LifeIndexHandler;
import com.hihonor.android.totemweather.entity.allergy.AllergyInfo;

import java.util.UUID;

/**
 * One weather request for a city: who asked for it (the host, such as "home", "auto" or "add"),
 * where it stands, the location a location task found, and the weather it fetched.
 * States: 0 new, 1 locating, 2 locate failed, 3 located, 5 connect failed or no network,
 * 7 success, 8 failed or invalid data, 9 cancelled, 10 connect timeout.
 */
public class WeatherTaskInfo implements Parcelable {
    public static final Creator<WeatherTaskInfo> CREATOR = new Creator<WeatherTaskInfo>() {
        @Override
        public WeatherTaskInfo createFromParcel(Parcel in) {
            WeatherTaskInfo taskInfo = new WeatherTaskInfo((CityInfo) null);
            taskInfo.readFromParcel(in);
            return taskInfo;
        }

        @Override
        public WeatherTaskInfo[] newArray(int size) {
            return new WeatherTaskInfo[size];
        }
    };

    /** A location task still waiting this long after it was created counts as timed out. */
    private static final long LOCATE_TIMEOUT_MS = 10000L;

    /** The city a location fix resolved to, handed to the parser; null until then. */
    public CityInfo mExpectCity;

    public double mLat;

    public double mLon;

    private CityInfo cityInfo;

    private String taskHost;

    private boolean isPullRefresh;

    private int taskState;

    private String weatherTaskInfoId = UUID.randomUUID().toString();

    private long createTime = SystemClock.elapsedRealtime();

    private boolean isConnectCloud;

    private boolean isDownTask;

    private boolean isOutSideLocateTask;

    private WeatherInfo weatherInfo;

    private LifeIndexHandler lifeIndexHandler;

    private AllergyInfo allergyInfo;

    private GetAllergyUseCase getAllergyUseCase;

    public WeatherTaskInfo(CityInfo cityInfo) {
        this(cityInfo, "");
    }

    public WeatherTaskInfo(CityInfo cityInfo, String taskHost) {
        this(cityInfo, taskHost, false);
    }

    /**
     * isPullRefresh is true when the user pulled to refresh, which the location request takes
     * into account.
     */
    public WeatherTaskInfo(CityInfo cityInfo, String taskHost, boolean isPullRefresh) {
        this.cityInfo = cityInfo;
        this.taskHost = taskHost;
        this.isPullRefresh = isPullRefresh;
    }

    public CityInfo getCityInfo() {
        return this.cityInfo;
    }

    public String getCityCode() {
        return this.cityInfo == null ? null : this.cityInfo.getCityCode();
    }

    public long getCityId() {
        return this.cityInfo == null ? -1L : this.cityInfo.getCityId();
    }

    public String getTaskHost() {
        return this.taskHost;
    }

    public void setTaskHost(String taskHost) {
        this.taskHost = taskHost;
    }

    public boolean getIsPullRefresh() {
        return this.isPullRefresh;
    }

    public int getTaskState() {
        return this.taskState;
    }

    public void setTaskState(int taskState) {
        this.taskState = taskState;
    }

    public String getWeatherTaskInfoId() {
        return this.weatherTaskInfoId;
    }

    /**
     * A task for the location city; it needs a fix before the weather can be requested.
     */
    public boolean isLocationTask() {
        return this.cityInfo != null && this.cityInfo.isLocationCity();
    }

    /**
     * A new location task that has no fix yet. A task from another app brings its own position.
     */
    public boolean needLocate() {
        return isLocationTask() && !this.isOutSideLocateTask && this.taskState == 0;
    }

    public boolean isLocating() {
        return this.taskState == 1;
    }

    public boolean isLocatedSuccess() {
        return this.taskState == 3;
    }

    /**
     * True once the location request has answered, with a fix or without one.
     */
    public boolean isLocationReturn() {
        return this.taskState == 2 || this.taskState == 3;
    }

    /**
     * Takes the fix of a location task: the coordinates and the city they resolved to, if known.
     */
    public void doLocationTaskSuccess(CityInfo expectCity, double lat, double lon) {
        this.mExpectCity = expectCity;
        this.mLat = lat;
        this.mLon = lon;
        // The parsers read the fix from the task's city, which till now holds its last weather's coordinates.
        if (this.cityInfo != null) {
            this.cityInfo.mCityLat = String.valueOf(lat);
            this.cityInfo.mCityLon = String.valueOf(lon);
        }
    }

    public void setGeoPosition(double lon, double lat) {
        this.mLon = lon;
        this.mLat = lat;
    }

    /**
     * The task's coordinates as {latitude, longitude}.
     */
    public double[] getTaskInfoLocation() {
        return new double[]{this.mLat, this.mLon};
    }

    /**
     * Marks a task that another app asked for with its own position.
     */
    public void indicateToOutSideLocateTask() {
        this.isOutSideLocateTask = true;
    }

    public boolean isOutSideLocateTask() {
        return this.isOutSideLocateTask;
    }

    public boolean isTimeOut() {
        return SystemClock.elapsedRealtime() - this.createTime > LOCATE_TIMEOUT_MS;
    }

    public void cancel() {
        this.taskState = 9;
    }

    public boolean isCanceled() {
        return this.taskState == 9;
    }

    public boolean isTaskSuccess() {
        return this.taskState == 7;
    }

    /**
     * The request ended without weather: no connection, a timeout, or failed or invalid data.
     */
    public boolean isTaskFailure() {
        return this.taskState == 5 || this.taskState == 8 || this.taskState == 10;
    }

    public boolean getIsConnectCloud() {
        return this.isConnectCloud;
    }

    public void setIsConnectCloud(boolean isConnectCloud) {
        this.isConnectCloud = isConnectCloud;
    }

    /**
     * True when the request runs again on the default vendor after the first one failed.
     */
    public boolean isDownTask() {
        return this.isDownTask;
    }

    public void setDownTask(boolean isDownTask) {
        this.isDownTask = isDownTask;
    }

    /**
     * The same city as the other task's: the same id, or the same city code.
     */
    public boolean hasSameCityInfo(WeatherTaskInfo other) {
        if (other == null || this.cityInfo == null || other.cityInfo == null) {
            return false;
        }
        return this.cityInfo.getCityId() == other.cityInfo.getCityId()
                || this.cityInfo.isSameCityCode(other.cityInfo);
    }

    public WeatherInfo getWeatherInfo() {
        return this.weatherInfo;
    }

    public void setWeatherInfo(WeatherInfo weatherInfo) {
        this.weatherInfo = weatherInfo;
    }

    public LifeIndexHandler getLifeIndexHandler() {
        return this.lifeIndexHandler;
    }

    public void setLifeIndexHandler(LifeIndexHandler lifeIndexHandler) {
        this.lifeIndexHandler = lifeIndexHandler;
    }

    public AllergyInfo getAllergyInfo() {
        return this.allergyInfo;
    }

    public void setAllergyInfo(AllergyInfo allergyInfo) {
        this.allergyInfo = allergyInfo;
    }

    public void setGetAllergyUseCase(GetAllergyUseCase getAllergyUseCase) {
        this.getAllergyUseCase = getAllergyUseCase;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The allergy data and its use case stay in this process; readFromParcel reads the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.cityInfo, flags);
        dest.writeParcelable(this.mExpectCity, flags);
        dest.writeString(this.taskHost);
        dest.writeInt(this.taskState);
        dest.writeDouble(this.mLat);
        dest.writeDouble(this.mLon);
        dest.writeString(this.weatherTaskInfoId);
        dest.writeLong(this.createTime);
        dest.writeInt(this.isPullRefresh ? 1 : 0);
        dest.writeInt(this.isConnectCloud ? 1 : 0);
        dest.writeInt(this.isDownTask ? 1 : 0);
        dest.writeInt(this.isOutSideLocateTask ? 1 : 0);
        dest.writeParcelable(this.weatherInfo, flags);
        dest.writeParcelable(this.lifeIndexHandler, flags);
    }

    public void readFromParcel(Parcel in) {
        this.cityInfo = in.readParcelable(CityInfo.class.getClassLoader());
        this.mExpectCity = in.readParcelable(CityInfo.class.getClassLoader());
        this.taskHost = in.readString();
        this.taskState = in.readInt();
        this.mLat = in.readDouble();
        this.mLon = in.readDouble();
        this.weatherTaskInfoId = in.readString();
        this.createTime = in.readLong();
        this.isPullRefresh = in.readInt() != 0;
        this.isConnectCloud = in.readInt() != 0;
        this.isDownTask = in.readInt() != 0;
        this.isOutSideLocateTask = in.readInt() != 0;
        this.weatherInfo = in.readParcelable(WeatherInfo.class.getClassLoader());
        this.lifeIndexHandler = in.readParcelable(LifeIndexHandler.class.getClassLoader());
    }

    @Override
    public String toString() {
        return "WeatherTaskInfo[host=" + this.taskHost + ", state=" + this.taskState + ", cityId=" + getCityId()
                + ", id=" + this.weatherTaskInfoId + "]";
    }
}
