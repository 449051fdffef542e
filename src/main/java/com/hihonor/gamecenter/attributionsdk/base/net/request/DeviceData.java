/*
 * Builds a snapshot of device, screen, locale and network attributes in one step from a TaskInfo2
 * value, copying each field through a static TaskInfo2 accessor; after construction only the
 * timestamp and udid can change, through their setters. The class-level @Keep stops shrinking and
 * renaming, so Gson still finds the fields under these names.
 */
package com.hihonor.gamecenter.attributionsdk.base.net.request;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.hihonor.android.totemweather.TaskInfo2;

@Keep
public class DeviceData {

    private final String make;

    @Keep
    private final String oaid;

    private final int ppi;

    @Expose
    @SerializedName("isPersonalRecommend")
    private boolean isPersonalRecommend;

    private final String magicUiVersion;

    private final String model;

    private final int screenHeight;

    @Keep
    private final int screenWidth;

    @Keep
    private final String ua;

    private final String language;

    private final int orientation;

    private final String osVersion;

    /**
     * Not final, unlike most fields here, so setTimeStamp can overwrite the value taken from
     * TaskInfo2.getTime at construction.
     */
    @Keep
    private long timeStamp;

    private final String cityCode;

    private final String countryCode;

    private final int connectionType;

    private final int deviceType;
    private String udid;
    private String uid;
    private String sdkVersion;

    @Keep
    private final String hwOaid;

    private final Geo geo;

    public int getConnectionType() {
        return this.connectionType;
    }

    public String getCityCode() {
        return this.cityCode;
    }

    public String getCountryCode() {
        return this.countryCode;
    }

    public int getDeviceType() {
        return this.deviceType;
    }

    public String getHwOaid() {
        return this.hwOaid;
    }

    public String getMagicUiVersion() {
        return this.magicUiVersion;
    }

    public String getLanguage() {
        return this.language;
    }

    public String getUa() {
        return this.ua;
    }

    public String getMake() {
        return this.make;
    }

    public String getModel() {
        return this.model;
    }

    public String getOaid() {
        return this.oaid;
    }

    public int getOrientation() {
        return this.orientation;
    }

    public String getOsVersion() {
        return this.osVersion;
    }

    public int getPpi() {
        return this.ppi;
    }

    public int getScreenHeight() {
        return this.screenHeight;
    }

    public int getScreenWidth() {
        return this.screenWidth;
    }

    public long getTimeStamp() {
        return this.timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public boolean isPersonalRecommend() {
        return this.isPersonalRecommend;
    }

    public String getUdid() {
        return this.udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public Geo getGeo() {
        return this.geo;
    }

    /**
     * Each value is read by passing the argument to a static TaskInfo2 method, and the pairing of
     * field to accessor exists only here; for example, language comes from getMd5 and make from
     * getVersion.
     */
    public DeviceData(TaskInfo2 taskInfo2) {
        this.connectionType = TaskInfo2.getCode(taskInfo2);
        this.countryCode = TaskInfo2.getName(taskInfo2);
        this.deviceType = TaskInfo2.getType(taskInfo2);
        this.oaid = TaskInfo2.getUrl(taskInfo2);
        this.hwOaid = TaskInfo2.getPath(taskInfo2);
        this.language = TaskInfo2.getMd5(taskInfo2);
        this.make = TaskInfo2.getVersion(taskInfo2);
        this.model = TaskInfo2.getPackageName(taskInfo2);
        this.orientation = TaskInfo2.getSize(taskInfo2);
        this.osVersion = TaskInfo2.getIcon(taskInfo2);
        this.ppi = TaskInfo2.getProgress(taskInfo2);
        this.screenHeight = TaskInfo2.getLevel(taskInfo2);
        this.screenWidth = TaskInfo2.getFlag(taskInfo2);
        this.magicUiVersion = TaskInfo2.getNote(taskInfo2);
        // cityCode, sdkVersion and geo are not read from the argument. cityCode and geo are final
        // and this is the only constructor, so getCityCode and getGeo return null for every
        // instance.
        this.cityCode = null;
        this.timeStamp = TaskInfo2.getTime(taskInfo2);
        this.ua = TaskInfo2.getExtra(taskInfo2);
        this.udid = TaskInfo2.getTitle(taskInfo2);
        this.uid = TaskInfo2.getSubtitle(taskInfo2);
        this.sdkVersion = null;
        this.geo = null;
        this.isPersonalRecommend = TaskInfo2.isEnabled(taskInfo2);
    }
}
