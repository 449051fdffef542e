package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.entity.allergy.AllergyInfoBaseBean;

import java.util.Comparator;

/**
 * Orders cached allergy beans by time, earliest first, so the first bean of each allergy type is
 * the one for the earliest forecast day.
 */
public final class AllergyBeanComparator implements Comparator<AllergyInfoBaseBean> {
    @Override
    public int compare(AllergyInfoBaseBean first, AllergyInfoBaseBean second) {
        return Long.compare(first.getTimeStamp(), second.getTimeStamp());
    }
}
