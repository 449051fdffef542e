// Stand-in for the report SDK's statistic row (com.hihonor.hm.common.report.db.entity.StatInfo).
package com.hihonor.hm.common.report.db.entity;

import java.util.Date;

/**
 * One statistic row of the app's report store: service tag, event id, dimension, object, method
 * and value, dated the day it was made.
 */
public class StatInfo {
    public Long id;

    public Date date;

    public String serviceTag;

    public String eventId;

    public String dimension;

    public String statObj;

    public StatMethod statMethod;

    public Long statValue;

    public StatInfo(String serviceTag, String eventId) {
        this.serviceTag = serviceTag;
        this.eventId = eventId;
        this.date = new Date();
    }

    /**
     * A count row of value 1.
     */
    public static StatInfo newCount(String serviceTag, String eventId, String dimension, String statObj) {
        StatInfo info = new StatInfo(serviceTag, eventId);
        info.dimension = dimension;
        info.statObj = statObj;
        info.statMethod = StatMethod.COUNT;
        info.statValue = 1L;
        return info;
    }

    @Override
    public String toString() {
        return "StatInfo{" + serviceTag + "/" + eventId + " " + dimension + "=" + statObj + " " + statMethod + " "
                + statValue + "}";
    }
}
