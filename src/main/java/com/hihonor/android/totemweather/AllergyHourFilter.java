package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.entity.allergy.AllergyInfoBaseBean;

import java.util.Comparator;

/**
 * Orders hourly allergy entries by their time stamp, earliest first, for the hourly allergy
 * chart.
 */
public final class AllergyHourFilter implements Comparator<AllergyInfoBaseBean> {
    @Override
    public int compare(AllergyInfoBaseBean first, AllergyInfoBaseBean second) {
        return Long.compare(first.getTimeStamp(), second.getTimeStamp());
    }
}
