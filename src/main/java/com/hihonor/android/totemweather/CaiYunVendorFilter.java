/*
 * Predicate that matches API entries whose vendor id is 10004 and logs each match; a true result
 * marks the entry for removal from the cloud API list.
 */
package com.hihonor.android.totemweather;

import com.hihonor.android.totemweather.entity.ApiInfo;

import java.util.function.Predicate;

public final class CaiYunVendorFilter implements Predicate
{
    @Override
    public final boolean test(Object api)
    {
        boolean isCaiYun = ((ApiInfo)api).getVenderId() == 10004;
        if (isCaiYun)
        {
            Logger2.d("APIInfoUtils", "requestApiFromCloud oversea not support CaiYun, so remove CaiYun");
        }
        return isCaiYun;
    }
}
