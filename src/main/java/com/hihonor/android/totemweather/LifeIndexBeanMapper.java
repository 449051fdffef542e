/*
 * Turns one map entry, an Integer life index type with a list of LifeIndexInfo days, into a
 * LifeIndexStyle2Bean for the second-page life index view. The fragment's Context supplies
 * localized titles, and weatherInfo supplies the vendor id and the time zone used to pick today's
 * element from the list. The two elements that follow today's by position fill the tomorrow and
 * day-after-tomorrow fields.
 */
package com.hihonor.android.totemweather;

import android.content.Context;
import android.util.SparseIntArray;

import com.hihonor.android.totemweather.entity.LifeIndexInfo;
import com.hihonor.android.totemweather.entity.WeatherInfo;
import com.hihonor.android.totemweather.secondpage.bean.LifeIndexStyle2Bean;
import com.hihonor.android.totemweather.secondpage.fragment.MultiSecondTabFragment;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

public final class LifeIndexBeanMapper implements Function {
    public final MultiSecondTabFragment fragment;
    public final WeatherInfo weatherInfo;
    /**
     * Only read when the weather vendor id is 10003, to decide whether that id is kept or replaced
     * with 0.
     */
    public final boolean isIn3030Area;

    public LifeIndexBeanMapper(MultiSecondTabFragment multiSecondTabFragment, WeatherInfo weatherInfo, boolean isIn3030Area) {
        this.isIn3030Area=isIn3030Area;
        this.fragment=multiSecondTabFragment;
        this.weatherInfo=weatherInfo;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // A ClassCastException is thrown if the input is not a Map.Entry with an Integer key and a
        // List value.
        Map.Entry entry=(Map.Entry) obj;
        int defaultPosition=MultiSecondTabFragment.DEFAULT_POSITION;
        LifeIndexStyle2Bean lifeIndexStyle2Bean=new LifeIndexStyle2Bean();
        lifeIndexStyle2Bean.setLifeIndexType(((Integer) entry.getKey()).intValue());
        // requireContext throws IllegalStateException when the fragment is not attached, so apply
        // must run while it is attached.
        Context context=this.fragment.requireContext();
        SparseIntArray lifeIndexMap=LifeIndexHelper2.iconResByIndexId;
        // Title per life index type; unknown types get an empty title
        String title;
        switch(((Integer) entry.getKey()).intValue()){
        // Every title fills the same secondary_lifeindex_desc format, with the type's name string
        // as its argument.
        case 1:title=context.getString(R.string.secondary_lifeindex_desc,context.getString(R.string.dressing));break;
        case 2:title=context.getString(R.string.secondary_lifeindex_desc,context.getString(R.string.motion));break;
        case 3:title=context.getString(R.string.secondary_lifeindex_desc,context.getString(R.string.cold));break;
        case 4:title=context.getString(R.string.secondary_lifeindex_desc,context.getString(R.string.car_wash));break;
        case 5:title=context.getString(R.string.secondary_lifeindex_desc,context.getString(R.string.secondary_lifeindex_travel));break;
        case 7:title=context.getString(R.string.secondary_lifeindex_desc,context.getString(R.string.secondary_lifeindex_spf));break;
        case 8:title=context.getString(R.string.secondary_lifeindex_desc,context.getString(R.string.secondary_lifeindex_fish));break;
        case 13:title=context.getString(R.string.secondary_lifeindex_desc,context.getString(R.string.running_life));break;
        case 15:title=context.getString(R.string.secondary_lifeindex_desc,context.getString(R.string.secondary_lifeindex_traffic));break;
        case 22:title=context.getString(R.string.secondary_lifeindex_desc,context.getString(R.string.totemweather_air_comfort_level));break;
        case 24:title=context.getString(R.string.secondary_lifeindex_desc,context.getString(R.string.secondary_lifeindex_allergic));break;
        case 30:title=context.getString(R.string.secondary_lifeindex_desc,context.getString(R.string.golf_life));break;
        case 33:title=context.getString(R.string.secondary_lifeindex_desc,context.getString(R.string.flight_delay_life));break;
        case 34:title=context.getString(R.string.secondary_lifeindex_desc,context.getString(R.string.secondary_lifeindex_stargazing));break;
        case 35:title=context.getString(R.string.secondary_lifeindex_desc,context.getString(R.string.hiking_life));break;
        case 39:title=context.getString(R.string.secondary_lifeindex_desc,context.getString(R.string.joint_pain_life));break;
        case 42:title=context.getString(R.string.secondary_lifeindex_desc,context.getString(R.string.hair_curl_life));break;
        default:title="";break;
        }
        lifeIndexStyle2Bean.setTitle(title);
        WeatherInfo weatherInfo=this.weatherInfo;
        // Vendor 10003 is kept only when isIn3030Area is true and becomes 0 otherwise. Any other
        // id is copied unchanged. For example, id 10003 outside the area gives vendorId 0.
        if(weatherInfo.mVenderId==10003){
            lifeIndexStyle2Bean.setVendorId(this.isIn3030Area?10003:0);
        }else{
            lifeIndexStyle2Bean.setVendorId(weatherInfo.mVenderId);
        }
        List list=(List) entry.getValue();
        // A value of -1 means today's element has not been found yet, and the tomorrow and
        // day-after checks below stay off until it is.
        int todayIndex=-1;
        for (int i=0;i < list.size();i++) {
            LifeIndexInfo lifeIndexInfo=(LifeIndexInfo) list.get(i);
            if(lifeIndexInfo!=null){
                // If several elements fall on today, the last one wins and the following offsets
                // are counted from it.
                if(DateUtils2.isTimestampTodayInZone(lifeIndexInfo.getLifeIndexDay(),weatherInfo.getTimeZone())){
                    lifeIndexStyle2Bean.setTodayLifeIndexLevel(lifeIndexInfo.getLevel());
                    lifeIndexStyle2Bean.setTodayLifeIndexDesc(lifeIndexInfo.getSuggestName());
                    lifeIndexStyle2Bean.setTodayLifeIndexDescText(lifeIndexInfo.getLifeIndexTips());
                    todayIndex=i;
                }
                // Matching is by position, not by date. With today at index 2, index 3 becomes
                // tomorrow and index 4 the day after. A null element still takes up its position,
                // so a null at index 3 leaves tomorrow unset.
                if(todayIndex!=-1&&i==todayIndex+1){
                    lifeIndexStyle2Bean.setTomorrowLifeIndexLevel(lifeIndexInfo.getLevel());
                    lifeIndexStyle2Bean.setTomorrowLifeIndexDesc(lifeIndexInfo.getSuggestName());
                }
                if(todayIndex!=-1&&i==todayIndex+2){
                    lifeIndexStyle2Bean.setDayAfterTomorrowLifeIndexLevel(lifeIndexInfo.getLevel());
                    lifeIndexStyle2Bean.setDayAfterTomorrowLifeIndexDesc(lifeIndexInfo.getSuggestName());
                }
            }
        }
        // Fields the loop never reaches, such as tomorrow when today is the last element or no
        // element is today, keep the bean's defaults.
        return lifeIndexStyle2Bean;
    }
}
