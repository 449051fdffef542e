/*
 * Groups the request events produced by one weather API task with the task's source, vendor, city
 * code and ids. addEventBean keeps a bounded history: once seven events are held, it drops the
 * oldest before appending the new one, so the deque holds the latest seven in arrival order.
 * getEventGroup returns a copy as a list, so changing that list leaves the stored events
 * untouched. The id setters store an empty string for null or empty input, and the id getters
 * return an empty string for a null or empty field.
 */
package com.hihonor.android.totemweather.parser.weatherevent;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * 天气API请求任务
 */

@Keep
public class WeatherRequestTaskBean {
    /**
     * Ordered oldest at the head and newest at the tail, and capped at MAX_EVENT_CACHE entries by
     * addEventBean.
     */
    private final LinkedBlockingDeque<WeatherRequestEvenBean> eventGroup;
    private String from; // 请求来源
    private long createTime; // 请求的创建时间
    private int vendorId; // 天气供应商id
    /**
     * Fixes the JSON key Gson uses for this field to "taskId", independent of the Java field name.
     */
    @SerializedName(value = "taskId")
    private String taskId; // 任务id
    private String cityCode; // 请求的城市编码
    private String weatherTaskInfoId; // 天气任务信息id
    private static final int MAX_EVENT_CACHE = 7; // 一个任务最多缓存的请求事件数量

    public WeatherRequestTaskBean() {
        this.eventGroup = new LinkedBlockingDeque<>();
        this.createTime = System.currentTimeMillis();
    }

    public WeatherRequestTaskBean addEventBean(WeatherRequestEvenBean requestEvenBean) {
        if (requestEvenBean == null) {
            return this;
        }
        // Example: with 7 events held, adding an 8th removes the 1st, which leaves events 2 to 8.
        if (eventGroup.size() >= MAX_EVENT_CACHE) {
            eventGroup.pollFirst();
        }
        eventGroup.offerLast(requestEvenBean);
        return this;
    }

    public String getCityCode() {
        return cityCode;
    }

    public long getCreateTime() {
        return createTime;
    }

    public List<WeatherRequestEvenBean> getEventGroup() {
        // Copies the deque into a new ArrayList in head-to-tail order, oldest first.
        return new ArrayList<>(eventGroup);
    }

    public String getFrom() {
        return from;
    }

    public String getTaskId() {
        return !TextUtils.isEmpty(taskId) ? taskId : "";
    }

    public int getVendorId() {
        return vendorId;
    }

    public String getWeatherTaskInfoId() {
        return !TextUtils.isEmpty(weatherTaskInfoId) ? weatherTaskInfoId : "";
    }

    public WeatherRequestTaskBean setCityCode(String newCityCode) {
        this.cityCode = newCityCode;
        return this;
    }

    public WeatherRequestTaskBean setCreateTime(long newCreateTime) {
        this.createTime = newCreateTime;
        return this;
    }

    public WeatherRequestTaskBean setFrom(String newFrom) {
        this.from = newFrom;
        return this;
    }

    public WeatherRequestTaskBean setTaskId(String newTaskId) {
        this.taskId = TextUtils.isEmpty(newTaskId) ? "" : newTaskId;
        return this;

    }

    public WeatherRequestTaskBean setVendorId(int newVendorId) {
        this.vendorId = newVendorId;
        return this;
    }

    public WeatherRequestTaskBean setWeatherTaskInfoId(String newWeatherTaskId) {
        this.weatherTaskInfoId = TextUtils.isEmpty(newWeatherTaskId) ? "" : newWeatherTaskId;
        return this;
    }

    @Override
    public String toString() {
        StringBuilder taskSb = new StringBuilder();
        taskSb.append("from=").append(from);
        // Prints the raw field, so an id that was never set shows as null here, although getTaskId
        // returns an empty string for it.
        taskSb.append(",task=").append(taskId);
        taskSb.append(",createTime=").append(createTime);
        taskSb.append(", vendorId=").append(vendorId);
        taskSb.append(", cityCode=").append(cityCode);
        if (eventGroup != null) {
            // The deque's own toString lists each event through WeatherRequestEvenBean.toString.
            taskSb.append(", eventList=").append(eventGroup);
        }
        return taskSb.toString();
    }
}
