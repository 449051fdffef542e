package com.hihonor.android.totemweather.parser.caiyun.bean;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * CaiYunSecondBean Bean
 *
 */
@Keep
public class CaiYunSecondBean implements Serializable {
    /**
     * error code
     */
    private String errorCode;
    /**
     * error Msg
     */
    private String errorMsg;
    /**
     * hourly
     */
    private Hourly hourly;
    /**
     * LifeIndexData list
     */
    private List<LifeIndexData> lifeIndexDatas;
    /**
     * ManyDays
     */
    private List<ManyDays> manyDays;
    /**
     * MoonInfo
     */
    private List<MoonInfo> moonInfos;
    /**
     * request url
     */
    private String reqUrl;
    /**
     * SunInfo
     */
    private List<SunInfo> sunInfos;

    /**
     * get errorCode value
     *
     * @return the errorCode value
     */
    public String getErrorCode() {
        // No field here carries SerializedName, so reflective JSON mapping uses each field name as
        // its key. errorCode is text here, unlike the int in CaiYunCity.
        return errorCode;
    }

    /**
     * get errorMsg value
     *
     * @return the errorMsg value
     */
    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * get hourly info
     *
     * @return the hourly info
     */
    public Hourly getHourly() {
        // Null until setHourly is called or the bean is filled.
        return hourly;
    }

    /**
     * get LifeIndex data
     *
     * @return the LifeIndex data
     */
    public List<LifeIndexData> getLifeIndexDatas() {
        // List getters return the stored lists directly; each is null until set.
        return lifeIndexDatas;
    }

    /**
     * get ManyDays
     *
     * @return the ManyDays
     */
    public List<ManyDays> getManyDays() {
        return manyDays;
    }

    /**
     * get MoonInfos
     *
     * @return the MoonInfos
     */
    public List<MoonInfo> getMoonInfos() {
        return moonInfos;
    }

    /**
     * get reqUrl value
     *
     * @return the reqUrl value
     */
    public String getReqUrl() {
        return reqUrl;
    }

    /**
     * get SunInfo
     *
     * @return the SunInfo
     */
    public List<SunInfo> getSunInfos() {
        return sunInfos;
    }

    /**
     * set errorCode value
     *
     * @param errorCode the errorCode value
     */
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * set errorMsg value
     *
     * @param errorMsg errorMsg value
     */
    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * set hourly value
     *
     * @param hourly the hourly value
     */
    public void setHourly(Hourly hourly) {
        this.hourly = hourly;
    }

    /**
     * set LifeIndexData
     *
     * @param lifeIndexDatas the LifeIndexData
     */
    public void setLifeIndexDatas(List<LifeIndexData> lifeIndexDatas) {
        // Keeps the caller's list, not a copy.
        this.lifeIndexDatas = lifeIndexDatas;
    }

    /**
     * set ManyDays
     *
     * @param manyDays the ManyDays
     */
    public void setManyDays(List<ManyDays> manyDays) {
        this.manyDays = manyDays;
    }

    /**
     * set MoonInfo
     *
     * @param moonInfos the MoonInfo
     */
    public void setMoonInfos(List<MoonInfo> moonInfos) {
        this.moonInfos = moonInfos;
    }

    /**
     * set reqUrl value
     *
     * @param reqUrl the reqUrl value
     */
    public void setReqUrl(String reqUrl) {
        // Stored as given; its form is not checked.
        this.reqUrl = reqUrl;
    }

    /**
     * set SunInfo
     *
     * @param sunInfos the SunInfo
     */
    public void setSunInfos(List<SunInfo> sunInfos) {
        this.sunInfos = sunInfos;
    }
}
